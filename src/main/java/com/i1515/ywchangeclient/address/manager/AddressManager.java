package com.i1515.ywchangeclient.address.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.order.ConfrimActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the user's delivery addresses for the points-order confirm screen, as AddressNet does for
 * the other screens: the same endpoint and bean, the list handed to ConfrimActivity.showAddresses.
 */
public class AddressManager {
    public static final String logTag = "AddressManager";

    private static AddressManager instance = null;

    public static AddressManager getInstance() {
        if (instance == null)
            instance = new AddressManager();
        return instance;
    }

    private AddressManager() {
    }

    // 加载地址列表 索引 0 积分确认订单页
    public void loadAddresses(final Context context, int requestCode) {
        OkHttpUtils
                .post()
                .url(ApiUrls.ADDRESS_LIST_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .id(requestCode)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<AddressListBean>() {
                    @Override
                    public AddressListBean parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), AddressListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(logTag, e.getMessage());
                    }

                    @Override
                    public void onResponse(AddressListBean addressList, int id) {
                        if (addressList != null && "0".equals(addressList.getCode())) {
                            if (id == 0 && context instanceof ConfrimActivity) {
                                ((ConfrimActivity) context).showAddresses(addressList.getContent());
                            }
                        } else if (addressList != null) {
                            ToastUtils.show(context, addressList.getMsg());
                        }
                    }
                });
    }
}
