/*
 * Attaches BookingDetailsActivity's ten view fields and four click handlers to views under a root
 * view, and clears them again in unbind().
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class BookingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private BookingDetailsActivity target;

  /**
   * Each of these fields keeps a clickable view so unbind() can remove its listener later.
   */
  private View view2131297116;

  private View view2131296622;

  private View view2131296660;

  private View view2131297303;

  @UiThread
  public BookingDetailsActivity_ViewBinding(BookingDetailsActivity target) {
    // Convenience form that uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingDetailsActivity_ViewBinding(final BookingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain every one of these ids.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", SimpleDraweeView.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    // tv_address is filled from the view with id iv_address.
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'tv_address'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end'", TextView.class);
    target.tv_fukuang = Utils.findRequiredViewAsType(source, R.id.tv_fukuang_time, "field 'tv_fukuang'", TextView.class);
    // tv_evaluation is both a field and the trigger for evaluation(), so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_evaluation, "field 'tv_evaluation' and method 'evaluation'");
    target.tv_evaluation = Utils.castView(view, R.id.tv_evaluation, "field 'tv_evaluation'", TextView.class);
    view2131297116 = view;
    // The debouncing listener ignores a rapid repeat tap, so evaluation() does not open two rating
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.evaluation();
      }
    });
    // The back, phone and service views have no fields; only their clicks are wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'phone'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'service'");
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDetailsActivity target = this.target;
    // Throws on a second call, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views after unbinding.
    target.civ_head = null;
    target.tv_shopName = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_seat = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_fukuang = null;
    target.tv_evaluation = null;

    // Each listener is removed before its reference is dropped, so an old view cannot call back
    // into the activity.
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
  }
}
