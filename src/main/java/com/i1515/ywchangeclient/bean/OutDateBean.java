/*
 * Keeps four text values of a cart entry: its id, name, image and exchange price, all fixed by the
 * constructor since there are no setters.
 */
package com.i1515.ywchangeclient.bean;

public class OutDateBean {
    private String shopcartId;
    private String itemName;
    private String itemImage;
    private String itemExchangePrice;

    /**
     * All fifteen arguments are String and matched by position, so the compiler cannot catch two
     * swapped; only shopcartId, itemName, itemImage and itemExchangePrice are stored.
     */
    public OutDateBean(String shopcartId, String userId, String ownUserId, String itemId, String itemName, String itemImage, String itemCount, String sumprice, String itemExchangePrice, String minTradeNumber, String status, String specificationId, String isSelected, String stock, String itemTitle) {
        this.shopcartId = shopcartId;
        this.itemName = itemName;
        this.itemImage = itemImage;
        this.itemExchangePrice = itemExchangePrice;
    }

    public String getShopcartId() {
        return shopcartId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getItemExchangePrice() {
        return itemExchangePrice;
    }
}
