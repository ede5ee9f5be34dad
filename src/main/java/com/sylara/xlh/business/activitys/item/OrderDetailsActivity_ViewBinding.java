/*
 * Fills OrderDetailsActivity's eleven view fields from the layout by id when constructed, and sets
 * them all to null in unbind. It holds the activity only until unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.sylara.xlh.business.activitys.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; later calls detect the null and fail.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // Without an explicit source view, views are looked up in the activity's window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view is not the given class;
        // the string names the field in that error.
        target.tv_itemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tv_itemName'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
        target.tv_fk_jiner = Utils.findRequiredViewAsType(source, R.id.tv_fk_jiner, "field 'tv_fk_jiner'", TextView.class);
        target.tv_djzj = Utils.findRequiredViewAsType(source, R.id.tv_djzj, "field 'tv_djzj'", TextView.class);
        target.tv_jfdk = Utils.findRequiredViewAsType(source, R.id.tv_jfdk, "field 'tv_jfdk'", TextView.class);
        target.tv_fk_time = Utils.findRequiredViewAsType(source, R.id.tv_fk_time, "field 'tv_fk_time'", TextView.class);
        // The layout id tv_sy_tiem_hint is bound to the field tv_sy_time_hint.
        target.tv_sy_time_hint = Utils.findRequiredViewAsType(source, R.id.tv_sy_tiem_hint, "field 'tv_sy_time_hint'", TextView.class);
        target.tv_sy_time = Utils.findRequiredViewAsType(source, R.id.tv_sy_time, "field 'tv_sy_time'", TextView.class);
        target.tv_ddbh = Utils.findRequiredViewAsType(source, R.id.tv_ddbh, "field 'tv_ddbh'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // The null check rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding its views after unbinding.
        target.tv_itemName = null;
        target.tv_address = null;
        target.tv_time = null;
        target.sdv = null;
        target.tv_fk_jiner = null;
        target.tv_djzj = null;
        target.tv_jfdk = null;
        target.tv_fk_time = null;
        target.tv_sy_time_hint = null;
        target.tv_sy_time = null;
        target.tv_ddbh = null;
    }
}
