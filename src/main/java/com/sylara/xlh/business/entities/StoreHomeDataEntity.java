package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 商城首页
 */

public class StoreHomeDataEntity extends BaseEntity {

    private int pageCount;
    private List<GoodsCategoriesBean> goods_categories;
    private List<BannerBean> banner;
    private List<HotGoodsBean> hot_goods;//热销
    private List<NewGoodsBean> new_goods;//新品上市
    public List<Coupon> coupon_list;//优惠券
    public List<GroupBooking> group_work_list;//拼团
    public List<SecondKill> seckill_list;//秒杀

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GoodsCategoriesBean> getGoods_categories() {
        return goods_categories;
    }

    public void setGoods_categories(List<GoodsCategoriesBean> goods_categories) {
        this.goods_categories = goods_categories;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<HotGoodsBean> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<HotGoodsBean> hot_goods) {
        this.hot_goods = hot_goods;
    }

    public List<NewGoodsBean> getNew_goods() {
        return new_goods;
    }

    public void setNew_goods(List<NewGoodsBean> new_goods) {
        this.new_goods = new_goods;
    }

    public static class GoodsCategoriesBean {
        private String id;
        private String mobile_name;//分类名

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public void setMobile_name(String mobile_name) {
            this.mobile_name = mobile_name;
        }
    }

    public static class BannerBean {
        private String ad_code;//图片
        private String ad_id;//商品id，0 表示不跳转
        public int type;//跳转类型
        public String type_id;//跳转目标id
        public String ad_link;//跳转链接

        public String getAd_code() {
            return ad_code;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }
    }

    public static class Coupon {
        public String id;
        public String name;
        public String money;
        public int type;//1 新人福利  2 满减  3 分享领取
        public String condition;//满减条件
        public String share_num;//分享次数
    }

    public static class GroupBooking {
        public String id;
        public String name;
        public String image;
        public String group_work_price;//拼团价格
        public String original_price;//市场价格
        public int count_number;//成团数
    }

    public static class SecondKill {
        public String id;
        public String name;
        public String image;
        public String price;//秒杀价
        public String original_price;//市场价格
    }

    public static class HotGoodsBean {
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String shop_price;
        private String sales_sum;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getSales_sum() {
            return sales_sum;
        }

        public void setSales_sum(String sales_sum) {
            this.sales_sum = sales_sum;
        }
    }

    public static class NewGoodsBean extends HotGoodsBean {
    }
}
