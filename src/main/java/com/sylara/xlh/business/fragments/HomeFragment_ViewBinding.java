/*
 * Binds HomeFragment's annotated fields to views found under the inflated root and connects each
 * clickable view to its handler method. Every clicked view is stored here so that unbind can
 * detach its listener later. The constructor has to run on an inflated layout, because each lookup
 * fails if its id is missing. unbind clears the bound fields and listeners and can succeed only
 * once.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.component.view.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeFragment target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners; the fragment itself
   * does not hold them.
   */
  private View view2131296648;

  private View view2131297233;

  private View view2131297401;

  private View view2131297407;

  private View view2131297312;

  private View view2131296669;

  private View view2131297367;

  private View view2131297225;

  private View view2131297277;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type; the message names
    // the field involved.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // iv_live is both a field and a click target, so it is looked up once, cast for the field and
    // also stored for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_live, "field 'ivLive' and method 'liveOnClick'");
    target.ivLive = Utils.castView(view, R.id.iv_live, "field 'ivLive'", ImageView.class);
    view2131296648 = view;
    // ButterKnife's debouncing listener suppresses a repeated click that arrives in quick
    // succession, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveOnClick();
      }
    });
    // mLiveTitle is declared as a plain View, so no cast is needed.
    target.mLiveTitle = Utils.findRequiredView(source, R.id.rl_live_title, "field 'mLiveTitle'");
    // Views bound only for clicks are stored here, not in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'moreOnClick'");
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yaoyuye, "method 'mendian'");
    view2131297401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mendian();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuye, "method 'studyOnClick'");
    view2131297407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.studyOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shengqin, "method 'unionOnClick'");
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unionOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'scanOnClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuiguangma, "method 'jameng'");
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jameng();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mendian, "method 'jinfu'");
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jinfu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiangdan, "method 'xueli'");
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xueli();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of failing silently on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it no longer references the detached views.
    target.smartRefreshLayout = null;
    target.mTvLocation = null;
    target.banner = null;
    target.ivLive = null;
    target.mLiveTitle = null;

    // Removing the listeners ends the references from the views back to the fragment through the
    // anonymous listeners.
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
    view2131297401.setOnClickListener(null);
    view2131297401 = null;
    view2131297407.setOnClickListener(null);
    view2131297407 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
  }
}
