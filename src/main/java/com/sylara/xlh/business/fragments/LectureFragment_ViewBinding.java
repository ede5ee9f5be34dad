/*
 * Connects LectureFragment to its inflated layout. The constructor looks up the six annotated
 * views by id and assigns them to the fragment's fields. It then attaches click listeners to five
 * more views, each calling one of the fragment's handler methods. unbind reverses this, clearing
 * the fields and the listeners so the views no longer reference the fragment. It may run only
 * once.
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

public class LectureFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value means the bindings were already released.
   */
  private LectureFragment target;

  /**
   * Each clickable view is kept here so unbind can remove the listener it was given in the
   * constructor.
   */
  private View view2131297059;

  private View view2131297366;

  private View view2131296671;

  private View view2131297057;

  private View view2131297058;

  @UiThread
  public LectureFragment_ViewBinding(final LectureFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // not found.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView_level = Utils.findRequiredViewAsType(source, R.id.recyclerview_level, "field 'recyclerView_level'", RecyclerView.class);
    target.recyclerView_tbtj = Utils.findRequiredViewAsType(source, R.id.recyclerview_tbtj, "field 'recyclerView_tbtj'", RecyclerView.class);
    target.recyclerView_jiangshi = Utils.findRequiredViewAsType(source, R.id.recyclerview_jiangshi, "field 'recyclerView_jiangshi'", RecyclerView.class);
    target.recyclerView_ketang = Utils.findRequiredViewAsType(source, R.id.recyclerview_ketang, "field 'recyclerView_ketang'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_lesson, "method 'allLesson'");
    view2131297059 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first is handled, so
    // a quick double tap opens one activity.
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
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_jianshi, "method 'allJiangshi'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allJiangshi();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_kecheng, "method 'allkechang'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allkechang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureFragment target = this.target;
    // A second unbind fails immediately instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.banner = null;
    target.recyclerView_level = null;
    target.recyclerView_tbtj = null;
    target.recyclerView_jiangshi = null;
    target.recyclerView_ketang = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
  }
}
