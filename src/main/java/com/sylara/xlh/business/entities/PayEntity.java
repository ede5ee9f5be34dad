/*
 * Carries the payment parameters for an order: a summary in OrderInfoBean, an Alipay order string
 * and a WeChat Pay parameter set. The Alipay part is one opaque String, while the WeChat part is
 * split into six String fields, so the two are read differently. Nothing in the class makes the
 * two forms exclusive; after parsing, either, both or neither may be non-null.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 支付参数（支付宝订单串 / 微信支付参数）
 */
public class PayEntity extends BaseEntity {
    private OrderInfoBean order_info;
    /**
     * Stored as one String with no parsing here, unlike the WeChat fields below.
     */
    private String ali_payment_params;
    private WeixinPaymentParamsBean weixin_payment_params;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public String getAli_payment_params() {
        return ali_payment_params;
    }

    public void setAli_payment_params(String ali_payment_params) {
        this.ali_payment_params = ali_payment_params;
    }

    public WeixinPaymentParamsBean getWeixin_payment_params() {
        return weixin_payment_params;
    }

    public void setWeixin_payment_params(WeixinPaymentParamsBean weixin_payment_params) {
        this.weixin_payment_params = weixin_payment_params;
    }

    public static class OrderInfoBean {
        /**
         * Both price fields are text, not numbers: new BigDecimal("10.00") gives 10.00, and a null
         * value throws there, so check each before parsing.
         */
        private String order_price;
        private String order_all_give_money;

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public String getOrder_all_give_money() {
            return order_all_give_money;
        }

        public void setOrder_all_give_money(String order_all_give_money) {
            this.order_all_give_money = order_all_give_money;
        }
    }

    /**
     * All six values are Strings, timestamp included, so they keep the exact text they arrived in
     * and no numeric conversion happens here.
     */
    public static class WeixinPaymentParamsBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
