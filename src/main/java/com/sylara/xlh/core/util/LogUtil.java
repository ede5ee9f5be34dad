/*
 * Thin wrappers over android.util.Log. String.valueOf logs a null message as the text "null".
 */
package com.sylara.xlh.core.util;

import android.util.Log;

/**
 * 日志工具类，基于 android.util.Log
 */
public class LogUtil {

    /**
     * Tag used by the one-argument methods.
     */
    private static final String TAG = "xlh";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Uses the shared TAG for callers that have no tag of their own.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
