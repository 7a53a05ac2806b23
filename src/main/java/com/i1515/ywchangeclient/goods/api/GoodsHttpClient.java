/*
 * Implements GoodsApi with OkHttpUtils form POSTs, one request and one anonymous Callback per
 * call. Each Callback reads the whole body in parseNetworkResponse and maps it with a new Gson
 * into the bean type. The returned Object reaches onResponse, which casts it back and hands it to
 * the caller's listener. No state is kept between calls: the listener and extra arguments such as
 * position are captured by the Callback. Only the detail request sends MyApplication.headers and
 * reports start and finish.
 */
package com.i1515.ywchangeclient.goods.api;

import android.content.Context;

import com.i1515.ywchangeclient.bean.ClickNumBean;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.IsSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GoodsHttpClient implements GoodsApi {

    /**
     * Posts the item id and the two coordinate strings exactly as the caller formats them.
     */
    @Override
    public void loadGoodsDetail(String goodId, String latitude, String longitude, final GoodsDetailListener listener) {
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_DETAIL)
                .addParams("itemId", goodId)
                .addParams("userLatitude", latitude)
                .addParams("userLongitude", longitude)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    // Receives the Object that parseNetworkResponse returned, so the cast to
                    // GoodsBean always matches; it can be null when the body is empty.
                    @Override
                    public void onResponse(Object response, int id) {

                        deliverGoodsDetail((GoodsBean) response, id);

                    }

                    // OkHttpUtils calls this only for a response with a success HTTP code, before
                    // onResponse. Other codes, and any exception thrown here, go to onError
                    // instead; a Gson syntax error on a non-JSON body is one such exception.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        return parseGoodsDetail(response, id);
                    }

                    // Gson fills GoodsBean by field name, leaving fields missing from the JSON at
                    // their defaults, and returns null for an empty body.
                    GoodsBean parseGoodsDetail(Response response, int id) throws Exception {
                        // string() buffers the entire body and closes it, so the body cannot be
                        // read a second time.
                        String json = response.body().string();
                        return new Gson().fromJson(json, GoodsBean.class);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged and reported through onFailed, followed by onFinish.
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        listener.onFailed();
                    }

                    // Runs before the request is sent, so onStart comes before every other
                    // callback of this request.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        listener.onStart();
                    }

                    // Runs after onResponse and after onError alike, so every onStart is matched
                    // by one onFinish.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        listener.onFinish();
                    }

                    void deliverGoodsDetail(GoodsBean response, int id) {
                        listener.onGoodsLoaded(response);
                    }
                });
    }

    /**
     * Only the keyword varies: page index 0, page size 3 and sort type 3 are fixed, and no headers
     * are sent. With no onBefore or onAfter overrides, the listener hears only the result or the
     * failure.
     */
    @Override
    public void loadGoodsCompare(String goodsName, final CompareListener listener) {
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_COMPARE)
                .addParams("pageIndex", "0")
                .addParams("pageSize", "3")
                .addParams("keyWord",goodsName)
                .addParams("sortType","3")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {

                        deliverGoodsCompare((GoodsCompareBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseGoodsCompare(response, id);
                    }

                    // Parsing runs before delivery, so a malformed body surfaces as onFailed
                    // rather than reaching onCompareLoaded.
                    GoodsCompareBean parseGoodsCompare(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GoodsCompareBean.class);
                    }


                    // Logs with a marker prefix, then calls onFailed, which the presenter turns
                    // into the view's onCompareFailed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        listener.onFailed();

                    }

                    void deliverGoodsCompare(GoodsCompareBean response, int id) {
                        listener.onCompareLoaded(response);
                    }
                });
    }

    /**
     * The userId is read through SpUtils with the application context while the request is built,
     * not taken from an argument; type is posted unchanged.
     */
    @Override
    public void sendGoodsCommit(String goodId, final String type, final CommitListener listener) {
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_COMMIT)
                .addParams("itemId", goodId)
                .addParams("userId", SpUtils.get(MyApplication.context,"userId"))
                .addParams("type", type)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response, int id) {

                        // The bean is delivered as parsed; this class does not look at its
                        // contents, so judging the outcome is up to the listener.
                        deliverCommitResult((IsCommitSucceed) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseCommitResult(response, id);
                    }

                    IsCommitSucceed parseCommitResult(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, IsCommitSucceed.class);
                    }


                    // Transport errors, non-success HTTP codes and parse failures all end in the
                    // same argument-less onFailed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        listener.onFailed();
                    }

                    void deliverCommitResult(IsCommitSucceed response, int id) {
                        listener.onCommitLoaded(response);
                    }
                });
    }

    @Override
    public void requestGoodsSucceed(String itemId, final SucceedListener listener) {
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_SUCCEED)
                .addParams("itemId",itemId)
                .addParams("userId",SpUtils.get(MyApplication.context,"userId"))
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response, int id) {


                        deliverSucceed((IsSucceed) response, id);
                    }


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseSucceed(response, id);
                    }

                    IsSucceed parseSucceed(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, IsSucceed.class);
                    }

                    // Logs the bare exception message, without the marker prefix the other
                    // handlers add, then reports onFailed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                        listener.onFailed();
                    }

                    void deliverSucceed(IsSucceed response, int id) {
                        listener.onSucceedLoaded(response);
                    }


                });
    }

    /**
     * position is never sent to the server. The Callback captures it and returns it with the
     * result. So if a caller starts requests for positions 4 and 5, each bean comes back with its
     * own index even if 5 answers first. The type param is fixed at 0, and userId is read through
     * the caller's context.
     */
    @Override
    public void loadClickNum(String goodsId, Context context,final int position, final ClickNumListener listener) {
        OkHttpUtils
                .post()
                .url(ApiUrls.CLICK_NUM)
                .addParams("userId", SpUtils.get(context, "userId"))
                .addParams("itemId", goodsId)
                .addParams("type", "0")
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response, int id) {

                        deliverClickNum((ClickNumBean) response, id);

                    }

                    // A body that is not valid JSON makes this throw, and the error goes to
                    // onError, which tells the listener nothing.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        return parseClickNum(response, id);
                    }

                    ClickNumBean parseClickNum(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, ClickNumBean.class);
                    }


                    // Only logs: ClickNumListener has no failure method, so on any error the
                    // listener is never called and the position is not returned.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                    }


                    void deliverClickNum(ClickNumBean response, int id) {
                        listener.onClickNumLoaded(response,position);
                    }
                });
    }

    /**
     * Requests page pageIndex with isBarter 1, page size 1 and type 1 fixed, plus a sign from
     * CommonUtils.buildSignedUrl.
     */
    @Override
    public void loadGoodsManage(final String pageIndex, Context context, final GoodsManageListener listener) {
        // The sign is built from the same userId, read again through SpUtils, the same pageIndex,
        // and three literal 1s equal to the fixed params.
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_MANAGE)
                .addParams("userId", SpUtils.get(context, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "1")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.get(context, "userId"), "1", pageIndex, "1", "1"))
                .build()
                .execute(new Callback() {

                    @Override
                    public void onResponse(Object response, int id) {

                        deliverGoodsManage((GoodsManageBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        return parseGoodsManage(response, id);
                    }

                    GoodsManageBean parseGoodsManage(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GoodsManageBean.class);
                    }


                    // Only logs: GoodsManageListener has just a success method, so a failed page
                    // load produces no callback.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                    }


                    void deliverGoodsManage(GoodsManageBean response, int id) {
                        listener.onGoodsManageLoaded(response);
                    }
                });
    }

}
