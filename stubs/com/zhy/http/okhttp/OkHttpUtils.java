// Stand-in for zhy okhttputils (com.zhy.http.okhttp.OkHttpUtils), which no registry serves.
// Written from the app's calls: initClient, post() and get(). Requests go out for real through
// OkHttp 3; callbacks other than parseNetworkResponse are delivered on the main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client != null ? client : new OkHttpClient();
    }

    /** Sets the client every later request uses; the first call wins, as later ones find it set. */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs the task on the main thread: at once when already there, else through the main looper. */
    public void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Posts the task to the main looper, even from the main thread. */
    public void postToMain(Runnable task) {
        mainHandler.post(task);
    }
}
