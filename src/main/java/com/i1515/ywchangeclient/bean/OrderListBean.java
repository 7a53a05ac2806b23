/*
 * Holds one page of order rows plus totalPage. Each row is text only, including price and
 * createTime, so the class does no parsing.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class OrderListBean {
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
        private List<OrdersListBean> ordersList;
        /**
         * An int, so a missing totalPage reads as 0.
         */
        private int totalPage;

        public List<OrdersListBean> getOrdersList() {
            return ordersList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class OrdersListBean {
            /**
             * imgUil is spelled as it stands.
             */
            private String imgUil;
            private String itemName;
            private String price;
            private String createTime;
            private String orderNo;
            private String content;
            private String itemId;

            public String getImgUil() {
                return imgUil;
            }

            public String getItemName() {
                return itemName;
            }

            public String getPrice() {
                return price;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getContent() {
                return content;
            }

            public String getItemId() {
                return itemId;
            }
        }
    }
}
