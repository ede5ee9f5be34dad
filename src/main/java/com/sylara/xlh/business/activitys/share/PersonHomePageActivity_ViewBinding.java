/*
 * Connects PersonHomePageActivity's annotated fields and click handlers to views in its layout,
 * and removes those links in unbind. The constructor finds each view under a root view, assigns it
 * to the matching field of the target, and attaches click listeners that forward to guanzhu_num,
 * fans, back or share. Every view that gets a listener is also kept in a private field so unbind
 * can detach it. unbind nulls every target field and listener, and calling it a second time
 * throws.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.xyz.library.TabLayout;

public class PersonHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect that it has already
   * run.
   */
  private PersonHomePageActivity target;

  /**
   * The six views that received click listeners. Two views call guanzhu_num, two call fans, and
   * one each calls back and share.
   */
  private View view2131297154;
  private View view2131297153;
  private View view2131297124;
  private View view2131297123;
  private View view2131296679;
  private View view2131296680;

  @UiThread
  public PersonHomePageActivity_ViewBinding(PersonHomePageActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomePageActivity_ViewBinding(final PersonHomePageActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type makes the lookup throw, and the quoted description is
    // used in the message.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    // The lookup and the cast are separate steps here, because this view both fills a field and
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu_num, "field 'tv_guanzhu_num' and method 'guanzhu_num'");
    target.tv_guanzhu_num = Utils.castView(view, R.id.tv_guanzhu_num, "field 'tv_guanzhu_num'", TextView.class);
    view2131297154 = view;
    // ButterKnife's debouncing listener suppresses repeated clicks in quick succession, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanzhu_num();
      }
    });
    // A second view is routed to the same guanzhu_num handler.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'guanzhu_num'");
    target.tv_guanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'", TextView.class);
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanzhu_num();
      }
    });
    // tv_fans_num and tv_fans below are both routed to fans.
    view = Utils.findRequiredView(source, R.id.tv_fans_num, "field 'tv_fans_num' and method 'fans'");
    target.tv_fans_num = Utils.castView(view, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    view2131297124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fans();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tv_fans' and method 'fans'");
    target.tv_fans = Utils.castView(view, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fans();
      }
    });
    target.tv_fragment1 = Utils.findRequiredViewAsType(source, R.id.tv_fragment1, "field 'tv_fragment1'", TextView.class);
    target.tv_fragment2 = Utils.findRequiredViewAsType(source, R.id.tv_fragment2, "field 'tv_fragment2'", TextView.class);
    target.tv_fragment3 = Utils.findRequiredViewAsType(source, R.id.tv_fragment3, "field 'tv_fragment3'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // This view has no field on the target; it only gets a listener, but it is still kept here so
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Like the back button, this view is bound only for its click handler, which calls share.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'share'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHomePageActivity target = this.target;
    // Example: the first call sets target to null, so a second call finds null and throws instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above sees null for any later call.
    this.target = null;

    // Drops the activity's references to its views.
    target.sdv = null;
    target.tv_name = null;
    target.tv_sign = null;
    target.tv_address = null;
    target.tv_intro = null;
    target.tv_guanzhu_num = null;
    target.tv_guanzhu = null;
    target.tv_fans_num = null;
    target.tv_fans = null;
    target.tv_fragment1 = null;
    target.tv_fragment2 = null;
    target.tv_fragment3 = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listeners means these views no longer hold the anonymous listeners that
    // reference the activity; each field is then cleared.
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297124.setOnClickListener(null);
    view2131297124 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
  }
}
