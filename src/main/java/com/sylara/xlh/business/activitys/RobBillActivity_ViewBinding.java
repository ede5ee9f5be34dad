/*
 * Extends the toolbar base binding. The constructor calls super first so the base views are bound,
 * then binds the list and wires iv_toolbar_left to back() and tv_toolbar_right to record() through
 * debouncing listeners. unbind() clears this class's own bindings before handing over to
 * super.unbind().
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class RobBillActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private RobBillActivity target;

  /**
   * The two clicked views are kept so unbind() can detach their listeners.
   */
  private View view2131296679;

  private View view2131297358;

  @UiThread
  public RobBillActivity_ViewBinding(RobBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobBillActivity_ViewBinding(final RobBillActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'record'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
  }

  @Override
  public void unbind() {
    RobBillActivity target = this.target;
    // A second unbind() throws here, before the base class is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;

    // The base bindings are released last, after this class's own field and listeners are cleared.
    super.unbind();
  }
}
