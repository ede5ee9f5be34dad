/*
 * Holds a list of reward and penalty records, each with mark, reason, upd_money and add_times as
 * public Strings.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 奖惩记录
 */

public class RewardListEntity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String mark;
        public String reason;
        public String upd_money;
        public String add_times;
    }
}
