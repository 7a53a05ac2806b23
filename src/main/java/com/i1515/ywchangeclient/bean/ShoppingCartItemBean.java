package com.i1515.ywchangeclient.bean;

import java.util.List;

public class ShoppingCartItemBean {
    private String code;
    private String msg;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<NormallsBean> normalls;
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

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {
                private String isSelected;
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
                private boolean isChecked;

                public String getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(String isSelected) {
                    this.isSelected = isSelected;
                }

                public String getItemCount() {
                    return itemCount;
                }

                public void setItemCount(String itemCount) {
                    this.itemCount = itemCount;
                }

                public String getItemExchangePrice() {
                    return itemExchangePrice;
                }

                public void setItemExchangePrice(String itemExchangePrice) {
                    this.itemExchangePrice = itemExchangePrice;
                }

                public String getItemId() {
                    return itemId;
                }

                public void setItemId(String itemId) {
                    this.itemId = itemId;
                }

                public String getItemImage() {
                    return itemImage;
                }

                public void setItemImage(String itemImage) {
                    this.itemImage = itemImage;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getMinTradeNumber() {
                    return minTradeNumber;
                }

                public void setMinTradeNumber(String minTradeNumber) {
                    this.minTradeNumber = minTradeNumber;
                }

                public String getOwnUserId() {
                    return ownUserId;
                }

                public void setOwnUserId(String ownUserId) {
                    this.ownUserId = ownUserId;
                }

                public String getShopcartId() {
                    return shopcartId;
                }

                public void setShopcartId(String shopcartId) {
                    this.shopcartId = shopcartId;
                }

                public String getSpecificationId() {
                    return specificationId;
                }

                public void setSpecificationId(String specificationId) {
                    this.specificationId = specificationId;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getStock() {
                    return stock;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }

                public String getSumprice() {
                    return sumprice;
                }

                public void setSumprice(String sumprice) {
                    this.sumprice = sumprice;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public boolean getIsChecked() {
                    return isChecked;
                }

                public void setIsChecked(boolean isChecked) {
                    this.isChecked = isChecked;
                }
            }
        }
    }
}
