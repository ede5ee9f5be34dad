/*
 * Holds the home page response: banners, category items, a province and city pair, and one live
 * room that reuses LiveListEntity.DataBean.
 */
package com.sylara.xlh.business.entities;

import com.google.gson.annotations.SerializedName;
import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 首页轮播
 */

public class AppHomeEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public List<Banner> banner;

        /**
         * The JSON key is "class", a Java keyword, so Gson maps it onto the field classes.
         */
        @SerializedName("class")
        public List<ClassItem> classes;
        public Content content;
        public LiveListEntity.DataBean lvb_host;
    }

    public static class Banner {
        public String ad_link;
        public String ad_code;
        public String type_id;
        public int type;
    }

    public static class ClassItem {
        public String images;
        public String name;
        public String url;
    }

    public static class Content {
        public String province;
        public String city;
    }
}
