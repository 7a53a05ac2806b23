// Stand-in for iFlytek MSC's com.iflytek.cloud.RecognizerListener: what SpeechRecognizer.startListening reports.
// Only the members the app implements.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {

    void onBeginOfSpeech();

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onVolumeChanged(int volume, byte[] data);
}
