/*
 * Connects a BillActivity to its layout, letting the toolbar base binding run first through super
 * and then filling the list, refresh layout and three text fields. tv_time is looked up once and
 * serves both as a field and as the trigger for timeSelect. The toolbar's left and right views
 * call back and sift. unbind clears this class's fields and listeners before handing over to the
 * base unbind. A repeated call throws because target is nulled first.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class BillActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private BillActivity target;

  private View view2131297351;

  private View view2131296679;

  private View view2131297358;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    // The base class binds the toolbar views it owns before this class reads its own views from
    // the same source.
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tv_time is both a bound field and a click target, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'timeSelect'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeSelect();
      }
    });
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'sift'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sift();
      }
    });
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tv_time = null;
    target.tv_jiner = null;
    target.tv_type = null;

    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;

    // Base bindings are released last, after this class has detached everything it attached.
    super.unbind();
  }
}
