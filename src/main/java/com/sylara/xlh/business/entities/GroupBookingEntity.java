/*
 * Holds one page of group-buy listings plus a page count. Each Shop carries its prices as strings,
 * integer status codes, start_time and down_time as longs, and a list of joined members' head_pic
 * values.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 拼团列表
 */

public class GroupBookingEntity extends BaseEntity {
    public int pageCount;
    public List<Shop> data;
    /**
     * Wraps one head_pic string per joined member.
     */
    public static class Group_work_user_info {
        public String head_pic;
    }

    public static class Shop {
        public String id;
        public String goods_id;
        public String price;
        public String group_work_price;
        public String image;
        public String name;
        public int count_number;//成团数
        public String failure_price;//失败价格
        public String original_price;//市场价格
        public String cashback;//返现
        public int status;//是否开始或者结束(0未开始,1活动中,2已结束)
        public int success_number;
        public int group_work_ing_count;//拼团
        public int kill_status;//倒计时状态(0未开始,1活动中)
        public long start_time;
        public long down_time;
        public List<Group_work_user_info> group_work_user_info;
    }
}
