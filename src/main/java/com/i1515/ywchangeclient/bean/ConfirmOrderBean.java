/*
 * Holds the goods on both sides of an exchange: ChangeInBean and ChangeOutBean each wrap a list of
 * the shared ProductsBean. ProductsBean is the only class here with a setter; changeNum is local
 * state the screen writes while the other fields stay as read from the answer. Because both sides
 * use the same row class, code that handles one product works for either list.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

/**
 * The goods of an exchange being confirmed: what comes in and what goes out. code is text: "0" is success.
 */
public class ConfirmOrderBean {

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

        private ChangeInBean changeIn;
        private ChangeOutBean changeOut;

        public ChangeInBean getChangeIn() {
            return changeIn;
        }

        public ChangeOutBean getChangeOut() {
            return changeOut;
        }

        public static class ChangeInBean {

            /**
             * Null if the answer has no list for this side.
             */
            private List<ProductsBean> products;

            public List<ProductsBean> getProducts() {
                return products;
            }
        }

        public static class ChangeOutBean {

            private List<ProductsBean> products;

            public List<ProductsBean> getProducts() {
                return products;
            }
        }
    }

    /**
     * Declared at the top of ConfirmOrderBean rather than inside one side, so ChangeInBean and
     * ChangeOutBean share it.
     */
    public static class ProductsBean {

        private String productNo;
        private String productName;
        private String pic;
        /**
         * A double, unlike stock and minExchangeCount which are text; a total such as price times
         * changeNum, e.g. 2.5 * 4 = 10.0, can carry binary rounding for other prices, so format it
         * before showing.
         */
        private double price;
        private String stock;
        /**
         * Text, so parse it before comparing with changeNum; "3" becomes 3, and a changeNum of 2
         * is then below it.
         */
        private String minExchangeCount;
        /**
         * The quantity chosen; the screen changes it as the user edits the amount.
         */
        private int changeNum;

        public String getProductNo() {
            return productNo;
        }

        public String getProductName() {
            return productName;
        }

        public String getPic() {
            return pic;
        }

        public double getPrice() {
            return price;
        }

        public String getStock() {
            return stock;
        }

        public String getMinExchangeCount() {
            return minExchangeCount;
        }

        public int getChangeNum() {
            return changeNum;
        }

        public void setChangeNum(int changeNum) {
            this.changeNum = changeNum;
        }
    }
}
