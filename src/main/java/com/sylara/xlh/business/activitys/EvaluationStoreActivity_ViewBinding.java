/*
 * Butter Knife binding for EvaluationStoreActivity: the constructor finds each bound view in the
 * given root and stores it in the activity's fields, and unbind clears those fields again.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.business.widget.CircleImageView;

public class EvaluationStoreActivity_ViewBinding implements Unbinder {
  private EvaluationStoreActivity target;

  @UiThread
  public EvaluationStoreActivity_ViewBinding(EvaluationStoreActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationStoreActivity_ViewBinding(EvaluationStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout edit that drops one of these ids fails here.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_zhpf = Utils.findRequiredViewAsType(source, R.id.tv_zhpf, "field 'tv_zhpf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationStoreActivity target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_shopName = null;
    target.ratingBar = null;
    target.et_content = null;
    target.tv_submit = null;
    target.tv_zhpf = null;
  }
}
