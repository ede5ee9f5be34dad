package com.sylara.xlh.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class CompressUtil {

    /**
     * Longest side, in pixels, that the sampled image is brought down to (or below).
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 采样压缩：按 inSampleSize（2 的幂）解码，使长边不超过 1280 像素，再以 JPEG 写入缓存目录。
     * Runs off the main thread (callers use it in an Rx map on io).
     *
     * @return 压缩后文件的路径；图片无法解码或写入失败时返回原路径
     */
    public static String compressSample(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        FileOutputStream fos = null;
        try {
            // a unique name, so several images compressed at once do not overwrite each other
            File out = File.createTempFile("compress_", ".jpg", context.getCacheDir());
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("CompressUtil", e.toString());
            return path;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
