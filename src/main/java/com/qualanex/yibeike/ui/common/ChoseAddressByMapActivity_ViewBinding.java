/*
 * Connects ChoseAddressByMapActivity's recyclerView and ptrlayout fields, and a click on
 * search_ll, to views found under a root view, and undoes this in unbind. The one-argument
 * constructor uses the activity window's decor view as that root. Clicks go through
 * DebouncingOnClickListener to onViewClicked.
 */
package com.qualanex.yibeike.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualanex.toolslibrary.library.refresh.PtrClassicFrameLayout;
import com.qualanex.yibeike.R;

public class ChoseAddressByMapActivity_ViewBinding implements Unbinder {
  private ChoseAddressByMapActivity target;

  private View searchLlView;

  @UiThread
  public ChoseAddressByMapActivity_ViewBinding(ChoseAddressByMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseAddressByMapActivity_ViewBinding(final ChoseAddressByMapActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrlayout = Utils.findRequiredViewAsType(source, R.id.ptrlayout, "field 'ptrlayout'", PtrClassicFrameLayout.class);
    // The view is kept so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseAddressByMapActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrlayout = null;

    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
