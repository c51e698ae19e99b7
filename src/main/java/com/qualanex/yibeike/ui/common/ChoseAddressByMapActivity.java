/*
 * Lets the user pick an address by moving a map under a fixed center pin, then returns the chosen
 * PoiItem to the caller. Location fixes, list item clicks and search results all move the camera.
 * When a camera move ends and was not caused by an item click or a search result, the center is
 * reverse-geocoded, that result becomes the first list entry, and a nearby POI search fills the
 * rest page by page. The callbacks share selectPosition, page, searchLatlonPoint and firstItem,
 * and isItemClickAction tells the camera listener to skip one geocode. The MapView must receive
 * each lifecycle call forwarded below.
 */
package com.qualanex.yibeike.ui.common;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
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
import com.qualanex.toolslibrary.utils.LogUtils;
import com.qualanex.toolslibrary.utils.SizeUtils;
import com.qualanex.toolslibrary.widget.RecycleViewDivider;
import com.qualanex.yibeike.R;
import com.qualanex.yibeike.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据地图选择地址的界面
 * 请求码：200 返回码：400 返回参数是：poiitem
 */
public class ChoseAddressByMapActivity extends BaseActivity implements LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {


    /**
     * Found by hand in beforeProcessLogic, where the saved-state bundle is at hand for
     * MapView.onCreate; ButterKnife binds the other views later, in processLogic.
     */
    MapView mapView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ptrlayout)
    PtrClassicFrameLayout ptrlayout;

    private LocationHelper locationHelper;

    private GeocodeSearch geocoderSearch;
    private Marker locationMarker;
    private AMap aMap;
    private List<PoiItem> list = new ArrayList<>();
    private RecyclerAdapter adapter;
    /**
     * Set when the camera is moved in code to a clicked item or a search result; the next
     * camera-finish event reads it to skip reverse geocoding, then clears it.
     */
    private boolean isItemClickAction;
    private LocationSource.OnLocationChangedListener mListener;
    private LatLonPoint searchLatlonPoint;
    private PoiResult result;
    private LinearLayoutManager manager;
    /**
     * The geocoded or searched center entry, kept so that every first-page POI result can be put
     * back at position 0.
     */
    private PoiItem firstItem;
    /**
     * Optional city from the caller; when it is present, confirming an item outside it is refused.
     */
    private String city;

    @Override
    public void beforeProcessLogic(@Nullable Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void processLogic() {
        city = getIntent().getStringExtra("city");

        ButterKnife.bind(this);
        setTopTitle("位置", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirms only when the list has items; selectPosition indexes into list, where
                // position 0 is the center entry.
                if (list.size() > 0) {
                    PoiItem poiItem = list.get(selectPosition);
                    // An item whose city name differs from the requested city blocks the return
                    // with a toast; an empty or missing city extra turns the check off.
                    if (!TextUtils.isEmpty(city) && !poiItem.getCityName().equals(city)) {
                        showToast("请选择" + city + "内的区域");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("poiitem", poiItem);
                    setResult(400, intent);
                    finish();
                }
            }
        });
        init();
        initView();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // setUpMap runs only when the map is first obtained, while the listeners below are
        // attached on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every settled camera position becomes the search center, even when geocoding is
                // skipped.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                if (!isItemClickAction) {
                    geoAddress();
                    startJumpAnimation();

                }
                // Cleared on every event, so each move made in code suppresses only one
                // camera-finish geocode.
                isItemClickAction = false;
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Waits for the map to load so the projection can turn the camera target into
                // screen pixels.
                addMarkerInScreenCenter(null);
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // This activity is the location source, so the map drives LocationHelper through activate
        // and deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The marker is placed by pixels at the screen point of the camera target, so it stays at
        // the center while the map pans beneath it.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_purple_pin)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
    }

    private void initView() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        ptrlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is disabled; the layout is used only for its load-more footer.
                return false;
            }
        });
        ptrlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Loading more needs a search center; page is advanced before the request and
                // stepped back in onPoiSearched if that page comes back empty.
                if (searchLatlonPoint != null) {
                    page++;
                    initSearch();
                }
            }
        });

        adapter = new RecyclerAdapter<PoiItem>(list) {
            @Override
            protected int getLayoutIdType(int viewType) {
                return R.layout.common_list_item_poiaddress;
            }

            @Override
            protected void bindData(RecyclerViewHolder holder, PoiItem item, int position) {
                holder.setText(R.id.poiname, item.getTitle());
                holder.setText(R.id.address, item.getCityName() + item.getAdName() + item.getSnippet());
                TextView address = holder.findViewById(R.id.address);
                // Position 0 is the reverse-geocoded center, shown by its title only; its address
                // line is hidden.
                if (position == 0) {
                    address.setVisibility(View.GONE);
                } else {
                    address.setVisibility(View.VISIBLE);
                }
                ImageView check_iv = holder.findViewById(R.id.check_iv);
                ImageView check_arrow = holder.findViewById(R.id.check_arrow);
                check_arrow.setVisibility(View.GONE);
                // The check mark follows selectPosition; notifyDataSetChanged after a selection
                // change redraws both the old and the new row.
                if (position == selectPosition) {
                    check_iv.setVisibility(View.VISIBLE);
                } else {
                    check_iv.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Clicking the row that is already selected does nothing. Otherwise the camera
                // jumps to the item at the current zoom, and isItemClickAction keeps that move
                // from geocoding and rebuilding the list, which would reset the selection to 0.
                if (selectPosition != position) {
                    isItemClickAction = true;
                    PoiItem item = list.get(position);
                    LatLng latlng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, aMap.getCameraPosition().zoom));
                    selectPosition = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        RecyclerAdapterWithHF recyclerAdapterWithHF = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(recyclerAdapterWithHF);
    }

    /**
     * page is zero-based: 0 means a fresh search that replaces the list, and higher values append
     * to it.
     */
    private int page = 0;
    /**
     * Also the end-of-data threshold: a page with fewer than 25 POIs ends loading more.
     */
    private int pagesize = 25;
    private int selectPosition = 0;

    private void initSearch() {
        // The query is narrowed by page, page size, the city limit and a 2000 m circle around
        // searchLatlonPoint.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(pagesize);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(ChoseAddressByMapActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 2000));
        // A new PoiSearch is created for each page, and its result arrives in onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stopping location here destroys the helper; activate or onRetryLoad builds a new one.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The helper may already be gone after deactivate ran in onPause, hence the null check.
        if (locationHelper != null) {
            locationHelper.destroyLocation();
        }
        locationHelper = null;
    }


    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, SearchAddressByMapActivity.class), 200);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 is handled; any other code shows a toast with the number and leaves the
        // list as it was.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                String formatAddress = regeocodeAddress.getFormatAddress();
                String province = regeocodeAddress.getProvince();
                String city = regeocodeAddress.getCity();
                String district = regeocodeAddress.getDistrict();
                String township = regeocodeAddress.getTownship();
                String address = "";

                // 去掉格式化地址开头的省市区街道部分
                String formatAddressRemove = province + city + district + township;
                // For example, with province P, city C, district D and township T, the formatted
                // address "PCDT Lane 9" matches "PCDT" at index 0 with length 4, leaving " Lane
                // 9". If "PCDT" is absent, "CDT" is tried, and if neither occurs the whole
                // formatted address is kept.
                int index = formatAddress.indexOf(formatAddressRemove);
                if (index == -1) {
                    formatAddressRemove = city + district + township;
                    index = formatAddress.indexOf(formatAddressRemove);
                }
                if (index >= 0) {
                    address = formatAddress.substring(index + formatAddressRemove.length(),formatAddress.length());
                }else{
                    address = formatAddress;
                }

                // A "regeo" item is built from the geocoded point, the trimmed address and the
                // township, and the reverse-geocode fields are copied onto it; it becomes the
                // entry at list position 0.
                firstItem = new PoiItem("regeo", searchLatlonPoint, address, township);
                firstItem.setCityName(result.getRegeocodeAddress().getCity());
                firstItem.setCityCode(result.getRegeocodeAddress().getCityCode());

                firstItem.setProvinceName(regeocodeAddress.getProvince());
                firstItem.setDirection(regeocodeAddress.getDistrict());

                // A new center restarts paging from the first page.
                page = 0;
                initSearch();
            }
        } else {
            showToast("error code is " + rCode);
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A failure code only shows a toast; the result, which may be null, is still processed so
        // that the list and the footer are reset.
        if (rCode != 1000) showToast("error code is " + rCode);
        result = poiResult;
        // Page 0 replaces the list: the POIs are added, then firstItem is put at index 0 and the
        // selection reset to it, so the center entry leads even when no POIs are found.
        if (page == 0) {
            ptrlayout.refreshComplete();
            list.clear();
            if (result == null || !EmptyUtils.isNotEmpty(result.getPois())) {
                ptrlayout.loadMoreComplete(false);
                ptrlayout.setLoadMoreEnable(false);
            } else {
                list.addAll(result.getPois());
                ptrlayout.setLoadMoreEnable(true);
                // With pagesize 25, a full page of 25 keeps load-more available, while a page of
                // 10 POIs marks the end.
                if (result.getPois().size() < pagesize) {
                    ptrlayout.loadMoreComplete(false);
                } else {
                    ptrlayout.loadMoreComplete(true);
                }
            }
            selectPosition = 0;
            list.add(0, firstItem);
            adapter.notifyDataSetChanged();
            manager.scrollToPositionWithOffset(0, 0);
        } else {
            if (result != null && EmptyUtils.isNotEmpty(result.getPois())) {
                list.addAll(result.getPois());
                adapter.notifyDataSetChanged();
                if (result.getPois().size() < pagesize) {
                    ptrlayout.loadMoreComplete(false);
                } else {
                    ptrlayout.loadMoreComplete(true);
                }
            } else {
                // An empty or failed later page undoes the increment made in loadMore, restoring
                // page to the last page that returned data.
                page--;
                ptrlayout.loadMoreComplete(false);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The map hands over its listener here; each location fix is passed to it, and the fix
        // also sets the search center and moves the camera at zoom 16.
        mListener = onLocationChangedListener;
        if (locationHelper == null) {
            locationHelper = new LocationHelper(new LocationHelper.LocationListener() {
                @Override
                public void getLocationSuccess(LocationHelper.LocationBean locationBean, AMapLocation aMapLocation) {
                    // deactivate clears mListener, so a fix that arrives after it is ignored.
                    if (mListener != null && aMapLocation != null) {
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                        LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        searchLatlonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                        // The move ends in onCameraChangeFinish, which, with isItemClickAction
                        // unset, geocodes the new center and starts the POI search.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
                    }
                }

                @Override
                public void getLocationFailed() {
                    showToast("获取地址位置失败");
                    ErrorMsgBean bean = new ErrorMsgBean();
                    bean.setCanRetry(false);
                    bean.setErrorMsg("获取地址位置失败");
                    // The failure is passed to onReLoadErrorShow with retrying marked off.
                    onReLoadErrorShow(bean);
                }
            });
        }
        locationHelper.startLocation();
    }

    @Override
    public void deactivate() {
        // Clearing the listener first turns late location callbacks into no-ops; the helper is
        // destroyed here and rebuilt on the next activate.
        mListener = null;
        if (locationHelper != null) {
            locationHelper.destroyLocation();
        }
        locationHelper = null;
    }

    /**
     * 响应逆地理编码
     */
    public void geoAddress() {
        // Does nothing until a center is known, which happens after the first location fix or
        // camera settle; the answer arrives in onRegeocodeSearched.
        if (searchLatlonPoint != null) {
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
    }

    /**
     * marker 动画
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {

            LatLng latLng = locationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);

            // The target is the point 125 dp above the marker on screen, turned back into map
            // coordinates.
            point.y -= SizeUtils.dp2px( 125);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);

            Animation animation = new TranslateAnimation(target);
            // The curve rises and returns: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5, 0.75
            // gives about 0.067 and 1 gives 0. The pin therefore lifts about halfway toward the
            // target, roughly 62 dp, and drops back within the 600 ms duration.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {

                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animation);
            //开始动画
            locationMarker.startAnimation();
        } else {
            LogUtils.e("ama", "screenMarker is null");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 and 400 are the request and result codes of the search screen opened by
        // onViewClicked.
        if (requestCode == 200 && resultCode == 400) {
            firstItem = data.getParcelableExtra("poiitem");
            searchLatlonPoint = firstItem.getLatLonPoint();
            // The search result becomes the new center entry directly, and the flag makes the
            // camera move below skip reverse geocoding so that firstItem is not replaced.
            isItemClickAction = true;
            page = 0;
            LatLng latLng = new LatLng(searchLatlonPoint.getLatitude(),searchLatlonPoint.getLongitude());
            // The search uses the center set above and does not depend on the camera move that
            // follows.
            initSearch();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.getCameraPosition().zoom));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetryLoad() {
        super.onRetryLoad();
        // Builds a helper with the same callbacks as activate if none exists, then starts location
        // again.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(new LocationHelper.LocationListener() {
                @Override
                public void getLocationSuccess(LocationHelper.LocationBean locationBean, AMapLocation aMapLocation) {
                    if (mListener != null && aMapLocation != null) {
                        mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                        LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        searchLatlonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
                    }
                }

                @Override
                public void getLocationFailed() {
                    showToast("获取地址位置失败");
                    ErrorMsgBean bean = new ErrorMsgBean();
                    bean.setCanRetry(false);
                    bean.setErrorMsg("获取地址位置失败");
                    onReLoadErrorShow(bean);
                }
            });
        }
        locationHelper.startLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_chose_address;
    }
}
