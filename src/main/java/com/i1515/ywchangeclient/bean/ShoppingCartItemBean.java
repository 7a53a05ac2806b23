/*
 * Models a cart reply: code, msg and content with two lists. normalls groups items under an owning
 * record that carries realName, userName and userId plus its own items; failurels lists ItemsBean
 * entries directly, with no owning record around them. ItemsBean is shared by both lists, so code
 * that reads an item works on entries from either.
 */
package com.i1515.ywchangeclient.bean;

import java.util.List;

public class ShoppingCartItemBean {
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
        private List<NormallsBean> normalls;
        /**
         * failurels reuses NormallsBean.ItemsBean instead of a type of its own, so each entry
         * still carries ownUserId and userId to relate it to an owner.
         */
        private List<NormallsBean.ItemsBean> failurels;

        public List<NormallsBean> getNormalls() {
            return normalls;
        }

        public List<NormallsBean.ItemsBean> getFailurels() {
            return failurels;
        }

        public static class NormallsBean {
            private String realName;
            private String userName;
            private String userId;
            private List<ItemsBean> items;

            public String getRealName() {
                return realName;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserId() {
                return userId;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                /**
                 * isSelected is a String read from the data, separate from the boolean isChecked
                 * below; the two are never linked in this class.
                 */
                private String isSelected;
                /**
                 * Counts, prices and stock are Strings; with itemCount "3" and itemExchangePrice
                 * "2.5" a reader must parse both before multiplying to 7.5, and sumprice arrives
                 * ready-made rather than computed here.
                 */
                private String itemCount;
                private String itemExchangePrice;
                private String itemId;
                private String itemImage;
                private String itemName;
                private String minTradeNumber;
                private String ownUserId;
                private String shopcartId;
                private String specificationId;
                private String status;
                private String stock;
                private String sumprice;
                private String userId;
                /**
                 * isChecked has a getter but no setter and is assigned nowhere in this class, so
                 * it stays false unless set from outside through reflection.
                 */
                private boolean isChecked;

                public String getIsSelected() {
                    return isSelected;
                }

                public String getItemCount() {
                    return itemCount;
                }

                public String getItemExchangePrice() {
                    return itemExchangePrice;
                }

                public String getItemId() {
                    return itemId;
                }

                public String getItemImage() {
                    return itemImage;
                }

                public String getItemName() {
                    return itemName;
                }

                public String getMinTradeNumber() {
                    return minTradeNumber;
                }

                public String getOwnUserId() {
                    return ownUserId;
                }

                public String getShopcartId() {
                    return shopcartId;
                }

                public String getSpecificationId() {
                    return specificationId;
                }

                public String getStatus() {
                    return status;
                }

                public String getStock() {
                    return stock;
                }

                public String getSumprice() {
                    return sumprice;
                }

                public String getUserId() {
                    return userId;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }
            }
        }
    }
}
