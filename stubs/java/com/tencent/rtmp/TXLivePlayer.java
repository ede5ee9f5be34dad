/*
 * Stand-in for the Tencent TXLivePlayer (not served by any registry; the live-stream renderer is
 * not rebuilt): a plain player that keeps the view, the URL and a playing state. startPlay takes an
 * rtmp:// or http(s):// URL, starts, and reports PLAY_EVT_PLAY_BEGIN to the listener on the main
 * thread; it decodes and shows nothing.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private String url;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /** Returns 0 when playback starts, -1 for an empty URL, -2 for a URL of another scheme. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        if (!playUrl.startsWith("rtmp://") && !playUrl.startsWith("http://") && !playUrl.startsWith("https://")) {
            return -2;
        }
        url = playUrl;
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new android.os.Bundle());
                }
            }
        });
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
