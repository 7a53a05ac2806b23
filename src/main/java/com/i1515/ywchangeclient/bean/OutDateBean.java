package com.i1515.ywchangeclient.bean;

public class OutDateBean {
    private String shopcartId;
    private String userId;
    private String ownUserId;
    private String itemId;
    private String itemName;
    private String itemImage;
    private String itemCount;
    private String sumprice;
    private String itemExchangePrice;
    private String minTradeNumber;
    private String status;
    private String specificationId;
    private String isSelected;
    private String stock;
    private String itemTitle;

    public OutDateBean(String shopcartId, String userId, String ownUserId, String itemId, String itemName, String itemImage, String itemCount, String sumprice, String itemExchangePrice, String minTradeNumber, String status, String specificationId, String isSelected, String stock, String itemTitle) {
        this.shopcartId = shopcartId;
        this.userId = userId;
        this.ownUserId = ownUserId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemImage = itemImage;
        this.itemCount = itemCount;
        this.sumprice = sumprice;
        this.itemExchangePrice = itemExchangePrice;
        this.minTradeNumber = minTradeNumber;
        this.status = status;
        this.specificationId = specificationId;
        this.isSelected = isSelected;
        this.stock = stock;
        this.itemTitle = itemTitle;
    }

    public String getShopcartId() {
        return shopcartId;
    }

    public void setShopcartId(String shopcartId) {
        this.shopcartId = shopcartId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getSumprice() {
        return sumprice;
    }

    public void setSumprice(String sumprice) {
        this.sumprice = sumprice;
    }

    public String getItemExchangePrice() {
        return itemExchangePrice;
    }

    public void setItemExchangePrice(String itemExchangePrice) {
        this.itemExchangePrice = itemExchangePrice;
    }

    public String getMinTradeNumber() {
        return minTradeNumber;
    }

    public void setMinTradeNumber(String minTradeNumber) {
        this.minTradeNumber = minTradeNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(String specificationId) {
        this.specificationId = specificationId;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
