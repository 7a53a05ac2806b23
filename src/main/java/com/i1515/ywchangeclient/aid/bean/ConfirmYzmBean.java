/*
 * Carries only a code and msg string, both starting as "" instead of null.
 */
package com.i1515.ywchangeclient.aid.bean;

import java.io.Serializable;

public class ConfirmYzmBean implements Serializable {
    public String code;
    public String msg;

    public ConfirmYzmBean() {
        this.code = "";
        this.msg = "";
    }
}
