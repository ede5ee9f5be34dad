/*
 * Describes one shop order, with goods either directly in order_goods or inside each OrderBean of
 * the order list; nothing here keeps those two consistent with the local type field. The class
 * implements Serializable, as do OrderBean and OrderGoodsBean, because Java serialization fails
 * with NotSerializableException when any non-transient field refers to a non-serializable object.
 * The group-buy fields are public with no accessors, while the rest sit behind getters and
 * setters.
 */
package com.sylara.xlh.business.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 商城订单（订单列表的一项，也作为 "data" 传给下一个页面）
 */

public class PublicOrderEntity implements Serializable {

    private String id;
    private String order_id;
    private String order_all_sn;
    private String add_time;
    private String title;
    private String type_status;
    private String shipping_code;
    private String order_refund_status_ch;
    private String count;
    private String money;
    private OrderGoodsBean order_goods;
    /**
     * Serialization also writes this list and every OrderBean in it, so the list must be a
     * serializable implementation such as ArrayList.
     */
    private List<OrderBean> order;
    /**
     * A public int with no accessor: test it with goods_type == 6, and note that an unset value
     * reads as 0.
     */
    public int goods_type;//6 拼团
    /**
     * Unlike goods_type this is a String, so compare it with "1".equals(tag_status) rather than
     * ==; null matches none of the states.
     */
    public String tag_status;//拼团状态 1拼团中 2已开奖 3拼团失败
    /**
     * An int like goods_type, so an absent value reads as 0, not 1.
     */
    public int tag_pink_ok;//1 中团
    /**
     * 本地字段：1 合并订单，2 单商品订单
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_all_sn() {
        return order_all_sn;
    }

    public void setOrder_all_sn(String order_all_sn) {
        this.order_all_sn = order_all_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_status() {
        return type_status;
    }

    public void setType_status(String type_status) {
        this.type_status = type_status;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public String getOrder_refund_status_ch() {
        return order_refund_status_ch;
    }

    public void setOrder_refund_status_ch(String order_refund_status_ch) {
        this.order_refund_status_ch = order_refund_status_ch;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public OrderGoodsBean getOrder_goods() {
        return order_goods;
    }

    public void setOrder_goods(OrderGoodsBean order_goods) {
        this.order_goods = order_goods;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must stay Serializable, because serializing PublicOrderEntity writes its order list and,
     * with it, each OrderBean and its order_goods.
     */
    public static class OrderBean implements Serializable {
        private String order_all_id;
        private OrderGoodsBean order_goods;

        public String getOrder_all_id() {
            return order_all_id;
        }

        public void setOrder_all_id(String order_all_id) {
            this.order_all_id = order_all_id;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(OrderGoodsBean order_goods) {
            this.order_goods = order_goods;
        }
    }

    /**
     * Must stay Serializable, since both PublicOrderEntity and OrderBean hold it in fields that
     * get serialized. Price and quantity are Strings here, so a line total needs parsing: new
     * BigDecimal("9.90").multiply(new BigDecimal("3")) gives 29.70.
     */
    public static class OrderGoodsBean implements Serializable {
        private String original_img;
        private String goods_name;
        private String spec_key_name;
        private String goods_price;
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

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
