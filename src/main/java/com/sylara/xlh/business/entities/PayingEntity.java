/*
 * Wraps a list of appointment records that reuses AppointmentEntity.DataBean.AppointBean, so any
 * change to that nested type also changes what this response parses into.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 正在收款的预约单
 */
public class PayingEntity extends BaseEntity {
    private List<AppointmentEntity.DataBean.AppointBean> data;

    public List<AppointmentEntity.DataBean.AppointBean> getData() {
        return data;
    }

    public void setData(List<AppointmentEntity.DataBean.AppointBean> data) {
        this.data = data;
    }
}
