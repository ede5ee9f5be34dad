/*
 * Holds reward and penalty totals as two public Strings inside Data, with no accessors.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 奖惩统计
 */

public class RewardEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String all_rewardmoney;//总奖励
        public String all_pusmoney;//总惩罚
    }
}
