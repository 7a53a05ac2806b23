package com.i1515.ywchangeclient.bean;

/**
 * Answer carrying one text: content is the QR code address. code is text: "0" is success.
 */
public class CommitSucceed {

    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
