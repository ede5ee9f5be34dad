/*
 * Connects WithdrawActivity's annotated fields and toolbar click methods to views in its layout,
 * and undoes that link in unbind. The constructor lets the superclass bind its own views first,
 * then looks up every field by id and attaches debounced listeners that call back() and record().
 * unbind clears the fields, detaches the listeners and finally unbinds the superclass, and it may
 * run only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private WithdrawActivity target;

  private View view2131296679;

  private View view2131297358;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.ll_way = Utils.findRequiredViewAsType(source, R.id.ll_way, "field 'll_way'", LinearLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ll_kaihuhang = Utils.findRequiredViewAsType(source, R.id.ll_kaihuhang, "field 'll_kaihuhang'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_kahao = Utils.findRequiredViewAsType(source, R.id.ll_kahao, "field 'll_kahao'", LinearLayout.class);
    target.ll_zhihang = Utils.findRequiredViewAsType(source, R.id.ll_zhihang, "field 'll_zhihang'", LinearLayout.class);
    target.et_zhihang = Utils.findRequiredViewAsType(source, R.id.et_zhihang, "field 'et_zhihang'", EditText.class);
    target.et_kahao = Utils.findRequiredViewAsType(source, R.id.et_kahao, "field 'et_kahao'", EditText.class);
    target.et_applyJiner = Utils.findRequiredViewAsType(source, R.id.et_applyJiner, "field 'et_applyJiner'", EditText.class);
    target.tv_way = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tv_way'", TextView.class);
    target.tv_kaihuhang = Utils.findRequiredViewAsType(source, R.id.tv_kaihuhang, "field 'tv_kaihuhang'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_shouruJiner = Utils.findRequiredViewAsType(source, R.id.tv_shouruJiner, "field 'tv_shouruJiner'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    // The tv_withdraw_hint field is bound to the tv_withdraw id, as its annotation declares.
    target.tv_withdraw_hint = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tv_withdraw_hint'", TextView.class);
    target.tv_hint_kahao = Utils.findRequiredViewAsType(source, R.id.tv_hint_kahao, "field 'tv_hint_kahao'", TextView.class);
    // The dividers are bound as plain View because handleShow only changes their visibility.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    // The toolbar views are kept in fields so unbind can remove their listeners;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling back() or record().
    view2131296679 = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view2131297358 = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'record'");
    view2131297358.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.record();
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind fails because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jiner = null;
    target.ll_way = null;
    target.et_name = null;
    target.ll_kaihuhang = null;
    target.ll_address = null;
    target.ll_kahao = null;
    target.ll_zhihang = null;
    target.et_zhihang = null;
    target.et_kahao = null;
    target.et_applyJiner = null;
    target.tv_way = null;
    target.tv_kaihuhang = null;
    target.tv_address = null;
    target.tv_shouruJiner = null;
    target.tv_hint = null;
    target.tv_submit = null;
    target.tv_withdraw_hint = null;
    target.tv_hint_kahao = null;
    target.view_line = null;
    target.view_line2 = null;
    target.view_line3 = null;

    // Listeners are removed before the view references are dropped, so the released views no
    // longer call into the activity.
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;

    // The superclass is unbound last, after this class's own fields have been cleared.
    super.unbind();
  }
}
