/*
 * Binds ShareFragment's views and click handlers to a layout view. The constructor looks up each
 * required view in source, stores it in the fragment's package-visible fields, and attaches a
 * DebouncingOnClickListener to the five tappable views that forward to publish, myFans, search,
 * leftSift and rightSift. unbind reverses this by clearing the fragment's fields and removing the
 * listeners; it may run only once per binding.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a second unbind call then sees null and throws.
   */
  private ShareFragment target;

  /**
   * These five fields keep the views that received click listeners, so unbind can detach the
   * listeners without looking the views up again.
   */
  private View ivAddView;
  private View ivMyFansView;
  private View ivSearchView;
  private View llLeftSiftView;
  private View tvPageviewView;

  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.constrantLayout = Utils.findRequiredViewAsType(source, R.id.constrantLayout, "field 'constrantLayout'", ConstraintLayout.class);
    target.tv_jingxuan = Utils.findRequiredViewAsType(source, R.id.tv_jingxuan, "field 'tv_jingxuan'", TextView.class);
    target.tv_hangjia = Utils.findRequiredViewAsType(source, R.id.tv_hangjia, "field 'tv_hangjia'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    // iv_add is both a bound field and a click target, so it is looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'publish'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, so a double
    // tap opens publish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.ll_sift = Utils.findRequiredViewAsType(source, R.id.ll_sift, "field 'll_sift'", LinearLayout.class);
    target.tv_zonghe = Utils.findRequiredViewAsType(source, R.id.tv_zonghe, "field 'tv_zonghe'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager1, "field 'viewPager'", ViewPager.class);
    // From here on the views have no field in ShareFragment; they are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_my_fans, "method 'myFans'");
    ivMyFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_sift, "method 'leftSift'");
    llLeftSiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftSift();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pageview, "method 'rightSift'");
    tvPageviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightSift();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the fields can still be cleared after this.target
    // is set to null.
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constrantLayout = null;
    target.tv_jingxuan = null;
    target.tv_hangjia = null;
    target.tv_user = null;
    target.iv_add = null;
    target.tabLayout = null;
    target.ll_sift = null;
    target.tv_zonghe = null;
    target.viewPager = null;

    // Removing each listener drops the anonymous classes that hold the fragment, then the view
    // reference itself is cleared.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivMyFansView.setOnClickListener(null);
    ivMyFansView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llLeftSiftView.setOnClickListener(null);
    llLeftSiftView = null;
    tvPageviewView.setOnClickListener(null);
    tvPageviewView = null;
  }
}
