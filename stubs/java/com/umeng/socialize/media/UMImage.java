/*
 * Stand-in for the UMeng share SDK's UMImage (not served by any registry): an image to share,
 * named by its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
