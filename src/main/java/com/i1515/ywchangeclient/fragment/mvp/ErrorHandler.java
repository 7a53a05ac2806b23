package com.i1515.ywchangeclient.fragment.mvp;

import com.i1515.ywchangeclient.utils.LogUtils;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Reports a failed Retrofit request of the wallet presenters in the log: an HTTP status, a
 * network failure or any other error.
 */
public class ErrorHandler {

    private static final String TAG = "ErrorHandler";

    public static void handle(Throwable throwable) {
        if (throwable instanceof HttpException) {
            LogUtils.logLongMessageWithTag(TAG, "HTTP " + ((HttpException) throwable).code() + " " + throwable.getMessage());
        } else if (throwable instanceof IOException) {
            LogUtils.logLongMessageWithTag(TAG, "网络错误: " + throwable.getMessage());
        } else {
            LogUtils.logLongMessageWithTag(TAG, String.valueOf(throwable));
        }
    }
}
