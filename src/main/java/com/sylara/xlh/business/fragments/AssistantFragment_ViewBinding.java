/*
 * Attaches AssistantFragment's views from a root view and later detaches them. The constructor
 * looks up each of the three views by id, requiring it to exist with the expected type. It routes
 * taps on the message icon to target.msg() through a debouncing listener. unbind nulls those
 * fields and removes the click listener, and a second call throws.
 */
package com.sylara.xlh.business.fragments;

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

public class AssistantFragment_ViewBinding implements Unbinder {
  private AssistantFragment target;

  /**
   * Kept so that unbind can remove the click listener from the message icon.
   */
  private View view2131296653;

  @UiThread
  public AssistantFragment_ViewBinding(final AssistantFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // Throws if the id is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'msg'");
    target.iv_msg = Utils.castView(view, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantFragment target = this.target;
    // target is nulled below, so this check makes any repeat unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.iv_msg = null;

    view2131296653.setOnClickListener(null);
    view2131296653 = null;
  }
}
