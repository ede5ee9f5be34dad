/*
 * Measures and clears the app's cache directory. getCacheDirectory picks the external or internal
 * cache, getFolderSize adds up file lengths recursively, and deleteCache empties a directory tree.
 */
package com.sylara.xlh.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存工具类
 */
public class CacheUtil {

    /**
     * 缓存大小，文本形式（如 "1.5 MB"），measured on the same directory that the settings screen
     * clears: getCacheDirectory(context, true).
     */
    public static String CacheSize(Context context) {
        return TextExtend.formatStorage(getFolderSize(getCacheDirectory(context, true)));
    }

    /**
     * 缓存目录：preferExternal 为 true 且外部存储可用时用应用的外部缓存目录，否则用内部缓存目录。
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File dir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null, which the fallback below covers.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 删除目录中的所有内容，目录本身保留。
     */
    public static void deleteCache(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete fails on a directory that is not
                // empty.
                deleteCache(file);
            }
            // Delete failures are ignored; a file that cannot be removed just stays.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes. Only file lengths add up; directories
        // themselves add nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error or denied access, and such a directory then
        // counts as empty.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }
}
