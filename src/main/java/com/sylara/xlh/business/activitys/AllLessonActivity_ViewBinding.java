/*
 * Binds AllLessonActivity's refresh layout and list fields to their views and sends clicks on the
 * two toolbar icons to back and search through DebouncingOnClickListener. The constructor binds
 * the base class first, then looks up each view, keeping the clicked views so unbind can detach
 * their listeners. unbind nulls every reference and throws if called a second time.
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

public class AllLessonActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private AllLessonActivity target;

  private View view2131296679;

  private View view2131296680;

  @UiThread
  public AllLessonActivity_ViewBinding(AllLessonActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllLessonActivity_ViewBinding(final AllLessonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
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
    AllLessonActivity target = this.target;
    // target doubles as the bound flag: it is cleared here, so a second unbind throws.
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
