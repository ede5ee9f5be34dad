/*
 * Connects AppointmentOrderFragment to its inflated views: the constructor finds two views by id
 * and writes them straight into the fragment's fields, and unbind later clears them. The two steps
 * must run in that order, each once.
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
 * Binds the list and the refresh layout of AppointmentOrderFragment.
 */
public class AppointmentOrderFragment_ViewBinding implements Unbinder {
  private AppointmentOrderFragment target;


  @UiThread
  public AppointmentOrderFragment_ViewBinding(AppointmentOrderFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming the field, if R.id.recyclerview is absent from source
    // or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentOrderFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
