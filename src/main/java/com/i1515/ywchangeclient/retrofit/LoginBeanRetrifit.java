/*
 * Read-only holder for the answer to postLogin. It has getters and no setters, so its values come
 * only from whatever builds it from the response, and the account fields sit in the nested
 * ContentBean.
 */
package com.i1515.ywchangeclient.retrofit;

/**
 * The login answer: code "0" and the user's account in content, or another code and the reason in
 * msg.
 */
public class LoginBeanRetrifit {

    private String code;
    private String msg;
    /**
     * Per the class comment, content carries the account only when code is "0"; on another code,
     * callers should read msg instead.
     */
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

    /**
     * level is the member level (0 for none); memberEndTime is when the membership ends, in
     * milliseconds.
     */
    public static class ContentBean {
        private String userId;
        /**
         * level is an int and memberEndTime a long, so if nothing sets them they keep Java's
         * default 0, which reads as no membership.
         */
        private int level;
        private long memberEndTime;
        /**
         * isAuthen is kept as a String, not a boolean, so its value passes through exactly as
         * received.
         */
        private String isAuthen;
        private String companyInfo;
        private String image;
        private String realName;
        private String idcard;
        private String name;
        private String loginId;
        private String parentId;
        private String companyNumber;

        public String getUserId() {
            return userId;
        }

        public int getLevel() {
            return level;
        }

        public long getMemberEndTime() {
            return memberEndTime;
        }

        public String getIsAuthen() {
            return isAuthen;
        }

        public String getCompanyInfo() {
            return companyInfo;
        }

        public String getImage() {
            return image;
        }

        public String getRealName() {
            return realName;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getName() {
            return name;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getCompanyNumber() {
            return companyNumber;
        }
    }
}
