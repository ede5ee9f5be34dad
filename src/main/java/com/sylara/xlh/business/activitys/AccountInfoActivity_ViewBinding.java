/*
 * Connects AccountInfoActivity's annotated fields and click handlers to views in a layout, and
 * releases them again. The constructor finds each required view by id and stores it in the
 * matching field of the target. It wraps headImage, nick and sign in debouncing click listeners.
 * The three clickable views are kept in private fields so unbind can remove their listeners.
 * unbind clears the target reference first, so a second call throws instead of clearing twice.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View view2131296740;

  private View view2131296756;

  private View view2131296766;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // With only an activity, views are looked up from its window's decor view. The layout must
    // therefore already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The description string names the field or method, so a missing id
    // or a wrong type can be reported against it.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_namde, "field 'll_name'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view1'");
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.ll_headImage, "method 'headImage'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'nick'");
    view2131296756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'sign'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tv_nick = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_sign = null;
    target.ll_name = null;
    target.view1 = null;
    target.ll_address = null;
    target.view2 = null;

    // Removing the listeners drops the anonymous classes that hold the final target, so the
    // activity is no longer reachable through these views.
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296756.setOnClickListener(null);
    view2131296756 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
