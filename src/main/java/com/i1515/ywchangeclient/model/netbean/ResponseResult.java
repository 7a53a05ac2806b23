/*
 * Envelope of code, msg and content. Subclasses extend it raw, which leaves their content typed
 * Object.
 */
package com.i1515.ywchangeclient.model.netbean;

public class ResponseResult<T> {
	public int code;
	public String msg;
	public T content;
}
