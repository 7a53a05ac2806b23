package com.i1515.ywchangeclient.utils;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.ShareInfoBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分享：取分享内容（ApiUrls.SHARE_INFO，type、itemId → ShareInfoBean，成功码 "200"）后交给页面去分享；
 * 分享成功后记录（ApiUrls.SHARE_RECORD，type、userId、itemId）。
 */
public class CollectManager {

    private static final String TAG = "CollectManager";
    private static final CollectManager instance = new CollectManager();

    private interface OnShareInfo {
        void onShareInfo(ShareInfoBean.ContentBean content);
    }

    public static CollectManager getInstance() {
        return instance;
    }

    /** 记录一次分享 */
    public void recordShare(String type, String userId, String itemId) {
        OkHttpUtils.post().url(ApiUrls.SHARE_RECORD)
                .addParams("type", type)
                .addParams("userId", userId)
                .addParams("itemId", itemId)
                .headers(MyApplication.headers).build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "record share failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logLongMessageWithTag(TAG, response);
                    }
                });
    }

    public void collect(String type, String userId, String itemId) {
        recordShare(type, userId, itemId);
    }

    public void requestShare(final GoodsDetailsActivity activity, String type, String itemId, final int platform) {
        loadShareInfo(type, itemId, new OnShareInfo() {
            @Override
            public void onShareInfo(ShareInfoBean.ContentBean content) {
                activity.shareGoods(content, platform);
            }
        });
    }

    public void requestShareInfo(final QRCodeActivity activity, String type, String itemId, final int platform) {
        loadShareInfo(type, itemId, new OnShareInfo() {
            @Override
            public void onShareInfo(ShareInfoBean.ContentBean content) {
                activity.shareQrCode(content, platform);
            }
        });
    }

    private void loadShareInfo(String type, String itemId, final OnShareInfo listener) {
        OkHttpUtils.post().url(ApiUrls.SHARE_INFO)
                .addParams("type", type)
                .addParams("itemId", itemId)
                .headers(MyApplication.headers).build()
                .execute(new Callback<ShareInfoBean>() {
                    @Override
                    public ShareInfoBean parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), ShareInfoBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(MyApplication.context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(ShareInfoBean bean, int id) {
                        if (bean != null && "200".equals(bean.code) && bean.content != null) {
                            listener.onShareInfo(bean.content);
                        } else {
                            ToastUtils.show(MyApplication.context, bean == null ? "" : bean.msg);
                        }
                    }
                });
    }
}
