/*
 * Wraps a response whose code and msg are private behind getters and setters, plus a public
 * Content object of order-level strings for an "own" and an "opposite" user: ids, statuses,
 * refundMoney values, transaction numbers, phonenum and lastDays. The constructors of both classes
 * set every string to "", so a fresh object returns "" from each getter and only the content
 * reference starts null. Every value, including the refund fields and lastDays, is a String, so
 * any arithmetic needs the caller to parse it first.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;

public class ConfrimBean implements Serializable {
    private String code;
    private String msg;
    /**
     * Public and also reachable through getContent/setContent; a new ConfrimBean leaves it null,
     * so getContent() returns null until something assigns it.
     */
    public Content content;

    public ConfrimBean() {
        this.code = "";
        this.msg = "";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Non-static inner class: constructing one needs an enclosing ConfrimBean instance, and Java
     * serialization of a Content also writes that enclosing instance through its hidden reference.
     */
    public class Content implements Serializable {

        private String oppositeUserId;
        private String oppositeUserStatus;
        private String orderNo;
        private String ownUserId;
        private String ownUserStatus;
        private String ownUserTakeDeliverTime;
        private String refundMoneyOpposite;
        private String refundMoneyOwn;
        private String phonenum;
        private String lastDays;
        private String transactionNoOwn;
        private String transactionNoOpposite;

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getTransactionNoOwn() {
            return transactionNoOwn;
        }

        public void setTransactionNoOwn(String transactionNoOwn) {
            this.transactionNoOwn = transactionNoOwn;
        }

        public String getTransactionNoOpposite() {
            return transactionNoOpposite;
        }

        public void setTransactionNoOpposite(String transactionNoOpposite) {
            this.transactionNoOpposite = transactionNoOpposite;
        }

        public String getLastDays() {
            return lastDays;
        }

        public void setLastDays(String lastDays) {
            this.lastDays = lastDays;
        }

        /**
         * Gives each of the twelve fields "" so no getter returns null on a fresh object; a setter
         * passed null still stores null as is.
         */
        public Content() {
            oppositeUserId = "";
            oppositeUserStatus = "";
            orderNo = "";
            ownUserId = "";
            ownUserStatus = "";
            ownUserTakeDeliverTime = "";
            refundMoneyOpposite = "";
            refundMoneyOwn = "";
            phonenum = "";
            lastDays = "";
            transactionNoOwn = "";
            transactionNoOpposite = "";
        }

        public String getOppositeUserId() {
            return oppositeUserId;
        }

        public void setOppositeUserId(String oppositeUserId) {
            this.oppositeUserId = oppositeUserId;
        }

        public String getOppositeUserStatus() {
            return oppositeUserStatus;
        }

        public void setOppositeUserStatus(String oppositeUserStatus) {
            this.oppositeUserStatus = oppositeUserStatus;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOwnUserId() {
            return ownUserId;
        }

        public void setOwnUserId(String ownUserId) {
            this.ownUserId = ownUserId;
        }

        public String getOwnUserStatus() {
            return ownUserStatus;
        }

        public void setOwnUserStatus(String ownUserStatus) {
            this.ownUserStatus = ownUserStatus;
        }

        /**
         * The accessor name differs from its field: getOwnUserDeliverTime and
         * setOwnUserDeliverTime read and write ownUserTakeDeliverTime, so anything matching by
         * field name sees ownUserTakeDeliverTime while anything matching by property name sees
         * ownUserDeliverTime.
         */
        public String getOwnUserDeliverTime() {
            return ownUserTakeDeliverTime;
        }

        public void setOwnUserDeliverTime(String ownUserDeliverTime) {
            this.ownUserTakeDeliverTime = ownUserDeliverTime;
        }

        public String getRefundMoneyOpposite() {
            return refundMoneyOpposite;
        }

        public void setRefundMoneyOpposite(String refundMoneyOpposite) {
            this.refundMoneyOpposite = refundMoneyOpposite;
        }

        public String getRefundMoneyOwn() {
            return refundMoneyOwn;
        }

        public void setRefundMoneyOwn(String refundMoneyOwn) {
            this.refundMoneyOwn = refundMoneyOwn;
        }
    }
}
