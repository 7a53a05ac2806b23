/*
 * Describes one page of refund records: a code and msg, then content with the page's refund list
 * plus totalPage and currentPage. Each refund entry carries a picture URL, item name, refund
 * number, reason text, amount, status and id, all as Strings except the amount.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class RefundItemsBean {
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
        private List<OrdersRefundBean> ordersRefund;
        /**
         * totalPage and currentPage are ints, so a missing value reads as 0; a paging check such
         * as currentPage < totalPage is then 0 < 0, which is false.
         */
        private int totalPage;
        private int currentPage;

        public List<OrdersRefundBean> getOrdersRefund() {
            return ordersRefund;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public static class OrdersRefundBean {
            private String itemPictureUrl;
            private String itemName;
            private String refundNo;
            private String refundReasonString;
            /**
             * A primitive double: an absent amount reads as 0.0, not null.
             */
            private double refundMoney;
            private String refundStatus;
            private String id;

            public String getItemPictureUrl() {
                return itemPictureUrl;
            }

            public String getItemName() {
                return itemName;
            }

            public String getRefundNo() {
                return refundNo;
            }

            public String getRefundReasonString() {
                return refundReasonString;
            }

            public double getRefundMoney() {
                return refundMoney;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public String getId() {
                return id;
            }
        }
    }
}
