/*
 * Builds one Retrofit instance from a Retrofit builder and an OkHttp builder that each helper
 * owns, and stores it in a static field shared by every RetrofitHelper and subclass. The
 * constructor sets the base URL, body-level logging, the RxJava 2 call adapter and Gson
 * conversion. addInterceptor and addConverterFactory change the builders, and they take effect
 * only before the first getRetrofit, since later calls return the cached instance.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import com.i1515.ywchangeclient.utils.LogUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper implements RetrofitProvider{

    /**
     * Static, so the first helper to call getRetrofit fixes the instance for all others, whatever
     * base URL they were given.
     */
    private static volatile Retrofit retrofit;

    protected Retrofit.Builder retrofitBuilder=new Retrofit.Builder();
    protected OkHttpClient.Builder clientBuilder=new OkHttpClient.Builder();

    public RetrofitHelper(String baseUrl) {
        // The client is rebuilt in getRetrofit, so interceptors added later through addInterceptor
        // reach it. Converters added later are consulted before Gson, which takes every type.
        retrofitBuilder.baseUrl(baseUrl)
                .client(clientBuilder
                        .addInterceptor(createLoggingInterceptor())
                        .build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    public Retrofit getRetrofit() {
        if (retrofit==null){
            synchronized (RetrofitHelper.class){
                // Checked again under the lock so two threads that both saw null do not both
                // build; volatile makes the finished instance visible to other threads.
                if (retrofit==null){
                    retrofit=retrofitBuilder.client(clientBuilder.build()).build();
                }
            }
        }
        return retrofit;
    }

    @Override
    public OkHttpClient.Builder addInterceptor(Interceptor interceptor) {
        return clientBuilder.addInterceptor(interceptor);
    }

    @Override
    public Retrofit.Builder addConverterFactory(Converter.Factory factory) {
        retrofitBuilder.converterFactories().add(0, factory);
        return retrofitBuilder;
    }

    public HttpLoggingInterceptor createLoggingInterceptor(){
        HttpLoggingInterceptor logging=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.logLongMessageWithTag("RetrofitLog","retrofitBack = "+message);
            }
        });
        // BODY level logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }


}
