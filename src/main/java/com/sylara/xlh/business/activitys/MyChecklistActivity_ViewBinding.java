/*
 * Looks up MyChecklistActivity's tabLayout and viewPager by id, stores them in the activity's
 * fields, and clears both when unbind is called. unbind may run only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.view.ViewPager;
import com.xyz.library.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

/**
 * Binds the tabs and the pager of MyChecklistActivity.
 */
public class MyChecklistActivity_ViewBinding implements Unbinder {
  private MyChecklistActivity target;

  @UiThread
  public MyChecklistActivity_ViewBinding(MyChecklistActivity target) {
    // Delegates with the decor view, so the content view must be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChecklistActivity_ViewBinding(MyChecklistActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not this TabLayout type; the text names the field for
    // the error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChecklistActivity target = this.target;
    // The target is nulled right after this check, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
