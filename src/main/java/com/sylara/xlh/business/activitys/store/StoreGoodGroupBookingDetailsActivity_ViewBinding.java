/*
 * Binds the group-booking details screen's views into fields of a
 * StoreGoodGroupBookingDetailsActivity and routes taps on five views to its collectCart, buy,
 * detialOnClick, goCart and addCart methods. Lookups go through Utils.findRequiredView and
 * findRequiredViewAsType, which throw if an id is missing from the layout or a view has the wrong
 * type. Each tapped view is also kept in a field here, so unbind can detach its listener and drop
 * every reference to the views. unbind works once: after it, target is null and a second call
 * throws IllegalStateException.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class StoreGoodGroupBookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private StoreGoodGroupBookingDetailsActivity target;

  /**
   * This field and the next four hold, in order, tv_collect, tv_buy, tv_lookmore, tv_cart and
   * tv_addCart. They are kept only so unbind can remove their click listeners.
   */
  private View view7f080118;

  private View view7f0800f7;

  private View view7f080179;

  private View view7f0800ef;

  private View view7f080125;

  @UiThread
  public StoreGoodGroupBookingDetailsActivity_ViewBinding(StoreGoodGroupBookingDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreGoodGroupBookingDetailsActivity_ViewBinding(final StoreGoodGroupBookingDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tv_collect is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'collectCart'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'buy'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    view7f0800f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.mTvBuyTotal = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'mTvBuyTotal'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    // cl_bottom and ll_head are stored as plain Views with no type check.
    target.cl_bottom = Utils.findRequiredView(source, R.id.cl_bottom, "field 'cl_bottom'");
    target.ll_headimage = Utils.findRequiredViewAsType(source, R.id.ll_headimage, "field 'll_headimage'", LinearLayout.class);
    target.tv_less = Utils.findRequiredViewAsType(source, R.id.tv_less, "field 'tv_less'", TextView.class);
    target.ll_head = Utils.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    // tv_lookmore, tv_cart and tv_addCart only get click listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_lookmore, "method 'detialOnClick'");
    view7f080179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detialOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'goCart'");
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCart, "method 'addCart'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodGroupBookingDetailsActivity target = this.target;
    // Releasing twice is treated as an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once the bindings are
    // released.
    target.smartRefreshLayout = null;
    target.tv_collect = null;
    target.mTvBuy = null;
    target.mTvBuyTotal = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_center = null;
    target.cl_bottom = null;
    target.ll_headimage = null;
    target.tv_less = null;
    target.ll_head = null;
    target.tv_spec = null;

    // Each anonymous listener holds the activity, so removing it breaks the link from the view
    // back to the activity.
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f0800f7.setOnClickListener(null);
    view7f0800f7 = null;
    view7f080179.setOnClickListener(null);
    view7f080179 = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
