package com.i1515.ywchangeclient.bean;

/**
 * Order of a member level purchase, to be paid. code is text: "0" is success.
 */
public class MemberOrderNoBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String outTradeNo;
        private String totalFee;
        private String notifyUrl;

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }
    }
}
