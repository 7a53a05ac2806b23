// Stand-in for Hyphenate chat's com.hyphenate.exceptions.HyphenateException: a refused call with its error code
// (the codes ChatAccountHelper handles: 203 user exists, 205 illegal argument). Only the members the app calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
