/*
 * Connects GrantActivity's annotated fields and click methods to views in its layout, and releases
 * them again. The constructor looks up each view by id and stores it in the activity, then
 * attaches click listeners to the two toolbar views. unbind undoes all of this and may be called
 * only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class GrantActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    /**
     * Held only until unbind, which sets it to null and uses that null to detect a second call.
     */
    private GrantActivity target;

    /**
     * Kept so that unbind can detach the listeners attached here.
     */
    private View toolbarLeftView;
    private View toolbarRightView;

    @UiThread
    public GrantActivity_ViewBinding(GrantActivity target) {
        // With no explicit root, views are searched under the activity window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrantActivity_ViewBinding(final GrantActivity target, View source) {
        // The base class binds its own toolbar views first.
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.cbProxy = Utils.findRequiredViewAsType(source, R.id.cb_proxy, "field 'cbProxy'", CheckBox.class);
        target.recyclerView_rot = Utils.findRequiredViewAsType(source, R.id.recyclerview_rot, "field 'recyclerView_rot'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'leftOnClick'");
        toolbarLeftView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap
        // calls leftOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'rightOnClick'");
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        GrantActivity target = this.target;
        // A second unbind fails here instead of going on to clear views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvTime = null;
        target.tvEndTime = null;
        target.cbProxy = null;
        target.recyclerView_rot = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;

        super.unbind();
    }
}
