/*
 * Holds one page of live rooms with a page count, each room a DataBean that names its host through
 * Anchor. The outer class, Anchor and most of DataBean keep private fields behind plain getters
 * and setters, while the rest of DataBean is public. LiveDetialEntity.Data reuses Anchor and
 * AppHomeEntity.Data holds one DataBean, so edits here reach those models too.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 直播列表
 */

public class LiveListEntity extends BaseEntity {

    /**
     * Stays 0 and data stays null when a response leaves them out, so check data before iterating.
     */
    private int pageCount;
    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Prices, counts and duration are strings. virtual_online_num is an int and start_time a long
     * here, where LiveDetialEntity.Data uses long and double.
     */
    public static class DataBean {
        private String anchor_id;
        private String title;
        private String thumb;
        private String shop_price;
        private String ios_shop_price;
        private String is_recommend;
        private String buy_num;
        private String good_num;
        private String duration_time;
        private Anchor anchor;
        /**
         * Typed Object, so readers must check the parsed value and cast it themselves.
         */
        public Object room_info;
        /**
         * Public yet also behind setId and getId; both paths touch the same field.
         */
        public String id;
        public int virtual_online_num;
        public int is_can_play;      //判斷是否密碼房或是門票房  :字段is_can_play  0 不让看  1让看
        public int lvb_status;      //判断是否是虚拟直播  字段lvb_status  2是虚拟直播
        /**
         * Copying LiveDetialEntity.Data's double start_time into this long needs an explicit cast,
         * which drops any fraction.
         */
        public long start_time;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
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

        public void setAnchor(Anchor anchor) {
            this.anchor = anchor;
        }

        public Anchor getAnchor() {
            return anchor;
        }
    }

    /**
     * Holds only anchor_id and nickname; LiveDetialEntity.Data also uses this nested class.
     */
    public static class Anchor {
        private String anchor_id;
        private String nickname;

        public void setAnchor_id(String anchor_id) {
            this.anchor_id = anchor_id;
        }

        public String getAnchor_id() {
            return anchor_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
