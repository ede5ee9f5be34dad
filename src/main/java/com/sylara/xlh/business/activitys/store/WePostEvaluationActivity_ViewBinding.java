/*
 * Binds WePostEvaluationActivity's refresh layout and list to views in its window and sets them
 * back to null in unbind. Construction needs a window whose content is already set; unbind is
 * one-shot and throws if called again.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class WePostEvaluationActivity_ViewBinding implements Unbinder {
  private WePostEvaluationActivity target;

  @UiThread
  public WePostEvaluationActivity_ViewBinding(WePostEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WePostEvaluationActivity_ViewBinding(WePostEvaluationActivity target, View source) {
    this.target = target;

    // These are the same ids the other store screens' bindings look up, so each of those layouts
    // must define smartRefreshLayout and recyclerview.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WePostEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
