/*
 * Carries a code, a msg and a content object describing one user account: ids, level, isAuthen
 * flag, login id, company number, membership end time, picture, real and display names, id card,
 * parent account id and name, and type.
 */
package com.i1515.ywchangeclient.bean;

public class RegisterBean {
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
        private String userId;
        /**
         * level is an int, so an absent value reads as 0, while String flags such as isAuthen read
         * as null; checks on those must handle null separately.
         */
        private int level;
        private String isAuthen;
        private String loginId;
        private String companyNumber;
        /**
         * A long that reads 0 when absent; nothing in this class fixes its unit, so convert it
         * only with the unit the sender uses.
         */
        private long memberEndTime;
        private String image;
        private String realName;
        private String idcard;
        private String name;
        private String parentId;
        private String parentName;
        private String type;

        public String getUserId() {
            return userId;
        }

        public int getLevel() {
            return level;
        }

        public String getIsAuthen() {
            return isAuthen;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getCompanyNumber() {
            return companyNumber;
        }

        public long getMemberEndTime() {
            return memberEndTime;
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

        public String getParentId() {
            return parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public String getType() {
            return type;
        }
    }
}
