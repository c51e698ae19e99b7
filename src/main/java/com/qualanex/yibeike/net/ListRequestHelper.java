/*
 * Drives a paged list. The constructor installs the layout manager, a refresh handler that reloads
 * page 1 and a load-more listener that asks for the page after the last one loaded. request builds
 * the page and pagesize parameters and subscribes to the subclass's Observable. On the main thread
 * it either replaces the list owned by the RecyclerView's RecyclerAdapter (page 1) or appends to
 * it. Every outcome reports back through refreshComplete and loadMoreComplete, which reopen the
 * gates PtrFrameLayout closed, so an Observable that never emits leaves refresh or load-more
 * blocked.
 */
package com.qualanex.yibeike.net;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qualanex.toolslibrary.base.IListview;
import com.qualanex.toolslibrary.base.RecyclerAdapter;
import com.qualanex.toolslibrary.library.refresh.PtrDefaultHandler;
import com.qualanex.toolslibrary.library.refresh.PtrFrameLayout;
import com.qualanex.toolslibrary.library.refresh.loadmore.OnLoadMoreListener;
import com.qualanex.toolslibrary.library.refresh.recyclerview.RecyclerAdapterWithHF;
import com.qualanex.toolslibrary.net.ExceptionHandle;
import com.qualanex.toolslibrary.net.basbean.BaseResultBean;
import com.qualanex.toolslibrary.net.basbean.ResultListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分页列表帮助类: 第1页替换列表, 上拉加载追加下一页, 不满一页时不再加载更多
 */
public abstract class ListRequestHelper<T> {

    /**
     * A full page has this size; a shorter page is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;
    private final IListview listview;
    private final PtrFrameLayout ptr;
    /**
     * Number of the last page that loaded successfully. It only changes on success, so a failed
     * load-more retries the same next page.
     */
    private int page = 1;

    public ListRequestHelper(IListview listview) {
        this.listview = listview;
        listview.getRecyclerView().setLayoutManager(listview.getLayoutManager());
        ptr = listview.getPtr();
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Both the subclass switch and the top-of-list check must agree before a pull
                // starts a refresh.
                return getRefreshEnable() && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // hasMore in the layout still starts false, so load-more stays off until the first page
        // comes back full.
        ptr.setLoadMoreEnable(true);
        ptr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Example: after pages 1 and 2 have loaded, page is 2 and this requests page 3.
                request(page + 1);
            }
        });
    }

    /**
     * Subclasses build the request from the map, which holds page and pagesize as decimal strings.
     */
    public abstract Observable<BaseResultBean<ResultListBean<T>>> getObservable(Map<String, String> map);

    public boolean getRefreshEnable() {
        return true;
    }

    public List<T> getresultData(BaseResultBean<ResultListBean<T>> resultBean) {
        // Throws NullPointerException when data is null. A null list is allowed and means there is
        // nothing to add.
        return resultBean.data.list;
    }

    public void onAllHttpError(ExceptionHandle.ResponeThrowable responeThrowable) {
    }

    public void onRefreshSuccess() {
    }

    public void getData() {
        request(1);
    }

    private void request(final int p) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(p));
        map.put("pagesize", String.valueOf(PAGE_SIZE));
        // Results are observed on the main thread, so the list and adapter change on the UI
        // thread.
        getObservable(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResultBean<ResultListBean<T>>>() {
            @Override
            public void accept(BaseResultBean<ResultListBean<T>> resultBean) {
                List<T> data = getresultData(resultBean);
                RecyclerView.Adapter adapter = listview.getRecyclerView().getAdapter();
                // Unwraps one level so that the list used is the one RecyclerAdapter binds from.
                if (adapter instanceof RecyclerAdapterWithHF) adapter = ((RecyclerAdapterWithHF) adapter).getAdapter();
                // Precondition: the adapter must be a RecyclerAdapter, directly or inside
                // RecyclerAdapterWithHF, or this cast throws.
                List<T> list = ((RecyclerAdapter<T>) adapter).getList();
                // Cleared only once the new first page has arrived, so a failed refresh leaves the
                // old rows.
                if (p == 1) list.clear();
                if (data != null) list.addAll(data);
                page = p;
                // A full reset, because RecyclerAdapterWithHF forwards only whole-set changes.
                adapter.notifyDataSetChanged();
                // Example with 45 items: pages 1 and 2 return 20 each and keep load-more open.
                // Page 3 returns 5, and 5 < 20, so load-more stops. An empty or null page stops it
                // too.
                ptr.loadMoreComplete(data != null && data.size() >= PAGE_SIZE);
                if (p == 1) {
                    // Only a page-1 result clears the refreshing flag and counts as a refresh
                    // success.
                    ptr.refreshComplete();
                    onRefreshSuccess();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 第1页失败不再加载更多; 后面的页失败, 再滚到底可重试
                ptr.refreshComplete();
                ptr.loadMoreComplete(p > 1);
                // The raw Throwable is normalised, so a plain IOException arrives with code
                // UNKNOWN and keeps its own message.
                onAllHttpError(ExceptionHandle.handleException(throwable));
            }
        });
    }
}
