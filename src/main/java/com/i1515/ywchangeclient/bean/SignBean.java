package com.i1515.ywchangeclient.bean;

public class SignBean {
    /**
     * code : 200
     * content : 8
     * msg : OK
     */

    public String code;
    /**
     * content is text, for example "8", so parse it before using it as a number.
     */
    public String content;
    public String msg;

}
