/*
 * A runtime exception carrying an int code; the message-only constructor wraps its text in a
 * Throwable and leaves code at 0.
 */
package com.i1515.ywchangeclient.fragment.mvp;

public class ApiException extends RuntimeException {

    private int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code=code;
    }

    public ApiException(String detailMessage) {
        super(new Throwable(detailMessage));
    }
}
