/*
 * Holds a list of agent records, each with nickname, mobile, start time and finish time as public
 * Strings without accessors.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 我的代理列表
 */

public class ProxyListEntity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String nickname;
        public String mobile;
        public String start_time;
        public String finish_time;
    }
}
