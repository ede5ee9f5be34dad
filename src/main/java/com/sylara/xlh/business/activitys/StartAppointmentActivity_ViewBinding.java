/*
 * Looks up the eight views StartAppointmentActivity declares, stores them in its fields, and
 * routes clicks on the submit view to target.submit(). unbind reverses all of this once: it nulls
 * the fields, removes the listener, and throws if called again.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

/**
 * Binds the views and the click handler declared by annotations in StartAppointmentActivity.
 */
public class StartAppointmentActivity_ViewBinding implements Unbinder {
  private StartAppointmentActivity target;

  /**
   * Kept apart from target.tv_submit, so unbind can still remove the listener after the target's
   * fields are nulled.
   */
  private View submitView;

  @UiThread
  public StartAppointmentActivity_ViewBinding(StartAppointmentActivity target) {
    // The decor view is the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartAppointmentActivity_ViewBinding(final StartAppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    target.tv_orderName = Utils.findRequiredViewAsType(source, R.id.tv_orderName, "field 'tv_orderName'", TextView.class);
    // The field iv_pay is bound from id iv_paying; the message names the field, not the id.
    target.iv_pay = Utils.findRequiredViewAsType(source, R.id.iv_paying, "field 'iv_pay'", ImageView.class);
    // Found as a plain View first, so one lookup both feeds the TextView cast and receives the
    // listener; the description names the field and the method for any error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before it has reset after the
    // previous one, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartAppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a second unbind fails the check above.
    this.target = null;

    target.tv_shopName = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_seat = null;
    target.tv_beizhu = null;
    target.tv_orderName = null;
    target.iv_pay = null;
    target.tv_submit = null;

    // Removing the listener drops the anonymous class's hold on the activity, which clearing the
    // fields alone would not do.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
