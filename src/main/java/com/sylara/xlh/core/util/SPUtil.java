/*
 * Typed access to one private SharedPreferences file. put picks the typed setter from the value's
 * runtime class, and get picks the typed getter from the default's class. putObject and getObject
 * store Serializable objects as Base64 text. Read a key with a default of the type it was written
 * with, because SharedPreferences throws ClassCastException when the stored type differs. The
 * object methods go through BaseApplication.get(), so they work only after the application has
 * started.
 */
package com.sylara.xlh.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sylara.xlh.core.app.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences工具类
 * 值按类型存取：put 按值的类型写入，get 按默认值的类型读出。
 */
public class SPUtil {

    /**
     * The same private file as YSPUtils, so the app keeps one preferences file.
     */
    private static final String FILE_NAME = "qianjirui";

    private static SharedPreferences getSp(Context context) {
        // Every method goes through this one file name, so all keys share one namespace.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型存储（String、Integer、Boolean、Float、Long；其它类型存其 toString()）。
     * A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as strings, so a Double 2.5 becomes "2.5" and must be read
            // back with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // that follows already sees the value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型读取；键不存在时返回默认值。
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's class picks the getter; for example, get(ctx, "is_login", false) calls
        // getBoolean.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default or one of another type reads the key as a string; with a null default, a
        // missing key gives null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 移除某个键
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 保存对象：Java 序列化后以 Base64 文本存入。对象须实现 Serializable。
     */
    public static void putObject(String key, Object object) {
        SharedPreferences.Editor editor = getSp(BaseApplication.get()).edit();
        if (object == null) {
            editor.remove(key);
            editor.apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // An object graph that is not fully Serializable makes writeObject throw; the catch
            // below logs it and the stored value stays as it was.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP keeps the text on one line, and getObject decodes with the same flag.
            editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
            editor.apply();
        } catch (Exception e) {
            LogUtil.e("SPUtil", "putObject " + key + ": " + e);
        }
    }

    /**
     * 读取对象；没有保存过或不是 putObject 写入的值时返回 null。
     */
    public static Object getObject(String key) {
        String text = getSp(BaseApplication.get()).getString(key, null);
        // An absent key and an empty string both mean nothing is stored.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // e.g. a plain string stored under the same key
            LogUtil.e("SPUtil", "getObject " + key + ": " + e);
            // Any decoding or class-loading failure gives null, the same result as a key that was
            // never saved.
            return null;
        }
    }
}
