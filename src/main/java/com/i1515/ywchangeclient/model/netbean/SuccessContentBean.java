/*
 * Adds one createTime string to the response envelope.
 */
package com.i1515.ywchangeclient.model.netbean;

public class SuccessContentBean extends ResponseResult {

    public String createTime;
}
