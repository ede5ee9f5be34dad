/*
 * Binds ConfirmOrderActivity's refresh layout, list and two total text fields to views under a
 * source view, and routes clicks on tv_fukuang to fukuang through a debouncing listener. The
 * one-argument constructor takes the window's decor view as the source. unbind may run only once:
 * it clears the four fields and detaches the click listener held in view7f0901e6, and it throws if
 * the bindings were already cleared.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  private View view7f0901e6;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_total_jifeng = Utils.findRequiredViewAsType(source, R.id.tv_total_jifeng, "field 'tv_total_jifeng'", TextView.class);
    // The field tv_total_price is bound to the view id tv_totalPrice; the field name and the id
    // name differ.
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tv_total_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fukuang, "method 'fukuang'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fukuang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tv_total_jifeng = null;
    target.tv_total_price = null;

    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
  }
}
