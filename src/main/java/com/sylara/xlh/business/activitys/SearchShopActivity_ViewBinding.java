/*
 * Wires SearchShopActivity to its layout by finding the search box and the keyword grid by id, and
 * sends clicks on the back and delete icons to back() and delete(). unbind clears those fields and
 * listeners and may be called only once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class SearchShopActivity_ViewBinding implements Unbinder {
    private SearchShopActivity target;

    private View view2131296679;
    private View view2131296635;

    @UiThread
    public SearchShopActivity_ViewBinding(SearchShopActivity target) {
        // Looks views up in the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchShopActivity_ViewBinding(final SearchShopActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong type, raises an exception naming the field.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_toolbar_title, "field 'et_title'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
        view2131296635 = view;
        // Debounced, so a quick double tap calls delete() only once.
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
        SearchShopActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_title = null;
        target.recyclerView = null;

        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
    }
}
