package com.i1515.ywchangeclient.bean;

/**
 * Answer to a withdrawal request. code is text: "0" is success.
 */
public class ApplyCashBean {

    private String code;

    public String getCode() {
        return code;
    }
}
