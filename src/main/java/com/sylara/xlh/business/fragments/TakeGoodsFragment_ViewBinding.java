/*
 * Gives TakeGoodsFragment its two views: the constructor pulls them out of source by id into the
 * fragment's fields, and unbind, allowed once, sets those fields back to null.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

/**
 * Binds the refresh layout and the list of TakeGoodsFragment.
 */
public class TakeGoodsFragment_ViewBinding implements Unbinder {
  private TakeGoodsFragment target;


  @UiThread
  public TakeGoodsFragment_ViewBinding(TakeGoodsFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the layout lacks the id or the view is
    // not the declared type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so a second unbind throws.
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
