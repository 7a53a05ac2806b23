/*
 * Declares the HTTP endpoints the client calls: login and user info, score records and rules, the
 * score item list and item detail, score order submission, the order list, order detail, receipt
 * and logistics, the address list, start photos, and the clickCountOrder start and get endpoints.
 * Retrofit builds the implementation from these annotations, and the presenters reach it through
 * apiService. Most replies are wrapped in ResponseResult<T>, with T the content bean;
 * fetchAddresses is the one exception and decodes straight into AddressListBean.
 */
package com.i1515.ywchangeclient.net.api;

import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderDetailBean;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderListBean;
import com.i1515.ywchangeclient.model.netbean.ClickCountrBean;
import com.i1515.ywchangeclient.model.netbean.ConfirmReceiptBean;
import com.i1515.ywchangeclient.model.netbean.CountOrderBean;
import com.i1515.ywchangeclient.model.netbean.IntegralContentBean;
import com.i1515.ywchangeclient.model.netbean.IntegralDetailBean;
import com.i1515.ywchangeclient.model.netbean.IntegralItemDetailBean;
import com.i1515.ywchangeclient.model.netbean.IntegralItemsBean;
import com.i1515.ywchangeclient.model.netbean.LoginContentBean;
import com.i1515.ywchangeclient.model.netbean.LogisticsDetailBean;
import com.i1515.ywchangeclient.model.netbean.PostBean;
import com.i1515.ywchangeclient.model.netbean.ResponseResult;
import com.i1515.ywchangeclient.model.netbean.StartPhotoBean;
import com.i1515.ywchangeclient.model.netbean.SuccessContentBean;
import com.i1515.ywchangeclient.model.netbean.UserInfoContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints, with paths relative to the configured base URL. Methods returning Call are
 * enqueued with RetrofitCallback, and those returning Observable are subscribed with RxObserver. Every
 * form value, numbers included, is sent as a string.
 */
public interface ScoreApi {

    /**
     * Sends loginId, password and type as form fields with no extra headers. UserPresenter reads
     * the credentials from its view and always passes the literal "user" as type.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseResult<LoginContentBean>> login(@Field("loginId") String loginId,
                                                 @Field("password") String password,
                                                 @Field("type") String type);

    //*****************************获取积分列表**********************************
    @FormUrlEncoded
    @POST("score/getScoreList")
    Call<ResponseResult<IntegralDetailBean>> fetchScoreList(@Field("userId") String userId,
                                                            @Field("timeTag") String timeTag,
                                                            @Field("pageIndex") String pageIndex,
                                                            @Field("pageSize") String pageSize);

    /**
     * The only endpoint that takes a header map, and each map entry becomes a request header.
     * UserPresenter supplies MyApplication.headers here. Retrofit rejects a null map when it
     * builds the request, so the map must exist before this is called.
     */
    @FormUrlEncoded
    @POST("user/info")
    Call<ResponseResult<UserInfoContentBean>> fetchUserInfo(@HeaderMap Map<String, String> headers
            , @Field("userId") String userId);

    //    *************************积分商品列表************************
    @FormUrlEncoded
    @POST("score/getScoreItemList")
    Call<ResponseResult<IntegralItemsBean>> fetchItemList(@Field("pageIndex") String pageIndex,
                                                          @Field("pageSize") String pageSize);

    //    *************************积分商品详情************************
    @FormUrlEncoded
    @POST("score/getScoreItemDetail")
    Call<ResponseResult<IntegralItemDetailBean>> fetchItemDetail(@Field("itemId") String itemId,
                                                                 @Field("userId") String userId);

    /**
     * The image goes up as a single form string in imgStr and is percent-encoded like every other
     * field. Unlike most calls above, the reply comes back through an Observable rather than a
     * Call.
     */
    @FormUrlEncoded
    @POST("item/uploadImg")
    Observable<ResponseResult<PostBean>> uploadImage(@Field("imgStr") String imgStr);

    //    *******************积分规则列表******************************
    @FormUrlEncoded
    @POST("score/ruleList")
    Call<ResponseResult<IntegralContentBean>> fetchRules(@Field("userId") String usrid);

    //    **********************兑换**********************************
    @FormUrlEncoded
    @POST("score/submitScoreOrder")
    Observable<ResponseResult<SuccessContentBean>> submitScoreOrder(@Field("userId") String usrid,
                                                           @Field("itemId") String itemId,
                                                           @Field("exchangeScore") String exchangeScore,
                                                           @Field("itemCount") String itemCount,
                                                           @Field("addressId") String addressId,
                                                           @Field("payType") String payType,
                                                           @Field("sign") String sign);

    /**
     * 获取订单列表
     */
    @FormUrlEncoded
    @POST("score/getScoreOrderList")
    Observable<ResponseResult<ChangeOrderListBean>> fetchOrderList(@Field("userId") String usrId,
                                                         @Field("pageIndex") String pageIndex,
                                                         @Field("pageSize") String pageSize);

    //***********************地址列表获取***************************
    @GET("adress/list")
    Call<ResponseResult<String>> fetchAddressList(@Query("userId") String userId);

    /**
     * Uses the same adress/list path as fetchAddressList, but as a POST form instead of a GET
     * query. The body is decoded directly into AddressListBean with no ResponseResult wrapper.
     * ExchangePresenter uses this endpoint, while AddressPresenter uses the GET one.
     */
    @FormUrlEncoded
    @POST("adress/list")
    Call<AddressListBean> fetchAddresses(@Field("userId") String usrId);

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("score/getScoreOrderDetali")
    Observable<ResponseResult<ChangeOrderDetailBean>> fetchOrderDetail(@Field("orderId") String orderId);

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("score/takeDeliveryOfGoods")
    Observable<ResponseResult<ConfirmReceiptBean>> confirmReceipt(@Field("orderId") String orderId);

    /**
     * 获取物流信息
     */

    @FormUrlEncoded
    @POST("logisc/getScoreOrderLogList")
    Observable<ResponseResult<LogisticsDetailBean>> fetchLogistics(@Field("orderId") String orderId,
                                                             @Field("orderNo") String orderNo);

    /**
     * type picks which start photos the server returns, and TimerPresenter.startTimer forwards its
     * argument unchanged.
     */
    @FormUrlEncoded
    @POST("startPhoto/getStartPhotoList")
    Observable<ResponseResult<StartPhotoBean>> fetchStartPhotos(@Field("type") String type);

    /**
     * userId, totalFee and type all travel as strings, so the caller must format totalFee itself.
     * No number conversion happens here.
     */
    @FormUrlEncoded
    @POST("clickCountOrder/start")
    Observable<ResponseResult<CountOrderBean>> startCountOrder(@Field("userId") String userId,
                                                        @Field("totalFee") String totalFee,
                                                        @Field("type") String type);

    /**
     * Looks up a clickCountOrder by orderNo alone and decodes the reply into ClickCountrBean.
     */
    @FormUrlEncoded
    @POST("clickCountOrder/get")
    Observable<ResponseResult<ClickCountrBean>> fetchCountOrder(@Field("orderNo") String orderNo);



}
