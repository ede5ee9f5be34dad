/*
 * Holds only payment_params: an Alipay order string and a WeChat parameter object, either of which
 * may be null when its key is absent.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;
/**
 * Desc : 仓库清单下单/付款，返回支付参数
 */
public class AddOrderEntity extends BaseEntity {
    private PaymentParamsBean payment_params;

    public PaymentParamsBean getPayment_params() {
        return payment_params;
    }

    public void setPayment_params(PaymentParamsBean payment_params) {
        this.payment_params = payment_params;
    }

    public static class PaymentParamsBean {
        private String alipay;//支付宝订单串
        private WeixinBean weixin;

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public WeixinBean getWeixin() {
            return weixin;
        }

        public void setWeixin(WeixinBean weixin) {
            this.weixin = weixin;
        }

        /**
         * An empty subclass that reuses every field of PayEntity.WeixinPaymentParamsBean, giving
         * this response its own nested type.
         */
        public static class WeixinBean extends PayEntity.WeixinPaymentParamsBean {
        }
    }
}
