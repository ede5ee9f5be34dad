/*
 * Holds a three-level region tree. The top list holds DataBean nodes, each DataBean carries a
 * SubBeanX list, and each SubBeanX carries a SubBean list of leaves; every node has an id and a
 * name. The classes only store and return references and never copy or validate anything, so code
 * walking the tree must handle a null sub list at any level.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;
/**
 * Desc : 省市区三级数据（缓存于 SPUtil.putObject，故全部可序列化）
 */
public class AreaEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Java serialization needs every object reachable from here to be serializable. The List
     * placed in sub must therefore itself be a serializable class such as ArrayList, not a
     * List.subList view.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private List<SubBeanX> sub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubBeanX> getSub() {
            return sub;
        }

        public void setSub(List<SubBeanX> sub) {
            this.sub = sub;
        }

        public static class SubBeanX implements Serializable {
            private String id;
            private String name;
            private List<SubBean> sub;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public void setSub(List<SubBean> sub) {
                this.sub = sub;
            }

            /**
             * This is the leaf level of the tree: it has no sub list, so a lookup that reaches it
             * stops here.
             */
            public static class SubBean implements Serializable {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
