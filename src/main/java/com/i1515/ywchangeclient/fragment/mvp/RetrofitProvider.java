/*
 * Lets callers add OkHttp interceptors and converter factories, then get the Retrofit built from
 * them.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public interface RetrofitProvider {

    OkHttpClient.Builder addInterceptor(Interceptor interceptor);

    Retrofit.Builder addConverterFactory(Converter.Factory factory);

    Retrofit getRetrofit();
}
