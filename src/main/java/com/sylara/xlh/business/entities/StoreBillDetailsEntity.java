package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 商城分销佣金账单详情
 */

public class StoreBillDetailsEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 0 未到账；键名是 status，读取用 getStatusX
         */
        private String status;
        private String yuji_time;//预计到账时间
        private String extract_time;//到账时间
        private String money;
        private String phone;
        private OrderBean order;

        public String getStatusX() {
            return status;
        }

        public void setStatusX(String statusX) {
            this.status = statusX;
        }

        public String getYuji_time() {
            return yuji_time;
        }

        public void setYuji_time(String yuji_time) {
            this.yuji_time = yuji_time;
        }

        public String getExtract_time() {
            return extract_time;
        }

        public void setExtract_time(String extract_time) {
            this.extract_time = extract_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    public static class OrderBean {
        private String order_refund_status;//1、2 退货退款中  4 已取消
        private String total_amount;
        private String pay_time;

        public String getOrder_refund_status() {
            return order_refund_status;
        }

        public void setOrder_refund_status(String order_refund_status) {
            this.order_refund_status = order_refund_status;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }
    }
}
