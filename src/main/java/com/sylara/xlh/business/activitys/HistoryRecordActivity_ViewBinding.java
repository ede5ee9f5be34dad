/*
 * Binds HistoryRecordActivity's tab strip and pager fields and attaches its back and
 * feedbackRecord handlers to the toolbar's left icon and right text, after the base class binds
 * its own views. unbind reverses this and rejects a second call.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;
import com.xyz.library.TabLayout;

public class HistoryRecordActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding{
    private HistoryRecordActivity target;

    private View toolbarLeftView;
    private View toolbarRightView;

    @UiThread
    public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
        // Lookups start at the window's decor view, so the layout must already be inflated.
        this(target,target.getWindow().getDecorView());
    }


    @UiThread
    public HistoryRecordActivity_ViewBinding(final HistoryRecordActivity target, View source) {
        super(target, source);
        this.target=target;

        // Throws naming the field if the view is missing or has another class.
        target.tabLayout=Utils.findRequiredViewAsType(source,R.id.tablayout,"field 'tabLayout'", TabLayout.class);
        target.viewPager=Utils.findRequiredViewAsType(source,R.id.viewPager,"field 'viewPager'", ViewPager.class);
        View view;
        view=Utils.findRequiredView(source,R.id.iv_toolbar_left,"method 'back'");
        toolbarLeftView=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view=Utils.findRequiredView(source,R.id.tv_toolbar_right,"method 'feedbackRecord'");
        toolbarRightView=view;
        // Debouncing stops rapid repeated taps from opening FeedbackRecordActivity more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackRecord();
            }
        });

    }

    @Override
    public void unbind() {
        HistoryRecordActivity target=this.target;
        // target is cleared before the fields, so a repeated call throws here.
        if (target==null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.tabLayout=null;
        target.viewPager=null;

        // Detaching the listeners drops the views' references to the activity through the
        // anonymous classes.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView=null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView=null;

        // The base bindings are released last; the constructor bound them first.
        super.unbind();
    }
}
