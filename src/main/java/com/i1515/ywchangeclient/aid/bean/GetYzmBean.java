/*
 * Carries only a code and msg string, both initialised to "".
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;

public class GetYzmBean implements Serializable {
    public String code;
    public String msg;

    public GetYzmBean() {
        this.code="";
        this.msg="";
    }
}
