/*
 * Holds a group-buy order's state: the work name and image, total, joined and missing counts as
 * ints, cashback and price as strings, and a member list.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

public class GroupBookingOrderDetialEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public List<PinkList> pink_list;
        public String work_name;
        public String work_image;
        public int total_num;
        public String cashback;
        public String price;
        public int excess_num;
        public int join_num;
        public int status;
    }

    public static class PinkList {
        public String user_id;
        public String nickname;
        public String head_pic;
        /**
         * is_refund and is_k are integer flags whose values are not defined in this class.
         */
        public int is_refund;
        public int is_k;
    }
}
