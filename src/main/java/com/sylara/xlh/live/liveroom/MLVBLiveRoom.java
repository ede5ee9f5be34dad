package com.sylara.xlh.live.liveroom;

import android.content.Context;

/**
 * The live-room service session: one per process. TCUserMgr signs it in with the live config the
 * app's server hands out (sdkappid, userID, userSig); logout ends it.
 */
public class MLVBLiveRoom {

    private static MLVBLiveRoom instance;

    private String userID;

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new MLVBLiveRoom();
        }
        return instance;
    }

    /**
     * Signs in; returns false (and stays signed out) when the app id, user or signature is missing.
     */
    public synchronized boolean login(int sdkAppId, String userID, String userSig) {
        if (sdkAppId <= 0 || userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            logout();
            return false;
        }
        this.userID = userID;
        return true;
    }

    public synchronized boolean isLogin() {
        return userID != null;
    }

    public synchronized void logout() {
        userID = null;
    }
}
