/*
 * Holds one cart item row: ids for the item, cart entry, specification, owner and user, plus
 * count, prices, stock and status, all as Strings. A separate boolean isChecked sits beside the
 * String isSelected, and the two are read and written independently. Instances come only from the
 * fifteen-argument constructor and are then adjusted through setters.
 */
package com.i1515.ywchangeclient.bean;

public class StoreChildBean {

    /**
     * isSelected : false
     * itemCount : 2
     * itemExchangePrice : 16
     * itemId : 81
     * itemName : 描述产品
     * minTradeNumber : 3
     * ownUserId : 352
     * shopcartId : 21
     * specificationId : 125
     * status : 1
     * stock : 20
     * sumprice : 32
     * userId : 340
     */

    private String isSelected;
    private String itemCount;
    private String itemExchangePrice;
    private String itemId;
    /**
     * itemImage is the one field here that does not appear in the sample above.
     */
    private String itemImage;
    private String itemName;
    /**
     * Like stock, this count is a String, so comparing it needs numeric parsing. With the sample
     * values 3 and 20, string comparison puts "3" after "20" because '3' sorts after '2'.
     */
    private String minTradeNumber;
    private String ownUserId;
    private String shopcartId;
    private String specificationId;
    private String status;
    private String stock;
    /**
     * Stored as passed, never computed. In the sample it equals itemCount times itemExchangePrice
     * (2 × 16 = 32), but nothing here recomputes it when itemCount changes.
     */
    private String sumprice;
    private String userId;
    /**
     * A plain boolean, so it cannot be null, unlike the String isSelected; no method converts
     * between the two.
     */
    private boolean isChecked;

    /**
     * Fourteen String arguments come before the boolean, so two Strings passed in the wrong order
     * compile silently. The parameter order matches the field declaration order above.
     */
    public StoreChildBean(String isSelected, String itemCount, String itemExchangePrice, String itemId,
                          String itemImage, String itemName, String minTradeNumber, String ownUserId,
                          String shopcartId, String specificationId, String status, String stock,
                          String sumprice, String userId,boolean isChecked) {
        this.isSelected = isSelected;
        this.itemCount = itemCount;
        this.itemExchangePrice = itemExchangePrice;
        this.itemId = itemId;
        this.itemImage = itemImage;
        this.itemName = itemName;
        this.minTradeNumber = minTradeNumber;
        this.ownUserId = ownUserId;
        this.shopcartId = shopcartId;
        this.specificationId = specificationId;
        this.status = status;
        this.stock = stock;
        this.sumprice = sumprice;
        this.userId = userId;
        this.isChecked = isChecked;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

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
}
