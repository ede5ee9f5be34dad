package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 领货码对应的仓库订单商品
 */

public class TakeCodeEntity extends BaseEntity {

    private List<DepotOrderGoodsBean> depot_order_goods;

    public List<DepotOrderGoodsBean> getDepot_order_goods() {
        return depot_order_goods;
    }

    public void setDepot_order_goods(List<DepotOrderGoodsBean> depot_order_goods) {
        this.depot_order_goods = depot_order_goods;
    }

    public static class DepotOrderGoodsBean {
        private String original_img;
        private String goods_name;
        private String spec_key_name;
        private String goods_num;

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

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public void setSpec_key_name(String spec_key_name) {
            this.spec_key_name = spec_key_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
