/*
 * Wires LiveActivity's views and clicks. The constructor looks up the refresh layout, banner and
 * list by id into the activity's fields and attaches debounced click listeners that call back()
 * and purchased(). unbind reverses all of it.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.component.view.Banner;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class LiveActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private LiveActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View view2131296679;

  private View view2131296680;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw if the view is missing or of the wrong type, naming the field in
    // the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView_tbtj = Utils.findRequiredViewAsType(source, R.id.recyclerview_tbtj, "field 'recyclerView_tbtj'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    // The debouncing listener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'purchased'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchased();
      }
    });
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.banner = null;
    target.recyclerView_tbtj = null;

    // Listeners are cleared so the views no longer reference the activity.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;

    super.unbind();
  }
}
