/*
 * Holds one page of news entries together with totalPage. Every entry field is text, including
 * createTime and isRead, so the class does no parsing of dates or flags and leaves that to its
 * readers.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class NewsBean {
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
        private List<NewsListBean> newsList;
        /**
         * An int, so a missing totalPage reads as 0.
         */
        private int totalPage;

        public List<NewsListBean> getNewsList() {
            return newsList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class NewsListBean {
            private String id;
            private String title;
            private String description;
            private String createTime;
            /**
             * isRead is kept as text rather than a boolean, so a check compares strings, and a
             * null value matches neither read nor unread.
             */
            private String isRead;
            private String type;
            private String source;
            private String content;
            /**
             * phontoUrl is spelled as it stands.
             */
            private String phontoUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIsRead() {
                return isRead;
            }

            public String getType() {
                return type;
            }

            public String getSource() {
                return source;
            }

            public String getContent() {
                return content;
            }

            public String getPhontoUrl() {
                return phontoUrl;
            }
        }
    }
}
