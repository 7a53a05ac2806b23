package com.i1515.ywchangeclient.bean;

/**
 * Answer to the phone check of a push dialog. code is text: "0" is success; content names the other party.
 */
public class CheckPhoneBean {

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

        private String oppId;
        private String phone;

        public String getOppId() {
            return oppId;
        }

        public String getPhone() {
            return phone;
        }
    }
}
