/*
 * Sends the bank-card requests through OkHttpUtils: loading the bank list, submitting card details
 * for binding, and confirming with a verification code. Each call parses the JSON body into a bean
 * in parseNetworkResponse and stores it in a field of the shared singleton. onResponse then reads
 * that field instead of its response argument. Results are routed back to the calling screen by
 * casting the passed context to SelectBankActivity or AddCardActivity. Success is code "0" for the
 * list and the bind, but "10" for the verification.
 */
package com.i1515.ywchangeclient.binding.net;

import android.content.Context;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.BangdingBean;
import com.i1515.ywchangeclient.bean.BankListBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.binding.SelectBankActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 与银行账号相关的网络请求
 */

public class BankCardApi {
    /**
     * One instance is shared by all callers, so the result fields are overwritten by whichever
     * request parsed last.
     */
    public static BankCardApi instance;
    private BankListBean bankListResult;
    private BangdingBean bindResult;
    private IsCommitSucceed commitResult;
    public static final String TAG="NetAddCard";
    /**
     * Holds the context given to the first getInstance call. Later contexts are ignored, and it is
     * used only for the bank-list error toast.
     */
    private static Context appContext;

    private BankCardApi() {
    }

    //单例模式
    public static BankCardApi getInstance(Context context){
        // Only the first call creates the instance and records its context; every later call
        // returns that same instance unchanged.
        if (instance==null){
            instance=new BankCardApi();
            appContext=context;
            return instance;
        }else {
            return instance;
        }
    }
    //银行列表接口
    public void loadBankList(final Context context){
        // The bank list is requested with no parameters.
        OkHttpUtils.post().url(ApiUrls.BANK_LIST).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once and kept in the field that onResponse checks. In
                // OkHttpUtils, an exception thrown here ends in onError instead of onResponse.
                bankListResult=new Gson().fromJson(response.body().string(),BankListBean.class);
                return bankListResult;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG,e.getMessage());
            }

            // A successful list is shown only when the context is a SelectBankActivity; otherwise
            // it is dropped. Any code other than "0" is toasted with the server message and
            // logged.
            @Override

            public void onResponse(Object response, int id) {
                //先判断状态
                if ("0".equals(bankListResult.getCode())){
                    //请求成功，展示数据
                    if (context instanceof SelectBankActivity){
                        ((SelectBankActivity) context).showBankList(bankListResult.getContent(),context);
                    }
                }else {
                    //其他非0状态，都视为有错误，要展示错误信息
                    ToastUtils.showToast(appContext,bankListResult.getMsg());
                    LogUtils.logLongMessageWithTag(TAG,bankListResult.getMsg());
                }
            }
        });
    }
    //绑定银行卡接口
    public void bindCard(String cartName, final String cartNumber, String phoneNumber, String idCart, String userId, String bankID, final Context context){
        // Sends the six form fields under the parameter names the server expects, spelled exactly
        // as written.
        OkHttpUtils.post().url(ApiUrls.BIND_CARD)
                .addParams("cartName",cartName)
                .addParams("cartNumber",cartNumber)
                .addParams("phoneNumber",phoneNumber)
                .addParams("idCart",idCart)
                .addParams("userId",userId)
                .addParams("bankID",bankID)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                BankCardApi.this.bindResult=new Gson().fromJson(response.body().string(),BangdingBean.class);
                return bindResult;
            }

            // On a network or parse failure the bind button is disabled, which requires the
            // context to be an AddCardActivity.
            @Override
            public void onError(Call call, Exception e, int id) {
                //失败，按钮禁用掉
                LogUtils.logLongMessageWithTag(TAG,e.getMessage());
                ((AddCardActivity) context).disableBindButton();
            }

            // On code "0" the card number from the response content goes to onCodeSent. Other
            // codes only toast the server message and leave the form as it is.
            @Override
            public void onResponse(Object response, int id) {
                //先判断状态码
                if ("0".equals(bindResult.getCode())){
                    //成功，数据传到对应的Activity中去
                    ((AddCardActivity) context).onCodeSent(bindResult.getContent().getCartNumber());
                }else {
                    //其他错误，显示错误信息
                    ToastUtils.showToast(context,bindResult.getMsg());
                }
            }
        });
    }
    //验证验证码
    public void verifyIdCode(String cartNumber, String idCode, final Context context){
        // Checks the code sent after binding, keyed by card number.
        OkHttpUtils.post().url(ApiUrls.VERIFY_ID_CODE)
                .addParams("cartNumber",cartNumber)
                .addParams("idCode",idCode)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        commitResult=new Gson().fromJson(response.body().string(),IsCommitSucceed.class);
                        return commitResult;
                    }

                    // On a network failure a generic retry message is toasted and the activity
                    // goes back to the card form.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG,e.getMessage());
                        ToastUtils.showToast(context,"网络错误，请稍后重试");
                        ((AddCardActivity) context).resetToCardForm();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Unlike the other two calls, only "10" counts as success here. Both
                        // branches toast the server message, then either finish the binding or
                        // reset to the card form.
                        if ("10".equals(commitResult.getCode())){
                            ToastUtils.showToast(context,commitResult.getMsg());
                            ((AddCardActivity) context).onBindSuccess();
                        }else {
                            ToastUtils.showToast(context,commitResult.getMsg());
                            ((AddCardActivity) context).resetToCardForm();
                        }
                    }
                });
    }
}
