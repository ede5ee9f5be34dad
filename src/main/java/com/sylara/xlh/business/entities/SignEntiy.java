package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 签到 / 领取奖品结果，data.status 为 1 时成功
 */

public class SignEntiy extends BaseEntity {

    public Data data;

    public static class Data {
        public int status;
        public String msg;
    }
}
