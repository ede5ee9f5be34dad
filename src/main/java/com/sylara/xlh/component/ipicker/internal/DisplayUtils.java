/*
 * Converts dp to pixels with the display density.
 */
package com.sylara.xlh.component.ipicker.internal;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DisplayUtils {

    /**
     * dip 转 px，四舍五入
     */
    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds, e.g. 3 dp at density 1.5 gives 5.
        return (int) (dip * density + 0.5f);
    }
}
