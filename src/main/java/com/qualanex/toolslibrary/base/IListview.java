/*
 * Supplies the three views ListRequestHelper wires in its constructor: the layout manager goes
 * onto the RecyclerView, and the PtrFrameLayout receives the refresh and load-more callbacks.
 */
package com.qualanex.toolslibrary.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qualanex.toolslibrary.library.refresh.PtrFrameLayout;

/**
 * 列表界面交给 ListRequestHelper 的控件
 */
public interface IListview {

    PtrFrameLayout getPtr();

    RecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();
}
