package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 开关配置：商城（switchinfo）和直播（lvbenable），1 为打开
 */

public class SwitchInfoEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public int switchinfo;
        public int lvbenable;
    }
}
