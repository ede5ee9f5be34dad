/*
 * Shows custom toasts built from the application context. The positive and negative variants
 * inflate a centered layout with an icon and text, toast() shows a text layout near the bottom,
 * and toastException inflates its own fixed layout. The Short variants and toast() show the toast
 * and then cancel it after the shared duration through a Handler, while the Long variants rely on
 * LENGTH_LONG. Every int overload resolves the string resource through BaseApplication first.
 */
package com.sylara.xlh.core.util;

import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseApplication;

/**
 * Toast工具类
 */
public class ToastUtil {
    /**
     * Milliseconds after which the Short variants and toast() cancel their toast.
     */
    private static int duration = 1500;

    /**
     * 显示完成状态，正常
     */
    public static void toastShortPositive(String s) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(s)) return;
        final Toast toast = getToast(s, R.mipmap.ic_toast_positive);
        toast.show();
        // new Handler() binds to the calling thread's Looper, so these methods must run on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void toastShortPositive(@StringRes int s) {
        // The resource is resolved twice, once for the empty check and once for the text. An
        // unknown id makes getString throw.
        if (TextUtils.isEmpty(BaseApplication.get().getString(s))) return;
        final Toast toast = getToast(BaseApplication.get().getString(s), R.mipmap.ic_toast_positive);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void toastLongPositive(String content) {
        if (TextUtils.isEmpty(content)) return;
        Toast toast = getToast(content, R.mipmap.ic_toast_positive);
        // No cancel is scheduled here, so the toast stays for the system's long duration.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void toastLongPositive(@StringRes int content) {
        if (TextUtils.isEmpty(BaseApplication.get().getString(content))) return;
        Toast toast = getToast(BaseApplication.get().getString(content), R.mipmap.ic_toast_positive);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 显示完成状态，错误
     */
    public static void toastShortNegative(String s) {
        if (TextUtils.isEmpty(s)) return;
        final Toast toast = getToast(s, R.mipmap.ic_toast_negative);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void toastShortNegative(@StringRes int s) {
        if (TextUtils.isEmpty(BaseApplication.get().getString(s))) return;
        final Toast toast = getToast(BaseApplication.get().getString(s), R.mipmap.ic_toast_negative);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void toastLongNegative(String content) {
        if (TextUtils.isEmpty(content)) return;
        Toast toast = getToast(content, R.mipmap.ic_toast_negative);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void toastLongNegative(@StringRes int content) {
        if (TextUtils.isEmpty(BaseApplication.get().getString(content))) return;
        Toast toast = getToast(BaseApplication.get().getString(content), R.mipmap.ic_toast_negative);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static Toast getToast(String content, @DrawableRes int iconID) {
        // Built on the application context. The inflated view is the toast's whole content, so the
        // layout must contain views with ids iv and tv.
        Toast toast = new Toast(BaseApplication.get());
        View view = LayoutInflater.from(BaseApplication.get()).inflate(R.layout.toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(content);
        iv.setImageResource(iconID);
        // Every positive and negative variant is centered with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);

        return toast;
    }

    public static void toastException() {
        // No text or icon is set here; the layout supplies its own content, and no cancel is
        // scheduled.
        Toast toast = new Toast(BaseApplication.get());
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(BaseApplication.get()).inflate(R.layout.toast_exception, null);
        toast.setView(view);
        toast.show();
    }

    /**
     * 普通提示信息
     */
    public static void toast(@StringRes int info) {
        final Toast toast = new Toast(BaseApplication.get());
        View view = LayoutInflater.from(BaseApplication.get()).inflate(R.layout.toast_text_bottom, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // An int passed to setText is taken as a string resource id.
        tv.setText(info);
        // Placed at the bottom center and raised by 70dp, converted to pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getDp(70));
        toast.setView(view);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public static void toast(String info) {
        final Toast toast = new Toast(BaseApplication.get());
        View view = LayoutInflater.from(BaseApplication.get()).inflate(R.layout.toast_text_bottom, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(info);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getDp(70));
        toast.setView(view);
        toast.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    private static int getDp(int value) {
        // Converts dp to pixels with the display density, so at density 2.0 the value 70 becomes
        // 140. The cast drops any fraction.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,//类型
                value,
                BaseApplication.get().getResources().getDisplayMetrics());
    }
}
