/*
 * Binds JoinStoresActivity's annotated views and click handlers in the ButterKnife style. The
 * constructor first lets the base binding do its part, then assigns the three required views to
 * the activity's fields and attaches debounced listeners that call back() and RQCode(). unbind
 * reverses this exactly once.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class JoinStoresActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private JoinStoresActivity target;

    private View ivToolbarLeftView;
    private View ivToolbarRightView;

    @UiThread
    public JoinStoresActivity_ViewBinding(JoinStoresActivity target) {
        // With no explicit source, the window's decor view is used as the root for view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinStoresActivity_ViewBinding(final JoinStoresActivity target, View source) {
        // The base binding runs first, so the toolbar fields of ToolBaseCompatActivity are bound
        // before this class's own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // string names the field in that error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
        target.tv_ = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv_'", TextView.class);


        View view;

        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        ivToolbarLeftView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap does not start
        // two scanner screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'RQCode'");
        ivToolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.RQCode();
            }
        });
    }

    @Override
    public void unbind() {
        JoinStoresActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tv_ = null;

        // The listeners are cleared because they capture target; without this the views would keep
        // the activity reachable.
        ivToolbarLeftView.setOnClickListener(null);
        ivToolbarLeftView = null;
        ivToolbarRightView.setOnClickListener(null);
        ivToolbarRightView = null;

        // The base bindings are released last, which reverses the order used in the constructor.
        super.unbind();
    }
}
