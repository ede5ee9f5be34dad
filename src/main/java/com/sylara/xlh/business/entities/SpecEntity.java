package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 按所选规格查询的商品规格信息（商城和仓库共用）
 */

public class SpecEntity extends BaseEntity {

    private String item_id;
    private SpecGoodsBean spec_goods;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public SpecGoodsBean getSpec_goods() {
        return spec_goods;
    }

    public void setSpec_goods(SpecGoodsBean spec_goods) {
        this.spec_goods = spec_goods;
    }

    public static class SpecGoodsBean {
        private String spec_img;
        private String price;
        private String store_count;

        public String getSpec_img() {
            return spec_img;
        }

        public void setSpec_img(String spec_img) {
            this.spec_img = spec_img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStore_count() {
            return store_count;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }
    }
}
