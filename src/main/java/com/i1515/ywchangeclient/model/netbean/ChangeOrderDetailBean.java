/*
 * Carries the detail of one score-exchange order: item, count, score values, receiver, logistics
 * fields and status, all as strings. The code, msg and content fields come from ResponseResult.
 */
package com.i1515.ywchangeclient.model.netbean;

public class ChangeOrderDetailBean extends ResponseResult {

    public String address;
    public String createTime;
    public String exchangeScore;
    public String itemCount;
    public String itemId;
    public String itemName;
    public String logisticsId;
    public String logisticsNumber;
    public String orderId;
    public String orderNo;
    public String picUrl;
    public String receiveName;
    public String receivePhone;
    public String receiveTime;
    public String status;
    public String unitScore;
    public String userId;

}
