/*
 * Stand-in for the Tencent TXVodPlayer (not served by any registry; the video renderer is not
 * rebuilt): keeps the view, the loop flag, the URL and a playing state. startPlay plays a
 * non-empty URL, pause and resume toggle a started video, stopPlay ends it.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private TXCloudVideoView playerView;
    private boolean loop;
    private String url;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Returns 0 when playback starts, -1 for an empty URL. */
    public int startPlay(String playUrl) {
        if (playUrl == null || playUrl.length() == 0) {
            return -1;
        }
        url = playUrl;
        playing = true;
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

    /** Whether a video is playing (for tests; the app reads no state). */
    public boolean isPlaying() {
        return playing;
    }
}
