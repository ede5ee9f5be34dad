/*
 * Holds one page of favourites: pageCount plus a list of GoodsBeanX rows. Each row pairs a
 * collect_id and goods_id with a nested GoodsBean of display fields and a client-side check flag.
 * New row objects start with check false, so a freshly loaded list shows nothing selected unless
 * the flags are copied over from the old rows.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;
/**
 * Desc : 商品收藏
 */
public class CollectEntity extends BaseEntity {
    private int pageCount;
    private List<GoodsBeanX> goods;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GoodsBeanX> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBeanX> goods) {
        this.goods = goods;
    }

    public static class GoodsBeanX {
        private String collect_id;
        private String goods_id;
        /**
         * Holds the product display data, so reading its name or price needs a null check on this
         * reference first.
         */
        private GoodsBean goods;
        /**
         * A primitive that starts false and can never be null, unlike the String fields around it.
         */
        private boolean check;//客户端选中状态

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class GoodsBean {
            private String original_img;
            private String goods_name;
            private String sales_sum;
            /**
             * sales_sum and shop_price are strings shown as received. Formatting them as numbers
             * requires parsing, which fails on null or empty text.
             */
            private String shop_price;

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getSales_sum() {
                return sales_sum;
            }

            public void setSales_sum(String sales_sum) {
                this.sales_sum = sales_sum;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }
        }
    }
}
