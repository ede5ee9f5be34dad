/*
 * Binds ProxyActivity's text fields, checkbox, grid and two toolbar click targets. The base
 * binding for the toolbar activity runs first. Then each field is looked up, cast and assigned
 * straight into the activity. The left and right toolbar views get debounced listeners that call
 * leftOnClick and rightOnClick. unbind reverses this in the opposite order: it clears this class's
 * fields and listeners before delegating to the base unbind.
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

public class ProxyActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private ProxyActivity target;

    private View view2131296679;
    private View view2131297358;

    @UiThread
    public ProxyActivity_ViewBinding(ProxyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProxyActivity_ViewBinding(final ProxyActivity target, View source) {
        // The superclass binds the shared toolbar-activity views before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. These assignments therefore require that the fields are not private.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvMannum = Utils.findRequiredViewAsType(source, R.id.tv_mannum, "field 'tvMannum'", TextView.class);
        target.tvProxynum = Utils.findRequiredViewAsType(source, R.id.tv_proxynum, "field 'tvProxynum'", TextView.class);
        target.cbProxy = Utils.findRequiredViewAsType(source, R.id.cb_proxy, "field 'cbProxy'", CheckBox.class);
        target.recyclerView_rot = Utils.findRequiredViewAsType(source, R.id.recyclerview_rot, "field 'recyclerView_rot'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'leftOnClick'");
        // The clickable view is kept so that unbind can remove exactly this listener later.
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'rightOnClick'");
        view2131297358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so this.target can be cleared first, marking the binding
        // as released, while the fields are still being nulled.
        ProxyActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvPhone = null;
        target.tvTime = null;
        target.tvEndTime = null;
        target.tvMannum = null;
        target.tvProxynum = null;
        target.cbProxy = null;
        target.recyclerView_rot = null;

        // Removing the listeners drops their captured reference to the activity.
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131297358.setOnClickListener(null);
        view2131297358 = null;

        // Runs last, so the base binding is released only after this subclass has cleared its own
        // state.
        super.unbind();
    }
}
