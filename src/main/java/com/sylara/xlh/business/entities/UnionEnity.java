package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 我的工会（工会名称 + 消息列表）
 */

public class UnionEnity extends BaseEntity {

    public Data data;

    public static class Data implements Serializable {
        public String labourname;//工会名称
        public List<Message> message;
    }

    /**
     * 放进 Bundle 传给详情页，需可序列化
     */
    public static class Message implements Serializable {
        public String id;
        public String lid;//工会id
        public String title;
        public String content;
        public long add_times;//秒
        public int count;//未读回复数
    }
}
