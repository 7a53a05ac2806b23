// Stand-in for zhy okhttputils' Callback, which no registry serves. parseNetworkResponse runs on
// OkHttp's worker thread; onBefore, inProgress, onResponse, onError and onAfter run on the main
// thread. The int argument is the id the request was built with.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress is the share done, from 0 to 1; total is the body length in bytes (-1 if unknown). */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
