/*
 * Holds a list of products under content.changeIn, each with stock, a minimum exchange count and a
 * changeable changeNum. Every class here implements Serializable, so the whole object can be
 * passed as one serialized value. Its ChangeInBean and ListProductBean are separate types from the
 * same-named ones in OrderConfrimBean and carry extra fields.
 */
package com.i1515.ywchangeclient.bean;

import java.io.Serializable;
import java.util.List;

public class OrderItemBean implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private ChangeInBean changeIn;

        public ChangeInBean getChangeIn() {
            return changeIn;
        }

        public static class ChangeInBean implements Serializable {
            private List<ListProductBean> products;

            public List<ListProductBean> getProducts() {
                return products;
            }

            public static class ListProductBean implements Serializable {
                private String pic;
                private String productName;
                private String productNo;
                private String price;
                private String changeNum;
                /**
                 * stock and minExchangeCount are text, so comparing them with changeNum needs
                 * parsing: as strings, "10" sorts before "9".
                 */
                private String stock;
                private String minExchangeCount;

                public String getPic() {
                    return pic;
                }

                public String getProductName() {
                    return productName;
                }

                public String getProductNo() {
                    return productNo;
                }

                public String getPrice() {
                    return price;
                }

                public String getChangeNum() {
                    return changeNum;
                }

                /**
                 * The only setter in the file, letting a screen change the count in place; it
                 * takes text, so a caller passes "3" rather than 3, and it checks nothing against
                 * stock or minExchangeCount.
                 */
                public void setChangeNum(String changeNum) {
                    this.changeNum = changeNum;
                }

                public String getStock() {
                    return stock;
                }

                public String getMinExchangeCount() {
                    return minExchangeCount;
                }
            }
        }
    }
}
