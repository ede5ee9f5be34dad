/*
 * Holds the detail of one live room together with the pay_points and qianruibi values, a zan
 * string and an is_buy flag. The outer class and My_info expose private fields through plain
 * getters and setters, while Data mixes such accessors with public fields read directly. Data
 * reuses LiveListEntity.Anchor for its anchor, so changes to that class affect both entities.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 直播详情
 */

public class LiveDetialEntity extends BaseEntity {
    private My_info my_info;
    private String zan;
    private Data data;
    private int is_buy;

    /**
     * The accessors only store and return fields, with no validation or defaults; an unset field
     * stays null, or 0 for is_buy.
     */
    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getZan() {
        return zan;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setMy_info(My_info my_info) {
        this.my_info = my_info;
    }

    public My_info getMy_info() {
        return my_info;
    }

    /**
     * Shares most field names with LiveListEntity.DataBean and adds desc and point_rate. Types
     * differ: virtual_online_num is long here and int there, and start_time is double here and
     * long there, so values copied between them need conversion.
     */
    public static class Data {
        private String anchor_id;
        private String title;
        private String thumb;
        private String shop_price;
        private String ios_shop_price;
        private String is_recommend;
        private String buy_num;
        private String good_num;
        private String duration_time;
        private String desc;
        private LiveListEntity.Anchor anchor;
        private String point_rate;
        /**
         * From here on the fields are public with no accessors; callers read and write them
         * directly.
         */
        public String id;
        public long virtual_online_num;
        /**
         * Typed Object, so its shape is not fixed here and readers have to check and cast it.
         */
        public Object room_info;
        public int is_can_play;              //判斷是否密碼房或是門票房  :字段is_can_play  0 不让看  1让看
        public int lvb_status;              //判断是否是虚拟直播  字段lvb_status  2是虚拟直播
        /**
         * A double; converting it to a long truncates any fractional part.
         */
        public double start_time;

        /**
         * These accessors pass references straight through, so a String field left unset reads as
         * null.
         */
        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setIos_shop_price(String ios_shop_price) {
            this.ios_shop_price = ios_shop_price;
        }

        public String getIos_shop_price() {
            return ios_shop_price;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setDuration_time(String duration_time) {
            this.duration_time = duration_time;
        }

        public String getDuration_time() {
            return duration_time;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public void setAnchor(LiveListEntity.Anchor anchor) {
            this.anchor = anchor;
        }

        public LiveListEntity.Anchor getAnchor() {
            return anchor;
        }


        public void setPoint_rate(String point_rate) {
            this.point_rate = point_rate;
        }

        public String getPoint_rate() {
            return point_rate;
        }
    }

    /**
     * Keeps pay_points and qianruibi as strings, so numeric use needs parsing.
     */
    public static class My_info {
        private String pay_points;
        private String qianruibi;

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }

        public String getPay_points() {
            return pay_points;
        }

        public void setQianruibi(String qianruibi) {
            this.qianruibi = qianruibi;
        }

        public String getQianruibi() {
            return qianruibi;
        }
    }
}
