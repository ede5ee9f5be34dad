/*
 * Holds an access token, user id, nickname, head_pic and sign status as strings with accessors,
 * plus two int flags as public fields. Values are stored and returned as-is.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 登录 / 短信登录 / 找回密码第一步 / 我的
 */
public class LoginEntity extends BaseEntity {
    private String access_token;
    private String user_id;
    private String nickname;
    private String head_pic;
    private String sign_status;
    /**
     * is_agent and is_has_grant are public ints without accessors; when unset they read 0, which
     * is not the value 1 the flag comments name.
     */
    public int is_agent;//1 为代理
    public int is_has_grant;//1 有授权权限

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getSign_status() {
        return sign_status;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }
}
