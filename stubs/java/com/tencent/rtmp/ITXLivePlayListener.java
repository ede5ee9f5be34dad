/*
 * Stand-in for the Tencent live player's ITXLivePlayListener (not served by any registry; the
 * video renderer is not rebuilt): the player's event callback.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
