/*
 * Binds ApplyActivity's annotated view fields to the views found by id, and later clears them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument form
 * searches any given root. Each lookup uses findRequiredViewAsType, which fails with the field
 * name in its message when a view is missing or has another type. unbind nulls the same 24 fields
 * and drops the target, so a second call throws IllegalStateException.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null means the bindings were cleared.
   */
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // The decor view is the root of the activity's window, so every view in the layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    target.ll_headImage = Utils.findRequiredViewAsType(source, R.id.ll_headImage, "field 'll_headImage'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.ll_sex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'll_sex'", LinearLayout.class);
    target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", LinearLayout.class);
    target.ll_annual = Utils.findRequiredViewAsType(source, R.id.ll_annual, "field 'll_annual'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_identity = Utils.findRequiredViewAsType(source, R.id.ll_identity, "field 'll_identity'", LinearLayout.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv'", SimpleDraweeView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.tv_annual = Utils.findRequiredViewAsType(source, R.id.tv_annual, "field 'tv_annual'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_identity = Utils.findRequiredViewAsType(source, R.id.et_identity, "field 'et_identity'", EditText.class);
    target.iv_zhengmian = Utils.findRequiredViewAsType(source, R.id.iv_zhengmian, "field 'iv_zhengmian'", ImageView.class);
    target.iv_fangmian = Utils.findRequiredViewAsType(source, R.id.iv_fangmian, "field 'iv_fangmian'", ImageView.class);
    target.iv_shouchi = Utils.findRequiredViewAsType(source, R.id.iv_shouchi, "field 'iv_shouchi'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    // The three price fields are looked up as TextView, matching the type they are declared with
    // in ApplyActivity, even though the ids name edit fields.
    target.et_cat_price = Utils.findRequiredViewAsType(source, R.id.et_cat_price, "field 'et_cat_price'", TextView.class);
    target.et_lanfa_price = Utils.findRequiredViewAsType(source, R.id.et_lanfa_price, "field 'et_lanfa_price'", TextView.class);
    target.et_tangfa_price = Utils.findRequiredViewAsType(source, R.id.et_tangfa_price, "field 'et_tangfa_price'", TextView.class);
    target.et_nian = Utils.findRequiredViewAsType(source, R.id.et_nian, "field 'et_nian'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // The target is copied into a local and the field nulled before the views are cleared, so a
    // repeated unbind finds null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_headImage = null;
    target.ll_name = null;
    target.ll_sex = null;
    target.ll_year = null;
    target.ll_annual = null;
    target.ll_address = null;
    target.ll_identity = null;
    target.sdv = null;
    target.et_name = null;
    target.tv_sex = null;
    target.tv_year = null;
    target.tv_annual = null;
    target.tv_address = null;
    target.et_identity = null;
    target.iv_zhengmian = null;
    target.iv_fangmian = null;
    target.iv_shouchi = null;
    target.checkBox = null;
    target.tv_submit = null;
    target.tv_protocol = null;
    target.et_cat_price = null;
    target.et_lanfa_price = null;
    target.et_tangfa_price = null;
    target.et_nian = null;
  }
}
