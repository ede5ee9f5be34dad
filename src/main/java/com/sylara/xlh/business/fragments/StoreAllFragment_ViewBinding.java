/*
 * Connects the refresh container and the list from StoreAllFragment's layout to its fields, and
 * later releases them. The constructor looks up and type-checks both views by id. unbind nulls
 * both fields. Calling unbind a second time throws IllegalStateException.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class StoreAllFragment_ViewBinding implements Unbinder {
  private StoreAllFragment target;

  @UiThread
  public StoreAllFragment_ViewBinding(StoreAllFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAllFragment target = this.target;
    // The target is nulled first, so any later unbind call finds null and fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
