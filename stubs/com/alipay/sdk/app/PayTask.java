// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android). The real one needs Alipay's gateway or
// the Alipay app; here nothing pays: payV2 answers "6001" (cancelled by the user) unless a test's own call to
// answerNext says otherwise. Only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> next;

    public PayTask(Activity activity) {
    }

    /** For tests: the answer of the next payV2 call (resultStatus, result, memo), then back to cancelled. */
    public static synchronized void answerNext(String resultStatus, String result, String memo) {
        next = new HashMap<String, String>();
        next.put("resultStatus", resultStatus);
        next.put("result", result);
        next.put("memo", memo);
    }

    /** Runs on the caller's worker thread, as the real one; orderInfo is the signed order string. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            if (next != null) {
                Map<String, String> answer = next;
                next = null;
                return answer;
            }
        }
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "cancelled");
        return answer;
    }
}
