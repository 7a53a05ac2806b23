/*
 * Read-only holder for the user's address list: code, msg and a list of ContentBean entries. Each
 * entry keeps the contact, two phone values, the postal code, the province, city and area both as
 * names and as ids, the street address and the default flag, all as text. The outer class is not
 * Serializable; only the entries are.
 */
package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses. code is text: "0" is success. An entry travels between screens as an Intent extra, so it is Serializable.
 */
public class AddressListBean {

    private String code;
    private String msg;
    private List<ContentBean> content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {

        private String addressId;
        private String contactName;
        /**
         * mobile and phone are separate fields, and either may be null.
         */
        private String mobile;
        private String phone;
        private String postalCode;
        private String province;
        /**
         * Each region name sits next to its id (provinceId, cityId, areaId), and these ids are
         * kept as text too.
         */
        private String provinceId;
        private String city;
        private String cityId;
        private String area;
        private String areaId;
        private String address;
        /**
         * "1" marks the default address, "0" the others. Callers switch on it, so it must not be null.
         */
        private String isDefault;

        public String getAddressId() {
            return addressId;
        }

        public String getContactName() {
            return contactName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public String getCity() {
            return city;
        }

        public String getCityId() {
            return cityId;
        }

        public String getArea() {
            return area;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAddress() {
            return address;
        }

        public String getIsDefault() {
            return isDefault;
        }
    }
}
