/*
 * Finds the list and total-price views in a ConfirmListingActivity's view tree, stores them on the
 * activity, and sends debounced clicks on the tv_fukuang view to the activity's fukuang method.
 * The two-argument constructor does all the binding. unbind must then be called once: it nulls
 * those fields and detaches the listener, and a second call throws.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sylara.xlh.R;

public class ConfirmListingActivity_ViewBinding implements Unbinder {
  private ConfirmListingActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener; it is null once unbind has run.
   */
  private View view2131297139;

  @UiThread
  public ConfirmListingActivity_ViewBinding(ConfirmListingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmListingActivity_ViewBinding(final ConfirmListingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tv_totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fukuang, "method 'fukuang'");
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fukuang();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmListingActivity target = this.target;
    // A non-null target marks a live binding; clearing it before anything else makes a repeat
    // unbind throw instead of calling setOnClickListener on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_totalPrice = null;

    view2131297139.setOnClickListener(null);
    view2131297139 = null;
  }
}
