/*
 * Read-only holder for a page of fee-based orders: a code, then ContentBean with ordersList. Each
 * ListBean row carries its order number, status, the other side's user id, the fee and a complaint
 * flag, plus one ExchangeDetailBean with the count, amount, user and product list. None of these
 * classes is Serializable, so a row cannot be put into an Intent as a Serializable extra.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.util.List;

/**
 * One page of the fee-based order list (ApiConfig.ORDER_LIST_URL): code and content.ordersList.
 * status and isComplain are numbers; every other value is text.
 */
public class OrderNewBean {

    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private List<ListBean> ordersList;

        public List<ListBean> getOrdersList() {
            return ordersList;
        }

        public static class ListBean {

            private String orderNo;
            /**
             * status is an int, so a missing value reads as 0, not null, and a code of 0 cannot be
             * told apart from an absent one.
             */
            private int status;
            private String oppositeUserId;
            /**
             * The fee stays text, so parse it before doing any arithmetic.
             */
            private String chargeFee;
            /**
             * The same holds for isComplain: an absent flag reads as 0.
             */
            private int isComplain;
            private ExchangeDetailBean exchangeDetail;

            public String getOrderNo() {
                return orderNo;
            }

            public int getStatus() {
                return status;
            }

            public String getOppositeUserId() {
                return oppositeUserId;
            }

            public String getChargeFee() {
                return chargeFee;
            }

            public int getIsComplain() {
                return isComplain;
            }

            public ExchangeDetailBean getExchangeDetail() {
                return exchangeDetail;
            }

            public static class ExchangeDetailBean {

                private String count;
                private String amount;
                private String userId;
                /**
                 * This list may be null or empty, so check for both before iterating.
                 */
                private List<ProductsBean> products;

                public String getCount() {
                    return count;
                }

                public String getAmount() {
                    return amount;
                }

                public String getUserId() {
                    return userId;
                }

                public List<ProductsBean> getProducts() {
                    return products;
                }

                public static class ProductsBean {

                    private String pic;
                    private String productName;
                    private String price;
                    private String changeNum;

                    public String getPic() {
                        return pic;
                    }

                    public String getProductName() {
                        return productName;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getChangeNum() {
                        return changeNum;
                    }
                }
            }
        }
    }
}
