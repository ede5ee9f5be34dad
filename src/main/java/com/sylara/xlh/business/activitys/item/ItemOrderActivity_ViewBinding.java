/*
 * Binds ItemOrderActivity's tabLayout and viewPager by id from a root view and clears them in
 * unbind. The first unbind nulls the target, so any later call throws.
 */
package com.sylara.xlh.business.activitys.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.xyz.library.TabLayout;

public class ItemOrderActivity_ViewBinding implements Unbinder {
  private ItemOrderActivity target;

  @UiThread
  public ItemOrderActivity_ViewBinding(ItemOrderActivity target) {
    // Passes the window's decor view, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItemOrderActivity_ViewBinding(ItemOrderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not this TabLayout class; the quoted text names
    // the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemOrderActivity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
