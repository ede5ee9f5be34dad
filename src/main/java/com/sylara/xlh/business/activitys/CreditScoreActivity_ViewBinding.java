/*
 * Binds a CreditScoreActivity's refresh layout and record list onto its fields, and sends
 * debounced clicks on iv_back and tv_right to back and right. The header views and the rules link
 * are set up by the activity itself, not here. unbind nulls the fields and removes both listeners,
 * and a second call throws.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class CreditScoreActivity_ViewBinding implements Unbinder {
  private CreditScoreActivity target;

  /**
   * Both stored views exist only so unbind can detach their click listeners.
   */
  private View view2131296622;

  private View view2131297289;

  @UiThread
  public CreditScoreActivity_ViewBinding(CreditScoreActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditScoreActivity_ViewBinding(final CreditScoreActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'right'");
    view2131297289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditScoreActivity target = this.target;
    // Clearing target first turns a repeat unbind into an exception instead of a null dereference
    // on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131297289.setOnClickListener(null);
    view2131297289 = null;
  }
}
