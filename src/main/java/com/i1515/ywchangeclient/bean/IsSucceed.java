package com.i1515.ywchangeclient.bean;

/**
 * Answer carrying a number: for the collect state, content 1 means collected. code is text: "0" is success.
 */
public class IsSucceed {

    private String code;
    private String msg;
    private int content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getContent() {
        return content;
    }
}
