/*
 * Binds AllLecturerActivity's refresh layout, recycler view and toolbar click handlers on top of
 * the toolbar bindings from ToolBaseCompatActivity_ViewBinding. The parent constructor runs first.
 * unbind clears this class's fields and listeners before calling super.unbind, so the parent tears
 * down last.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class AllLecturerActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private AllLecturerActivity target;

  private View view2131296679;

  private View view2131296680;

  @UiThread
  public AllLecturerActivity_ViewBinding(AllLecturerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLecturerActivity_ViewBinding(final AllLecturerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The left and right toolbar icons call back and search. Both views are kept so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'search'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    AllLecturerActivity target = this.target;
    // A second unbind fails here, before the parent's unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;

    super.unbind();
  }
}
