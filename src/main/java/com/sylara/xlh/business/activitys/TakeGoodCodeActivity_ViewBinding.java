/*
 * Connects TakeGoodCodeActivity's list field to the view with that id, from the window's decor
 * view or from a given root. Butterknife's required lookup throws IllegalStateException if the
 * view is missing or is not an XRecyclerView.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sylara.xlh.R;

public class TakeGoodCodeActivity_ViewBinding implements Unbinder {
  private TakeGoodCodeActivity target;

  @UiThread
  public TakeGoodCodeActivity_ViewBinding(TakeGoodCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeGoodCodeActivity_ViewBinding(TakeGoodCodeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeGoodCodeActivity target = this.target;
    // Unbinding is allowed once: it nulls the target reference and the list field, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
