/*
 * Models a nested order-detail response: code and msg at the top, then a Con with the order's
 * status strings, request, response, receive, pay and deliver times with their countdown strings,
 * refund and logistics objects, and the two sides of the exchange, ChangeOut and ChangeIn, each
 * with its own list of Pro items. No class here declares a constructor, so every field starts as
 * null rather than "", and callers must null-check plain strings as well as nested objects. All
 * member classes are non-static inner classes, so each level needs an instance of the level above
 * to be created.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

public class OderDetailBean implements Serializable {

    public String code;
    public String msg;
    /**
     * Null on a new instance; every read of nested order data has to check this reference first.
     */
    public Con content;

    public class Con implements Serializable{

        public String orderNo;
        public String status;
        public OppositeAddress oppositeAddress;
        public FirstNewLogis firstNewLogis;
        /**
         * The field is spelled changOut while its type is ChangeOut, so code that refers to it by
         * name must use changOut.
         */
        public ChangeOut changOut;
        public ChangeIn changeIn;
        public String payType;
        public String oppositeStatus;
        public String requestTime;
        public String responseCountDown;
        public String receiveTime;
        public String receiveCountDown;
        public String payTime;
        public String payCountDown;
        public String deliverTime;
        public String deliverCountDown;
        public OrdersRefund ordersRefund;
        public String receiverAddress;
        public String oppReceiverAddress;
        public String isCloser;
        public String isComplain;
        public String refuseReason;
        public String logicsticId;
        public String logisticnumber;
        public String isDeleted;
        public String responseTime;
        public String actionType;

        /**
         * Declares no fields, so an OrdersRefund carries no values; FirstNewLogis below is the
         * same.
         */
        public class OrdersRefund implements Serializable{

        }

        public class FirstNewLogis implements Serializable{

        }

        public class OppositeAddress implements Serializable{

            public String address;
            public String createTime;
            public String userId;
            public String area;
            public String mobile;
            public String areaId;
            public String isDefault;
            public String phone;
            public String city;
            public String cityId;
            public String postalCode;
            public String addressId;
            public String province;
            public String contactName;
            public String provinceId;
        }

        public class ChangeOut implements Serializable{

            public String amount;
            public String count;
            public String userId;
            public String userName;
            public String userLevel;
            public String loginId;
            public List<Pro> products;

            /**
             * ChangeOut.Pro and ChangeIn.Pro are separate types with identical fields, so a list
             * of one cannot be assigned to the other side; moving items across needs a
             * field-by-field copy.
             */
            public class Pro implements Serializable{

                public String price;
                public String changeNum;
                public String productName;
                public String minExchangeCount;
                public String totalPrice;
                public String pic;
                public String productNo;
                public String stock;
            }
        }

        public class ChangeIn implements Serializable{

            public String amount;
            public String count;
            public String userId;
            public String userName;
            public String userLevel;
            public String loginId;
            public List<Pro> products;

            public class Pro implements Serializable{

                public String price;
                public String changeNum;
                public String productName;
                public String minExchangeCount;
                public String totalPrice;
                public String pic;
                public String productNo;
                public String stock;
            }
        }

        /**
         * Has the same fields as OppositeAddress but is a distinct type, so values pass between
         * the two only by copying each field.
         */
        public class Address implements Serializable{

            public String address;
            public String createTime;
            public String userId;
            public String area;
            public String mobile;
            public String areaId;
            public String isDefault;
            public String phone;
            public String city;
            public String cityId;
            public String postalCode;
            public String addressId;
            public String province;
            public String contactName;
            public String provinceId;
        }

    }
}
