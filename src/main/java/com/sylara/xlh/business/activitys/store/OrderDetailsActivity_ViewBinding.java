/*
 * Binds the views of an OrderDetailsActivity to its fields by id and sends taps on three of them
 * to the activity's cancel, pay, link and service methods. The constructor fills the target's
 * fields from the source view. Each clickable view is also kept in a private field so that unbind
 * can later remove its listener. unbind undoes the binding and can run only once, because it nulls
 * target and a second call finds it null and throws IllegalStateException.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own tv_cancel field is cleared
   * separately.
   */
  private View tvCancelView;

  private View tvPayView;

  private View tvLinkView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_syTime = Utils.findRequiredViewAsType(source, R.id.tv_syTime, "field 'tv_syTime'", TextView.class);
    target.tv_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
    target.tv_payTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tv_payTime'", TextView.class);
    target.tv_fahuoTime = Utils.findRequiredViewAsType(source, R.id.tv_fahuoTime, "field 'tv_fahuoTime'", TextView.class);
    target.tv_makeTime = Utils.findRequiredViewAsType(source, R.id.tv_makeTime, "field 'tv_makeTime'", TextView.class);
    target.ll_payTime = Utils.findRequiredViewAsType(source, R.id.ll_payTime, "field 'll_payTime'", LinearLayout.class);
    target.ll_fahuoTime = Utils.findRequiredViewAsType(source, R.id.ll_fahuoTime, "field 'll_fahuoTime'", LinearLayout.class);
    target.ll_makeTime = Utils.findRequiredViewAsType(source, R.id.ll_makeTime, "field 'll_makeTime'", LinearLayout.class);
    target.ll_tuikuangTime = Utils.findRequiredViewAsType(source, R.id.ll_tuikuangTime, "field 'll_tuikuangTime'", LinearLayout.class);
    target.tv_hint_pay = Utils.findRequiredViewAsType(source, R.id.tv_hint_pay, "field 'tv_hint_pay'", TextView.class);
    target.tv_tuikuangTime = Utils.findRequiredViewAsType(source, R.id.tv_tuikuangTime, "field 'tv_tuikuangTime'", TextView.class);
    // The field rl_button is bound to the id rl_buttom; the names differ, so a rename on either
    // side must keep this pairing.
    target.rl_button = Utils.findRequiredViewAsType(source, R.id.rl_buttom, "field 'rl_button'", ConstraintLayout.class);
    // A clickable view is looked up once, cast for the field and then reused for the listener, so
    // both point at the same view.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'cancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops a rapid second tap, so a quick double tap calls cancel()
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'pay'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'tv_link', method 'link', and method 'service'");
    target.tv_link = Utils.castView(view, R.id.tv_link, "field 'tv_link'", TextView.class);
    tvLinkView = view;
    // A single tap calls link() and then service(), in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.link();
        target.service();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind lands here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding stop referring to the activity, even though the
    // local copy is still used below.
    this.target = null;

    target.recyclerView = null;
    target.tv_status = null;
    target.tv_syTime = null;
    target.tv_bianhao = null;
    target.tv_createTime = null;
    target.tv_payTime = null;
    target.tv_fahuoTime = null;
    target.tv_makeTime = null;
    target.ll_payTime = null;
    target.ll_fahuoTime = null;
    target.ll_makeTime = null;
    target.ll_tuikuangTime = null;
    target.tv_hint_pay = null;
    target.tv_tuikuangTime = null;
    target.rl_button = null;
    target.tv_cancel = null;
    target.tv_pay = null;
    target.tv_link = null;

    // The listeners capture target, so detaching them stops these views from keeping the activity
    // alive.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvLinkView.setOnClickListener(null);
    tvLinkView = null;
  }
}
