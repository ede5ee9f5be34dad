package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 我的商城订单
 */

public class StoreMyOrderEntity extends BaseEntity {

    private int pageCount;
    private List<PublicOrderEntity> order_all;//合并订单
    private List<PublicOrderEntity> order;//单商品订单

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PublicOrderEntity> getOrder_all() {
        return order_all;
    }

    public void setOrder_all(List<PublicOrderEntity> order_all) {
        this.order_all = order_all;
    }

    public List<PublicOrderEntity> getOrder() {
        return order;
    }

    public void setOrder(List<PublicOrderEntity> order) {
        this.order = order;
    }
}
