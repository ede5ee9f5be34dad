package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.util.List;

/**
 * Desc : 预约门店列表（常去门店 + 门店）
 */

public class ShopEntity extends BaseEntity {

    private int pageCount;
    private DataBean data;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AgentsEntity> often;//常去门店
        private List<AgentsEntity> agent;

        public List<AgentsEntity> getOften() {
            return often;
        }

        public void setOften(List<AgentsEntity> often) {
            this.often = often;
        }

        public List<AgentsEntity> getAgent() {
            return agent;
        }

        public void setAgent(List<AgentsEntity> agent) {
            this.agent = agent;
        }
    }
}
