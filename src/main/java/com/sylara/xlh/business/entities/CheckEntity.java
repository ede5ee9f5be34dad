/*
 * Carries one total_price from a response as a string, behind a plain getter and setter.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

public class CheckEntity extends BaseEntity {

    private String total_price;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
