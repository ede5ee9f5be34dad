/*
 * Stand-in for the Tencent player's TXCloudVideoView (not served by any registry; the video
 * renderer is not rebuilt): a plain FrameLayout that a TXVodPlayer is attached to.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the view; it shows nothing afterwards. */
    public void onDestroy() {
        removeAllViews();
    }
}
