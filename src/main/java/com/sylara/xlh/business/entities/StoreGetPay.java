package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 商城下单结果（order_id 为 -1 表示下单失败，原因见 msg）
 */

public class StoreGetPay extends BaseEntity {

    private int order_id;
    private String order_no;//支付用的订单号
    private float order_price;//应付金额，0 表示无需支付

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public float getOrder_price() {
        return order_price;
    }

    public void setOrder_price(float order_price) {
        this.order_price = order_price;
    }
}
