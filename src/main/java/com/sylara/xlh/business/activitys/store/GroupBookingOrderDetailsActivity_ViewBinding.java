/*
 * Connects GroupBookingOrderDetailsActivity's annotated fields and click handlers to the views of
 * its layout, and undoes that on unbind. The constructor finds each view by id under source (the
 * activity's decor view by default), stores it in the matching field and attaches debouncing
 * listeners to the back and share views. unbind may run once; afterwards the fields are null and
 * the listeners removed.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;

public class GroupBookingOrderDetailsActivity_ViewBinding implements Unbinder {
  private GroupBookingOrderDetailsActivity target;

  /**
   * Back view, kept so unbind can remove its listener.
   */
  private View view2131296622;

  /**
   * Share view, kept for the same reason.
   */
  private View view2131297307;

  @UiThread
  public GroupBookingOrderDetailsActivity_ViewBinding(GroupBookingOrderDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBookingOrderDetailsActivity_ViewBinding(final GroupBookingOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if an id is absent from the layout or its view has another
    // type; the string names the field in that error.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", CustomRoundAngleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.groupbooking_pb = Utils.findRequiredViewAsType(source, R.id.groupbooking_pb, "field 'groupbooking_pb'", ProgressBar.class);
    target.tv_pecent = Utils.findRequiredViewAsType(source, R.id.tv_pecent, "field 'tv_pecent'", TextView.class);
    target.tv_pecent2 = Utils.findRequiredViewAsType(source, R.id.tv_pecent2, "field 'tv_pecent2'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_return_money = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tv_return_money'", TextView.class);
    target.tv_excess_num = Utils.findRequiredViewAsType(source, R.id.tv_excess_num, "field 'tv_excess_num'", TextView.class);
    target.tv_status_title = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tv_status_title'", TextView.class);
    target.recyclerview_tp = Utils.findRequiredViewAsType(source, R.id.recyclerview_tp, "field 'recyclerview_tp'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backOnClick'");
    view2131296622 = view;
    // The debouncing listener forwards a tap to backOnClick and filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'sharePnClick'");
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBookingOrderDetailsActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tv_title = null;
    target.groupbooking_pb = null;
    target.tv_pecent = null;
    target.tv_pecent2 = null;
    target.tv_price = null;
    target.tv_return_money = null;
    target.tv_excess_num = null;
    target.tv_status_title = null;
    target.recyclerview_tp = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}
