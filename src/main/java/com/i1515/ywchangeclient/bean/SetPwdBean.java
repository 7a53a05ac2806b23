/*
 * Holds only a result code and its text, kept under message rather than msg.
 */
package com.i1515.ywchangeclient.bean;

public class SetPwdBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
