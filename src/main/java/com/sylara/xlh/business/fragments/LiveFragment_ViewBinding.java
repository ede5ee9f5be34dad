/*
 * Connects LiveFragment's three view fields and two click handlers to views found by id in the
 * inflated layout, and undoes this in unbind. Each lookup fails if its view is missing or has the
 * wrong type.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.component.view.Banner;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Kept so unbind can clear the click listener on the all-lessons view; the next field does the
   * same for the trading-center view.
   */
  private View view2131297059;

  private View view2131297366;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView_tbtj = Utils.findRequiredViewAsType(source, R.id.recyclerview_tbtj, "field 'recyclerView_tbtj'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_lesson, "method 'allLesson'");
    view2131297059 = view;
    // DebouncingOnClickListener ignores extra clicks that come in right after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allLesson();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_center, "method 'purchased'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchased();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // unbind may run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.banner = null;
    target.recyclerView_tbtj = null;

    // Clearing the listeners stops the views from keeping a reference to the fragment.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
  }
}
