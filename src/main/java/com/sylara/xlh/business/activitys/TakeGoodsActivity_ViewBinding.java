/*
 * Binds TakeGoodsActivity's views and click handlers, and releases them on unbind. The parent
 * binding is built and torn down first or last, so the toolbar views it handles stay in step with
 * this class's three fields and three listeners.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class TakeGoodsActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  /**
   * Null once unbind has run, and unbind uses that null to detect a second call.
   */
  private TakeGoodsActivity target;

  private View ivToolbarLeftView;

  private View tvToolbarRightView;

  private View ivChecklistView;

  @UiThread
  public TakeGoodsActivity_ViewBinding(TakeGoodsActivity target) {
    // With no explicit root, the activity's window decor view is the tree that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeGoodsActivity_ViewBinding(final TakeGoodsActivity target, View source) {
    // The parent binding runs before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout change must keep these ids and types.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_goodNum = Utils.findRequiredViewAsType(source, R.id.tv_goodNum, "field 'tv_goodNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    ivToolbarLeftView = view;
    // ButterKnife's debouncing listener drops a second tap that comes in before the first one is
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'webill'");
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.webill();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_checklist, "method 'checklist'");
    ivChecklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checklist();
      }
    });
  }

  @Override
  public void unbind() {
    TakeGoodsActivity target = this.target;
    // Calling unbind twice fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tv_goodNum = null;

    // Clearing the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
    ivChecklistView.setOnClickListener(null);
    ivChecklistView = null;

    // The parent binding is released last, after this class's own fields.
    super.unbind();
  }
}
