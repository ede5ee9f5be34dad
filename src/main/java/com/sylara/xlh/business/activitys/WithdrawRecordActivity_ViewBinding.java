/*
 * Connects WithdrawRecordActivity's toolbar text, refresh layout and recycler view to its fields.
 * It routes clicks on the right text and the left icon to Sift and back through debouncing
 * listeners. The base binding constructor runs first, and super.unbind runs last. unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class WithdrawRecordActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    /**
     * Kept so that unbind can clear the activity's fields; set to null after the first unbind.
     */
    private WithdrawRecordActivity target;
    /**
     * The clicked views are held so that unbind can detach their listeners.
     */
    private View siftView;
    private View backView;

    @UiThread
    public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
        // Without an explicit source view, lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawRecordActivity_ViewBinding(final WithdrawRecordActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent; the description string is used only in that
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_all' and method 'Sift'");
        target.tv_all = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_all'", TextView.class);
        siftView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so the popup is
        // not opened twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.Sift();
                                    }
                                }
        );
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The left icon is bound only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.back();
                                    }
                                }
        );
    }

    @Override
    public void unbind() {
        WithdrawRecordActivity target = this.target;
        // The null check turns a second unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_all = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        // Detaching the listeners stops the views from keeping a reference to the activity.
        siftView.setOnClickListener(null);
        siftView = null;
        backView.setOnClickListener(null);
        backView = null;
        super.unbind();
    }
}
