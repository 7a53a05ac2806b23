package com.i1515.ywchangeclient.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.aid.OrderResultActivity;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.OrderBean;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The order calls that run on the user's own account: submitting a points order (ConfrimActivity)
 * and paying an order's fee from the account balance (ChargeActivity). The wait view shows while a
 * request runs.
 */
public class AccountPayHelper {
    public static final String LOG_TAG = "AccountPayHelper";

    private static AccountPayHelper instance;

    private AccountPayHelper() {
    }

    public static AccountPayHelper getInstance() {
        if (instance == null) {
            instance = new AccountPayHelper();
        }
        return instance;
    }

    /**
     * 提交订单：items 为 "商品号:数量:价格|…"，type "1" 店铺下单 / "0" 普通下单。
     * 成功后打开订单详情，手续费在那里支付。
     */
    public void submitOrder(final LinearLayout wait, final Activity activity, String items, String type,
                            String addressId, String score, String shopId) {
        wait.setVisibility(View.VISIBLE);
        OkHttpUtils.post().url(ApiUrls.submitOrderUrl)
                .addParams("userId", SpUtils.getString(activity, "userId"))
                .addParams("changeInInfo", items)
                .addParams("addressId", addressId == null ? "" : addressId)
                .addParams("orderSource", type)
                .addParams("buyId", shopId == null ? "" : shopId)
                .addParams("point", score)
                .build().execute(new Callback<OrderBean>() {
            @Override
            public OrderBean parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), OrderBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                wait.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage() + "");
                ToastUtils.show(activity, "提交订单失败，请重新提交");
            }

            @Override
            public void onResponse(OrderBean response, int id) {
                wait.setVisibility(View.GONE);
                if (response != null && "0".equals(response.getCode())) {
                    ToastUtils.show(activity, "提交订单成功");
                    Intent intent = new Intent(activity, OrderNewDetailActivity.class);
                    intent.putExtra("orderNo", response.getContent().getOrderNo());
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtils.show(activity, response == null ? "提交订单失败，请重新提交" : response.getMsg());
                }
            }
        });
    }

    /**
     * 余额支付订单手续费，成功后打开支付结果页（type 0：订单手续费支付）。
     */
    public void payByAccount(final LinearLayout wait, final Activity activity, final String orderNo) {
        wait.setVisibility(View.VISIBLE);
        OkHttpUtils.post().url(ApiUrls.PAY_ORDER_URL)
                .addParams("userId", SpUtils.getString(activity, "userId"))
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<IsCommitSucceed>() {
            @Override
            public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                wait.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage() + "");
                ToastUtils.show(activity, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(IsCommitSucceed response, int id) {
                wait.setVisibility(View.GONE);
                if (response != null && "0".equals(response.getCode())) {
                    Intent intent = new Intent(activity, OrderResultActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("type", 0);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    ToastUtils.show(activity, response == null ? "支付失败" : response.getMsg());
                }
            }
        });
    }
}
