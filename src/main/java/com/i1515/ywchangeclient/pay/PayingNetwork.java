/*
 * Sends the app's payment requests to the backend as OkHttpUtils POSTs and turns each JSON reply
 * into a bean with Gson. On success it calls back into whichever activity was passed in as the
 * Context. Because getInstance hands out one shared object, each request's parse step stores its
 * bean in a field, and that request's onResponse then reads the same field. createMemberOrder is
 * the entry point for member payments: it gets an order number, then branches on payWay into
 * bindCard, wxPay (which chains into sendWxPayRequest) or aliPay. aliPay runs the Alipay SDK on a
 * worker thread and posts the SDK result to handler, which reads the context field stored on that
 * thread.
 */
package com.i1515.ywchangeclient.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.AliBean;
import com.i1515.ywchangeclient.bean.AliPayResult;
import com.i1515.ywchangeclient.bean.BangdingBean;
import com.i1515.ywchangeclient.bean.BankCardListBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.MemberLevelBean;
import com.i1515.ywchangeclient.bean.MemberOrderNoBean;
import com.i1515.ywchangeclient.bean.PayResultBean;
import com.i1515.ywchangeclient.bean.WXFristbean;
import com.i1515.ywchangeclient.bean.WXSecondBean;
import com.i1515.ywchangeclient.binding.BankCardActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.PayResult;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.workorder.VipOrderActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 支付网络模块处理
 */

public class PayingNetwork {
    /**
     * Tag used for every log line written from this class.
     */
    public static final String LOG_TAG ="PayingNet";
    /**
     * Written by the parse step of queryBankCards and read by its onResponse; the single shared
     * instance means the next bank-card query overwrites it.
     */
    private BankCardListBean bankCardList;
    private MemberLevelBean memberLevel;
    /**
     * Stays null until an aliPay worker thread assigns it just before calling payV2; handler
     * relies on it to show toasts and start the next screen.
     */
    private Context context;

    /**
     * Builds an MD5 hex signature over the Alipay request fields, joined as key=value pairs with &
     * in a fixed order (body, notifyUrl, orderNo, subject, totalFee), with CommonUtils.signKey
     * appended last as key=. For example, orderNo "A1" and totalFee "10" appear as
     * "...&orderNo=A1&subject=...&totalFee=10&key=...".
     */
    private String aliPaySign(String orderNo, String totalFee, String notifyUrl, String body, String subject) {
        return SignUtils.md5Hex(
                "body=" + body
                        + "&notifyUrl=" + notifyUrl
                        + "&orderNo=" + orderNo
                        + "&subject=" + subject
                        + "&totalFee=" + totalFee
                        + "&key=" + CommonUtils.signKey);
    }

    /**
     * 微信支付签名
     * @param orderNo
     * @param totalFee
     * @param notifyUrl
     * @param body
     * @param detail
     * @param tradeType
     * @return
     */
    private String wxPaySign(String orderNo, String totalFee, String notifyUrl, String body, String detail, String tradeType,String type) {
       // Here body and detail are joined with no separator, so body "B" and detail "D" are signed
       // as "body=BD". The type argument is signed as memberLevel, and tradeType is the last field
       // before the shared key.
       return SignUtils.md5Hex("body=" + body + detail
                        + "&memberLevel=" + type
                        + "&notifyUrl=" + notifyUrl
                        + "&orderNo=" + orderNo
                        + "&totalFee=" + totalFee
                        + "&tradeType=" + tradeType
                        + "&key=" + CommonUtils.signKey);
    }


    /**
     * 查询所有会员的银行卡
     * @param context
     */
    public void queryBankCards(final Context context) {
        // Reads the user id from SpUtils, whereas queryMemberLevel and bindCard take it from
        // MyApplication.
        String userId = SpUtils.getString(context, "userId");
        OkHttpUtils.post().url(ApiUrls.BANK_CARD_LIST)
                .addParams("userId", userId)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                // Stored in the field so that onResponse, which runs after this parse step, can
                // read the parsed reply.
                bankCardList = parser.fromJson(resData, BankCardListBean.class);
                return bankCardList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; none of the listed activities is notified.
                LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage()+"");

            }

            @Override
            public void onResponse(Object response, int id) {
                // A code of "0" means success, and the card list goes to showBankCards on
                // PayingActivity, BankCardActivity or OrderDetailActivity; any other context type
                // is silently ignored.
                if ("0".equals(bankCardList.getCode())) {
                    if (context instanceof PayingActivity) {
                        ((PayingActivity)context).showBankCards(bankCardList.getContent());

                    } else if (context instanceof BankCardActivity) {
                        ((BankCardActivity)context).showBankCards(bankCardList.getContent());

                    }else if (context instanceof OrderDetailActivity) {
                        ((OrderDetailActivity)context).showBankCards(bankCardList.getContent());

                    }
                }else{
                    // A non-zero code is only logged together with the server message.
                    LogUtils.logLongMessageWithTag(LOG_TAG,"银行卡列表信息"+bankCardList.getMsg());
                }
            }
        });
    }



    /**
     * 微信支付
     * @param context
     * @param orderNo
     * @param totalFee
     * @param notifyUrl
     * @param body
     * @param detail
     * @param type
     */
    public void wxPay(final Context context, final String orderNo, String totalFee, String notifyUrl, final String body, String detail,
                 String type) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("");
        // First WeChat stage: asks the backend for a prepay order, sending tradeType fixed to
        // "APP" and the type argument as memberLevel.
        OkHttpUtils.post().url(ApiUrls.WX_PREPAY)
                .addParams("orderNo", orderNo)
                .addParams("totalFee", totalFee)

                .addParams("notifyUrl", ApiUrls.BASE_URL + "/" + notifyUrl)
                .addParams("body", body )
                .addParams("", detail)
                .addParams("tradeType", "APP")
                .addParams("memberLevel", type)
                .addParams("paySign", wxPaySign(orderNo, totalFee, ApiUrls.BASE_URL+""+notifyUrl, body, detail,"",type))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                // Kept in a field because onResponse reads it after this parse step finishes.
                wxFirstBean = parser.fromJson(resData, WXFristbean.class);
                return wxFirstBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The "01" prefix marks errors from this first stage, "02" marks sendWxPayRequest,
                // and "00" marks member order creation.
                LogUtils.logLongMessageWithTag(LOG_TAG,"01" + e.getMessage());
                // The progress indicator is hidden only when the caller is a PayingActivity.
                if (context instanceof PayingActivity) {
                    ((PayingActivity)context).hideNetProgress();
                }

            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(wxFirstBean.getCode())) {
                    // Saves the order number under "wx_order_no" in SpUtils before the second
                    // request, so it outlives this callback.
                    SpUtils.putString(context, "wx_order_no", orderNo);
                    // Passes the prepay id and timestamp to the second stage, together with the
                    // same registered IWXAPI instance that will launch WeChat.
                    sendWxPayRequest(context, wxFirstBean.getContent().getPrepay_id(), wxFirstBean.getContent().getTimestamp(), api);

                } else
                    ToastUtils.show(context, wxFirstBean.getMsg());


            }
        });
    }

    /**
     * 获取微信支付参数并调起微信支付
     * @param context
     * @param prepayId
     * @param timestamp
     * @param api
     */
    public void sendWxPayRequest(final Context context, String prepayId, String timestamp, final IWXAPI api) {
        // Second WeChat stage: trades the prepay id and timestamp for the signed parameters that
        // the WeChat client needs.
        OkHttpUtils.post().url(ApiUrls.WX_PAY_PARAMS)
                .addParams("prepayid", prepayId)
                .addParams("timestamp", timestamp)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                wxSecondBean = parser.fromJson(resData, WXSecondBean.class);
                return wxSecondBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(LOG_TAG,"02" + e.getMessage());
                if (context instanceof PayingActivity) {
                    ((PayingActivity)context).hideNetProgress();
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(wxSecondBean.getCode())) {
                    // Fills a PayReq from the server content; packageValue is the fixed
                    // "Sign=WXPay" value used by WeChat App payments.
                    PayReq req = new PayReq();
                    req.appId = wxSecondBean.getContent().getAppid();
                    req.partnerId = wxSecondBean.getContent().getPartnerid();
                    req.prepayId = wxSecondBean.getContent().getPrepayid();
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = wxSecondBean.getContent().getNoncestr();
                    req.timeStamp = wxSecondBean.getContent().getTimestamp();
                    req.sign = wxSecondBean.getContent().getSign();
                    // sendReq returns false when the request could not be handed to the WeChat
                    // client; only in that case is progress hidden here, because the outcome of a
                    // delivered request arrives outside this class.
                    if (!api.sendReq(req)) {
                        ToastUtils.show(context, "");
                        if (context instanceof PayingActivity) {
                            ((PayingActivity)context).hideNetProgress();
                        }
                    }
                } else {
                    ToastUtils.show(context, wxSecondBean.getMsg());
                }
            }
        });
    }

    /**
    * 支付宝充值
    */

    public void aliPay(final Context context, final String orderNo, String totalFee, String body,
                 final String subject, String notifyUrl ) {
        // Asks the backend for a signed Alipay order string, then pays with the Alipay SDK.
        OkHttpUtils.post().url(ApiUrls.ALI_PAY)
                .addParams("orderNo", orderNo)
                .addParams("totalFee", totalFee)
                .addParams("body",body)
                .addParams("subject",subject)
                .addParams("notifyUrl",ApiUrls.BASE_URL+"/"+notifyUrl)
                .addParams("paySign",aliPaySign(orderNo, totalFee, ApiUrls.BASE_URL+""+notifyUrl, body, subject))
                .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resData = response.body().string();
                        Gson parser = new Gson();
                        aliBean = parser.fromJson(resData, AliBean.class);
                        return aliBean;

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage());
                        if (context instanceof PayingActivity) {
                            ((PayingActivity)context).hideNetProgress();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(aliBean.getCode())) {
                            // alipay_return is the order string that payV2 consumes.
                            String alipayMsg = aliBean.getContent().getAlipay_return();
                            // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it
                            // runs on a new thread instead of the callback thread.
                            final Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Requires the context to be a PayingActivity; the cast is not
                                    // checked first.
                                    PayTask alipay = new PayTask((PayingActivity) context);

                                    // The context is stored in the shared field here, before the
                                    // message is posted, so handler can use it when the result
                                    // arrives.
                                    PayingNetwork.this.context = context;
                                    // The second argument true makes the SDK show its loading UI;
                                    // the returned map holds resultStatus and result.
                                    Map<String, String> result = alipay.payV2(alipayMsg, true);
                                    Message msg = new Message();
                                    msg.what = MSG_ALI_PAY_RESULT;
                                    msg.obj = result;
                                    // handler was built with the no-argument Handler constructor,
                                    // so the result is handled on the looper of the thread that
                                    // created the singleton, not on this pay thread.
                                    handler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                        else{

                            ToastUtils.show(context, aliBean.getMsg());
                        }


                    }
                });



    }


    /**
     * 获取会员等级
     */

    public void queryMemberLevel(final Context context) {
        // The user id is read from the application object.
        String userId = MyApplication.getInstance().userId;
        OkHttpUtils.post().url(ApiUrls.MEMBER_LEVEL)
                .addParams("userId", userId)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                memberLevel = parser.fromJson(resData, MemberLevelBean.class);
                return memberLevel;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage());

            }

            @Override
            public void onResponse(Object response, int id) {
                // On success the context is cast to PayingActivity without a check, so this method
                // works only from that activity.
                if ("0".equals(memberLevel.getCode())) {
                    ((PayingActivity)context).updateMemberLevel(memberLevel.getContent());
                }else {
                    ToastUtils.show(context, memberLevel.getMsg());
                }
            }
        });
    }
    /**
     * Like bankCardList, these fields each hold the most recent reply for their request type and
     * are overwritten by the next call of the same kind.
     */
    private AliBean aliBean;
    private WXFristbean wxFirstBean;
    private WXSecondBean wxSecondBean;
    private BangdingBean bangdingBean;

    /**
     * 卡密/卡号绑定
     * @param context
     * @param cartNumber
     * @param orderNo
     * @param txsnBinding
     * @param amount
     * @param memberLevel
     */
    public void bindCard(final Context context, String cartNumber, final String orderNo,String txsnBinding,String amount,String memberLevel) {
        // The user id comes from MyApplication, not from the caller.
        String userId = MyApplication.getInstance().userId;

        // Binds a card to the order: posts card number, order number, user id, txsnBinding, amount
        // and member level.
        OkHttpUtils.post().url(ApiUrls.CARD_BINDING)
                .addParams("cartNumber", cartNumber)
                .addParams("orderNo", orderNo)
                .addParams("userId", userId)
                .addParams("txsnBinding", txsnBinding)
                .addParams("amount", amount)
                .addParams("memberLevel", memberLevel)
                .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resData = response.body().string();
                        Gson parser = new Gson();
                        bangdingBean = parser.fromJson(resData, BangdingBean.class);
                        return bangdingBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage());
                        if (context instanceof PayingActivity) {
                            ((PayingActivity)context).hideNetProgress();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // On success startPayment receives the card number echoed in the server
                        // reply, not the cartNumber argument, together with the order number.
                        if ("0".equals(bangdingBean.getCode())) {


                            if (context instanceof PayingActivity) {
                                ((PayingActivity)context).startPayment(bangdingBean.getContent().getCartNumber(),orderNo);
                            }
                        }else {
                            // A failure code is only logged here.
                            LogUtils.logLongMessageWithTag(LOG_TAG,bangdingBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 充值中校验提交
     * @param cartNumber
     * @param idCode
     * @param orderNo
     * @param context
     */


    private IsCommitSucceed commitResult;
    /**
     * Submits the card number and verification code; this endpoint signals success with code "50",
     * not the "0" used elsewhere in this class.
     */
    public void commitCardVerify(final String cartNumber, final String idCode,final String orderNo, final Context context) {
                OkHttpUtils.post().url(ApiUrls.CARD_VERIFY)
                .addParams("cartNumber", cartNumber)
                .addParams("idCode", idCode)
                .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resData = response.body().string();
                        Gson parser = new Gson();
                        commitResult = parser.fromJson(resData, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage());
                        if (context instanceof PayingActivity) {
                            ((PayingActivity)context).hideDialogProgress();
                        }
                    }

                    @Override
                    public void onResponse(Object response, int id) {



                        // Example: a reply with code "50" and msg M shows M, waits 1500 ms, opens
                        // PaySuccessActivity with source "nakagane", the order number and status
                        // "50", then finishes the PayingActivity.
                        if ("50".equals(commitResult.getCode())) {
                            ToastUtils.show(context,commitResult.getMsg());

                            if (context instanceof PayingActivity) {
                                // SystemClock.sleep blocks the callback thread for 1.5 s so the
                                // toast stays visible before the screen changes.
                                SystemClock.sleep(1500);
                                Intent i = new Intent(context, PaySuccessActivity.class);
                                i.putExtra("source", "nakagane");
                                i.putExtra("orderNo", orderNo);
                                i.putExtra("status", commitResult.getCode());
                                context.startActivity(i);
                                ((PayingActivity)context).finish();
                            }
                        }else {

                            // Any other code hides the dialog progress and shows the server
                            // message, or a fixed fallback toast when that message is empty.
                            if(context instanceof PayingActivity){
                                ((PayingActivity)context).hideDialogProgress();

                            }
                            String msg = commitResult.getMsg();
                            if(!TextUtils.isEmpty(msg)){
                                ToastUtils.show(context,msg);

                            }else{
                                ToastUtils.show(context,"");

                            }

                        }
                    }
                });



    }


    /**
     * 获取充值结果
     * @param context
     * @param outTradeNo
     */
    private PayResultBean payResult;
    /**
     * Looks up the payment outcome by the merchant order number outTradeNo.
     */
    public void queryPayResult(final Context context, final String outTradeNo) {
        OkHttpUtils.post().url(ApiUrls.PAY_RESULT)
                .addParams("outTradeNo", outTradeNo)
                .build().execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String resData = response.body().string();
                        Gson parser = new Gson();
                        payResult = parser.fromJson(resData, PayResultBean.class);
                        return payResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(LOG_TAG,e.getMessage());

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(payResult.getCode())) {
                            // These are two independent ifs; a context that is neither
                            // PaySuccessActivity nor VipOrderActivity receives nothing.
                            if (context instanceof PaySuccessActivity) {
                                ((PaySuccessActivity)context).showResult(payResult.getContent());
                            }if (context instanceof VipOrderActivity) {
                                ((VipOrderActivity)context).showPayResult(payResult.getContent());
                            }
                        }else {
                            // Failures use showMessage rather than show.
                            ToastUtils.showMessage(context, payResult.getMsg());
                        }
                    }
                });

    }

    /**
     * Lazily created by getInstance with no synchronization; every caller shares this object and
     * all its reply fields.
     */
    private static PayingNetwork instance;
    private MemberOrderNoBean memberOrderNo;

    private PayingNetwork() {
    }

    /**
     * The context argument is neither stored nor used; the pay context is set only inside aliPay.
     */
    public static PayingNetwork getInstance(Context context) {
        if (instance ==null) {
            instance = new PayingNetwork();
        }
        return instance;
    }

    private static final int MSG_ALI_PAY_RESULT = 1;
    /**
     * Receives the Alipay result that the aliPay worker thread posts as MSG_ALI_PAY_RESULT.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALI_PAY_RESULT:
                    // PayResult wraps the SDK map; its result string is JSON that Gson parses into
                    // AliPayResult to recover the order number.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String payInfo = payResult.getResult();
                    String resultStatus =payResult.getResultStatus();
                    Gson parser = new Gson();
                    AliPayResult aliPayResult =parser.fromJson(payInfo,AliPayResult.class);
                    // Alipay resultStatus "9000" is success: a toast is shown, then after a 1.5 s
                    // sleep PaySuccessActivity opens with the out_trade_no from the response and
                    // source "ali".
                    if (TextUtils.equals(resultStatus,"9000")){
                        ToastUtils.show(context,"");
                        Intent j = new Intent(context,PaySuccessActivity.class);
                        j.putExtra("orderNo",aliPayResult.getAlipay_trade_app_pay_response().getOut_trade_no());
                        j.putExtra("source", "ali");
                        SystemClock.sleep(1500);
                        context.startActivity(j);
                        ((PayingActivity)context).finish();
                    }else {
                        // "8000" means the result is still being confirmed and "6001" means the
                        // user cancelled; these and every other status each show a toast, then
                        // hide progress.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(context,"支付结果确认中");
                        } else if (TextUtils.equals(resultStatus,"6001")){

                            ToastUtils.show(context,"");
                        } else  {
                            ToastUtils.show(context,"");
                        }
                        if (context instanceof PayingActivity) {
                            ((PayingActivity)context).hideNetProgress();
                        }

                    }
                    break;
            }
        }
    };

    /**
     * Entry point for member payments: creates an order for the user, amount and level, then
     * continues with the payment method given by payWay.
     */
    public void createMemberOrder(Context context,String userId, String payWay, String totalFee, String memberLevel, final String cartNumber, String txsnBinding) {
        OkHttpUtils.post().url(ApiUrls.MEMBER_ORDER_NO)
                .addParams("userId", userId)
                .addParams("type", payWay)
                .addParams("totalFee", totalFee)
                .addParams("memberLevel", memberLevel)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                memberOrderNo = parser.fromJson(resData, MemberOrderNoBean.class);
                return memberOrderNo;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Order creation failures are only logged, with the "00" prefix.
                LogUtils.logLongMessageWithTag(LOG_TAG,"00" + e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(memberOrderNo.getCode())) {
                    MemberOrderNoBean.ContentBean order = memberOrderNo.getContent();

                    // payWay "0" binds a card, "1" pays by WeChat and "2" pays by Alipay, each
                    // using the server's outTradeNo and totalFee; any other value does nothing.
                    if ("0".equals(payWay)) {
                        //bangdingCard
                        bindCard(context, cartNumber, order.getOutTradeNo(), txsnBinding, order.getTotalFee(), memberLevel);
                    } else if ("1".equals(payWay)) {
                        //wx
                        wxPay(context, order.getOutTradeNo(), order.getTotalFee(), order.getNotifyUrl(), "",
                                NetworkUtils.getIpAddress(context),memberLevel);

                    } else if ("2".equals(payWay)) {
                        //alipay
                        switch (memberLevel) {
                            case "1":
                            case "2":
                            case "3":


                                aliPay(context, order.getOutTradeNo(), order.getTotalFee(), memberLevel, "", order.getNotifyUrl());

                                break;
                        }

                    }

                }
            }

        });
    }

    /**
     * Sends the same order request as createMemberOrder, but the typed Callback hands the parsed
     * bean straight to onResponse instead of through a shared field.
     */
    public void requestMemberOrderNo(final Context context, String userId, String payWay, String totalFee, String memberLevel,
                                     String cartNumber, String txsnBinding) {
        OkHttpUtils.post().url(ApiUrls.MEMBER_ORDER_NO)
                .addParams("userId", userId)
                .addParams("type", payWay)
                .addParams("totalFee", totalFee)
                .addParams("memberLevel", memberLevel)
                .build().execute(new Callback<MemberOrderNoBean>() {
            @Override
            public MemberOrderNoBean parseNetworkResponse(Response response, int id) throws Exception {
                String resData = response.body().string();
                Gson parser = new Gson();
                return parser.fromJson(resData, MemberOrderNoBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(LOG_TAG,"00" + e.getMessage());
            }

            @Override
            public void onResponse(MemberOrderNoBean response, int id) {
                if ("0".equals(response.getCode())) {
                    response.getContent();
                    boolean isPaying = context instanceof PayingActivity;
                }
            }
        });
    }

}
