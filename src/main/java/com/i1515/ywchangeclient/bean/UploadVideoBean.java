/*
 * Holds an upload reply: code and msg plus imgUrl and videoUrl, both at top level rather than
 * inside a content object.
 */
package com.i1515.ywchangeclient.bean;

public class UploadVideoBean {
    private String code;
    private String msg;
    private String imgUrl;
    private String videoUrl;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
