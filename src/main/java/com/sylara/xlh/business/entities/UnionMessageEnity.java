package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 工会消息的留言及回复
 */

public class UnionMessageEnity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String content;
        public List<Answer> answer;//工会回复
    }

    public static class Answer {
        public String content;
    }
}
