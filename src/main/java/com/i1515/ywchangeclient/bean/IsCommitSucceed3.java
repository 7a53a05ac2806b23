package com.i1515.ywchangeclient.bean;

/**
 * Event posted on the event bus after a charge, naming the order.
 */
public class IsCommitSucceed3 {

    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
