package com.i1515.ywchangeclient.bean;

/**
 * Certification state and release permission of the user. code is text: "0" is success.
 */
public class JudegBean {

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

        private String isCertification;
        private String idcardStatus;
        /**
         * The reason text of a refused certification.
         */
        private String content;
        /**
         * "0" allows releasing goods.
         */
        private String flag;

        public String getIsCertification() {
            return isCertification;
        }

        public String getIdcardStatus() {
            return idcardStatus;
        }

        public String getContent() {
            return content;
        }

        public String getFlag() {
            return flag;
        }
    }
}
