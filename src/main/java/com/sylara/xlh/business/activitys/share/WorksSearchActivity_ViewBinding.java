/*
 * Finds the three views WorksSearchActivity needs in the given root view and stores them in its
 * fields. It also routes clicks on the toolbar back icon to back(). unbind drops the activity, its
 * view fields and that click listener.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class WorksSearchActivity_ViewBinding implements Unbinder {
  private WorksSearchActivity target;

  /**
   * Keeps the back icon so unbind can take its listener off.
   */
  private View view2131296679;

  @UiThread
  public WorksSearchActivity_ViewBinding(WorksSearchActivity target) {
    // With no root given, the window's decor view is searched, so the ids must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksSearchActivity_ViewBinding(final WorksSearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_hint = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_hint'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    // The debouncing listener drops quick repeated clicks, so one rapid double tap calls back()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksSearchActivity target = this.target;
    // Only one unbind is allowed; a second one throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_hint = null;
    target.smartRefreshLayout = null;
    target.recyclerView = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
  }
}
