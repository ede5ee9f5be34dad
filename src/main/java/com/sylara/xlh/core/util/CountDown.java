/*
 * Main-thread countdown for a send-code button. execute disables the view and runs the first tick
 * at once. Each tick shows the remaining seconds and posts itself again a second later. When the
 * count reaches zero, finish shows the end text and enables the view again. Every tick shares one
 * Handler and the remaining field, so one instance runs one countdown at a time.
 */
package com.sylara.xlh.core.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 倒计时（发送验证码按钮）
 * 计时中按钮显示 前缀 + 剩余秒数 + "s" + 后缀（如 "60s重新发送"）并不可点击，结束后显示结束文字并恢复可点击。
 * Ticks run on the main thread once a second.
 */
public class CountDown {

    public interface Callback {
        /**
         * 开始计时
         */
        void onStart();

        /**
         * 每秒一次，second 为剩余秒数（从总秒数数到 1），text 为此刻显示的文字
         */
        void onCounting(TextView textView, long second, String text);

        /**
         * 计时结束
         */
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String prefix = "";
    private String suffix = "";
    private String finishedText = "";
    private TextView tv;
    private Callback callback;
    private long remaining;
    /**
     * Each tick shows the number before decrementing it. With seconds = 60 it shows 60 down to 1
     * over sixty ticks, and finish runs on the next tick, about 60 s after the start.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A start value of 0 or less goes straight to finish on the first tick, without any
            // onCounting call.
            if (remaining <= 0) {
                finish();
                return;
            }
            String text = prefix + remaining + "s" + suffix;
            if (tv != null) {
                tv.setText(text);
            }
            if (callback != null) {
                callback.onCounting(tv, remaining, text);
            }
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 计时中显示的文字：prefix + 秒数 + "s" + suffix
     */
    public void setTextOnCounting(String prefix, String suffix) {
        this.prefix = prefix == null ? "" : prefix;
        this.suffix = suffix == null ? "" : suffix;
    }

    /**
     * 计时结束后显示的文字
     */
    public void setTextOnFinished(String text) {
        this.finishedText = text;
    }

    public void setTv(TextView tv) {
        this.tv = tv;
    }

    /**
     * 开始倒计时；正在进行的倒计时会被取消后重新开始。
     */
    public void execute(TextView textView, long seconds, Callback callback) {
        // Drops any pending tick, so a restart never leaves two loops decrementing remaining.
        handler.removeCallbacks(tick);
        this.tv = textView;
        this.callback = callback;
        this.remaining = seconds;
        if (tv != null) {
            tv.setEnabled(false);
        }
        if (callback != null) {
            callback.onStart();
        }
        // The first tick runs synchronously, so the text changes before execute returns; call
        // execute on the main thread because it touches the view directly.
        tick.run();
    }

    /**
     * 停止计时，不回调 onFinish，也不改动按钮文字。
     */
    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private void finish() {
        if (tv != null) {
            tv.setText(finishedText);
            tv.setEnabled(true);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
