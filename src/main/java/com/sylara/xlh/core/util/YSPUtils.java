/*
 * Stores and reads ints, strings, booleans, floats and longs in one private SharedPreferences file
 * of the application. Each put and clearAll opens a new editor, applies one change and commits it
 * synchronously. Each get reads straight from the preferences, defaulting to 0, an empty string or
 * false unless a default is passed.
 */
package com.sylara.xlh.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylara.xlh.core.app.BaseApplication;

/**
 * SharePreference工具类。
 */
public class YSPUtils {

    /**
     * Every key shares this one file, so clearAll removes every value stored through this class.
     */
    private static final String FILE_NAME = "qianjirui";
    private static SharedPreferences sharedPreferences;
    /**
     * Reassigned by each write, so it only holds the editor of the most recent write.
     */
    private static SharedPreferences.Editor editor;

    private static SharedPreferences getSharedPreferences() {
        return BaseApplication.get().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        // commit writes on the calling thread before returning, and its boolean result is not
        // checked.
        editor.commit();
    }

    public static void putString(String key, String value) {
        editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putFloat(String key, Float value) {
        editor = getSharedPreferences().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static String getString(String key) {
        return getSharedPreferences().getString(key, "");
    }

    public static String getString(String key, String defStr) {
        return getSharedPreferences().getString(key, defStr);
    }

    public static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static Float getFloat(String key) {
        // The float result is boxed into a Float, and the getLong methods box their result into a
        // Long the same way.
        return getSharedPreferences().getFloat(key, 0);
    }

    public static Float getFloat(String key, float defValue) {
        return getSharedPreferences().getFloat(key, defValue);
    }

    public static Long getLong(String key) {
        return getSharedPreferences().getLong(key, 0);
    }

    public static Long getLong(String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void clearAll() {
        editor = getSharedPreferences().edit();
        // Removes every key in the file; the change takes effect at the commit that follows.
        editor.clear();
        editor.commit();
    }
}
