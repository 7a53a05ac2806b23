// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechRecognizer (iFlytek is not served; it needs a microphone, its
// native library and iFlytek's servers). The microphone is the device here: startListening hears the text a test
// gave to hearNext, or nothing. On the main thread it then reports onBeginOfSpeech, onEndOfSpeech, and either one
// last result in iFlytek's dictation JSON or onError(ERROR_NO_SPEECH); cancel drops what has not been reported yet.
// Only the members the app calls, and hearNext.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    private static String nextSpeech;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int sentenceNumber;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    /** For tests: what the microphone hears at the next startListening. */
    public static synchronized void hearNext(String speech) {
        nextSpeech = speech;
    }

    public boolean setParameter(String name, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final String speech;
        synchronized (SpeechRecognizer.class) {
            speech = nextSpeech;
            nextSpeech = null;
        }
        final int sn = ++sentenceNumber;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                listener.onEndOfSpeech();
                if (speech == null || speech.length() == 0) {
                    listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH, "no speech heard"));
                } else {
                    listener.onResult(new RecognizerResult(dictationJson(sn, speech)), true);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    private static String dictationJson(int sn, String speech) {
        try {
            JSONObject word = new JSONObject().put("w", speech);
            JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", sn).put("ls", true).put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void cancel() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
