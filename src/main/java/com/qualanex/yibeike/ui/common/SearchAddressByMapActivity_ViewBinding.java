/*
 * Binds the activity's list, refresh layout and search field to views found by id, and clears
 * those fields again on unbind.
 */
package com.qualanex.yibeike.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualanex.toolslibrary.library.refresh.PtrClassicFrameLayout;
import com.qualanex.yibeike.R;

public class SearchAddressByMapActivity_ViewBinding implements Unbinder {
  private SearchAddressByMapActivity target;

  @UiThread
  public SearchAddressByMapActivity_ViewBinding(SearchAddressByMapActivity target) {
    // Looks up the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressByMapActivity_ViewBinding(SearchAddressByMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.ptrlayout = Utils.findRequiredViewAsType(source, R.id.ptrlayout, "field 'ptrlayout'", PtrClassicFrameLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressByMapActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.ptrlayout = null;
    target.searchEdit = null;
  }
}
