/*
 * Connects AddressActivity's two view fields and two toolbar click methods to views in its layout,
 * and releases them in unbind. The constructor first lets the toolbar base bind its own views,
 * then looks up each required view under the source root. The two clickable views are kept in
 * fields and wired through DebouncingOnClickListener to back and addAddress. unbind clears the
 * fields and listeners and throws if it is called a second time.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class AddressActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private AddressActivity target;

  private View view2131296679;

  private View view2131297358;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // With no explicit root, the activity's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    // The toolbar base class binds its views first, before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is not found under source or the view is not of the requested type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    // Kept so that unbind can remove this listener later.
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'addAddress'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;

    // Clearing the listeners drops the anonymous listeners, which still hold the activity.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;

    // The base unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
