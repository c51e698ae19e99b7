/*
 * Called by PtrFrameLayout when its RecyclerView has scrolled to the bottom and more pages are
 * expected.
 */
package com.qualanex.toolslibrary.library.refresh.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
