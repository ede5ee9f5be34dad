package com.sylara.xlh.live.xiaozhibo.common.net;

import org.json.JSONObject;

/**
 * The live module's request plumbing. Its callers use only the answer callback.
 */
public class TCHTTPMgr {

    /**
     * Answer of a live-module request: onSuccess with the answer's data, onFailure with a code and
     * a message.
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
