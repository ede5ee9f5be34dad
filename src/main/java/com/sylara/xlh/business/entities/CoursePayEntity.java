/*
 * Returns an order's serial number and price as strings from a purchase request. Per the class
 * note, order_price "0" means points cover the whole amount, so that case is a string comparison
 * against "0", and "0.00" would not match it.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 课程/会员/活动下单，order_price 为 "0" 表示米币全额抵用
 */
public class CoursePayEntity extends BaseEntity {
    private String order_price;
    private String order_sn;

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
