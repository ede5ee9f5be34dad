/*
 * Holds a single money_all value, kept as a string, under data.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

public class MonthMoneyEntity extends BaseEntity {
   public Data data;

    public static class Data {
        public String money_all;
    }
}
