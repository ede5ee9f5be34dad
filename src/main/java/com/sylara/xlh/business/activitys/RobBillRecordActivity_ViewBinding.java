/*
 * Finds RobBillRecordActivity's recyclerView under a root view and stores it in the activity.
 * unbind clears it, once only.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

/**
 * Binds the list of RobBillRecordActivity.
 */
public class RobBillRecordActivity_ViewBinding implements Unbinder {
  private RobBillRecordActivity target;

  @UiThread
  public RobBillRecordActivity_ViewBinding(RobBillRecordActivity target) {
    // The decor view as root means the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobBillRecordActivity_ViewBinding(RobBillRecordActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a RecyclerView; the text names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobBillRecordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
