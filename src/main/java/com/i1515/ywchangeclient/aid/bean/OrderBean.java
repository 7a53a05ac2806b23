/*
 * Read-only holder for a page of exchange orders: a code, then Content with a list of order rows.
 * Each row carries its order number, action type, the status of each side and of payment, and two
 * ChangeBean sides, changeIn and changeOut, each with its user, count, total and product list.
 * Every nested class implements Serializable, so a whole row, with both sides and their products,
 * can travel inside an Intent.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the exchange-order list (ApiUrls.ORDER_LIST_URL): code and content.list.
 * Rows are Serializable: a row is handed to PaySelectActivity as the "data" extra.
 */
public class OrderBean implements Serializable {

    /**
     * There is no msg field here, unlike several other answers, so code is the only status value
     * kept.
     */
    private String code;
    private Content content;

    public String getCode() {
        return code;
    }

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {

        private List<OrderListBean> list;

        public List<OrderListBean> getList() {
            return list;
        }

        /**
         * Serializable is needed at every level: a row holds ChangeBean and ProductsBean objects,
         * and serializing the row throws NotSerializableException if any of them does not
         * implement it.
         */
        public static class OrderListBean implements Serializable {

            private String orderNo;
            private String actionType;
            /**
             * All four state values are text codes, so compare them as strings, not as numbers.
             */
            private String status;
            private String oppositeStatus;
            private String paymentStatus;
            private ChangeBean changeIn;
            private ChangeBean changeOut;

            public String getOrderNo() {
                return orderNo;
            }

            public String getActionType() {
                return actionType;
            }

            public String getStatus() {
                return status;
            }

            public String getOppositeStatus() {
                return oppositeStatus;
            }

            public String getPaymentStatus() {
                return paymentStatus;
            }

            public ChangeBean getChangeIn() {
                return changeIn;
            }

            public ChangeBean getChangeOut() {
                return changeOut;
            }

            /** One side of the exchange: its goods, their count and total value, and its user. */
            public static class ChangeBean implements Serializable {

                private String amount;
                private String count;
                private String loginId;
                private String userId;
                /**
                 * This list may be null or empty, so a caller iterating the products should check
                 * for both.
                 */
                private List<ProductsBean> products;

                public String getAmount() {
                    return amount;
                }

                public String getCount() {
                    return count;
                }

                public String getLoginId() {
                    return loginId;
                }

                public String getUserId() {
                    return userId;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public static class ProductsBean implements Serializable {

                    private String productName;
                    private String price;
                    private String changeNum;
                    private String pic;

                    public String getProductName() {
                        return productName;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getChangeNum() {
                        return changeNum;
                    }

                    public String getPic() {
                        return pic;
                    }
                }
            }
        }
    }
}
