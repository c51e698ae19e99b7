/*
 * Watches touches without consuming them: every event still reaches the children unchanged. A
 * downward drag past touch slop starts a refresh when the handler allows it. Reaching the bottom
 * of the RecyclerView asks for more. The refreshing, hasMore and loadingMore flags are only reset
 * by the caller through refreshComplete and loadMoreComplete, so each refresh or page load must be
 * completed before another can begin.
 */
package com.qualanex.toolslibrary.library.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.qualanex.toolslibrary.library.refresh.loadmore.OnLoadMoreListener;

/**
 * 包住列表的下拉刷新/上拉加载布局: 下拉时经 PtrHandler 同意开始刷新, 列表滚到最后一行时加载更多
 */
public class PtrFrameLayout extends FrameLayout {

    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadMoreEnable;
    /**
     * Starts false, so no load-more fires until loadMoreComplete(true) has been called at least
     * once.
     */
    private boolean hasMore;
    private boolean loadingMore;
    /**
     * Y of the last ACTION_DOWN. Each MOVE is measured from it, not from the previous MOVE.
     */
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ptrHandler != null
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && ptrHandler.checkCanDoRefresh(this, getChildAt(0), null)) {
            // Set before calling the handler so that later MOVE events of the same drag do not
            // start a second refresh. The handler receives the first child as content and null as
            // header.
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Precondition: the first child must already be a RecyclerView, or the cast below throws
        // ClassCastException. Each call adds another scroll listener.
        onLoadMoreListener = listener;
        ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 到底了: 不能再往下滚
                if (loadMoreEnable && hasMore && !loadingMore && !recyclerView.canScrollVertically(1)) {
                    // Marked before the callback so that further scroll events while the page
                    // loads do not request it again.
                    loadingMore = true;
                    onLoadMoreListener.loadMore();
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void loadMoreComplete(boolean hasMore) {
        // Passing false stops load-more until a later loadMoreComplete(true).
        this.hasMore = hasMore;
        loadingMore = false;
    }
}
