/*
 * Holds userSig and userID strings plus an integer sdkappid, all nested under data.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * 直播刷新配置
 */

public class LiveConfigEntity extends BaseEntity {
    public DataBean data;

    public static class DataBean {
        public String userSig;
        public String userID;
        public int sdkappid;
    }
}
