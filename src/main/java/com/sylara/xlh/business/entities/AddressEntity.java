/*
 * Lists the user's shipping addresses, each with its three region levels. AddressListBean
 * implements Serializable so an address can travel as an Intent extra. That works only if every
 * field it holds is serializable too, which is why RegionBean implements Serializable as well.
 */
package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

import java.io.Serializable;
import java.util.List;
/**
 * Desc : 收货地址列表
 */
public class AddressEntity extends BaseEntity {
    /**
     * Null when the key is absent; an empty list means there are no saved addresses.
     */
    private List<AddressListBean> address_list;

    public List<AddressListBean> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<AddressListBean> address_list) {
        this.address_list = address_list;
    }

    /**
     * Passed to the edit screen as a Serializable extra.
     */
    public static class AddressListBean implements Serializable {
        private String address_id;
        private String consignee;
        private String mobile;
        private String is_default;//"1" 为默认地址
        private String address;
        /**
         * Province, city and district all use RegionBean, each holding an id and a name.
         */
        private RegionBean province;
        private RegionBean city;
        private RegionBean district;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the raw flag; comparing it as "1".equals(value) treats null as not the default.
         */
        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public RegionBean getProvince() {
            return province;
        }

        public void setProvince(RegionBean province) {
            this.province = province;
        }

        public RegionBean getCity() {
            return city;
        }

        public void setCity(RegionBean city) {
            this.city = city;
        }

        public RegionBean getDistrict() {
            return district;
        }

        public void setDistrict(RegionBean district) {
            this.district = district;
        }
    }

    /**
     * Serializable because AddressListBean holds three of these; without it, serializing an
     * address would throw NotSerializableException.
     */
    public static class RegionBean implements Serializable {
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
