/*
 * Holds a payment record with a double totalFee and a long creatTime beside the envelope fields.
 */
package com.i1515.ywchangeclient.model.netbean;

public class ClickCountrBean extends ResponseResult {

    public int id;
    public String orderNo;
    public String userId;
    public double totalFee;
    public String type;
    public String status;
    public String tradeNo;
    public String overTime;
    public long creatTime;
}
