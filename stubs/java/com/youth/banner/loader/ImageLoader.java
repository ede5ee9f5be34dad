/*
 * Stand-in for the banner library's ImageLoader (not served by any registry): the app subclasses
 * it to load each banner item (one element of the list given to Banner.setImages) into its page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
