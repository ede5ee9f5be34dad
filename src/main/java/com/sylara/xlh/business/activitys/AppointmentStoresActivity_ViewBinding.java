/*
 * Connects AppointmentStoresActivity to its layout. It fills tv_right, smartRefreshLayout and
 * recyclerView, and sets debouncing click listeners that call typeSelect(), back() and search()
 * for the toolbar's right text, left icon and title. It implements Unbinder itself, with no base
 * binding, so unbind undoes only what the constructor set, and it can run once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class AppointmentStoresActivity_ViewBinding implements Unbinder {
    private AppointmentStoresActivity target;

    private View view7f0c002d;
    private View view7f0c0009;
    private View view7f0c002f;

    @UiThread
    public AppointmentStoresActivity_ViewBinding(AppointmentStoresActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointmentStoresActivity_ViewBinding(final AppointmentStoresActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the tv_right field and the typeSelect click, and the description
        // names both so that a missing view is reported for each.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_right' and method 'typeSelect'");
        // castView checks that the view found is a TextView before it is stored.
        target.tv_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_right'", TextView.class);
        view7f0c002d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.typeSelect();
            }
        });
        // Required lookups throw when the id is absent, so a layout missing any of these views
        // fails when binding rather than later.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view7f0c0009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_title, "method 'search'");
        view7f0c002f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointmentStoresActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind hit the check above instead of touching
        // views that were already released.
        this.target = null;

        target.tv_right = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        // The listeners are removed so the views no longer refer back to the activity through
        // them.
        view7f0c002d.setOnClickListener(null);
        view7f0c002d = null;
        view7f0c0009.setOnClickListener(null);
        view7f0c0009 = null;
        view7f0c002f.setOnClickListener(null);
        view7f0c002f = null;
    }
}
