/*
 * Binds WorksHisSearchActivity's toolbar text field and both grids into its fields, and wires the
 * back and delete icons to back() and delete(). Lookups use the activity's decor view unless a
 * root is given. unbind() clears the fields and listeners once and throws on a second call.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class WorksHisSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() uses it to detect a repeated call.
   */
  private WorksHisSearchActivity target;

  /**
   * Both clickable views are kept only so unbind() can remove their listeners.
   */
  private View ivToolbarLeftView;

  private View ivDeleteView;

  @UiThread
  public WorksHisSearchActivity_ViewBinding(WorksHisSearchActivity target) {
    // The decor view as root means the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksHisSearchActivity_ViewBinding(final WorksHisSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is absent or its view has the wrong type; the quoted text names the member
    // in that error.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_title'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_rot = Utils.findRequiredViewAsType(source, R.id.recyclerview_rot, "field 'recyclerView_rot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    ivToolbarLeftView = view;
    // Debounced: a tap that arrives before the previous one is handled is ignored, so a fast
    // double tap runs back() or delete() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksHisSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.recyclerView = null;
    target.recyclerView_rot = null;

    // Both listeners capture the activity, so clearing them drops those references.
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
