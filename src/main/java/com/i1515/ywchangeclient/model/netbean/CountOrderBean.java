/*
 * Holds an order record like ClickCountrBean, with notifyUrl in place of tradeNo and overTime.
 */
package com.i1515.ywchangeclient.model.netbean;

public class CountOrderBean extends ResponseResult {

    public int id;
    public String orderNo;
    public String userId;
    public double totalFee;
    public String type;
    public String status;
    public long creatTime;
    public String notifyUrl;
}
