/*
 * Holds the shipment record of an order and its tracking result in two nested objects, beside the
 * inherited envelope.
 */
package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

public class LogisticsDetailBean extends ResponseResult {

    /**
     * Gson matches the capitalized field names LogisDetail and LogisInfo against the JSON keys by
     * default, so renaming them leaves them unfilled.
     */
    public LogisDetailBean LogisDetail;
    public LogisInfoBean LogisInfo;

    public static class LogisDetailBean {
        public String comName;
        public String comNum;
        public long creatTime;
        public int id;
        public String itemCount;
        public String itemName;
        public String itemPic;
        public String logicNum;
        public String logicTel;
        public String orderNo;
        public int status;
        public String userId;
    }

    public static class LogisInfoBean {
        public String deliverystatus;
        public String issign;
        public String number;
        public String type;
        public List<ListBean> list;
        public String newInfo;

        /**
         * One tracking step: a status text and its time as a string.
         */
        public static class ListBean {
            public String status;
            public String time;
        }
    }
}
