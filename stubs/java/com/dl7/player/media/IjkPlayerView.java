/*
 * Stand-in for IjkPlayerView (not served by any registry; the video renderer is not rebuilt): a
 * FrameLayout with the thumbnail ImageView (mPlayerThumb) and a title line. It keeps the video
 * sources, the chosen one (setMediaQuality picks among the five sources of setVideoSource, or
 * setVideoPath sets it) and a playing state: start() plays once a source is set, onPause() pauses
 * and onResume() resumes what was playing, reset() and onDestroy() stop. Danmaku calls are accepted and ignored.
 */
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class IjkPlayerView extends FrameLayout {

    public ImageView mPlayerThumb;

    private final TextView titleView;
    private final String[] sources = new String[5];
    private String videoPath;
    private boolean playing;
    private boolean pausedByLifecycle;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mPlayerThumb = new ImageView(context);
        mPlayerThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPlayerThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public IjkPlayerView enableDanmaku() {
        return this;
    }

    public IjkPlayerView enableDanmaku(boolean enable) {
        return this;
    }

    public void showOrHideDanmaku(boolean show) {
    }

    /** Sources by quality, 0 (smooth) to 4 (best); null where there is none. */
    public IjkPlayerView setVideoSource(String mediaSmooth, String mediaMedium, String mediaHigh,
                                        String mediaSuper, String mediaBd) {
        sources[0] = mediaSmooth;
        sources[1] = mediaMedium;
        sources[2] = mediaHigh;
        sources[3] = mediaSuper;
        sources[4] = mediaBd;
        videoPath = null;
        for (String source : sources) {
            if (source != null) {
                videoPath = source;
                break;
            }
        }
        return this;
    }

    /** Plays the source of this quality, when there is one. */
    public IjkPlayerView setMediaQuality(int quality) {
        if (quality >= 0 && quality < sources.length && sources[quality] != null) {
            videoPath = sources[quality];
        }
        return this;
    }

    public IjkPlayerView setVideoPath(String url) {
        videoPath = url;
        return this;
    }

    public void start() {
        if (videoPath != null && videoPath.length() > 0) {
            playing = true;
            pausedByLifecycle = false;
            mPlayerThumb.setVisibility(GONE);
        }
    }

    public void reset() {
        playing = false;
        pausedByLifecycle = false;
        mPlayerThumb.setVisibility(VISIBLE);
    }

    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            playing = true;
        }
    }

    public void onPause() {
        if (playing) {
            playing = false;
            pausedByLifecycle = true;
        }
    }

    public void onDestroy() {
        reset();
    }

    public void configurationChanged(Configuration newConfig) {
    }

    /** Whether the player is playing (for tests; the app reads no state). */
    public boolean isPlaying() {
        return playing;
    }
}
