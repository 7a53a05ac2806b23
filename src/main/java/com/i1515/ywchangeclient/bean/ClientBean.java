/*
 * Holds one page of the user's client list as the server answers it: the wrapper carries code and
 * msg, ContentBean holds the paging numbers and the rows, and each UserListBean is one client. The
 * classes have no setters or constructors, so a field keeps its default (null, or 0 for the ints)
 * unless it is filled by reflection when the answer is read.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Pages of the user's clients. code is text: "0" is success.
 */
public class ClientBean {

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

        /**
         * A value absent from the answer reads as 0, which cannot be told apart from a real 0.
         */
        private int currentPage;
        private int totalPage;
        /**
         * Stays null when the answer carries no list, so check it before iterating.
         */
        private List<UserListBean> userList;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {

            private String userId;
            private String loginId;
            private String name;
            /**
             * Shown as text, so kept as a string.
             */
            private String itemCount;
            private String createTime;
            /**
             * Text like every other field of the row; nothing here checks its values.
             */
            private String isAuthen;

            public String getUserId() {
                return userId;
            }

            public String getLoginId() {
                return loginId;
            }

            public String getName() {
                return name;
            }

            public String getItemCount() {
                return itemCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIsAuthen() {
                return isAuthen;
            }
        }
    }
}
