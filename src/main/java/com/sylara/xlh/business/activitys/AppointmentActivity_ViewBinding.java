/*
 * Connects AppointmentActivity to its views. It fills tabLayout and viewPager, and wires the
 * toolbar's left icon and right text to back() and history() through debouncing click listeners.
 * unbind undoes all of this and then hands over to the base activity binding.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class AppointmentActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {

    private AppointmentActivity target;

    private View view7f0c0009;
    private View view7f0c002f;

    @UiThread
    public AppointmentActivity_ViewBinding(AppointmentActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
        // Lets the base class binding act on the same target and root before this class binds its
        // own views.
        super(target, source);

        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view7f0c0009 = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view7f0c0009.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view7f0c002f = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'history'");
        view7f0c002f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.history();
            }
        });
    }

    @Override
    public void unbind() {
        AppointmentActivity target = this.target;
        // A second unbind fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listeners stops the views from keeping the activity reachable through them.
        view7f0c0009.setOnClickListener(null);
        view7f0c0009 = null;
        view7f0c002f.setOnClickListener(null);
        view7f0c002f = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
