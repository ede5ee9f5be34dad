/*
 * Connects LessonCateActivity's annotated fields and click handlers to views. The constructor
 * looks up the refresh layout, the list and two toolbar icons in the source view. The left icon
 * calls back() and the right icon calls search(), both through debouncing listeners. unbind
 * releases everything and may run only once per binding.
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

public class LessonCateActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private LessonCateActivity target;

  private View view2131296679;

  private View view2131296680;

  @UiThread
  public LessonCateActivity_ViewBinding(LessonCateActivity target) {
    // Uses the window's decor view as the view tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonCateActivity_ViewBinding(final LessonCateActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view2131296679 = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    // Debouncing drops a click that quickly follows another, so back() is not run twice from one
    // burst of taps.
    view2131296679.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view2131296680 = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'search'");
    view2131296680.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    LessonCateActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Listeners are cleared so the views no longer hold the activity through them.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;

    super.unbind();
  }
}
