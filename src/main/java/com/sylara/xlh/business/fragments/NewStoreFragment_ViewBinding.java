/*
 * Connects NewStoreFragment's annotated fields and click methods to views in its inflated layout,
 * and undoes that in unbind. The constructor looks up each required view by id, casting it when it
 * feeds a typed field, and keeps every clickable view so unbind can clear its listener. Each
 * listener is a DebouncingOnClickListener that calls exactly one fragment method. unbind may run
 * only once; a second call throws.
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

public class NewStoreFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the bindings as cleared.
   */
  private NewStoreFragment target;

  /**
   * One field per clicked view, kept only so that unbind can remove that view's listener.
   */
  private View view2131296630;

  private View view2131297366;

  private View view2131297292;

  private View view2131296671;

  private View view2131296627;

  private View view2131296636;

  @UiThread
  public NewStoreFragment_ViewBinding(final NewStoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_goodNum = Utils.findRequiredViewAsType(source, R.id.tv_goodNum, "field 'tv_goodNum'", TextView.class);
    // iv_chongxing is both a field and a click target, so it is found once, cast for the field,
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_chongxing, "field 'iv_chongxing' and method 'chongxing'");
    target.iv_chongxing = Utils.castView(view, R.id.iv_chongxing, "field 'iv_chongxing'", ImageView.class);
    view2131296630 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap calls chongxing only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongxing();
      }
    });
    // Views bound only for a method have no fragment field, so the local view is kept in its own
    // field instead.
    view = Utils.findRequiredView(source, R.id.tv_trading_center, "method 'tradingCenter'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradingCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'kefu'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'cart'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_discount, "method 'disCount'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disCount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreFragment target = this.target;
    // target is set to null immediately after this check, so a second unbind call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_goodNum = null;
    target.iv_chongxing = null;

    // Removing each listener drops the views' references to the anonymous classes, which capture
    // the fragment.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
