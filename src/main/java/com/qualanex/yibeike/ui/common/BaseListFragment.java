/*
 * Supplies a pull-to-refresh vertical list screen to subclasses, which only describe the server
 * request for one item type T. processLogic finds the views, hides the optional top view and
 * prepares the layout manager. It then lets the subclass run processChildLogic, wraps the fragment
 * in an anonymous ListRequestHelper and asks it for the first data. The helper calls back into
 * getObservable and getRefreshEnable, and it reports results and errors through the overridable
 * hooks hasResultData, onAllHttpErrorListner and onHttpRefreshSuccess. The views and the layout
 * manager reach the helper through the IListview getters.
 */
package com.qualanex.yibeike.ui.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.qualanex.toolslibrary.base.BaseFmt;
import com.qualanex.toolslibrary.base.IListview;
import com.qualanex.toolslibrary.library.refresh.PtrFrameLayout;
import com.qualanex.toolslibrary.net.ExceptionHandle;
import com.qualanex.toolslibrary.net.basbean.BaseResultBean;
import com.qualanex.toolslibrary.net.basbean.ResultListBean;
import com.qualanex.yibeike.R;
import com.qualanex.yibeike.net.ListRequestHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFmt implements IListview {

    protected RecyclerView recyclerView;
    protected PtrFrameLayout ptrlayout;
    protected LinearLayoutManager linearLayoutManager;
    //列表数据
    protected List<T> list = new ArrayList<>();
    //列表帮助类
    protected ListRequestHelper helper;
    protected FrameLayout top_view;

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_ptr_recyclelist;
    }


    @Override
    protected void processLogic() {
        // A subclass layout may have no top_view, so it is null-checked before hiding.
        top_view = rootView.findViewById(R.id.top_view);
        if (top_view != null) top_view.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        ptrlayout = rootView.findViewById(R.id.ptrlayout);

        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Runs before the helper exists, so a refreshData call made inside processChildLogic does
        // nothing; the first load happens at the end of this method.
        processChildLogic();

        //初始化帮助类
        helper = new ListRequestHelper<T>(this) {
            @Override
            public Observable<BaseResultBean<ResultListBean<T>>> getObservable(@NonNull Map<String, String> map) {
                return BaseListFragment.this.getObservable(map);
            }

            @Override
            public boolean getRefreshEnable() {
                return BaseListFragment.this.getRefreshEnable();
            }

            @Override
            public List<T> getresultData(BaseResultBean<ResultListBean<T>> resultBean) {
                // The subclass hook sees the raw response before the helper's default extraction
                // turns it into the item list.
                hasResultData(resultBean);
                return super.getresultData(resultBean);
            }

            @Override
            public void onAllHttpError(ExceptionHandle.ResponeThrowable responeThrowable) {
                onAllHttpErrorListner(responeThrowable);
            }

            @Override
            public void onRefreshSuccess() {
                onHttpRefreshSuccess();
            }
        };
        refreshData();
    }

    public void hasResultData(BaseResultBean<ResultListBean<T>> resultBean) {
    }

    // 请求出错
    public void onAllHttpErrorListner(ExceptionHandle.ResponeThrowable responeThrowable) {
    }

    // 成功刷新
    public void onHttpRefreshSuccess() {
    }

    /**
     * 子类调用刷新
     */
    protected void refreshData() {
        // Both checks keep calls made before processLogic has built the views and the helper from
        // requesting data.
        if (ptrlayout != null && helper != null) {
            helper.getData();
        }
    }

    /**
     * 放入具体的类处理
     */
    protected abstract void processChildLogic();


    /**
     * These getters return fields that are set only in processLogic, so they are meant to be
     * called after it has run.
     */
    @NonNull
    @Override
    public PtrFrameLayout getPtr() {
        return ptrlayout;
    }

    @NonNull
    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }


    /**
     * The default keeps pull-to-refresh on; the helper reads it through its getRefreshEnable
     * override.
     */
    public boolean getRefreshEnable() {
        return true;
    }

    @Override
    public void reshData() {
        // The base behaviour runs first, then the same guarded request as refreshData.
        super.reshData();
        if (helper != null&&ptrlayout!=null) {
            helper.getData();
        }
    }

    /**
     * 请求服务器
     */
    public abstract Observable<BaseResultBean<ResultListBean<T>>> getObservable(@NonNull Map<String, String> map);

}
