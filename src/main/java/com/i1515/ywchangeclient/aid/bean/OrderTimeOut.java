/*
 * Holds just code and msg strings, each initialised to "" rather than null.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;

public class OrderTimeOut implements Serializable {
    public String code;
    public String msg;

    public OrderTimeOut() {
        this.code="";
        this.msg="";
    }
}
