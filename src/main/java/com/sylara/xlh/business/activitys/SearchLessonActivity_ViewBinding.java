/*
 * Connects SearchLessonActivity to its layout by looking up six views by id into the activity's
 * fields. Clicks on the back icon and the delete icon are routed to back() and delete(). unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class SearchLessonActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the bindings as already released.
     */
    private SearchLessonActivity target;

    /**
     * Keeps the two clickable views so unbind can remove their listeners.
     */
    private View view2131296679;
    private View view2131296635;

    @UiThread
    public SearchLessonActivity_ViewBinding(SearchLessonActivity target) {
        // With no explicit source, views are looked up in the window's decor view, so the
        // activity's content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchLessonActivity_ViewBinding(final SearchLessonActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so a layout change fails here rather than later.
        target.cl_hot = Utils.findRequiredViewAsType(source, R.id.cl_hot, "field 'cl_hot'", ConstraintLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_title'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.recyclerView_rot = Utils.findRequiredViewAsType(source, R.id.recyclerview_rot, "field 'recyclerView_rot'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView_jiegou = Utils.findRequiredViewAsType(source, R.id.recyclerview_jiegou, "field 'recyclerView_jiegou'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view2131296679 = view;
        // DebouncingOnClickListener lets a rapid double tap run back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchLessonActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cl_hot = null;
        target.et_title = null;
        target.recyclerView = null;
        target.recyclerView_rot = null;
        target.smartRefreshLayout = null;
        target.recyclerView_jiegou = null;

        // Detaching the listeners drops the references they hold to the activity.
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
    }
}
