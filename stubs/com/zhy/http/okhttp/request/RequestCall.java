// Stand-in for zhy okhttputils' RequestCall, which no registry serves: execute(Callback) sends the
// built request through OkHttp asynchronously. onBefore runs first on the main thread; the body is
// parsed on the worker; onResponse or onError, then onAfter, follow on the main thread. A response
// outside 2xx, a failed call or a parse exception all end in onError.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (callback != null) {
            // The library calls onBefore directly on the thread that calls execute; this stub
            // always moves it to the main thread, and runs it at once only when execute is called
            // from there.
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        final Call call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        deliverError(callback, c, new IOException("Canceled!"));
                        return;
                    }
                    // Success is fixed to a 2xx code here, while the library asks the callback's
                    // validateReponse, where a callback can accept other codes.
                    if (!response.isSuccessful()) {
                        deliverError(callback, c, new IOException("request failed, response code is: " + response.code()));
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, c, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
