/*
 * Wraps one page of shipment rows: a text code and message, then content with the page position
 * and the rows. Paging compares currentPage with totalPage, and since currentPage counts from 0,
 * an answer with currentPage 2 and totalPage 3 is the last page (2 + 1 = 3). Each row keeps its
 * creation time as a long while every other row field is text.
 */
package com.i1515.ywchangeclient.bean;

import java.util.ArrayList;

/**
 * A page of shipments (sent, received or finished). code is text: "0" is success; currentPage counts from 0.
 */
public class LogisticsItemsBean {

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
         * Both page numbers are ints, so a missing value reads as 0 and cannot be told apart from
         * a real zero.
         */
        private int currentPage;
        private int totalPage;
        /**
         * Typed as ArrayList rather than List, so the rows can be passed on directly where an
         * ArrayList is required.
         */
        private ArrayList<LigicListBean> ligicList;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public ArrayList<LigicListBean> getLigicList() {
            return ligicList;
        }

        public static class LigicListBean {

            private String logicNum;
            private String mailName;
            private String mailNo;
            private String itemName;
            private String itemUrl;
            /**
             * A long, so a missing creation time reads as 0.
             */
            private long creatTime;
            /**
             * "0" not signed for, "3" signed for; other values are shown as they are.
             */
            private String type;

            public String getLogicNum() {
                return logicNum;
            }

            public String getMailName() {
                return mailName;
            }

            public String getMailNo() {
                return mailNo;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemUrl() {
                return itemUrl;
            }

            public long getCreatTime() {
                return creatTime;
            }

            public String getType() {
                return type;
            }
        }
    }
}
