/*
 * Connects SmsLoginActivity to its layout by looking up five views and assigning them to the
 * activity's fields. It also attaches click handlers that call the activity's @OnClick methods.
 * Every view it uses must exist in the layout. unbind reverses all of this and may be called only
 * once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; the null check uses that to reject a
   * second call.
   */
  private SmsLoginActivity target;

  /**
   * These six fields keep each view that was given a click handler, so unbind can remove the
   * handlers later.
   */
  private View view2131297396;

  private View view2131296633;

  private View view2131296685;

  private View view2131297284;

  private View view2131296635;

  private View view2131297050;

  @UiThread
  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the layout has no view of this id or type, rather than leaving
    // the field null.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_sendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendCode, "field 'tv_sendCode'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // tv_xieyi is both assigned to a field and given a click handler that calls xieyi, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tv_xieyi' and method 'xieyi'");
    target.tv_xieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    view2131297396 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the agreement page
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'reg'");
    view2131297284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accountLogin, "method 'toAccountLogin'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAccountLogin();
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every click handler so that no listener still
   * refers to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmsLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so any later call throws instead of repeating the
    // cleanup.
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_sendCode = null;
    target.tv_login = null;
    target.tv_xieyi = null;

    // Removing each listener before nulling its field ensures the view no longer calls back into
    // the old activity.
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131297284.setOnClickListener(null);
    view2131297284 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
  }
}
