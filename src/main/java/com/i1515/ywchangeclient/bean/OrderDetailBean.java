/*
 * Holds one order's detail: order number, text status, times, content, feedback info and two
 * ItemBean values, item and ownItem. Every value is text, times and price included, so the class
 * does no parsing.
 */
package com.i1515.ywchangeclient.bean;

public class OrderDetailBean {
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
        private String orderNo;
        private String status;
        private String endTime;
        private String content;
        private String createTime;
        private String updateTime;
        private String feedInfo;
        /**
         * item and ownItem share the nested ItemBean shape, so one piece of display code can
         * render either side.
         */
        private ItemBean item;
        private ItemBean ownItem;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getFeedInfo() {
            return feedInfo;
        }

        public ItemBean getItem() {
            return item;
        }

        public ItemBean getOwnItem() {
            return ownItem;
        }

        /**
         * This ItemBean is nested in OrderDetailBean.ContentBean and is a separate type from any
         * other nested bean of this package.
         */
        public static class ItemBean {
            private String imgurl;
            private String name;
            private String price;
            private String itemId;

            public String getImgurl() {
                return imgurl;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getItemId() {
                return itemId;
            }
        }
    }
}
