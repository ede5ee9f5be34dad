/*
 * Connects ChecklistActivity's bound view fields and click methods to views found under a root
 * view, and undoes this in unbind(). Each click goes through a debouncing listener into jiesuan(),
 * back() or manage(), and the base class binds the toolbar parts.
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

public class ChecklistActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private ChecklistActivity target;
    private View jiesuanView;
    private View backView;
    private View manageView;

    @UiThread
    public ChecklistActivity_ViewBinding(ChecklistActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChecklistActivity_ViewBinding(final ChecklistActivity target, View source) {
        super(target, source);
        this.target = target;

        // A missing view or one of the wrong type makes the required lookup fail, with a message
        // naming the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cb_all'", CheckBox.class);
        target.tv_totalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'tv_totalNum'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan' and method 'jiesuan'");
        target.tv_jiesuan = Utils.castView(view, R.id.tv_jiesuan, "field 'tv_jiesuan'", TextView.class);
        jiesuanView = view;
        // DebouncingOnClickListener ignores clicks that come too close together, so a quick double
        // tap does not start jiesuan() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jiesuan();
            }
        });

        backView = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        manageView = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'manage'");
        manageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manage();
            }
        });
    }

    @Override
    public void unbind() {
        ChecklistActivity target = this.target;
        // A second unbind() throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.cb_all = null;
        target.tv_totalNum = null;
        target.tv_jiesuan = null;
        // Listeners are removed so the views no longer call into the activity after unbinding.
        jiesuanView.setOnClickListener(null);
        jiesuanView = null;
        backView.setOnClickListener(null);
        backView = null;
        manageView.setOnClickListener(null);
        manageView = null;

        super.unbind();
    }
}
