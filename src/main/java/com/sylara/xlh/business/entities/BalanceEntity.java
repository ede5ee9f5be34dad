/*
 * Carries a settlement result: a total price string, one AgentInfoBean with name, phone and
 * address, and one SelectedGoodsBean per chosen line. The nested beans implement Serializable so
 * the whole graph can be written out. total_price and each line's price and count stay as strings
 * and only become numbers when a reader parses them.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;
/**
 * Desc : 仓库清单结算（作为 Serializable extra 传给确认清单页）
 */
public class BalanceEntity extends BaseEntity {
    /**
     * A string copy of the total that this class never recomputes from selected_goods, so the two
     * can disagree if only one of them is changed.
     */
    private String total_price;
    private AgentInfoBean agent_info;
    private List<SelectedGoodsBean> selected_goods;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public AgentInfoBean getAgent_info() {
        return agent_info;
    }

    public void setAgent_info(AgentInfoBean agent_info) {
        this.agent_info = agent_info;
    }

    public List<SelectedGoodsBean> getSelected_goods() {
        return selected_goods;
    }

    public void setSelected_goods(List<SelectedGoodsBean> selected_goods) {
        this.selected_goods = selected_goods;
    }

    public static class AgentInfoBean implements Serializable {
        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Every field is a String. Adding a field of a type that is not serializable would make
     * writing the object fail with NotSerializableException.
     */
    public static class SelectedGoodsBean implements Serializable {
        private String original_img;
        private String goods_name;
        private String spec_key_name;
        /**
         * Price and count go through Float.valueOf.
         */
        private String goods_price;
        /**
         * Float.valueOf throws NumberFormatException for text such as "" and NullPointerException
         * for null. This field and goods_price must therefore hold plain numbers like "2" or
         * "19.90" before they are parsed.
         */
        private String goods_num;

        public String getOriginal_img() {
            return original_img;
        }

        public void setOriginal_img(String original_img) {
            this.original_img = original_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSpec_key_name() {
            return spec_key_name;
        }

        public void setSpec_key_name(String spec_key_name) {
            this.spec_key_name = spec_key_name;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }
    }
}
