// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechError: a failed recognition.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(int errorCode, String description) {
        super(description);
    }
}
