/*
 * Stand-in for the banner library's OnBannerListener (not served by any registry): a tap on the
 * page showing item position of the image list.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
