/*
 * Binds RegisterActivity's view fields by id from a root view and wires the two close views to
 * target.close() through debouncing click listeners. The one-argument constructor uses the
 * window's decor view as that root. unbind() undoes what the constructor set: it clears the
 * target's fields and the close views' listeners, and it can run only once per binding.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so unbind() can remove the listener set on the iv_close view.
   */
  private View view2131296633;

  /**
   * Kept so unbind() can remove the listener set on the tv_close view.
   */
  private View view2131297088;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is absent from the layout or the view has a
    // different type, so the layout and the field types must match.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_sendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendCode, "field 'tv_sendCode'", TextView.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", EditText.class);
    target.et_surePasswd = Utils.findRequiredViewAsType(source, R.id.et_surePasswd, "field 'et_surePasswd'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_reg = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_reg'", TextView.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind() throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_sendCode = null;
    target.et_passwd = null;
    target.et_surePasswd = null;
    target.checkBox = null;
    target.tv_reg = null;
    target.tv_protocol = null;

    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
  }
}
