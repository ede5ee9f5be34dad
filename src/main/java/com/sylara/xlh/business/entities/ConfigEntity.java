/*
 * Adds kefu and service_mobile strings on top of BalanceEntity.
 */
package com.sylara.xlh.business.entities;

/**
 * 配置信息
 */

public class ConfigEntity extends BalanceEntity {


    public Data data;

    public static class Data {
        public String kefu;
        public String service_mobile;
    }
}
