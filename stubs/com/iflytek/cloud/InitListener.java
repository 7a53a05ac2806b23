// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener: told when SpeechRecognizer.createRecognizer is done.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
