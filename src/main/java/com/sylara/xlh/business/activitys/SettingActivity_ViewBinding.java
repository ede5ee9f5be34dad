/*
 * Binds SettingActivity's two text fields and puts debounced click listeners on four rows, which
 * call setPasswd, clearCache, logout and xieyi. Each clicked view is kept in its own field so
 * unbind can detach its listener. unbind then clears every field and throws if called again. It
 * implements Unbinder directly and has no parent binding to call.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One field per click target, in binding order: view2131296761 password row, view2131296730
     * cache row, view2131297219 logout, view2131296774 agreement row.
     */
    private View view2131296761;
    private View view2131296730;
    private View view2131297219;
    private View view2131296774;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The one-argument form binds against the activity's decor view, which holds the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a TextView, naming the field in the
        // message.
        target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'tv_version'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_setPasswd, "method 'setPasswd'");
        view2131296761 = view;
        // Debouncing drops clicks that follow too quickly, so a double tap opens the password
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPasswd();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cache, "method 'clearCache'");
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'logout'");
        view2131297219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xieyi, "method 'xieyi'");
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeat call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_cache = null;
        target.tv_version = null;

        // Listeners are detached first because each one holds the activity through target.
        view2131296761.setOnClickListener(null);
        view2131296761 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131297219.setOnClickListener(null);
        view2131297219 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
    }
}
