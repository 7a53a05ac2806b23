package com.i1515.ywchangeclient.fragment.mvp;

/**
 * What the news screen lists.
 */
public class NewsBean {

    /**
     * One message: its title, text and time.
     */
    public static class NewsItem {
        private String title;
        private String description;
        private String createTime;

        public NewsItem(String title, String description, String createTime) {
            this.title = title;
            this.description = description;
            this.createTime = createTime;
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
    }
}
