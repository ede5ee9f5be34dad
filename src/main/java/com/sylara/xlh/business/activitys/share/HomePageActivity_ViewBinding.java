/*
 * Connects HomePageActivity's view fields and click handlers to the views of a layout, and undoes
 * that wiring in unbind. The constructor finds each required view under the source view, casts it
 * to the field's type and stores it on the target. Views that get a click listener are also kept
 * in private fields so unbind can detach them. Each listener forwards to one target method: the
 * follow icon to clockGuanZhu, both following views to guanzhu, both fans views to fans, and the
 * two toolbar icons to back and share. unbind clears the target's fields and listeners and can
 * succeed only once.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.xyz.library.TabLayout;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as already cleared.
   */
  private HomePageActivity target;

  /**
   * Views that had click listeners set in the constructor, kept so that unbind can remove those
   * listeners again.
   */
  private View view2131297124;

  private View view2131297153;

  private View view2131297123;

  private View view2131297154;

  private View view2131296632;

  private View view2131296679;

  private View view2131296680;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when no view has this id or the view
    // is of another type, instead of leaving the field null.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The view is looked up once and then cast, because it needs both a field assignment and a
    // click listener. The description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_clockGuanzhu, "field 'iv_clockGuanzhu' and method 'clockGuanZhu'");
    target.iv_clockGuanzhu = Utils.castView(view, R.id.iv_clockGuanzhu, "field 'iv_clockGuanzhu'", ImageView.class);
    view2131296632 = view;
    // The debouncing listener drops a second click that arrives before the reset posted after the
    // first click runs. A quick double tap therefore sends one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockGuanZhu();
      }
    });
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    // The count view and its label view both call guanzhu, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.tv_guanzhu_num, "field 'tv_guanzhu_num' and method 'guanzhu'");
    target.tv_guanzhu_num = Utils.castView(view, R.id.tv_guanzhu_num, "field 'tv_guanzhu_num'", TextView.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanzhu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guanzhu, "field 'tv_guanzhu' and method 'guanzhu'");
    target.tv_guanzhu = Utils.castView(view, R.id.tv_guanzhu, "field 'tv_guanzhu'", TextView.class);
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanzhu();
      }
    });
    // As with the following views, both fans views route to the single fans method.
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
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tv_title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The toolbar icons are found only to attach a listener. No target field receives them.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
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
    HomePageActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding stops
    // referring to the activity.
    this.target = null;

    target.sdv = null;
    target.tv_name = null;
    target.tv_sign = null;
    target.tv_address = null;
    target.iv_clockGuanzhu = null;
    target.tv_intro = null;
    target.tv_guanzhu_num = null;
    target.tv_guanzhu = null;
    target.tv_fans_num = null;
    target.tv_fans = null;
    target.tv_fragment1 = null;
    target.tv_fragment2 = null;
    target.tv_title = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners lets the views stop holding closures that reference the target
    // activity.
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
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
