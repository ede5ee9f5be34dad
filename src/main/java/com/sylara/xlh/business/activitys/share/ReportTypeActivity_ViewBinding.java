/*
 * Connects ReportTypeActivity's recyclerView field to the view with id recyclerview and later
 * releases it, following Butter Knife's Unbinder contract: construct once after the content view
 * is set, and call unbind once when the screen goes away.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

/**
 * Binds the list of ReportTypeActivity.
 */
public class ReportTypeActivity_ViewBinding implements Unbinder {
  private ReportTypeActivity target;

  @UiThread
  public ReportTypeActivity_ViewBinding(ReportTypeActivity target) {
    // Looks in the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportTypeActivity_ViewBinding(ReportTypeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
