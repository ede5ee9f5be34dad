/*
 * Connects ProtocolActivity's three rows to its click methods. The constructor looks up each view
 * by id and installs a listener that calls the matching method on the activity. unbind later
 * detaches those listeners and drops every reference. The view fields exist only so that unbind
 * can reach the same views again.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
    private ProtocolActivity target;

    private View view2131296774;
    private View view2131296776;
    private View view2131296738;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        // With no explicit source view, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so a layout missing
        // any of the three rows fails at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.ll_xieyi, "method 'xieyi'");
        view2131296774 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap opens WebActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yhgz, "method 'yhgz'");
        view2131296776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yhgz();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_grxx, "method 'grxx'");
        view2131296738 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.grxx();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call is rejected, and this null check is how a previous unbind is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners removes the anonymous classes that capture the activity, so the
        // views stop holding a reference to it.
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131296776.setOnClickListener(null);
        view2131296776 = null;
        view2131296738.setOnClickListener(null);
        view2131296738 = null;
    }
}
