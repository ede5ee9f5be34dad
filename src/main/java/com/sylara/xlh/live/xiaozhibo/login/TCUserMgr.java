/*
 * Keeps the viewer's live login in step with the MLVBLiveRoom session. login passes the config's
 * app id, user and signature to the room, records the user only when the room accepts them, and
 * reports the result to the callback. isLogin needs both the recorded user and the room's session.
 */
package com.sylara.xlh.live.xiaozhibo.login;

import com.sylara.xlh.business.entities.LiveConfigEntity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.live.liveroom.MLVBLiveRoom;
import com.sylara.xlh.live.xiaozhibo.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The viewer's live-service login: login signs the live room in with the config from
 * /api/lvb/defined_param and answers through the callback; logout ends it.
 */
public class TCUserMgr {

    private static final TCUserMgr INSTANCE = new TCUserMgr();

    private String userID;

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLogin() {
        return userID != null && MLVBLiveRoom.sharedInstance(BaseApplication.get()).isLogin();
    }

    public void login(LiveConfigEntity config, TCHTTPMgr.Callback callback) {
        LiveConfigEntity.DataBean data = config == null ? null : config.data;
        boolean ok = data != null
                && MLVBLiveRoom.sharedInstance(BaseApplication.get()).login(data.sdkappid, data.userID, data.userSig);
        synchronized (this) {
            // A failed login clears any earlier user, so isLogin turns false even when a missing
            // config never reached the room.
            userID = ok ? data.userID : null;
        }
        if (!ok) {
            // Code -1 covers a null config, null data and any refusal by the room login alike.
            callback.onFailure(-1, "live config incomplete");
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("userID", data.userID);
            answer.put("sdkappid", data.sdkappid);
        } catch (JSONException e) {
            // keys and values are plain
        }
        callback.onSuccess(answer);
    }

    public synchronized void logout() {
        userID = null;
        MLVBLiveRoom.sharedInstance(BaseApplication.get()).logout();
    }
}
