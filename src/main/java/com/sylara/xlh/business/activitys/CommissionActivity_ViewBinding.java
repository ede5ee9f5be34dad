/*
 * Connects CommissionActivity's annotated fields and click handlers to the views in its layout.
 * The constructor looks up each required view by id and casts it to TextView where a field needs
 * one. For each click target it installs a debouncing listener that calls the matching activity
 * method. Every clickable view is also kept in a private field so that unbind can later remove its
 * listener. unbind clears the activity's view fields, detaches those listeners and then lets the
 * superclass release its own bindings.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class CommissionActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  /**
   * Held until unbind, where setting it to null marks the binding as released.
   */
  private CommissionActivity target;

  /**
   * Each of these fields keeps one clicked view so that unbind can clear its listener.
   */
  private View view2131297098;

  private View view2131296679;

  private View view2131297391;

  private View view2131297243;

  private View view2131297268;

  private View view2131296911;

  private View view2131296758;

  private View view2131296724;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // When only the activity is given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    // The superclass binds its own views first, from the same root.
    super(target, source);

    this.target = target;

    View view;
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvPremonMoney = Utils.findRequiredViewAsType(source, R.id.tv_premon_money, "field 'tvPremonMoney'", TextView.class);
    target.tvNowMoney = Utils.findRequiredViewAsType(source, R.id.tv_nowmonth_money, "field 'tvNowMoney'", TextView.class);
    target.tvSelectMonth = Utils.findRequiredViewAsType(source, R.id.tv_selectmonth, "field 'tvSelectMonth'", TextView.class);
    // tv_date is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and wired to dateOnClick.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'dateOnClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    view2131297098 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateOnClick();
      }
    });
    target.tvOnLoadMoney = Utils.findRequiredViewAsType(source, R.id.tv_onload_money, "field 'tvOnLoadMoney'", TextView.class);
    // The back arrow, the withdraw button and the bill rows have no activity field; they are kept
    // only in the listener fields here.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nowmonth_detial, "method 'detialBill'");
    view2131297243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detialBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_premon_detial, "method 'detialBill2'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detialBill2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month_detial, "method 'detialBill3'");
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detialBill3();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_onloadmoney, "method 'onloadOnClick'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onloadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_allmoney, "method 'allMoneyOnClick'");
    view2131296724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allMoneyOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommissionActivity target = this.target;
    // A second unbind call fails here rather than working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jiner = null;
    target.tvTotalMoney = null;
    target.tvPremonMoney = null;
    target.tvNowMoney = null;
    target.tvSelectMonth = null;
    target.tvDate = null;
    target.tvOnLoadMoney = null;

    // Removing the listeners means the views no longer hold references back to the activity
    // through them.
    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297243.setOnClickListener(null);
    view2131297243 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131296724.setOnClickListener(null);
    view2131296724 = null;

    // Runs last, after this class has cleared its own references.
    super.unbind();
  }
}
