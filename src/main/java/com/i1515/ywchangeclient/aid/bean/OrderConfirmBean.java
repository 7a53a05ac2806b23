/*
 * Models an order-confirmation response: code and msg, then a content object that ties together an
 * address, the two exchange sides changOut and changeIn, and order strings such as orderNo and the
 * request and response times. Every constructor fills its String fields with "", but none creates
 * nested objects or lists, so content, address, changOut, changeIn and both products lists start
 * null. All member classes are non-static, so each needs an enclosing OrderConfirmBean instance to
 * be constructed.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmBean implements Serializable {

    public String code;
    public String msg;
    public content content;

    public OrderConfirmBean() {
        this.code = "";
        this.msg = "";
    }

    public class content implements Serializable {

        public address address;
        /**
         * The fully qualified names select the member classes changOut and changeIn of
         * OrderConfirmBean, which share their names with these fields.
         */
        public com.i1515.ywchangeclient.aid.bean.OrderConfirmBean.changOut changOut;
        public com.i1515.ywchangeclient.aid.bean.OrderConfirmBean.changeIn changeIn;
        public String oppositeUserId;
        public String requestTime;
        public String orderNo;
        public String responseTime;

        public content() {
            oppositeUserId = "";
            requestTime = "";
            orderNo = "";
            responseTime = "";
        }
    }

    public class changOut implements Serializable {

        public String amount;
        public String count;
        public String userId;
        public String userName;
        public String userLevel;
        /**
         * Inside changOut the simple name products resolves to the nested class changOut.products,
         * not the top-level OrderConfirmBean.products, so this list holds a different type than
         * changeIn.products even though both have the same eight fields.
         */
        public List<products> products;

        public changOut() {
            amount = "";
            count = "";
            userId = "";
            userName = "";
            userLevel = "";
        }

        public class products implements Serializable {

            public String price;
            public String changeNum;
            public String productName;
            public String minExchangeCount;
            public String totalPrice;
            public String pic;
            public String productNo;
            public String stock;

            public products() {
                price = "";
                changeNum = "";
                productName = "";
                minExchangeCount = "";
                totalPrice = "";
                pic = "";
                productNo = "";
                stock = "";

            }
        }
    }

    public class address implements Serializable {

        public String address;
        public String addressId;
        public String areaId;
        public String cityId;
        public String contactName;
        public String createTime;
        public String isDefault;
        public String mobile;
        public String phone;
        public String postalCode;
        public String province;
        public String city;
        public String area;
        public String provinceId;
        public String userId;

        public address() {
            address = "";
            addressId = "";
            areaId = "";
            cityId = "";
            contactName = "";
            createTime = "";
            isDefault = "";
            mobile = "";
            phone = "";
            postalCode = "";
            province = "";
            city = "";
            area = "";
            provinceId = "";
            userId = "";
        }
    }
    public class changeIn implements Serializable {

        public String amount;
        public String count;
        public String userId;
        public String userName;
        public String userLevel;
        /**
         * No nested products class exists here, so the name resolves to OrderConfirmBean.products;
         * items taken from changOut cannot go into this list without a field-by-field copy.
         */
        public List<products> products;

        public changeIn() {
            amount = "";
            count = "";
            userId = "";
            userName = "";
            userLevel = "";
        }
    }

    public class products implements Serializable {

        public String price;
        public String changeNum;
        public String productName;
        public String minExchangeCount;
        public String totalPrice;
        public String pic;
        public String productNo;
        public String stock;

        public products() {
            price = "";
            changeNum = "";
            productName = "";
            minExchangeCount = "";
            totalPrice = "";
            pic = "";
            productNo = "";
            stock = "";

        }
    }
}
