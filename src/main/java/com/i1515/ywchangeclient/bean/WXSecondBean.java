/*
 * Holds a code, msg and a content of six Strings: appid, partnerid, prepayid, noncestr, timestamp
 * and sign. Nothing in this class builds or checks sign; the values are only read back, and each
 * getter returns null when its field was never filled.
 */
package com.i1515.ywchangeclient.bean;

public class WXSecondBean {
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
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
