/*
 * Sends two POST requests for goods screens: one adds an item to the user's exchange cart, the
 * other fetches one page of a store's items. Each request parses the JSON body with Gson in
 * parseNetworkResponse and passes the result to onResponse, which checks for code "0" and then
 * hands the data to the calling Activity or shows the server's message as a toast. Network errors
 * are only logged, so the screen gets no callback for them.
 */
package com.i1515.ywchangeclient.goods.model;

import android.content.Context;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.StoreItemsBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.StoreActivity;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品详情联网工具类
 */
public class GoodsDetailsNet {

    public final static String TAG="GoodsDetailsNet";
    /**
     * Shared by every addToExchangeCart call. onResponse reads its response argument, not this
     * field, which holds whatever the last parse stored.
     */
    private static IsCommitSucceed commitResult;
    private static StoreItemsBean storeItems;


    //将商品加入换物车
    public static void addToExchangeCart(final Context context,String itemId) {
        // The user id comes from the "userId" preference and is posted without any empty check.
        String userId= SpUtils.getString(context, "userId");
        OkHttpUtils.post()
                .url(ApiUrls.addToExchangeCartUrl)
                .addParams("userId",userId)
                .addParams("changeIn",itemId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The library runs this before onResponse, which receives the object
                        // returned here. The response body can be read only once.
                        commitResult = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        IsCommitSucceed commitResult = (IsCommitSucceed) response;
                        // "0".equals sends a null code to the else branch instead of throwing; on
                        // success the context is cast to GoodsDetailsActivity without a check, so
                        // callers must pass one.
                        if ("0".equals(commitResult.getCode())) {//成功加入换物车
                            ToastUtils.showToast(context, "已加入换物车");
                            ((GoodsDetailsActivity)context).handleActionResult(1, "");
                        } else {//请求不成功
                            // Shows whatever message text the server sent with the non-zero code.
                            ToastUtils.showToast(context, commitResult.getMsg());
                        }
                    }
                });
    }

    /*分页加载店铺商品数据*/
    public static void loadStoreItems(final Context context, String storeId, int pn){
        // The store id is posted under the "userId" key, and the page number is turned into text,
        // so pn 2 is posted as "2" with nine items per page; isBarter and type are fixed values.
        OkHttpUtils.post()
                .url(ApiUrls.storeItemsUrl)
                .addParams("userId",storeId)
                .addParams("isBarter","0")
                .addParams("pageIndex",""+pn)
                .addParams("pageSize","9")
                .addParams("type","1")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The cast matches what parseNetworkResponse returns through
                        // parseStoreItems.
                        handleStoreItems((StoreItemsBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Delegates to the helper below so parsing and handling stay as named
                        // methods inside this callback.
                        return parseStoreItems(response,id);
                    }

                    public StoreItemsBean parseStoreItems(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), StoreItemsBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    // Context must be a StoreActivity, since success passes the content to it
                    // through an unchecked cast; any other code, including a null one, shows the
                    // server message instead.
                    public void handleStoreItems(StoreItemsBean storeItemsBean, int id){
                        if ("0".equals(storeItemsBean.getCode())) {
                            //交给界面处理
                            ((StoreActivity)context).bindStoreInfo(storeItemsBean.getContent());
                        }else {
                            ToastUtils.showToast(context,storeItemsBean.getMsg());
                        }
                    }
                });
    }
}
