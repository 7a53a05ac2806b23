/*
 * Adds a single url string to the response envelope.
 */
package com.i1515.ywchangeclient.model.netbean;

public class PostBean extends ResponseResult {

    public String url;
}
