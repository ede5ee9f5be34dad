/*
 * Holds one page of recommended goods; GoodsBean adds nothing to StoreHomeDataEntity.HotGoodsBean,
 * so every goods field comes from that class.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 推荐商品
 */

public class RecommendGoodEntity extends BaseEntity {

    /**
     * An int, so it reads as 0 when the value is absent.
     */
    private int pageCount;
    private List<GoodsBean> goods;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public static class GoodsBean extends StoreHomeDataEntity.HotGoodsBean {
    }
}
