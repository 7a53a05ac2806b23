/*
 * Holds just a result code and msg, with no content object.
 */
package com.i1515.ywchangeclient.bean;

public class UpdatePassBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
