/*
 * Stand-in for the banner library's BannerConfig (not served by any registry): the indicator style
 * and indicator gravity values Banner understands (the app passes them as plain numbers).
 */
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: one dot per image, the current one filled (the default). */
    public static final int CIRCLE_INDICATOR = 1;
    /** setBannerStyle: a "current/total" number. */
    public static final int NUM_INDICATOR = 2;

    /** setIndicatorGravity values. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
