/*
 * Connects MyProxyListActivity to its layout: it finds the required views by id, stores them in
 * the activity's fields and sends toolbar clicks to the activity's handlers. The superclass binds
 * the toolbar views shared with ToolBaseCompatActivity first. Each clicked view is also kept in a
 * field here so unbind can detach its listener, and unbind may run only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class MyProxyListActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private MyProxyListActivity target;

  private View view7f0901a7;

  private View view7f09044e;

  private View view7f0901a9;

  @UiThread
  public MyProxyListActivity_ViewBinding(MyProxyListActivity target) {
    // With only the activity given, lookups start from the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProxyListActivity_ViewBinding(final MyProxyListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView_tbtj = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView_tbtj'", RecyclerView.class);
    // One lookup serves both as the mIvSearch field and as the onSearch click target.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_rightiv, "field 'mIvSearch' and method 'onSearch'");
    target.mIvSearch = Utils.castView(view, R.id.iv_toolbar_rightiv, "field 'mIvSearch'", ImageView.class);
    view7f0901a9 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'leftOnClick'");
    view7f0901a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'rightOnClick'");
    view7f09044e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyProxyListActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView_tbtj = null;
    target.mIvSearch = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f0901a7.setOnClickListener(null);
    view7f0901a7 = null;
    view7f09044e.setOnClickListener(null);
    view7f09044e = null;

    // The superclass releases the shared toolbar bindings last.
    super.unbind();
  }
}
