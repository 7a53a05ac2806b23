// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError: a failed recognition and its ErrorCode.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
