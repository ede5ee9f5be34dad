/*
 * Connects CollectListActivity's annotated fields and click handlers to views found under a source
 * view, and undoes that on unbind. The one-argument constructor uses the activity window's decor
 * view as the source. The two-argument constructor first lets the superclass bind its own views.
 * It then looks up each required view, assigns the four fields and attaches debouncing click
 * listeners that call allSelect, back, wangcheng and jiesuan. The view7f… fields keep the clicked
 * views so that unbind can detach their listeners before delegating to the superclass.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class CollectListActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private CollectListActivity target;

  private View view7f0900da;

  private View view7f090117;

  private View view7f09016e;

  private View view7f090172;

  @UiThread
  public CollectListActivity_ViewBinding(CollectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectListActivity_ViewBinding(final CollectListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The cb_allSelect view backs both the checkBox field and the allSelect click handler, so it
    // is looked up once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.cb_allSelect, "field 'checkBox' and method 'allSelect'");
    target.checkBox = Utils.castView(view, R.id.cb_allSelect, "field 'checkBox'", CheckBox.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelect();
      }
    });
    target.rl_jiesuan = Utils.findRequiredViewAsType(source, R.id.rl_jiesuan, "field 'rl_jiesuan'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'wangcheng'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wangcheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiesuan, "method 'jiesuan'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiesuan();
      }
    });
  }

  @Override
  public void unbind() {
    CollectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.rl_jiesuan = null;

    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;

    // The superclass unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
