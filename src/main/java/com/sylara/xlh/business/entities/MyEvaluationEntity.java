/*
 * Holds one page of the user's own product reviews: pageCount and a list of CommentsBean. Each
 * comment carries the reviewer's image and name, time, text and a rating string, and reaches the
 * reviewed product through order then order_goods, which holds image, name, spec text and price.
 * All comment and product fields are strings; nothing is parsed.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 我发表的商品评价
 */
public class MyEvaluationEntity extends BaseEntity {
    /**
     * An int, so it reads 0 until set.
     */
    private int pageCount;
    /**
     * Named comments rather than data as in the other list entities, so code reading it must use
     * getComments.
     */
    private List<CommentsBean> comments;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {
        private String user_img;
        private String username;
        private String add_time;
        private String content;
        /**
         * The rating is a String code, not a number; test it with string equality such as
         * "2".equals(value), since == on strings compares references.
         */
        private String zan_num;//"0" 差评 "1" 中评 "2" 好评
        /**
         * Null until set; reaching the product goes through two nullable steps, getOrder() and
         * then getOrder_goods().
         */
        private OrderBean order;

        public String getUser_img() {
            return user_img;
        }

        public void setUser_img(String user_img) {
            this.user_img = user_img;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public static class OrderBean {
            /**
             * A single OrderGoodsBean, not a list, so each comment refers to one product line.
             */
            private OrderGoodsBean order_goods;

            public OrderGoodsBean getOrder_goods() {
                return order_goods;
            }

            public void setOrder_goods(OrderGoodsBean order_goods) {
                this.order_goods = order_goods;
            }

            public static class OrderGoodsBean {
                private String original_img;
                private String goods_name;
                private String spec_key_name;
                /**
                 * goods_price is a string as stored, so showing it needs no conversion here but
                 * any arithmetic needs a parse first.
                 */
                private String goods_price;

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
            }
        }
    }
}
