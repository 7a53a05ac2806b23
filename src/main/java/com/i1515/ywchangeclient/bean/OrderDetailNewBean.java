/*
 * Reuses the serializable ChangeInBean, AddressBean and FirstNewLogisBean nested in
 * OrderConfrimBean.ContentBean, so this answer and the confirmation view share those shapes.
 * ContentBean is Serializable, and its fields are either text or those serializable beans, which
 * is what serialization of the whole block requires. The outer class is not Serializable, so only
 * content can travel in serialized form.
 */
package com.i1515.ywchangeclient.bean;

import com.i1515.ywchangeclient.bean.OrderConfrimBean.ContentBean.AddressBean;
import com.i1515.ywchangeclient.bean.OrderConfrimBean.ContentBean.ChangeInBean;
import com.i1515.ywchangeclient.bean.OrderConfrimBean.ContentBean.FirstNewLogisBean;

import java.io.Serializable;

/** order/detail of one user's side: the goods in and out, both addresses, the states, times and the parcel coming. */
public class OrderDetailNewBean {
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

    public static class ContentBean implements Serializable {
        private String orderNo;
        /**
         * status, oppositeStatus, actionType and paymentStatus are all text codes; nothing here
         * maps them to meanings.
         */
        private String status;
        private String oppositeStatus;
        private String actionType;
        private String paymentStatus;
        private String refuseReason;
        /**
         * All five times are text, so ordering them needs parsing first.
         */
        private String createTime;
        private String requestTime;
        private String payTime;
        private String deliverTime;
        private String receiveTime;
        private ChangeInBean changeIn;
        /**
         * changOut is spelled as it stands and holds the other direction of goods in the same
         * ChangeInBean shape as changeIn.
         */
        private ChangeInBean changOut;
        private AddressBean address;
        /**
         * oppositeAddress shares the AddressBean type with address, so one view can render either.
         */
        private AddressBean oppositeAddress;
        private FirstNewLogisBean firstNewLogis;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getOppositeStatus() {
            return oppositeStatus;
        }

        public String getActionType() {
            return actionType;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRequestTime() {
            return requestTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public ChangeInBean getChangeIn() {
            return changeIn;
        }

        public ChangeInBean getChangOut() {
            return changOut;
        }

        public AddressBean getAddress() {
            return address;
        }

        public AddressBean getOppositeAddress() {
            return oppositeAddress;
        }

        public FirstNewLogisBean getFirstNewLogis() {
            return firstNewLogis;
        }
    }
}
