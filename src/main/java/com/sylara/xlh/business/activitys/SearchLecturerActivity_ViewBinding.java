/*
 * Wires SearchLecturerActivity to its layout. It looks up the five annotated views into the
 * activity's fields and routes clicks on the back and delete icons to back() and delete().
 * unbind() undoes both steps and may run only once per instance.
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

public class SearchLecturerActivity_ViewBinding implements Unbinder {
    private SearchLecturerActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131296679;

    private View view2131296635;

    @UiThread
    public SearchLecturerActivity_ViewBinding(SearchLecturerActivity target) {
        // With no separate root given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchLecturerActivity_ViewBinding(final SearchLecturerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id, or a view of another type, makes ButterKnife's
        // Utils throw with the field named in the message.
        target.cl_hot = Utils.findRequiredViewAsType(source, R.id.cl_hot, "field 'cl_hot'", ConstraintLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_title'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView_jiegou = Utils.findRequiredViewAsType(source, R.id.recyclerview_jiegou, "field 'recyclerView_jiegou'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view2131296679 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap runs back() or
        // delete() once.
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
        SearchLecturerActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners releases the references between the views and the
        // activity once unbinding is done.
        target.cl_hot = null;
        target.et_title = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.recyclerView_jiegou = null;

        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
    }
}
