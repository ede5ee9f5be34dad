/*
 * Connects an AssistantActivity to its layout. It looks up the refresh layout, the list and the
 * message icon inside a source view and stores them in the activity's fields. It then gives three
 * views click listeners that call msg, kefu and returnOnClick. The one-argument constructor uses
 * the window's decor view as that source. unbind reverses all of this once; the views are kept in
 * fields only so their listeners can be removed there.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class AssistantActivity_ViewBinding implements Unbinder {
  private AssistantActivity target;

  /**
   * Keeps the iv_msg view so unbind can detach its listener; the next two View fields do the same
   * for iv_kefu and iv_return.
   */
  private View view2131296653;

  private View view2131296646;

  private View view2131296667;

  @UiThread
  public AssistantActivity_ViewBinding(AssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantActivity_ViewBinding(final AssistantActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the iv_msg field and its click handler, so the same View is cast,
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'msg'");
    target.iv_msg = Utils.castView(view, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'kefu'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'returnOnClick'");
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.iv_msg = null;

    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
  }
}
