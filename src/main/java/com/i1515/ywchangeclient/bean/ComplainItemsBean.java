/*
 * Holds one page of the user's complaints: ContentBean gives the paging numbers and compList, and
 * each CompListBean pairs the goods a complaint is about (ItemInfoBean) with a short complaint
 * summary (ComplainInfoBean). This ComplainInfoBean is smaller than the one in ComplainDetailBean,
 * holding only id, number, type name and status. Fields without a value in the answer stay null or
 * 0.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * Pages of the user's complaints. code is text: "0" is success; currentPage counts from 0.
 */
public class ComplainItemsBean {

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
         * Because counting starts at 0, if totalPage is a page count the last page is totalPage -
         * 1; with totalPage 3 the pages are 0, 1 and 2.
         */
        private int currentPage;
        private int totalPage;
        private List<CompListBean> compList;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<CompListBean> getCompList() {
            return compList;
        }

        public static class CompListBean {

            /**
             * Either part is null if the answer leaves it out, so check each before reading its
             * fields.
             */
            private ItemInfoBean itemInfo;
            private ComplainInfoBean complainInfo;

            public ItemInfoBean getItemInfo() {
                return itemInfo;
            }

            public ComplainInfoBean getComplainInfo() {
                return complainInfo;
            }

            public static class ItemInfoBean {

                private String itemName;
                private String itemUrl;

                public String getItemName() {
                    return itemName;
                }

                public String getItemUrl() {
                    return itemUrl;
                }
            }

            public static class ComplainInfoBean {

                private String id;
                private String copmNo;
                private String typeName;
                /**
                 * "0" waiting, "1" in progress, "2" closed.
                 */
                private String status;

                public String getId() {
                    return id;
                }

                public String getCopmNo() {
                    return copmNo;
                }

                public String getTypeName() {
                    return typeName;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
