package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 工会列表
 */

public class UnionListEnity extends BaseEntity {

    public List<Data> data;

    public static class Data {
        public String name;
        public String numberid;//工会编号
    }
}
