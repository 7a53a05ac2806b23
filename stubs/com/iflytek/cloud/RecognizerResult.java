// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerResult: one piece of a dictation result, as JSON
// ({"sn":..,"ls":..,"ws":[{"cw":[{"w":..}]}]}, the form the app's VoiceResultParser reads).
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
