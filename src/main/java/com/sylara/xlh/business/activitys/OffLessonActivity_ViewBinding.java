/*
 * Connects OffLessonActivity to its layout: the refresh layout and the list are found by id and
 * stored in the activity's fields, and the toolbar back and search views are wired to back and
 * search. The superclass handles the toolbar views shared with ToolBaseCompatActivity. The clicked
 * views are kept so unbind can remove their listeners, and unbind may run only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class OffLessonActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private OffLessonActivity target;

  private View view7f0901a7;

  private View view7f0901a8;

  @UiThread
  public OffLessonActivity_ViewBinding(OffLessonActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLessonActivity_ViewBinding(final OffLessonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // This is a required lookup, so a layout without this id fails with an exception instead of
    // leaving the search click unbound.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'search'");
    view7f0901a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    OffLessonActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops the toolbar views from referring back to the activity.
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;

    super.unbind();
  }
}
