package com.sylara.xlh.core.exception;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 异常页面（空页面）的宿主：Activity 或 Fragment。
 * ExceptionManager inflates its page with this host's context.
 */
public class DefaultExceptionListener {

    private Activity activity;
    private Fragment fragment;

    public DefaultExceptionListener(Activity activity) {
        this.activity = activity;
    }

    public DefaultExceptionListener(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 宿主的 Context；Fragment 未添加到 Activity 时为 null。
     */
    public Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }
}
