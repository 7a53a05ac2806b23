/*
 * Holds the order returned after confirming receipt; its fields match one ChangeOrderListBean row,
 * on top of the inherited envelope.
 */
package com.i1515.ywchangeclient.model.netbean;

public class ConfirmReceiptBean extends ResponseResult {

    public String exchangeScore;
    public String itemCount;
    public String itemId;
    public String itemName;
    public String logisticsId;
    public String logisticsNumber;
    public String orderId;
    public String orderNo;
    public String picUrl;
    public String status;
    public String unitScore;
    public String userId;
}
