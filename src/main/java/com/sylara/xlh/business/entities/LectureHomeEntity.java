/*
 * Models the lecture home page as one DataBean holding eight lists: banners, course categories,
 * recommended courses, the top-ten teachers and courses, free trial courses, newly published
 * courses and offline courses. The first five lists are reached through getters and setters, while
 * is_free, new_course and course_off are public fields with no accessors, so code must read them
 * directly. is_free and new_course share the FreeBean shape, and recommended entries reuse
 * AllCourseEntity.DataBean. Nothing here converts or validates; prices, rates, counts and times
 * stay as the strings they were stored as.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 讲堂首页
 */
public class LectureHomeEntity extends BaseEntity {
    /**
     * Null until set; every section of the page hangs off this one object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These BannerBean entries have more fields than the banner bean in LiveBannerEntity; the
         * two are separate classes.
         */
        private List<BannerBean> banner;
        private List<CourseCategoryBean> course_category;
        private List<RecommentBean> recomment;
        private List<TeacherTopTenBean> teacher_top_ten;
        private List<CourseTopTenBean> course_top_ten;
        /**
         * Public and accessor-less, unlike the five lists above; is_free and new_course use the
         * same FreeBean element type, so code that renders a FreeBean works for either list.
         */
        public List<FreeBean> is_free;//免费试听
        public List<FreeBean> new_course;//最新发布
        public List<OfflineBean> course_off;//线下课程

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<CourseCategoryBean> getCourse_category() {
            return course_category;
        }

        public void setCourse_category(List<CourseCategoryBean> course_category) {
            this.course_category = course_category;
        }

        public List<RecommentBean> getRecomment() {
            return recomment;
        }

        public void setRecomment(List<RecommentBean> recomment) {
            this.recomment = recomment;
        }

        public List<TeacherTopTenBean> getTeacher_top_ten() {
            return teacher_top_ten;
        }

        public void setTeacher_top_ten(List<TeacherTopTenBean> teacher_top_ten) {
            this.teacher_top_ten = teacher_top_ten;
        }

        public List<CourseTopTenBean> getCourse_top_ten() {
            return course_top_ten;
        }

        public void setCourse_top_ten(List<CourseTopTenBean> course_top_ten) {
            this.course_top_ten = course_top_ten;
        }

        /**
         * One banner: ad_code and ad_id have accessors, while type, type_id and ad_link are public
         * fields only.
         */
        public static class BannerBean {
            private String ad_code;
            /**
             * "0" means the banner opens no course.
             */
            private String ad_id;
            /**
             * Plain int, so it reads 0 until set; the code here attaches no meaning to its values.
             */
            public int type;
            /**
             * type_id and ad_link are strings stored as given; nothing here ties them to type.
             */
            public String type_id;
            public String ad_link;

            public String getAd_code() {
                return ad_code;
            }

            public void setAd_code(String ad_code) {
                this.ad_code = ad_code;
            }

            public String getAd_id() {
                return ad_id;
            }

            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }
        }

        public static class CourseCategoryBean {
            /**
             * Primitive int, so an unset id reads 0 rather than null.
             */
            private int id;
            private String name;
            private String icon_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }
        }

        /**
         * Adds no members of its own; all fields and accessors come from AllCourseEntity.DataBean,
         * so changes there change recommended entries too.
         */
        public static class RecommentBean extends AllCourseEntity.DataBean {
        }

        public static class TeacherTopTenBean {
            private int teacher_id;
            private String nickname;
            private String head_img;
            /**
             * Kept as a String, not a number; comparing or summing it needs a parse, and a
             * non-numeric value would fail that parse.
             */
            private String good_num;

            public int getTeacher_id() {
                return teacher_id;
            }

            public void setTeacher_id(int teacher_id) {
                this.teacher_id = teacher_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getGood_num() {
                return good_num;
            }

            public void setGood_num(String good_num) {
                this.good_num = good_num;
            }
        }

        /**
         * A top-ten course: unlike FreeBean it carries a list of categories, a favourable_rate and
         * its own TeacherBeanX, and it has no buy_num.
         */
        public static class CourseTopTenBean {
            private String id;
            private String title;
            private String head_img;
            /**
             * Each CourseWithCateBeanX holds only cate_name, so one course can show several
             * category names.
             */
            private List<CourseWithCateBeanX> course_with_cate;
            /**
             * TeacherBeanX holds only a nickname; it is a separate class from FreeBean.TeacherBean
             * although both have the same single field.
             */
            private TeacherBeanX teacher;
            private String time;
            /**
             * favourable_rate and shop_price are strings as stored; no number format is applied
             * here.
             */
            private String favourable_rate;
            private String shop_price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public List<CourseWithCateBeanX> getCourse_with_cate() {
                return course_with_cate;
            }

            public void setCourse_with_cate(List<CourseWithCateBeanX> course_with_cate) {
                this.course_with_cate = course_with_cate;
            }

            public TeacherBeanX getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBeanX teacher) {
                this.teacher = teacher;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getFavourable_rate() {
                return favourable_rate;
            }

            public void setFavourable_rate(String favourable_rate) {
                this.favourable_rate = favourable_rate;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public static class CourseWithCateBeanX {
                private String cate_name;

                public String getCate_name() {
                    return cate_name;
                }

                public void setCate_name(String cate_name) {
                    this.cate_name = cate_name;
                }
            }

            public static class TeacherBeanX {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }

        /**
         * Element type of both is_free and new_course: id, title, head_img, time, shop_price and
         * buy_num through accessors, plus a public teacher field with none.
         */
        public static class FreeBean {
            private String id;
            private String title;
            private String head_img;
            /**
             * Public with no getter or setter, unlike the other fields of this class; null until
             * assigned.
             */
            public TeacherBean teacher;
            private String time;
            private String shop_price;
            private String buy_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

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

            public String getBuy_num() {
                return buy_num;
            }

            public void setBuy_num(String buy_num) {
                this.buy_num = buy_num;
            }

            public static class TeacherBean {
                private String nickname;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }
        }

        /**
         * Element of course_off; all five fields are public strings with no accessors, and teacher
         * is a String here, not a nested bean as in FreeBean and CourseTopTenBean.
         */
        public static class OfflineBean {
            public String icon_url;
            public String title;
            public String teacher;//讲师名
            public String duration_time;
            /**
             * money and duration_time are strings; neither is parsed or formatted here.
             */
            public String money;
        }
    }
}
