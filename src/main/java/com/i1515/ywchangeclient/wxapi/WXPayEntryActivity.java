/*
 * Receives WeChat payment results: the activity registers itself with the WeChat API as the
 * handler for the launching intent and for any later intent, and onResp turns a pay response into
 * a result dialog that cannot be cancelled. If the payment succeeded, confirming that dialog
 * subscribes to three RxBus event types. Two of them relay a goods notification, and the payment
 * event closes PayingActivity and opens PaySuccessActivity. The dialog is then dismissed and the
 * activity finishes. The three subscriptions are shared fields that are released in onDestroy.
 */
package com.i1515.ywchangeclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.StoreItemsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.pay.PaySuccessActivity;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.view.PayResultDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.functions.Action1;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI wxApi;
    private Subscription goodsSubscription;
    private Subscription storeSubscription;
    private Subscription paySubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the result carried by the launching intent and calls back onReq or
        // onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(final BaseResp resp) {
        // Responses of any other type are dropped and no dialog appears.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.logLongMessageWithTag("tag","resp.errCode=="+resp.errCode);
            String titleId;
            String reason;
            // errCode picks the text: -2 gives the cancellation message, 0 the success message,
            // and any other code a failure message that embeds errStr; for example, errCode -1
            // with errStr "x" yields the failure title and a reason ending in "x!".
            int count = resp.errCode;
            if (count == -2) {
                titleId = "微信支付失败";
                reason = "微信支付失败" + ":" + "微信支付取消!";
            } else if (count == 0) {
                titleId = "微信支付成功";
                reason = "微信支付成功" + ":" + "微信支付成功!";
            } else {
                titleId = "微信支付失败";
                reason = "微信支付失败" + ":" + "微信支付" + resp.errStr + "!";
            }

            final PayResultDialog payResultDialog = new PayResultDialog(WXPayEntryActivity.this,
                    R.style.selectPicDialog, R.layout.weixin_pay_result_dialog, titleId, reason);
            // Because the dialog cannot be cancelled, its OK button is the only way to reach the
            // finish call below.
            payResultDialog.setCancelable(false);
            payResultDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickThrottle gates repeated taps; a rejected tap neither dismisses the
                    // dialog nor finishes the activity.
                    if (ClickThrottle.isClickAllowed()) {
                        if (resp.errCode == 0) {
                            SystemClock.sleep(1500);
                            // The GoodsBean and ContentBean subscribers both post the string
                            // "goods" on the bus and then remove the sticky event of their own
                            // type.
                            goodsSubscription = RxBus.getInstance().toObservable(GoodsBean.class)
                                    .subscribe(new Action1<GoodsBean>() {
                                @Override
                                public void call(GoodsBean storeItems) {
                                    LogUtils.logLongMessageWithTag("tag","收到商品的通知");
                                    RxBus.getInstance().post("goods");
                                    RxBus.getInstance().removeStickyEvent(GoodsBean.class);
                                }
                            });
                            storeSubscription = RxBus.getInstance().toObservable(StoreItemsBean.ContentBean.class).subscribe(new Action1<StoreItemsBean.ContentBean>() {
                                @Override
                                public void call(StoreItemsBean.ContentBean contentBean) {
                                    LogUtils.logLongMessageWithTag("tag","收到商品的通知");
                                    RxBus.getInstance().post("goods");
                                    RxBus.getInstance().removeStickyEvent(StoreItemsBean.ContentBean.class);
                                }
                            });
                            // "pay".getClass() is String.class, so this subscriber listens for
                            // String events. When one arrives it clears the sticky String, closes
                            // PayingActivity through MyApplication and opens PaySuccessActivity
                            // with source "wx".
                            paySubscription = RxBus.getInstance().toObservable("pay".getClass()).subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    LogUtils.logLongMessageWithTag("tag","收到会员的通知");
                                    RxBus.getInstance().removeStickyEvent("pay".getClass());
                                    MyApplication.getInstance().finishActivities(PayingActivity.class);
                                    Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                                    intent.putExtra("source", "wx");
                                    startActivity(intent);
                                }
                            });
                        }
                        payResultDialog.dismiss();
                        // The activity finishes after both success and failure once the throttle
                        // allows the tap.
                        WXPayEntryActivity.this.finish();
                    }
                }
            });
            payResultDialog.show();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each subscription stays null unless the success path ran, hence the null checks before
        // unsubscribing.
        if(goodsSubscription!=null&&!goodsSubscription.isUnsubscribed()){
            goodsSubscription.unsubscribe();
        }
        if(storeSubscription!=null&&!storeSubscription.isUnsubscribed()){
            storeSubscription.unsubscribe();
        }
        if(paySubscription!=null&&!paySubscription.isUnsubscribed()){
            paySubscription.unsubscribe();
        }
    }
}
