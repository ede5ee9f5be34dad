/*
 * Connects MergePaymentsActivity's annotated view fields and its tv_cexiao click handler to views
 * found under a root view, and clears those references again in unbind.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class MergePaymentsActivity_ViewBinding implements Unbinder {
  private MergePaymentsActivity target;

  private View cexiaoView;

  @UiThread
  public MergePaymentsActivity_ViewBinding(MergePaymentsActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergePaymentsActivity_ViewBinding(final MergePaymentsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the message.
    target.tv_orderName = Utils.findRequiredViewAsType(source, R.id.tv_orderName, "field 'tv_orderName'", TextView.class);
    target.iv_pay = Utils.findRequiredViewAsType(source, R.id.iv_paying, "field 'iv_pay'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cexiao, "field 'tv_cexiao' and method 'cexiao'");
    target.tv_cexiao = Utils.castView(view, R.id.tv_cexiao, "field 'tv_cexiao'", TextView.class);
    cexiaoView = view;
    // The debouncing listener ignores repeat clicks in quick succession before forwarding to
    // cexiao.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cexiao();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergePaymentsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderName = null;
    target.iv_pay = null;
    target.recyclerView = null;
    target.tv_cexiao = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // click callback.
    cexiaoView.setOnClickListener(null);
    cexiaoView = null;
  }
}
