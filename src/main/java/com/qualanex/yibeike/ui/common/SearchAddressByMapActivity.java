/*
 * Lets the user search points of interest by keyword with the AMap POI search, pages the results
 * in a list, and returns the tapped item to the calling screen. processLogic starts location and
 * wires the load-more listener, the list adapter and the keyboard search action. Each search goes
 * through initSearch, whose asynchronous answer arrives in onPoiSearched and is handed to the
 * handler, which replaces or extends the shared list. The fields page, keyWord, result and
 * locationBean carry state between these steps, so page must be set before initSearch runs.
 */
package com.qualanex.yibeike.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualanex.toolslibrary.base.BaseActivity;
import com.qualanex.toolslibrary.base.RecyclerAdapter;
import com.qualanex.toolslibrary.base.RecyclerViewHolder;
import com.qualanex.toolslibrary.library.refresh.PtrClassicFrameLayout;
import com.qualanex.toolslibrary.library.refresh.PtrDefaultHandler;
import com.qualanex.toolslibrary.library.refresh.PtrFrameLayout;
import com.qualanex.toolslibrary.library.refresh.loadmore.OnLoadMoreListener;
import com.qualanex.toolslibrary.library.refresh.recyclerview.RecyclerAdapterWithHF;
import com.qualanex.toolslibrary.net.ErrorMsgBean;
import com.qualanex.toolslibrary.utils.EmptyUtils;
import com.qualanex.toolslibrary.widget.RecycleViewDivider;
import com.qualanex.yibeike.R;
import com.qualanex.yibeike.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressByMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.recyclerView)
    RecyclerView recycleView;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout ptrlayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    /**
     * Renders the same list object that the handler fills, so changes show once
     * notifyDataSetChanged is called.
     */
    private RecyclerAdapter adapter;
    /**
     * Holds every loaded POI across pages; it is cleared only when a page 0 result arrives.
     */
    private List<PoiItem> list = new ArrayList<>();
    /**
     * Zero-based page number sent with the query: reset to 0 by a new keyword search, raised by
     * load-more, and lowered again when a later page comes back empty.
     */
    private int page = 0;
    private int pagesize = 25;
    private LocationHelper.LocationBean locationBean;
    private LocationHelper locationHelper;
    private String keyWord;
    /**
     * Taken from the "needlimit" intent extra; when true, searches are limited to the located city
     * code and a circle around the current position.
     */
    private boolean needRound;
    /**
     * Latest search answer, written in onPoiSearched and read by the handler.
     */
    private PoiResult result;

    @Override
    protected int getLayoutId() {
        return R.layout.community_activity_search_poiaddress;
    }

    @Override
    protected void processLogic() {
        setTopTitle("位置");
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        needRound = getIntent().getBooleanExtra("needlimit", false);
        // Location runs asynchronously, so locationBean stays null until success; on failure an
        // error view is shown with retry disabled.
        locationHelper = new LocationHelper(new LocationHelper.LocationListener() {
            @Override
            public void getLocationSuccess(LocationHelper.LocationBean location, AMapLocation aMapLocation) {
                locationBean = location;
            }

            @Override
            public void getLocationFailed() {
                showToast("获取地址位置失败");
                ErrorMsgBean errorMsgBean = new ErrorMsgBean();
                errorMsgBean.setCanRetry(false);
                errorMsgBean.setErrorMsg("获取地址位置失败");
                onReLoadErrorShow(errorMsgBean);
            }
        });
        locationHelper.startLocation();
        // checkCanDoRefresh returns false, so pull-to-refresh never starts and only load-more
        // paging is used.
        ptrlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }
        });
        ptrlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Moves to the next page and repeats the search with the same keyWord; the handler
                // undoes the step if that page is empty.
                page++;
                initSearch();
            }
        });
        adapter = new RecyclerAdapter<PoiItem>(list) {
            @Override
            protected void bindData(RecyclerViewHolder holder, PoiItem item, int position) {
                holder.setText(R.id.poiname, item.getTitle());
                // City, district and snippet are joined with no separator.
                holder.setText(R.id.address, item.getCityName() + item.getAdName() + item.getSnippet());
            }

            @Override
            protected int getLayoutIdType(int position) {
                return R.layout.common_list_item_poiaddress;
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The chosen PoiItem goes back to the caller under "poiitem" with result code 400.
                intent.putExtra("poiitem", list.get(position));
                setResult(400, intent);
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        RecyclerAdapterWithHF hfadapter = new RecyclerAdapterWithHF(adapter);
        recycleView.setAdapter(hfadapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Fires on the keyboard search action or an Enter key event; a query that is blank
                // after trimming is consumed without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key=searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(key)){
                       return true;
                    }else{
                        keyWord=key;
                        // A new keyword restarts at page 0, so the handler replaces the list
                        // instead of appending to it.
                        page = 0;
                        initSearch();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onRetryLoad() {
        if (locationHelper == null) {
            locationHelper.startLocation();
        }
        locationHelper.startLocation();
        super.onRetryLoad();
    }

    private void initSearch() {
        // Stays empty when needRound is false, so the query is not tied to a city.
        String cityCode = "";
        if (needRound) {
            // With needRound set, no search runs until getLocationSuccess has filled locationBean.
            if (locationBean == null) {
                showToast("获取地址位置失败");
                return;
            }
            cityCode = locationBean.getCityCode();
        }
        // The empty second argument leaves the category type unset, so only the keyword filters
        // results.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", cityCode);
        query.setPageSize(pagesize);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        if (needRound) {
            // Centres a circular bound with radius 2000 on the located coordinates; locationBean
            // is non-null here because the earlier check returns otherwise.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(locationBean.getLatitude(), locationBean.getLongitude()), 2000));

        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Any code other than 1000 only shows a toast; the result is still stored and the handler
        // still runs, so a failed page is treated like an empty one.
        if (rCode != 1000) showToast("error code is " + rCode);
        result = poiResult;
        // The list and layout updates run in the handler, which is created with the activity on
        // the main thread.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null)
            locationHelper.destroyLocation();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Page 0 is a fresh search and replaces the list. For example, with pagesize 25, a
            // first page of 25 rows keeps load-more on; page 1 returning 10 rows makes 35 in total
            // and ends load-more.
            if (page == 0) {
                ptrlayout.refreshComplete();
                list.clear();
                if (result != null && EmptyUtils.isNotEmpty(result.getPois())) {
                    list.addAll(result.getPois());
                    ptrlayout.setLoadMoreEnable(true);
                    // Load-more stays offered only when this page came back full (pagesize rows).
                    if (result.getPois().size() < pagesize) {
                        ptrlayout.loadMoreComplete(false);
                    } else {
                        ptrlayout.loadMoreComplete(true);
                    }
                } else {
                    //显示无数据
                    adapter.setLoadEmpty();
                    ptrlayout.loadMoreComplete(false);
                    ptrlayout.setLoadMoreEnable(false);
                }
                adapter.notifyDataSetChanged();
            } else {
                // A later page appends to the rows already shown instead of clearing them.
                if (result != null && EmptyUtils.isNotEmpty(result.getPois())) {
                    list.addAll(result.getPois());
                    adapter.notifyDataSetChanged();
                    if (result.getPois().size() < pagesize) {
                        ptrlayout.loadMoreComplete(false);
                    } else {
                        ptrlayout.loadMoreComplete(true);
                    }
                } else {
                    // An empty later page rolls page back, so the next load-more asks for the same
                    // page number again.
                    page--;
                    ptrlayout.loadMoreComplete(false);
                }
            }
        }
    };

    @Override
    protected void onPause() {
        // Turns off the transition animation each time the screen pauses.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
