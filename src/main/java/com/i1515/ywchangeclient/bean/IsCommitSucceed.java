package com.i1515.ywchangeclient.bean;

/**
 * Plain answer of a command. code is text: "0" is success (a few calls use another code, as their callers say).
 */
public class IsCommitSucceed {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
