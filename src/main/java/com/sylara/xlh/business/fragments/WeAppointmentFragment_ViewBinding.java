/*
 * Connects WeAppointmentFragment's view fields to views found by ID in the given layout, failing
 * when a required view is missing or has the wrong type. It also routes clicks on the
 * merge-payment view to pay(). unbind reverses all of this and may run only once.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class WeAppointmentFragment_ViewBinding implements Unbinder {
  private WeAppointmentFragment target;

  private View payButton;

  @UiThread
  public WeAppointmentFragment_ViewBinding(final WeAppointmentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the ID is absent or the view has another
    // type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.rl_fukuang = Utils.findRequiredViewAsType(source, R.id.rl_fukuang, "field 'rl_fukuang'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_orderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tv_orderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hebinfukuang, "field 'tv_hebinfukuang' and method 'pay'");
    target.tv_hebinfukuang = Utils.castView(view, R.id.tv_hebinfukuang, "field 'tv_hebinfukuang'", TextView.class);
    // Kept so that unbind can detach the click listener.
    payButton = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not start
    // pay() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeAppointmentFragment target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.rl_fukuang = null;
    target.checkBox = null;
    target.tv_orderNum = null;
    target.tv_hebinfukuang = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    payButton.setOnClickListener(null);
    payButton = null;
  }
}
