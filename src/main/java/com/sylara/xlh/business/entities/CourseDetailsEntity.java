/*
 * Holds the payload for one course's detail page. It has a purchase flag, the viewer's points
 * balance in MyInfoBean, and a DataBean that describes the course with nested category, teacher
 * and order lists. Every value is stored and returned exactly as set, and no getter converts,
 * defaults or validates anything. Prices, counts and rates arrive as strings, so any arithmetic
 * happens in callers, as the notes on pay_points, shop_price and point_rate describe. Each nested
 * class is static, so it can be created on its own without an outer instance.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 课程详情
 */
public class CourseDetailsEntity extends BaseEntity {
    /**
     * As an int this is 0 until set, and only 1 has a documented meaning (bought), so test for
     * equality with 1 rather than for any nonzero value.
     */
    private int is_buy;//1 已购买
    /**
     * The viewer's own data, kept apart from the course data; it is null until set.
     */
    private MyInfoBean my_info;
    /**
     * The course itself; most of its numeric-looking values are held as strings.
     */
    private DataBean data;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public MyInfoBean getMy_info() {
        return my_info;
    }

    public void setMy_info(MyInfoBean my_info) {
        this.my_info = my_info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class MyInfoBean {
        /**
         * Integer string; parsed with Integer.valueOf.
         */
        private String pay_points;

        public String getPay_points() {
            return pay_points;
        }

        public void setPay_points(String pay_points) {
            this.pay_points = pay_points;
        }
    }

    /**
     * Course description with nested lists. Each list stays null until set, so a caller sees a
     * missing list and an empty list as different states.
     */
    public static class DataBean {
        private String title;
        private String head_img;
        /**
         * Category entries; each contributes only a category name.
         */
        private List<CourseWithCateBean> course_with_cate;
        private TeacherBean teacher;
        /**
         * favourable_rate, good_num, bad_num and buy_num are all strings, so any percentage or
         * count shown from them is parsed or formatted by the reader.
         */
        private String favourable_rate;
        private String time;
        /**
         * "0.00" marks a free course; otherwise parsed as a float.
         */
        private String shop_price;
        private String good_num;
        private String bad_num;
        /**
         * Preview video id as a string; the bean does not check that it is present.
         */
        private String preview_videoId;
        private String buy_num;
        private String desc;//HTML
        /**
         * Integer string used as a divisor, so never "0".
         */
        private String point_rate;
        /**
         * Order entries, each exposing only the ordering user's head_pic through a nested
         * UserBean.
         */
        private List<CourseOrderBean> course_order;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public List<CourseWithCateBean> getCourse_with_cate() {
            return course_with_cate;
        }

        public void setCourse_with_cate(List<CourseWithCateBean> course_with_cate) {
            this.course_with_cate = course_with_cate;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public String getFavourable_rate() {
            return favourable_rate;
        }

        public void setFavourable_rate(String favourable_rate) {
            this.favourable_rate = favourable_rate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getGood_num() {
            return good_num;
        }

        public void setGood_num(String good_num) {
            this.good_num = good_num;
        }

        public String getBad_num() {
            return bad_num;
        }

        public void setBad_num(String bad_num) {
            this.bad_num = bad_num;
        }

        public String getPreview_videoId() {
            return preview_videoId;
        }

        public void setPreview_videoId(String preview_videoId) {
            this.preview_videoId = preview_videoId;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPoint_rate() {
            return point_rate;
        }

        public void setPoint_rate(String point_rate) {
            this.point_rate = point_rate;
        }

        public List<CourseOrderBean> getCourse_order() {
            return course_order;
        }

        public void setCourse_order(List<CourseOrderBean> course_order) {
            this.course_order = course_order;
        }

        /**
         * Wraps a single category name string.
         */
        public static class CourseWithCateBean {
            private String cate_name;

            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }
        }

        /**
         * Holds only the teacher's nickname.
         */
        public static class TeacherBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * An order entry reached as getCourse_order().get(i).getUser().getHead_pic(); any link in
         * that chain may be null, since nothing is initialized.
         */
        public static class CourseOrderBean {
            private UserBean user;

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * head_pic is kept as the raw string, with no URL handling in the bean.
             */
            public static class UserBean {
                private String head_pic;

                public String getHead_pic() {
                    return head_pic;
                }

                public void setHead_pic(String head_pic) {
                    this.head_pic = head_pic;
                }
            }
        }
    }
}
