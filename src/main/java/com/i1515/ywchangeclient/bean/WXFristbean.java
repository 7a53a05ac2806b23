/*
 * Holds a code, msg and a content of two Strings, prepay_id and timestamp; WXSecondBean carries
 * prepayid without the underscore, alongside more fields.
 */
package com.i1515.ywchangeclient.bean;

public class WXFristbean {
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
        private String prepay_id;
        private String timestamp;

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
