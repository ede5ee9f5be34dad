/*
 * Holds one agent authorization record in public fields with no accessors, including grant counts
 * as ints and a list of granted teacher nicknames.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 代理授权信息（/api/user/vipinfo 同样返回此结构）
 */

public class ProxyEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String nickname;
        public String mobile;
        public String start_time;
        public String finish_time;
        public int total_grant_num;//授权总数
        public int can_grant_num;//剩余可授权数
        /**
         * Being an int, an absent value reads as 0, not the 1 that marks a grant.
         */
        public int is_grant_lvb;//1 已授权直播
        public List<GrantTeacher> grant_teacher;
    }

    public static class GrantTeacher {
        public String nickname;
    }
}
