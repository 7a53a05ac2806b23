/*
 * Copies the two entries of a payment result map. A null map leaves both fields null, and a
 * missing key makes that getter return null.
 */
package com.i1515.ywchangeclient.utils;

import java.util.Map;

/**
 * 支付宝 SDK 支付结果（resultStatus、result）
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
