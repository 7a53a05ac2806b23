/*
 * Holds code and msg strings and a Con that declares no members.
 */
package com.i1515.ywchangeclient.aid.bean;

public class MsgBean {
    public String code;
    public String msg;
    public Con content;

    public class Con{
    }
}
