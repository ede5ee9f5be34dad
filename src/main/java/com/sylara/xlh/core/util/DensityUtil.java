/*
 * Converts dp to pixels.
 */
package com.sylara.xlh.core.util;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result; for example, 3 dp at density 1.5 gives
        // 4.5 + 0.5, which truncates to 5 px.
        return (int) (dp * density + 0.5f);
    }
}
