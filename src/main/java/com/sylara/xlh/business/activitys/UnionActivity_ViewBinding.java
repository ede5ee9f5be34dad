/*
 * Binds UnionActivity's three views and the tv_changes click handler, and releases them on unbind.
 * The activity's fields are set to the found views; the handler calls labourList through
 * ButterKnife's debouncing listener.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class UnionActivity_ViewBinding implements Unbinder {
  private UnionActivity target;

  private View tvChangesView;

  @UiThread
  public UnionActivity_ViewBinding(UnionActivity target) {
    // With no explicit root, the window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionActivity_ViewBinding(final UnionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must keep these ids and types.
    target.mTvLabourName = Utils.findRequiredViewAsType(source, R.id.tv_mylabour_name, "field 'mTvLabourName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The view is also kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_changes, "method 'labourList'");
    tvChangesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labourList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLabourName = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvChangesView.setOnClickListener(null);
    tvChangesView = null;
  }
}
