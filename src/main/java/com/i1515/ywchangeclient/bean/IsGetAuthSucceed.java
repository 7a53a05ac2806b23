package com.i1515.ywchangeclient.bean;

/**
 * Plain answer of the identity check before registering. code is text: "0" is success.
 */
public class IsGetAuthSucceed {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
