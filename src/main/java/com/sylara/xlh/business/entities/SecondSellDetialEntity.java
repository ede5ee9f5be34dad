package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 秒杀商品详情
 */

public class SecondSellDetialEntity extends BaseEntity {

    public Data data;

    public static class Data {
        public String id;//秒杀id
        public String goods_id;
        public String name;
        public String image;
        public String price;//秒杀价
        public String original_price;//市场价格
        public String Spec;//商品规格单位
        public String number;//库存
        public String goods_content;//商品详情
        public int kill_status;//0未开始 1活动中 其他已结束
        public long down_time;//剩余秒数，页面每秒递减
        public List<GoodImage> goods_imgs;
        public GoodsSpec goods_spec;
    }

    public static class GoodImage {
        public String image_url;
    }

    public static class GoodsSpec {
        public String item_id;//商品规格
    }
}
