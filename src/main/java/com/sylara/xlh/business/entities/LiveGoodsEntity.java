/*
 * Holds one page of live-room items plus a page count; each item keeps its prices as strings and
 * an int type code.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

public class LiveGoodsEntity extends BaseEntity {

    public int pageCount;
    public List<Shop> data;

    public static class Shop {
        public String id;
        public String name;
        public String price;
        public String original_price;
        public int type;//1 门票 2 商品
        public String image;
    }
}
