package com.sylara.xlh.live.xiaozhibo.common.utils;

/**
 * Small text helpers of the live module.
 */
public class TCUtils {

    /**
     * The text cut to at most length characters, with "..." after a cut; null stays null.
     */
    public static String getLimitString(String source, int length) {
        if (source == null || source.length() <= length) {
            return source;
        }
        return source.substring(0, length) + "...";
    }
}
