/*
 * Carries one refund's detail inside a code and msg reply. The content object holds the refund's
 * number, creation time, amount, status and remark, the receiver's name, phone and address, and
 * the linked order's number and creation time. No field is assigned in this class, so each getter
 * returns only what was filled in from outside, or null.
 */
package com.i1515.ywchangeclient.bean;

public class RefundDetailBean {
    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String refundNo;
        private String createTime;
        /**
         * refundMoney is a primitive double, so an absent value reads as 0.0 rather than null and
         * looks the same as a real zero refund.
         */
        private double refundMoney;
        private String refundStatus;
        private String refundRemark;
        private String name;
        private String phone;
        private String receiverAddress;
        private String orderNo;
        private String orderCreateTime;

        public String getRefundNo() {
            return refundNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getRefundRemark() {
            return refundRemark;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }
    }
}
