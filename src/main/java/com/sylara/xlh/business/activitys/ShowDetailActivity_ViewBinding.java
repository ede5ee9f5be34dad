/*
 * Looks up ShowDetailActivity's ten text views and two linear layouts by id and assigns them to
 * its fields. It has no click handlers, so unbind only nulls those fields, and it throws if the
 * bindings were already cleared.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class ShowDetailActivity_ViewBinding implements Unbinder {
    private ShowDetailActivity target;

    @UiThread
    public ShowDetailActivity_ViewBinding(ShowDetailActivity target) {
        // Binds against the activity's decor view, which holds the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowDetailActivity_ViewBinding(ShowDetailActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in its message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_txJiner = Utils.findRequiredViewAsType(source, R.id.tv_tx_jiner, "field 'tv_txJiner'", TextView.class);
        target.tv_sxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tv_sxf'", TextView.class);
        target.tv_sqTime = Utils.findRequiredViewAsType(source, R.id.tv_sqTime, "field 'tv_sqTime'", TextView.class);
        target.tv_jjTime = Utils.findRequiredViewAsType(source, R.id.tv_jjTime, "field 'tv_jjTime'", TextView.class);
        target.tv_jjHint = Utils.findRequiredViewAsType(source, R.id.tv_jjHint, "field 'tv_jjHint'", TextView.class);
        target.tv_txType = Utils.findRequiredViewAsType(source, R.id.tv_tx_type, "field 'tv_txType'", TextView.class);
        target.tv_danhao = Utils.findRequiredViewAsType(source, R.id.tv_tx_danhao, "field 'tv_danhao'", TextView.class);
        // The field name and the id are spelled differently, so the pairing rests on this line,
        // not on matching names.
        target.ll_shengqijujie = Utils.findRequiredViewAsType(source, R.id.ll_shenqijujie, "field 'll_shengqijujie'", LinearLayout.class);
        target.ll_jujieyuanyin = Utils.findRequiredViewAsType(source, R.id.ll_jujieyuanyin, "field 'll_jujieyuanyin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowDetailActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later call reaches the exception above.
        this.target = null;
        target.tv_title = null;
        target.tv_num = null;
        target.tv_status = null;
        target.tv_txJiner = null;
        target.tv_sxf = null;
        target.tv_sqTime = null;
        target.tv_jjTime = null;
        target.tv_jjHint = null;
        target.tv_txType = null;
        target.tv_danhao = null;
        target.ll_shengqijujie = null;
        target.ll_jujieyuanyin = null;
    }
}
