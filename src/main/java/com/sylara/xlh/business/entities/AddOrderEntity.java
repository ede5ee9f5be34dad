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

        public static class WeixinBean {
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
}
