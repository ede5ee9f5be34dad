/*
 * Binds AlterationStatusActivity's annotated fields to views in its layout and wires its two click
 * handlers, in the form used by Butter Knife binding classes. The one-argument constructor uses
 * the window's decor view as the root. The two-argument constructor looks up each id and fails
 * when a required view is missing or has the wrong type. Each clicked view is kept so unbind can
 * later clear its listener. unbind nulls every field and listener and can run only once.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class AlterationStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AlterationStatusActivity target;

  /**
   * Held only so unbind can detach the listener set on this view.
   */
  private View view2131297288;

  private View view2131297212;

  @UiThread
  public AlterationStatusActivity_ViewBinding(AlterationStatusActivity target) {
    // The decor view holds the whole window content, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterationStatusActivity_ViewBinding(final AlterationStatusActivity target, View source) {
    this.target = target;

    View view;
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_syTime = Utils.findRequiredViewAsType(source, R.id.tv_syTime, "field 'tv_syTime'", TextView.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    // The field name and the view id differ in spelling; the error text names the field.
    target.tv_tuikuanjiner = Utils.findRequiredViewAsType(source, R.id.tv_tuikuangjiner, "field 'tv_tuikuanjiner'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
    target.cl_address = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'cl_address'", ConstraintLayout.class);
    target.ll_tuikuang = Utils.findRequiredViewAsType(source, R.id.ll_tuikuang, "field 'll_tuikuang'", LinearLayout.class);
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_tkfs = Utils.findRequiredViewAsType(source, R.id.tv_tkfs, "field 'tv_tkfs'", TextView.class);
    // Fetched untyped first because the same view is needed both for the listener and, after the
    // cast, for the field.
    view = Utils.findRequiredView(source, R.id.tv_revocation, "field 'tv_revocation' and method 'revocation'");
    target.tv_revocation = Utils.castView(view, R.id.tv_revocation, "field 'tv_revocation'", TextView.class);
    view2131297288 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap does not run revocation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revocation();
      }
    });
    target.cl_status = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'cl_status'", ConstraintLayout.class);
    // tv_link has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.tv_link, "method 'link'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.link();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterationStatusActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_syTime = null;
    target.tv_shopName = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.sdv = null;
    target.tv_title = null;
    target.tv_model = null;
    target.tv_tuikuanjiner = null;
    target.tv_time = null;
    target.tv_bianhao = null;
    target.cl_address = null;
    target.ll_tuikuang = null;
    target.tv_jiner = null;
    target.tv_tkfs = null;
    target.tv_revocation = null;
    target.cl_status = null;

    // Clearing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer keep it alive.
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}
