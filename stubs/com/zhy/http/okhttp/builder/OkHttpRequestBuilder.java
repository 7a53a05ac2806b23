// Stand-in for zhy okhttputils' request builder base (com.zhy.http.okhttp.builder), which no
// registry serves: url, headers, id and form/query params, as the app's chains call them.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    /** A null key or value is refused here, at the call, as OkHttp would refuse it later. */
    public T addParams(String key, String val) {
        if (key == null || val == null) {
            throw new IllegalArgumentException("param " + key + " is null");
        }
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();
}
