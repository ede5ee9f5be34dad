/*
 * Holds a list of coupons. Each coupon keeps money and condition as floats, use_start_time and
 * use_end_time as longs, and used, use_status and type as integer codes.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

public class CouponEntity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String id;
        public String createnum;
        public String name;
        public int used;
        public float money;
        public float condition;
        public long use_start_time;
        public long use_end_time;
        public int share_num;
        public int cid;
        public int use_status;
        public int type;
    }
}
