/*
 * Common status and msg fields of API responses. It is Serializable so subclasses can go into
 * Intents or be stored with SPUtil.putObject.
 */
package com.sylara.xlh.core.app;

import java.io.Serializable;

/**
 * 接口返回的公共部分：status 状态码，msg 提示信息
 */
public class BaseEntity implements Serializable {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
