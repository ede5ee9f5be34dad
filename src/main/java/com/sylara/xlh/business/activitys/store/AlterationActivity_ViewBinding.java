/*
 * Binds AlterationActivity's six view fields to views by id and sets them back to null in unbind.
 * No click is bound here; the activity attaches the submit listener itself in initUI. A second
 * call to unbind throws.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class AlterationActivity_ViewBinding implements Unbinder {
  private AlterationActivity target;

  @UiThread
  public AlterationActivity_ViewBinding(AlterationActivity target) {
    // With no explicit root, the activity's decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterationActivity_ViewBinding(AlterationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // type.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", EditText.class);
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterationActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object still exists.
    target.sdv = null;
    target.tv_title = null;
    target.tv_model = null;
    target.et_beizhu = null;
    target.tv_jiner = null;
    target.tv_submit = null;
  }
}
