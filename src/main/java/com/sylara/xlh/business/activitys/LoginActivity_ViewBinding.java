/*
 * Binds the login screen's layout onto LoginActivity. Three views are bound only as fields, two
 * are both fields and click targets, and five more are looked up only to route clicks. Each
 * clicked view is stored so that unbind() can remove its listener. The class implements Unbinder
 * directly, so unbind() has no base binding to release and may be called only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind() nulls this field and checks it there to catch a repeated call.
   */
  private LoginActivity target;

  /**
   * These seven views are kept only so unbind() can clear their listeners.
   */
  private View viewDelete;

  private View viewLook;

  private View viewWx;

  private View viewClose;

  private View viewForget;

  private View viewReg;

  private View viewSmsLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
    // tv_login gets a field only. Its click is wired in LoginActivity.initUI through the
    // activity's own onClick.
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    // The view is found once, cast for mIvdelete, stored, and then given the listener that calls
    // delete().
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvdelete' and method 'delete'");
    target.mIvdelete = Utils.castView(view, R.id.iv_delete, "field 'mIvdelete'", ImageView.class);
    viewDelete = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap runs delete() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look, "field 'mIvLook' and method 'look'");
    target.mIvLook = Utils.castView(view, R.id.iv_look, "field 'mIvLook'", ImageView.class);
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.look();
      }
    });
    // wxLogin, close, forget, reg and smsLogin have no field; these views exist here only for
    // their click listeners.
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forget'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'reg'");
    viewReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smsLogin, "method 'smsLogin'");
    viewSmsLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smsLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_passwd = null;
    target.tv_login = null;
    target.mIvdelete = null;
    target.mIvLook = null;

    // Each anonymous listener captures the activity, so clearing the listeners stops the views
    // from holding it after unbind.
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewReg.setOnClickListener(null);
    viewReg = null;
    viewSmsLogin.setOnClickListener(null);
    viewSmsLogin = null;
  }
}
