/*
 * Wraps a response of code, msg and a ContentBean, all private behind getter and setter pairs.
 * ContentBean groups order strings for the own and opposite users, such as ids, statuses,
 * oppositeUserPhoneNum, lastDays and ownUserDeliverTime, along with an ordersRefund list whose
 * element type is left open. There are no constructors, so every field, string or list, starts
 * null and each getter returns null until its setter runs.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable while ContentBean does, so Java serialization
 * works for a ContentBean alone but not for a whole TakeDeliveryBean.
 */
public class TakeDeliveryBean {

    private String code;
    private String msg;
    private ContentBean content;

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

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared static, unlike the member classes of the other beans, so a ContentBean can be
     * created without an enclosing TakeDeliveryBean instance.
     */
    public static class ContentBean implements Serializable {

        private String lastDays;
        private String oppositeUserStatus;
        private String ownUserId;
        private String orderNo;
        private String oppositeUserPhoneNum;
        private String ownUserStatus;
        private String oppositeUserId;
        private String ownUserDeliverTime;
        /**
         * Typed List<?>, so elements read back only as Object and nothing but null can be added
         * through this reference; callers must cast each element to the type they expect.
         */
        private List<?> ordersRefund;

        public String getLastDays() {
            return lastDays;
        }

        public void setLastDays(String lastDays) {
            this.lastDays = lastDays;
        }

        public String getOppositeUserStatus() {
            return oppositeUserStatus;
        }

        public void setOppositeUserStatus(String oppositeUserStatus) {
            this.oppositeUserStatus = oppositeUserStatus;
        }

        public String getOwnUserId() {
            return ownUserId;
        }

        public void setOwnUserId(String ownUserId) {
            this.ownUserId = ownUserId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOppositeUserPhoneNum() {
            return oppositeUserPhoneNum;
        }

        public void setOppositeUserPhoneNum(String oppositeUserPhoneNum) {
            this.oppositeUserPhoneNum = oppositeUserPhoneNum;
        }

        public String getOwnUserStatus() {
            return ownUserStatus;
        }

        public void setOwnUserStatus(String ownUserStatus) {
            this.ownUserStatus = ownUserStatus;
        }

        public String getOppositeUserId() {
            return oppositeUserId;
        }

        public void setOppositeUserId(String oppositeUserId) {
            this.oppositeUserId = oppositeUserId;
        }

        public String getOwnUserDeliverTime() {
            return ownUserDeliverTime;
        }

        public void setOwnUserDeliverTime(String ownUserDeliverTime) {
            this.ownUserDeliverTime = ownUserDeliverTime;
        }

        public List<?> getOrdersRefund() {
            return ordersRefund;
        }

        public void setOrdersRefund(List<?> ordersRefund) {
            this.ordersRefund = ordersRefund;
        }
    }
}
