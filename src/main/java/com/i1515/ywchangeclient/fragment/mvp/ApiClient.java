/*
 * Creates one client at class load with the base URL from ApiUrls.server; createService builds
 * ApiService proxies from whatever Retrofit RetrofitHelper.getRetrofit returns.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import com.i1515.ywchangeclient.utils.ApiUrls;

public class ApiClient extends RetrofitHelper {

    private static ApiClient instance;


    static {
        instance=new ApiClient(ApiUrls.server("http://www.app-host.example/capi/"));
    }

    public ApiClient(String baseUrl) {
        super(baseUrl);
    }

    public static ApiService createService(){
        return instance.getRetrofit().create(ApiService.class);
    }
}
