package com.i1515.ywchangeclient.bean;

/**
 * Answer to an order insertion. code is text: "0" is success; content.orderNo names the new order.
 */
public class InsertOrdersBean {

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

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }
    }
}
