/*
 * Holds one group-buy item's detail: images, prices, spec and stock, the open groups in pinkList,
 * and integer counts such as group size and joined number.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

public class GroupBookingDetialEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public String image;
        public String name;
        public int count_number;//成团数
        /**
         * Prices in this class are strings, so any arithmetic on them needs parsing first.
         */
        public String failure_price;//失败价格
        public int group_work_ing_count;//参加数
        public int participate;//剩余参团

        public List<PinkList> pinkList;
        public int pinkNum;//几人团
        public int pinkSuccess;//是否拼团成功 1成功 2未成功 3拼团中
        public String id;
        public String group_work_price;//拼团价格
        public String goods_id;
        public String original_price;//市场价格
        public List<GoodImage> goods_imgs;
        public int success_number;
        public String goods_content;//拼团详情
        public String cashback;//好友返现
        public GoodsSpec goods_spec;
        /**
         * Capitalized, unlike every other field here, so its JSON key must match that exact
         * spelling.
         */
        public String Spec;//商品规格单位
    }

    public static class GoodImage {
        public String image_url;
    }

    public static class GoodsSpec {
        public String item_id;//商品规格
        public int store_count;//规格库存
    }
    public static class PinkList{
        public String pink_id;
        public String user_id;
        public String nickname;
        /**
         * Unlike excess_num in GroupBookingOrderDetialEntity.PinkList, this count is a string.
         */
        public String excess_num;//差几人
        public String head_pic;
    }

}
