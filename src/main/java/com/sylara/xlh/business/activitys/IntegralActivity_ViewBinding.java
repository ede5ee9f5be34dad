/*
 * Binds IntegralActivity's refresh layout, list, total and filter label fields to required views
 * found by id, and attaches a click listener to the filter label that calls all(). unbind clears
 * all four fields, detaches that listener through the kept view reference and nulls its own
 * target; a second unbind throws IllegalStateException.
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

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View tvAllView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // One lookup serves as both the tv_all field and the click target; castView checks it is a
    // TextView and throws, naming the field, otherwise.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'all'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tv_num = null;
    target.tv_all = null;

    // Removing the listener stops the label from calling into the released activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
