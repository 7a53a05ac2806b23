/*
 * Carries a code, message and content describing one user's profile: ids and parent account, score
 * and balance, level and membership end, isAuthen, picture, company data, names and id card, login
 * id, a download link, type, counts and points, gender, birthday, contact details, three region
 * names with their ids, email and creation time. Only level and memberEndTime are primitives;
 * every other field is a String, so absent values read as null except those two, which read 0.
 */
package com.i1515.ywchangeclient.bean;

public class UserInfosBean {
    private String code;
    /**
     * The reply text sits in message, not msg; code reading it must use getMessage.
     */
    private String message;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String userId;
        private String parentId;
        private String score;
        /**
         * score, balanceS, totalPoint and lestNum are Strings; new BigDecimal("12.30") turns a
         * balance into a number and throws on null or non-numeric text.
         */
        private String balanceS;
        private int level;
        /**
         * A long that reads 0 when absent; no unit is fixed in this class.
         */
        private long memberEndTime;
        private String isAuthen;
        private String image;
        private String companyInfo;
        private String realName;
        private String idcard;
        private String name;
        private String loginId;
        private String downloadLink;
        private String parentName;
        private String type;
        private String lestNum;
        private String totalPoint;
        private String companyNumber;
        private String userGender;
        private String birthday;
        private String qq;
        /**
         * Region names and ids come as three numbered pairs: regionName with regionId, regionName1
         * with regionId1, regionName2 with regionId2; nothing here says which pair is the wider
         * region.
         */
        private String regionName;
        private String regionName1;
        private String regionName2;
        private String regionId;
        private String regionId1;
        private String regionId2;
        private String email;
        private String createTime;

        public String getUserId() {
            return userId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getScore() {
            return score;
        }

        public String getBalanceS() {
            return balanceS;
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

        public String getImage() {
            return image;
        }

        public String getCompanyInfo() {
            return companyInfo;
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

        public String getDownloadLink() {
            return downloadLink;
        }

        public String getParentName() {
            return parentName;
        }

        public String getType() {
            return type;
        }

        public String getLestNum() {
            return lestNum;
        }

        public String getTotalPoint() {
            return totalPoint;
        }

        public String getCompanyNumber() {
            return companyNumber;
        }

        public String getUserGender() {
            return userGender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getQq() {
            return qq;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRegionName1() {
            return regionName1;
        }

        public String getRegionName2() {
            return regionName2;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionId1() {
            return regionId1;
        }

        public String getRegionId2() {
            return regionId2;
        }

        public String getEmail() {
            return email;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
