/*
 * Posts goods-list and category queries to the server, turns each JSON reply into a bean with
 * Gson, and reports back through the caller's callback. getGoodsList requests one page of filtered
 * goods and passes on the library's before/after hooks so the caller can show and hide progress.
 * getPubClass sends a single type parameter and reports only success or error. Both methods return
 * at once, and their results arrive later through the callback.
 */
package com.i1515.ywchangeclient.goods;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GoodsModelImpl implements GoodsModel {


    @Override
    public void getGoodsList(final String pageIndex, String matchType, String itemCategoryId, String provinceId, String cityId, String areaId, String userLevel, String minPrice, String maxPrice, String newLevel, String sortType, String userLatitude, String userLongitude, String cityName, final GoodsListCallback callback) {
        // Page size is fixed at 10, so only the page number changes between calls; every filter
        // string is sent exactly as given.
        OkHttpUtils.post().url(ApiUrls.GOODS_LIST_URL)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("matchType", matchType)
                .addParams("itemCategoryId", itemCategoryId)
                .addParams("provinceId", provinceId)
                .addParams("cityId", cityId)
                .addParams("areaId", areaId)
                .addParams("userLevel", userLevel)
                .addParams("minPrice", minPrice)
                .addParams("maxPrice", maxPrice)
                .addParams("newLevel", newLevel)
                .addParams("sortType", sortType)
                .addParams("userLatitude", userLatitude)
                .addParams("userLongitude", userLongitude)
                .addParams("cityName", cityName)
                .build()
                .execute(new Callback<GoodsListBean>() {
                    // Passes on the library's pre-request hook so the caller can show a loading
                    // state before the request goes out.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        callback.onBefore();
                    }

                    // Passes on the post-request hook so the caller can hide the loading state
                    // again.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        callback.onAfter();
                    }

                    @Override
                    public GoodsListBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as text and maps it onto GoodsListBean; the object
                        // returned here is what onResponse receives.
                        return new Gson().fromJson(response.body().string(), GoodsListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("tag", e.getMessage());
                        callback.onError();
                    }

                    @Override
                    public void onResponse(GoodsListBean response, int id) {
                        // Echoes the requested pageIndex, captured from the call, so the caller
                        // can tell which page this result belongs to.
                        callback.onSuccess(response, pageIndex);
                    }
                });
    }

    @Override
    public void getPubClass(String type, final PubClassCallback callback) {
        OkHttpUtils.post().url(ApiUrls.PUB_CLASS_URL)
                .addParams("type", type)
                .build()
                .execute(new Callback<PubClassBeen>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        callback.onError();
                    }

                    @Override
                    public PubClassBeen parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), PubClassBeen.class);
                    }

                    @Override
                    public void onResponse(PubClassBeen response, int id) {
                        callback.onSuccess(response);
                    }
                });
    }


}
