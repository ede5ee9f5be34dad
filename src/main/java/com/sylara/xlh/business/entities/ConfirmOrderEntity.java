/*
 * Holds what an order confirmation needs: the delivery address, the order with its goods lines,
 * and two int point values. OrderBean carries the isPass and msg strings that decide whether the
 * order may go ahead, a float total, and the pStatusArray lines, each of which can list delivery
 * choices. The lines and deliveries also carry client-side state (coupon_id, couponMoney, select,
 * flag) that starts at 0 or false and is changed in place. The same objects therefore hold both
 * the received data and the user's choices.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 商城确认订单（购物车结算 / 立即购买）
 */
public class ConfirmOrderEntity extends BaseEntity {
    /**
     * Null until set, and its fields may be empty. A caller checks both this reference and
     * address_id before showing an address.
     */
    private AddressBean address;
    private OrderBean order;
    /**
     * Both are ints, so they read 0 when unset. If point_rate is used as a divisor, a 0 makes
     * integer division throw ArithmeticException.
     */
    private int pay_points;//可用米币
    private int point_rate;//米币兑换比例

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public int getPay_points() {
        return pay_points;
    }

    public void setPay_points(int pay_points) {
        this.pay_points = pay_points;
    }

    public int getPoint_rate() {
        return point_rate;
    }

    public void setPoint_rate(int point_rate) {
        this.point_rate = point_rate;
    }

    public static class AddressBean {
        private String address_id;//为空表示尚无收货地址
        private String consignee;
        private String mobile;
        /**
         * province, city and district share RegionBean, which carries only a name. Joining the
         * three names with address gives the full line, but each of the three may be null.
         */
        private RegionBean province;
        private RegionBean city;
        private RegionBean district;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public RegionBean getProvince() {
            return province;
        }

        public void setProvince(RegionBean province) {
            this.province = province;
        }

        public RegionBean getCity() {
            return city;
        }

        public void setCity(RegionBean city) {
            this.city = city;
        }

        public RegionBean getDistrict() {
            return district;
        }

        public void setDistrict(RegionBean district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class RegionBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class OrderBean {
        /**
         * "0" blocks the order and msg says why. A string, read through isPass().
         */
        private String isPass;
        private String msg;
        /**
         * Stored as given, and this class does not update it when a line's couponMoney or select
         * changes. A payable amount that reflects those choices must be worked out by the caller;
         * for example, 100.0 minus a couponMoney of 10.0 gives 90.0.
         */
        private float order_all_price;
        private List<PStatusArrayBean> pStatusArray;

        /**
         * Returns the raw string, so compare it as text. For example, "0".equals(order.isPass())
         * also copes with null.
         */
        public String isPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public float getOrder_all_price() {
            return order_all_price;
        }

        public void setOrder_all_price(float order_all_price) {
            this.order_all_price = order_all_price;
        }

        public List<PStatusArrayBean> getPStatusArray() {
            return pStatusArray;
        }

        public void setPStatusArray(List<PStatusArrayBean> pStatusArray) {
            this.pStatusArray = pStatusArray;
        }

        public static class PStatusArrayBean {
            private String id;
            private String goods_id;
            private String goods_name;
            private String original_img;
            private String spec_key_name;
            /**
             * A public field with no accessor, read and written directly. It is a separate value
             * from spec_key_name and is not filled from it by this class.
             */
            public String spec;//规格（type 5、6 时显示）
            private String goods_num;
            private String goods_price;
            /**
             * A float, whereas goods_price and goods_num are strings. It is stored as given and
             * never recomputed from them, so a price of "25.00" with a count of "2" does not by
             * itself put 50.0 here.
             */
            private float total_price;
            private String spec_item_id;
            /**
             * May be null or empty. Each entry's flag marks a chosen delivery, but nothing here
             * stops several entries being flagged at once, so a caller keeping a single choice
             * clears the others first.
             */
            private List<DeliveriesBean> deliveries;
            /**
             * Client-side: the coupon picked for this row and the amount it takes off.
             */
            public int coupon_id;
            /**
             * These are public fields with no accessors. coupon_id starts at 0 and couponMoney at
             * 0.0, so an untouched row reads as having no coupon only if 0 is never a real coupon
             * id.
             */
            public float couponMoney;
            /**
             * Starts false. The class does not link it to pay_points, so keeping the points used
             * within pay_points is left to the caller.
             */
            private boolean select;//客户端：是否使用米币抵扣

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getOriginal_img() {
                return original_img;
            }

            public void setOriginal_img(String original_img) {
                this.original_img = original_img;
            }

            public String getSpec_key_name() {
                return spec_key_name;
            }

            public void setSpec_key_name(String spec_key_name) {
                this.spec_key_name = spec_key_name;
            }

            public String getGoods_num() {
                return goods_num;
            }

            public void setGoods_num(String goods_num) {
                this.goods_num = goods_num;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public float getTotal_price() {
                return total_price;
            }

            public void setTotal_price(float total_price) {
                this.total_price = total_price;
            }

            public String getSpec_item_id() {
                return spec_item_id;
            }

            public void setSpec_item_id(String spec_item_id) {
                this.spec_item_id = spec_item_id;
            }

            public List<DeliveriesBean> getDeliveries() {
                return deliveries;
            }

            public void setDeliveries(List<DeliveriesBean> deliveries) {
                this.deliveries = deliveries;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public static class DeliveriesBean {
                private String name;
                private String agent_id;
                private boolean flag;//客户端选中状态

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAgent_id() {
                    return agent_id;
                }

                public void setAgent_id(String agent_id) {
                    this.agent_id = agent_id;
                }

                public boolean isFlag() {
                    return flag;
                }

                public void setFlag(boolean flag) {
                    this.flag = flag;
                }
            }
        }
    }
}
