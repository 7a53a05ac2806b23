/*
 * Starts payment for an order by branching on the pay way. The Alipay branch posts a signed form
 * to the server and takes back an order string. It runs the Alipay SDK with that string on a
 * worker thread and hands the outcome to onAliPayResult on the main thread. One shared instance
 * owns the main-thread Handler used for that hand-back, and a pay way other than "1" or "2" does
 * nothing.
 */
package com.i1515.ywchangeclient.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.aid.OrderResultActivity;
import com.i1515.ywchangeclient.bean.AliBean;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.PayResult;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Pays an existing order's fee (ChargeActivity) with WeChat ("1") or Alipay ("2"). The arguments
 * follow PayingNetwork.createMemberOrder: userId, pay way, amount, member level ("0": no member
 * upgrade), then the order number and the order type. WeChat goes through PayingNetwork.wxPay and
 * ends in wxapi/WXPayEntryActivity; Alipay answers here: "9000" opens the result screen, any other
 * status is toasted and the user stays on the pay screen.
 */
public class PayManager {
    public static final String LOG_TAG = "PayManager";

    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static PayManager instance;
    /**
     * Bound to the main looper so the Alipay result, produced on a worker thread, is handled where
     * toasts and activity starts may run.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private PayManager() {
    }

    public static PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void pay(Activity activity, String userId, String payWay, String totalFee, String memberLevel,
                    String orderNo, String orderType) {
        // Comparing with the constant first means a null payWay matches neither branch and the
        // call returns without doing anything.
        if ("1".equals(payWay)) {
            //wx
            PayingNetwork.getInstance(activity).wxPay(activity, orderNo, totalFee, "", "",
                    NetworkUtils.getIpAddress(activity), memberLevel);
        } else if ("2".equals(payWay)) {
            //alipay
            aliPay(activity, orderNo, totalFee, "", "", "");
        }
    }

    private void aliPay(final Activity activity, final String orderNo, String totalFee, String body,
                        String subject, String notifyUrl) {
        // paySign is the MD5 of the five fields in alphabetical order plus the shared key, built
        // from the same values as the params. For orderNo "A1", totalFee "0.01" and the empty
        // body, subject and notifyUrl passed by pay, the signed text is "body=&notifyUrl=" +
        // BASE_URL + "/&orderNo=A1&subject=&totalFee=0.01&key=" + signKey. A change to any param
        // must be made in the sign string too.
        OkHttpUtils.post().url(ApiUrls.ALI_PAY)
                .addParams("orderNo", orderNo)
                .addParams("totalFee", totalFee)
                .addParams("body", body)
                .addParams("subject", subject)
                .addParams("notifyUrl", ApiUrls.BASE_URL + "/" + notifyUrl)
                .addParams("paySign", SignUtils.md5Hex("body=" + body
                        + "&notifyUrl=" + ApiUrls.BASE_URL + "/" + notifyUrl
                        + "&orderNo=" + orderNo
                        + "&subject=" + subject
                        + "&totalFee=" + totalFee
                        + "&key=" + CommonUtils.signKey))
                .build().execute(new Callback<AliBean>() {
            @Override
            public AliBean parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), AliBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Appending "" turns a null exception message into the text "null", so the log
                // call always gets a string.
                LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage() + "");
                ToastUtils.show(activity, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(AliBean aliBean, int id) {
                // Only code "0" leads on to the SDK; a null bean or any other code falls to the
                // toast below.
                if (aliBean != null && "0".equals(aliBean.getCode())) {
                    final String orderInfo = aliBean.getContent().getAlipay_return();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the user leaves the Alipay flow, which is why it
                            // runs on this new thread rather than the callback's.
                            final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onAliPayResult(activity, orderNo, new PayResult(result));
                                }
                            });
                        }
                    }).start();
                } else {
                    // A missing answer gets a generic failure text; otherwise the server's own msg
                    // is shown.
                    ToastUtils.show(activity, aliBean == null ? "支付失败" : aliBean.getMsg());
                }
            }
        });
    }

    private void onAliPayResult(Activity activity, String orderNo, PayResult payResult) {
        String resultStatus = payResult.getResultStatus();
        // On success the result screen opens with the order number and type 0, and the pay screen
        // finishes so Back does not return to it; "8000" (being confirmed) and "6001" (cancelled)
        // only get a toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            Intent intent = new Intent(activity, OrderResultActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("type", 0);
            activity.startActivity(intent);
            activity.finish();
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.show(activity, "支付结果确认中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            ToastUtils.show(activity, "支付已取消");
        } else {
            ToastUtils.show(activity, "支付失败");
        }
    }
}
