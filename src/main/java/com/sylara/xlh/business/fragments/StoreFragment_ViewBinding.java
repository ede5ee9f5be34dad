/*
 * Connects StoreFragment's views and click handlers. Four fields are looked up by id. iv_chongxing
 * is both a field and a click target, and three more views are click targets only. Each click view
 * is kept in this binding so unbind can remove its listener. unbind clears the fragment fields,
 * detaches all four listeners, and throws on a second call.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * The four click views are kept here rather than on the fragment, so unbind can remove their
   * listeners even though the trading center, search and cart views have no fragment field.
   */
  private View chongxingView;

  private View tradingCenterView;

  private View searchView;

  private View cartView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_goodNum = Utils.findRequiredViewAsType(source, R.id.tv_goodNum, "field 'tv_goodNum'", TextView.class);
    // The retry image is looked up once, then used both for the iv_chongxing field and for the
    // chongxing click handler.
    view = Utils.findRequiredView(source, R.id.iv_chongxing, "field 'iv_chongxing' and method 'chongxing'");
    target.iv_chongxing = Utils.castView(view, R.id.iv_chongxing, "field 'iv_chongxing'", ImageView.class);
    chongxingView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one's handling
    // has finished, so a quick double tap triggers chongxing only once. The three other listeners
    // below work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongxing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_center, "method 'tradingCenter'");
    tradingCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradingCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'cart'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // The target is nulled first, so a repeated unbind fails here before touching the already-null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_goodNum = null;
    target.iv_chongxing = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // fragment after unbinding.
    chongxingView.setOnClickListener(null);
    chongxingView = null;
    tradingCenterView.setOnClickListener(null);
    tradingCenterView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    cartView.setOnClickListener(null);
    cartView = null;
  }
}
