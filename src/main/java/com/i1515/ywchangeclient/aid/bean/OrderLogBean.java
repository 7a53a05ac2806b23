/*
 * Read-only holder for the tracking of an order's two parcels. ContentBean splits into
 * OwnLogisBean and OppLogisBean, and both reuse LogisDetailBean for the parcel and LogisInfoBean
 * for its trace, so the two sides share one shape and differ only in field names. The trace's list
 * holds ListBean steps, each with a status text and a time.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.util.List;

/**
 * The tracking of both parcels of an order (ApiUrls.ORDER_LOGISTICS_URL): content.ownLogis for the
 * user's own parcel, content.oppLogis for the other side's, each a detail and a trace.
 */
public class OrderLogBean {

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

        /**
         * Either side stays null if the answer leaves it out, and both getters pass that null on,
         * so check each side before reading its detail or trace.
         */
        private OwnLogisBean ownLogis;
        private OppLogisBean oppLogis;

        public OwnLogisBean getOwnLogis() {
            return ownLogis;
        }

        public OppLogisBean getOppLogis() {
            return oppLogis;
        }
    }

    public static class OwnLogisBean {

        private LogisDetailBean ownLogisDetail;
        private LogisInfoBean ownLogisInfo;

        public LogisDetailBean getOwnLogisDetail() {
            return ownLogisDetail;
        }

        public LogisInfoBean getOwnLogisInfo() {
            return ownLogisInfo;
        }
    }

    public static class OppLogisBean {

        private LogisDetailBean oppLogisDetail;
        private LogisInfoBean oppLogisInfo;

        public LogisDetailBean getOppLogisDetail() {
            return oppLogisDetail;
        }

        public LogisInfoBean getOppLogisInfo() {
            return oppLogisInfo;
        }
    }

    /** The parcel: carrier phone and name, tracking number, and the goods it carries. */
    public static class LogisDetailBean {

        private String logicTel;
        private String itemPic;
        private String itemName;
        private String logicNum;
        private String comName;

        public String getLogicTel() {
            return logicTel;
        }

        public String getItemPic() {
            return itemPic;
        }

        public String getItemName() {
            return itemName;
        }

        public String getLogicNum() {
            return logicNum;
        }

        public String getComName() {
            return comName;
        }
    }

    /** The trace: delivery status ("3" signed for) and its steps. */
    public static class LogisInfoBean {

        /**
         * This is kept as text, so the signed-for check compares it with the string "3", not with
         * a number.
         */
        private String deliverystatus;
        private List<ListBean> list;

        public String getDeliverystatus() {
            return deliverystatus;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * ListBean is shared by both traces and is not tied to either side.
     */
    public static class ListBean {

        private String status;
        /**
         * time is text and is used as given; nothing here parses it into a date.
         */
        private String time;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
