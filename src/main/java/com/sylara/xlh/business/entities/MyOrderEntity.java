/*
 * Holds one page of warehouse orders: pageCount, an agent_name for the page, and a list of
 * DeportOrderBean. Each order has an id, status code, goods count and price, and a list of
 * DeportOrderGoodsBean lines, each with image, name, spec, count and price. All order and line
 * fields other than the nested list are strings, stored and returned without parsing.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 我的清单（仓库订单）
 */
public class MyOrderEntity extends BaseEntity {
    private int pageCount;
    /**
     * A single name at page level, not per order.
     */
    private String agent_name;
    private List<DeportOrderBean> deport_order;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public List<DeportOrderBean> getDeport_order() {
        return deport_order;
    }

    public void setDeport_order(List<DeportOrderBean> deport_order) {
        this.deport_order = deport_order;
    }

    public static class DeportOrderBean {
        private String order_id;
        /**
         * Codes are strings, so match them with equals, e.g. "3".equals(getOrder_status()); == on
         * strings compares references and may miss.
         */
        private String order_status;//"0" 待付款 "1" 待领货 "2" 已领货 "3" 已取消
        /**
         * goods_num and goods_price appear at both the order and the line level; this class does
         * not compute the order values from the lines, so they can disagree if set inconsistently.
         */
        private String goods_num;
        private String goods_price;
        private List<DeportOrderGoodsBean> deport_order_goods;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public List<DeportOrderGoodsBean> getDeport_order_goods() {
            return deport_order_goods;
        }

        public void setDeport_order_goods(List<DeportOrderGoodsBean> deport_order_goods) {
            this.deport_order_goods = deport_order_goods;
        }

        /**
         * One goods line; same image, name, spec and price fields as the product bean in
         * MyEvaluationEntity, plus goods_num, but a separate class.
         */
        public static class DeportOrderGoodsBean {
            private String original_img;
            private String goods_name;
            private String spec_key_name;
            /**
             * Per-line count and price as strings; adding counts "2" and "3" needs
             * Integer.parseInt first, since string + would give "23".
             */
            private String goods_num;
            private String goods_price;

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

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }
    }
}
