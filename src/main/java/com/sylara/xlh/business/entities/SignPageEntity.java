package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 签到页（连续签到天数 + 奖品列表）
 */

public class SignPageEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public int sign_count;//连续签到天数
        public List<GoodItem> prize_list;
    }

    public static class GoodItem {
        public String id;
        public String name;
        public String img;
        /**
         * 0 待核销  1 已领取  2 去领取  3 未达成
         */
        public int code;
    }
}
