package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 微信登录 / 绑定手机结果
 * data.status 为 0 时需要先绑定手机（带 openid、unionid 去绑定），否则用 mobile、password 登录
 */

public class WXEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public int status;
        public String openid;
        public String unionid;
        public String mobile;
        public String password;
        public String wxlogin;
    }
}
