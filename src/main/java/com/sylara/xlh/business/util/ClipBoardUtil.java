/*
 * Reads and clears the system clipboard through the application context from
 * BaseApplication.get(), so neither method needs an Activity; paste only ever looks at the first
 * item's text.
 */
package com.sylara.xlh.business.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.sylara.xlh.core.app.BaseApplication;

public class ClipBoardUtil {

    /**
     * 从剪贴板获取数据
     * @return 返回剪贴板上的内容
     */
    public static String paste() {
        String clip = "";
        ClipboardManager cmb = (ClipboardManager) BaseApplication.get()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard manager skips everything and returns the empty string set above.
        if (null != cmb) {
            // hasPrimaryClip is checked first because getPrimaryClip can return null when the
            // clipboard holds nothing.
            if (cmb.hasPrimaryClip()
                    && cmb.getPrimaryClip().getItemCount() > 0) {
                // getText is null for an item that carries no text, such as a bare URI or intent,
                // and that case maps to an empty string.
                CharSequence content = cmb.getPrimaryClip().getItemAt(0)
                        .getText();
                clip = content == null ? "" : String.valueOf(content);
                // Example: a first item "abc" returns "abc" here, while empty text falls to the
                // else branch; the method never returns null.
                if (!TextUtils.isEmpty(clip)) {
                    return clip;
                } else {
                    clip = "";
                }
            }
        }
        return clip;
    }

    /**
     * 清空剪贴板内容
     */
    public static void clear() {
        ClipboardManager cmb = (ClipboardManager) BaseApplication.get()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != cmb) {
            try {
                // The current clip is set back first and then replaced by an empty plain-text
                // clip; any exception from either call is caught and printed instead of reaching
                // the caller.
                cmb.setPrimaryClip(cmb.getPrimaryClip());
                cmb.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
