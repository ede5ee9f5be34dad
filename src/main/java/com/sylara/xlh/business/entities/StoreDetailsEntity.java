package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 商城商品详情（商品信息、规格、评价）
 */

public class StoreDetailsEntity extends BaseEntity {

    private String collect;//1 已收藏  0 未收藏
    private String item_id;//默认规格
    private GoodsInfoBean goods_info;
    private GoodsSpecBean goods_spec;

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public GoodsSpecBean getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(GoodsSpecBean goods_spec) {
        this.goods_spec = goods_spec;
    }

    public static class GoodsInfoBean {
        private String goods_id;
        private String goods_name;
        private String original_img;
        private String shop_price;
        private String unit;
        private String is_free_shipping;//1 包邮
        private String sales_sum;
        private String give_integral;
        private String comment_num;
        private String goods_content;//商品详情 html
        private List<GoodsImagesBean> goods_images;
        private List<GetcommentBean> getcomment;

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

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIs_free_shipping() {
            return is_free_shipping;
        }

        public void setIs_free_shipping(String is_free_shipping) {
            this.is_free_shipping = is_free_shipping;
        }

        public String getSales_sum() {
            return sales_sum;
        }

        public void setSales_sum(String sales_sum) {
            this.sales_sum = sales_sum;
        }

        public String getGive_integral() {
            return give_integral;
        }

        public void setGive_integral(String give_integral) {
            this.give_integral = give_integral;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public void setGoods_content(String goods_content) {
            this.goods_content = goods_content;
        }

        public List<GoodsImagesBean> getGoods_images() {
            return goods_images;
        }

        public void setGoods_images(List<GoodsImagesBean> goods_images) {
            this.goods_images = goods_images;
        }

        public List<GetcommentBean> getGetcomment() {
            return getcomment;
        }

        public void setGetcomment(List<GetcommentBean> getcomment) {
            this.getcomment = getcomment;
        }

        public static class GoodsImagesBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }

        /**
         * 详情图片；页面只声明了它的列表，没有读取任何字段
         */
        public static class GoodsContentImagesBean {
        }

        public static class GetcommentBean {
            private UserBean user;
            private String zan_num;//0 差评  1 中评  2 好评
            private String add_time;
            private String content;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getZan_num() {
                return zan_num;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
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

            public static class UserBean {
                private String head_pic;
                private String nickname;

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }
    }

    public static class GoodsSpecBean {
        private DefaultInfoBean default_info;
        private List<FilterSpecBean> filter_spec;

        public DefaultInfoBean getDefault_info() {
            return default_info;
        }

        public void setDefault_info(DefaultInfoBean default_info) {
            this.default_info = default_info;
        }

        public List<FilterSpecBean> getFilter_spec() {
            return filter_spec;
        }

        public void setFilter_spec(List<FilterSpecBean> filter_spec) {
            this.filter_spec = filter_spec;
        }

        public static class DefaultInfoBean {
            private String goods_id;
            private String original_img;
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

        public static class FilterSpecBean extends GoodDetailsEntity.FilterSpecBean {
        }
    }
}
