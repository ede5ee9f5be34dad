/*
 * Links GroupBookingActivity's refresh layout and list fields, and its back and search methods, to
 * views in the layout after the base class binds its own views. unbind clears those fields,
 * detaches both click listeners and throws if it is called twice.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class GroupBookingActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding{

    private GroupBookingActivity target;

    private View toolbarLeftView;
    private View toolbarRightView;

    @UiThread
    public GroupBookingActivity_ViewBinding(GroupBookingActivity target) {
        // The window's decor view is used as the root of every lookup.
        this(target,target.getWindow().getDecorView());
    }


    @UiThread
    public GroupBookingActivity_ViewBinding(final GroupBookingActivity target, View source) {
        super(target, source);
        this.target=target;
        // Throws with the quoted field name if the view is missing or has another type.
        target.smartRefreshLayout=Utils.findRequiredViewAsType(source,R.id.smartRefreshLayout,"field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView=Utils.findRequiredViewAsType(source,R.id.recyclerview,"field 'recyclerView'",RecyclerView.class);
        View view;
        view=Utils.findRequiredView(source,R.id.iv_toolbar_left,"method 'back'");
        toolbarLeftView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Taps reach search through a debouncing listener, so quick repeated taps count once.
        view=Utils.findRequiredView(source,R.id.iv_toolbar_right,"method 'search'");
        toolbarRightView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });

    }

    @Override
    public void unbind() {
        GroupBookingActivity target=this.target;
        // Clearing target first means a second unbind fails here.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.smartRefreshLayout=null;
        target.recyclerView=null;
        // The listeners are detached before the references are dropped, so the views no longer
        // reach the activity.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView=null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView=null;

        super.unbind();
    }
}
