package com.i1515.ywchangeclient.model.netbean;

import java.util.List;

/**
 * One page of the members a user brought in, with their count and the total they paid. code "0"
 * means success.
 */
public class MemberBean {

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
        private int totalCount;
        private String totalPrice;
        private int totalPage;
        private List<UserBean> user;

        public int getTotalCount() {
            return totalCount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<UserBean> getUser() {
            return user;
        }

        /**
         * isAuthen "1" is not certified; isOverTime "0" never paid, "1" expired, "2" valid; level
         * "0" to "3".
         */
        public static class UserBean {
            private String image;
            private String name;
            private String realName;
            private String loginId;
            private String itemCounts;
            private String isAuthen;
            private String isOverTime;
            private String level;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getRealName() {
                return realName;
            }

            public String getLoginId() {
                return loginId;
            }

            public String getItemCounts() {
                return itemCounts;
            }

            public String getIsAuthen() {
                return isAuthen;
            }

            public String getIsOverTime() {
                return isOverTime;
            }

            public String getLevel() {
                return level;
            }
        }
    }
}
