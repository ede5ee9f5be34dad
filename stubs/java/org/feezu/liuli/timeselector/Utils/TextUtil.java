/*
 * Stand-in for the time-selector library's Utils.TextUtil (not served by any registry): the app
 * uses its isEmpty as a general string check.
 */
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
