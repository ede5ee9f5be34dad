/*
 * Holds the detail of one after-sales refund or return: a contact phone at the top level and the
 * record itself in InfoBean. InfoBean points to three sibling nested types, StoreBean,
 * OrderGoodsBean and OrderBean, which are declared at the RefundEntity level rather than inside
 * InfoBean. These OrderGoodsBean and OrderBean types are separate from the same-named types in
 * PublicOrderEntity; they carry fewer fields and are not Serializable. Every value is a String,
 * codes included, so each status or type test is a string comparison.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 售后（退款 / 退货）详情
 */

public class RefundEntity extends BaseEntity {

    /**
     * Distinct from StoreBean.phone; the two fields can hold different numbers.
     */
    private String phone;//客服电话
    /**
     * Null when absent, and every nested read starts from it.
     */
    private InfoBean info;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String id;
        /**
         * Test with "1".equals(refund_type); a null or unknown value matches neither 0 nor 1.
         */
        private String refund_type;//0 仅退款  1 退款退货
        /**
         * 售后状态 -1关闭 0待处理 1审核中 3无操作；键名是 status，读取用 getStatusX
         */
        private String status;
        private String title;
        private String subtitle;
        private String add_time;
        private String order_sn;
        /**
         * store, order_goods and order are each null when their object is absent, so check each
         * before reading its fields.
         */
        private StoreBean store;
        private OrderGoodsBean order_goods;
        private OrderBean order;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getStatusX() {
            return status;
        }

        public void setStatusX(String statusX) {
            this.status = statusX;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public OrderGoodsBean getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(OrderGoodsBean order_goods) {
            this.order_goods = order_goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    /**
     * Store contact details, all Strings; address and phone can each be null on their own.
     */
    public static class StoreBean {
        private String contacts;
        private String phone;
        private String address;

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Holds only image, name and spec text, with no price or quantity, unlike
     * PublicOrderEntity.OrderGoodsBean.
     */
    public static class OrderGoodsBean {
        private String original_img;
        private String goods_name;
        private String spec_key_name;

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
    }

    public static class OrderBean {
        /**
         * Put the literal first, as in "ziti".equals(getShipping_code()), so a null code gives
         * false instead of a NullPointerException.
         */
        private String shipping_code;//ziti 门店自提
        /**
         * The amount is text: new BigDecimal("58.00") gives 58.00 for arithmetic, and a null value
         * throws there.
         */
        private String order_amount;
        private String shipping_status;
        private String pay_name;

        public String getShipping_code() {
            return shipping_code;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(String shipping_status) {
            this.shipping_status = shipping_status;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }
    }
}
