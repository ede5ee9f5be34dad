/*
 * Connects TradingCenterActivity's six menu rows to its click methods with Butter Knife. The
 * constructor looks up each row by id under source and attaches a debouncing listener that calls
 * the matching method on the target: coupon, order, collet, address, evaluation or service. It
 * keeps each row view in a field so unbind can remove the listeners. No view fields are assigned
 * on the activity, so unbind only detaches the listeners and drops its own references. A second
 * unbind throws.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class TradingCenterActivity_ViewBinding implements Unbinder {
  private TradingCenterActivity target;

  private View view2131296899;

  private View view2131296913;

  private View view2131296896;

  private View view2131296894;

  private View view2131296903;

  private View view2131296919;

  @UiThread
  public TradingCenterActivity_ViewBinding(TradingCenterActivity target) {
    // Searches from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradingCenterActivity_ViewBinding(final TradingCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so the layout must contain all six row ids or construction throws.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'coupon'");
    view2131296899 = view;
    // The debouncing listener drops a repeat tap that comes before the current one has been
    // handled, which avoids opening the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "method 'order'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collet, "method 'collet'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'address'");
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evaluation, "method 'evaluation'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluation();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'service'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any later unbind fail at the check above.
    this.target = null;

    // Removing the listeners releases each row's reference to the activity.
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
