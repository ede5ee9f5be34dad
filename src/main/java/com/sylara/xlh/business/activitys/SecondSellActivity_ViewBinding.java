/*
 * Wires SecondSellActivity's views after the parent binding runs. It looks up the refresh layout
 * and the list, and puts debounced click listeners on the toolbar icons that call back() and
 * search(). unbind clears those fields and listeners, then runs the parent unbind, and a second
 * call throws.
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

public class SecondSellActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private SecondSellActivity target;

    /**
     * Kept so unbind can detach the left icon's listener; view2131296680 does the same for the
     * right icon.
     */
    private View view2131296679;
    private View view2131296680;

    @UiThread
    public SecondSellActivity_ViewBinding(SecondSellActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondSellActivity_ViewBinding(final SecondSellActivity target, View source) {
        // The parent binding runs before any field of this activity is set.
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        view2131296679 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap
        // calls back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'search'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SecondSellActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;

        // Listeners are detached because they hold the activity through target.
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;

        super.unbind();
    }
}
