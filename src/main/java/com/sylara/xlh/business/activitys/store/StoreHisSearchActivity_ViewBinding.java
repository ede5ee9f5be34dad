/*
 * Binds the search-history screen's search box and two grids into StoreHisSearchActivity fields,
 * and routes taps on iv_toolbar_left and iv_delete to its back and delete methods. unbind clears
 * those fields, detaches both listeners and drops the target; calling it a second time throws
 * IllegalStateException.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class StoreHisSearchActivity_ViewBinding implements Unbinder {
  private StoreHisSearchActivity target;

  /**
   * Holds iv_toolbar_left (the next field holds iv_delete) so unbind can remove their listeners;
   * the activity has no fields for these two views.
   */
  private View view7f080190;

  private View view7f080130;

  @UiThread
  public StoreHisSearchActivity_ViewBinding(StoreHisSearchActivity target) {
    // Searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreHisSearchActivity_ViewBinding(final StoreHisSearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_title'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_rot = Utils.findRequiredViewAsType(source, R.id.recyclerview_rot, "field 'recyclerView_rot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view7f080190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    view7f080130 = view;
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
    StoreHisSearchActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.recyclerView = null;
    target.recyclerView_rot = null;

    // The listeners reference the activity, so clearing them breaks the path from the views back
    // to it.
    view7f080190.setOnClickListener(null);
    view7f080190 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;
  }
}
