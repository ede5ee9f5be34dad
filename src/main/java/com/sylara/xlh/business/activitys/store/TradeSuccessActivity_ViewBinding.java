/*
 * Connects TradeSuccessActivity to its layout with Butter Knife. The constructor finds
 * tv_payStatus and tv_content as required views and assigns them to the activity. It also attaches
 * debouncing click listeners on tv_back and tv_ckdd that call back and ckdd, keeping those views
 * for unbind. unbind clears the fields and listeners and throws if called twice.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class TradeSuccessActivity_ViewBinding implements Unbinder {
  private TradeSuccessActivity target;

  private View view2131297065;

  private View view2131297087;

  @UiThread
  public TradeSuccessActivity_ViewBinding(TradeSuccessActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeSuccessActivity_ViewBinding(final TradeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is not a TextView.
    target.tv_payStatus = Utils.findRequiredViewAsType(source, R.id.tv_payStatus, "field 'tv_payStatus'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ckdd, "method 'ckdd'");
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.tv_payStatus = null;
    target.tv_content = null;

    // Detaching the listeners drops their references to the activity.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
  }
}
