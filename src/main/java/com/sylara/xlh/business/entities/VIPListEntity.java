package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 会员套餐列表
 */

public class VIPListEntity extends BaseEntity {

    private List<Data> data;
    public MealTimeOver meal_time_over;//会员有效期
    public MyInfo myinfo;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String meal_id;
        private String meal_name;
        private String sale_price;//价格，数字字符串
        public boolean select;//本地字段：是否选中

        public String getMeal_id() {
            return meal_id;
        }

        public void setMeal_id(String meal_id) {
            this.meal_id = meal_id;
        }

        public String getMeal_name() {
            return meal_name;
        }

        public void setMeal_name(String meal_name) {
            this.meal_name = meal_name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }
    }

    public static class MealTimeOver {
        public long start_time;//秒，0 表示未开通
        public long end_time;//秒
    }

    public static class MyInfo {
        public String pay_points;//米币，整数字符串
        public String point_rate;//米币兑换比例，整数字符串
    }
}
