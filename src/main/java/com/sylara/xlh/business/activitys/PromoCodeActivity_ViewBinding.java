/*
 * Connects PromoCodeActivity to its layout: the hint text and QR image views are stored in the
 * activity's fields, and the back, share and save views are wired to the activity's back, share
 * and save methods. Unlike the bindings for the toolbar activities, it implements Unbinder
 * directly, so there is no superclass binding to set up or release. Each clicked view is kept so
 * unbind can detach its listener.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class PromoCodeActivity_ViewBinding implements Unbinder {
  private PromoCodeActivity target;

  private View view7f09016e;

  private View view7f09041b;

  private View view7f09040a;

  @UiThread
  public PromoCodeActivity_ViewBinding(PromoCodeActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoCodeActivity_ViewBinding(final PromoCodeActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups, so a layout missing either id fails with an exception at bind
    // time.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    view7f09040a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    PromoCodeActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
    target.iv_qrcode = null;

    // Removing the listeners stops the three views from holding references back to the activity.
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f09040a.setOnClickListener(null);
    view7f09040a = null;
  }
}
