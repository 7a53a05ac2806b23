/*
 * Declares the Retrofit login call, which sends loginId, password and type as a form-encoded POST
 * to ApiUrls.LOGIN and yields a LoginBeanRetrifit.
 */
package com.i1515.ywchangeclient.retrofit;

import com.i1515.ywchangeclient.utils.ApiUrls;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The login request, relative to ApiUrls.BASE_URL + "/": the same endpoint as ScoreApi.login.
 */
public interface GetRequest_Interface {

    @FormUrlEncoded
    @POST(ApiUrls.LOGIN)
    Call<LoginBeanRetrifit> postLogin(@Field("loginId") String loginId,
                                      @Field("password") String password,
                                      @Field("type") String type);
}
