package com.i1515.ywchangeclient.fragment.mvp;

/**
 * What the news screen lists.
 */
public class NewsBean {

    /**
     * One message.
     */
    public static class NewsItem {
        public NewsItem(String title, String description, String createTime) {
        }
    }
}
