/*
 * Holds a payment result: code, msg and a Con of string fields about both users plus an
 * ordersRefund list of Order items. No constructor exists, so every field starts null, and Order
 * declares no fields.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

public class PayResultBean implements Serializable {
    public String code;
    public String msg;
    public Con content;

    public class Con implements Serializable{
        public String oppositeUserStatus;
        public String money;
        public String lastDays;
        public String ownUserReceiverAddress;
        public String ownUserPhoneNum;
        public String ownUserName;
        public String ownPayTime;
        public String oppositeUserPhoneNum;
        public List<Order>  ordersRefund;
        public class Order implements Serializable{

        }
    }
}
