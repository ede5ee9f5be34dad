/*
 * Binds each view field of BillingDetailsActivity to its view by ID and clears those fields on
 * unbind. The one-argument constructor uses the activity's decor view as the root. The
 * two-argument constructor looks each ID up under the given root, failing if a view is missing or
 * has the wrong type, and keeps the target so that unbind can null every field it set.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private BillingDetailsActivity target;

  @UiThread
  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target) {
    // Lookups start from the decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message. A few IDs differ from their field names,
    // such as tv_title for tv_type and tv_tuikuanghint for tv_huikuanghint.
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_type'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time_type = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tv_time_type'", TextView.class);
    target.tv_dzTime = Utils.findRequiredViewAsType(source, R.id.tv_dzTime, "field 'tv_dzTime'", TextView.class);
    target.tv_isYuyue = Utils.findRequiredViewAsType(source, R.id.tv_isYuYue, "field 'tv_isYuyue'", TextView.class);
    target.tv_zfType = Utils.findRequiredViewAsType(source, R.id.tv_zzType, "field 'tv_zfType'", TextView.class);
    target.tv_fukuangJiner = Utils.findRequiredViewAsType(source, R.id.tv_fukuangJiner, "field 'tv_fukuangJiner'", TextView.class);
    target.tv_fwyj = Utils.findRequiredViewAsType(source, R.id.tv_fwyj, "field 'tv_fwyj'", TextView.class);
    target.tv_fkDanhao = Utils.findRequiredViewAsType(source, R.id.tv_fk_danhao, "field 'tv_fkDanhao'", TextView.class);
    target.tv_hint_status = Utils.findRequiredViewAsType(source, R.id.tv_hint_status, "field 'tv_hint_status'", TextView.class);
    target.tv_hint_isYuYue = Utils.findRequiredViewAsType(source, R.id.tv_hint_isYuYue, "field 'tv_hint_isYuYue'", TextView.class);
    target.tv_hint_fukuangjiner = Utils.findRequiredViewAsType(source, R.id.tv_hint_fukuangJiner, "field 'tv_hint_fukuangjiner'", TextView.class);
    target.tv_hint_zzType = Utils.findRequiredViewAsType(source, R.id.tv_hint_zzType, "field 'tv_hint_zzType'", TextView.class);
    target.ll_khfuyj = Utils.findRequiredViewAsType(source, R.id.ll_khfuyj, "field 'll_khfuyj'", LinearLayout.class);
    target.ll_fukdh = Utils.findRequiredViewAsType(source, R.id.ll_fukdh, "field 'll_fukdh'", LinearLayout.class);
    target.tv_huikuanghint = Utils.findRequiredViewAsType(source, R.id.tv_tuikuanghint, "field 'tv_huikuanghint'", TextView.class);
    // The layout must contain RecyclerViews under these IDs in both modes, even though store mode
    // never gives them an adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerView2'", RecyclerView.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind fails the check above.
    this.target = null;

    // Drops the activity's references to its views. The adapters and list fields are left
    // untouched.
    target.iv_status = null;
    target.tv_type = null;
    target.tv_num = null;
    target.tv_status = null;
    target.tv_time_type = null;
    target.tv_dzTime = null;
    target.tv_isYuyue = null;
    target.tv_zfType = null;
    target.tv_fukuangJiner = null;
    target.tv_fwyj = null;
    target.tv_fkDanhao = null;
    target.tv_hint_status = null;
    target.tv_hint_isYuYue = null;
    target.tv_hint_fukuangjiner = null;
    target.tv_hint_zzType = null;
    target.ll_khfuyj = null;
    target.ll_fukdh = null;
    target.tv_huikuanghint = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.tv_link = null;
  }
}
