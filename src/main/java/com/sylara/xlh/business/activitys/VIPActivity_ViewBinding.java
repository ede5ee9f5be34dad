/*
 * Binds VIPActivity's views and click handlers, after the superclass binds its own views. The
 * two-argument constructor finds each required view by ID in source and stores it in an activity
 * field; the three clickable views are also kept here so unbind can detach their listeners. unbind
 * clears those fields and references, then calls the superclass; a second call throws.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class VIPActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private VIPActivity target;

    private View tvUserJifengView;
    private View tvPayView;
    private View ivToolbarLeftView;

    @UiThread
    public VIPActivity_ViewBinding(VIPActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VIPActivity_ViewBinding(final VIPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'tvTime'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_user_jifeng, "field 'tv_user_jifeng' and method 'jifen'");
        target.tv_user_jifeng = Utils.castView(view, R.id.tv_user_jifeng, "field 'tv_user_jifeng'", TextView.class);
        tvUserJifengView = view;
        // Clicks are debounced and passed to the activity's handler methods.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jifen();
            }
        });
        target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'buy'");
        tvPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buy();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'closeOnClick'");
        ivToolbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        VIPActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvNick = null;
        target.tvTime = null;
        target.tv_user_jifeng = null;
        target.sdv_head = null;

        tvUserJifengView.setOnClickListener(null);
        tvUserJifengView = null;
        tvPayView.setOnClickListener(null);
        tvPayView = null;
        ivToolbarLeftView.setOnClickListener(null);
        ivToolbarLeftView = null;

        super.unbind();
    }
}
