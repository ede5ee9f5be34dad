/*
 * Holds a warehouse product's details for choosing a spec: a top-level item id, a GoodsBean with
 * image, unit, price and stock, and a list of named spec groups that each hold selectable options.
 * Each option carries its own item_id and a "1"/"0" select flag, so which option is chosen within
 * a group is recorded on the option itself. No method derives anything; every value is the string
 * it was set to.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 仓库商品详情/规格
 */
public class GoodDetailsEntity extends BaseEntity {
    /**
     * Top-level item id, a separate field from each option's item_id in SpecBean.
     */
    private String item_id;
    private GoodsBean goods;
    private List<FilterSpecBean> filter_spec;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public List<FilterSpecBean> getFilter_spec() {
        return filter_spec;
    }

    public void setFilter_spec(List<FilterSpecBean> filter_spec) {
        this.filter_spec = filter_spec;
    }

    /**
     * shop_price and store_count are strings, so comparing store_count with a number needs parsing
     * first, and as text "10" orders before "9".
     */
    public static class GoodsBean {
        private String goods_id;
        private String original_img;
        private String unit;
        private String shop_price;
        private String store_count;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getStore_count() {
            return store_count;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }
    }

    /**
     * A named spec group whose option list stays null until set.
     */
    public static class FilterSpecBean {
        private String name;
        private List<SpecBean> spec;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<SpecBean> spec) {
            this.spec = spec;
        }

        /**
         * One selectable option. select is a String, so compare it with "1" using equals, not ==.
         */
        public static class SpecBean {
            private String item;
            private String item_id;
            private String select;//"1" 选中 "0" 未选中

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getSelect() {
                return select;
            }

            public void setSelect(String select) {
                this.select = select;
            }
        }
    }
}
