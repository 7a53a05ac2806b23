/*
 * Shows the state of one exchange order after a receive step ("shouhuo") or a ship step ("fahuo"),
 * chosen by the "statusId" intent extra. onCreate has initViews read the extras and find the
 * views, then bindStatus fills the texts from either the serialized ConfrimBean (receive path) or
 * TakeDeliveryBean.ContentBean (ship path) and records orderNo and stateKey. onClick later reads
 * stateKey to pick what the main button does: open the home screen, send a reminder through
 * sendReminder, or confirm receipt through confirmReceipt. On the receive path with both users at
 * status "6", bindStatus also asks OrderNet to refund each side's amount, unless the screen is
 * being restored.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ConfrimBean;
import com.i1515.ywchangeclient.aid.bean.MsgBean;
import com.i1515.ywchangeclient.aid.bean.TakeDeliveryBean;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsStatusActivity extends BaseActivity implements View.OnClickListener{
    private View topView;
    private LinearLayout closeLayout;
    private TextView statusText;
    private TextView goodsStatusText;
    private TextView goodsDescribeText;
    private ImageView statusImage;
    private LinearLayout lineLayout;
    private TextView stateText;
    private TextView timeText;
    private TextView waitText;
    private TextView leftText;
    private Button checkOrderButton;
    private Button goodsStateButton;
    private TextView tradeRemindText;
    /**
     * Receive-path data from the "status" extra. It is read without a null check whenever statusId
     * is "shouhuo", so callers must supply it on that path.
     */
    private ConfrimBean statusBean;
    /**
     * Last reminder reply. parseMsg writes it in parseNetworkResponse before onResponse hands the
     * result to handleReminderResult.
     */
    private MsgBean msgBean;
    private String loginId;
    private String tradeType;
    private String statusId;
    /**
     * Ship-path data from the "contentBean" extra. It may be null; bindStatus and the order button
     * check it, but the faOne and faTwo actions rely on bindStatus having seen it non-null.
     */
    private TakeDeliveryBean.ContentBean contentBean;

    /**
     * Sent with every reminder. It stays empty when statusId matches neither path or the ship path
     * has no contentBean.
     */
    private String orderNo = "";
    /**
     * bindStatus sets this to "shouOne", "shouTwo", "faOne" or "faTwo", and onClick picks the
     * button action from it. It stays empty when no status pair matched.
     */
    private String stateKey = "";
    private String phone;
    private Intent intent;
    /** True when the screen is rebuilt (e.g. rotated): its refunds went out when it was first shown. */
    private boolean restored;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before bindStatus runs, because the refund calls read it.
        restored = savedInstanceState != null;
        setContentView(getLayoutId());
        // initViews must come first: bindStatus uses both the extras and the views it assigns.
        initViews();
        bindStatus();
    }

    private void initViews() {
        intent = getIntent();
        // "status" and "contentBean" are read as Serializable beans; "type" and "statusId" are
        // plain strings and may be absent (null).
        statusBean = (ConfrimBean) intent.getSerializableExtra("status");
        tradeType = intent.getStringExtra("type");
        statusId = intent.getStringExtra("statusId");
        contentBean = (TakeDeliveryBean.ContentBean) intent.getSerializableExtra("contentBean");

        topView = findViewById(R.id.top_view);
        closeLayout = (LinearLayout) findViewById(R.id.close);
        statusText = (TextView) findViewById(R.id.status_text);
        goodsStatusText = (TextView) findViewById(R.id.goods_status);
        goodsDescribeText = (TextView) findViewById(R.id.goods_describe);
        statusImage = (ImageView) findViewById(R.id.image_status);
        lineLayout = (LinearLayout) findViewById(R.id.line);
        stateText = (TextView) findViewById(R.id.state_tv);
        timeText = (TextView) findViewById(R.id.time_tv);
        waitText = (TextView) findViewById(R.id.wait_tv);
        leftText = (TextView) findViewById(R.id.left_tv);
        checkOrderButton = (Button) findViewById(R.id.check_order_btn);
        goodsStateButton = (Button) findViewById(R.id.goods_state_btn);
        tradeRemindText = (TextView) findViewById(R.id.trade_remind_tv);

        closeLayout.setOnClickListener(this);
        checkOrderButton.setOnClickListener(this);
        goodsStateButton.setOnClickListener(this);


    }
    private void bindStatus() {
        // A null or empty statusId leaves the layout's default texts and an empty stateKey, so the
        // main button then does nothing.
        if(statusId!=null&&!"".equals(statusId)){
            if(statusId.equals("shouhuo")){//收货
                statusText.setText("收货");
                orderNo = statusBean.getContent().getOrderNo();
                // tradeType is compared without a null check. Any value other than "1" keeps
                // orderNo but fills no texts and leaves stateKey empty.
                if(tradeType.equals("1")){
                    // Own and opposite status both "6" gives shouOne; own "6" with opposite "4"
                    // gives shouTwo; any other pair changes nothing below.
                    if(statusBean.getContent().getOwnUserStatus().equals("6")&&statusBean.getContent().getOppositeUserStatus().equals("6")){
                        stateKey = "shouOne";
                        goodsStatusText.setText("您已确认收货");
                        goodsDescribeText.setText("您已确认收货，等待退换担保金");
                        stateText.setText("您已收货");
                        timeText.setText(ApiUrls.formatDate(statusBean.getContent().getOwnUserDeliverTime()));
                        waitText.setText("双方已收货");
                        leftText.setVisibility(View.GONE);
                        goodsStateButton.setText("继续换物");
                        tradeRemindText.setText("交易双方同时确认收货后退换担保金，交易完成！");
                        //退款
                        String refundMoneyOwn = statusBean.getContent().getRefundMoneyOwn();
                        // This is a string comparison, so only an empty amount or the exact text
                        // "0.00" skips the request; "0" or "0.0" still sends one. A rebuilt screen
                        // sends none again.
                        if (!restored&&!TextUtils.isEmpty(refundMoneyOwn)&&!"0.00".equals(refundMoneyOwn)) {
                            OrderNet.getInstance().refundOrder(statusBean.getContent().getOrderNo(),statusBean.getContent().getTransactionNoOwn(), refundMoneyOwn, statusBean.getContent().getOwnUserId(), "3", "双方已收货");
                        }

                        // The second refund uses the same order number, the fixed "3" and the
                        // reason text; only the transaction number, the amount and the user id
                        // switch to the opposite side.
                        String refundMoneyOpposite = statusBean.getContent().getRefundMoneyOpposite();
                        if (!restored&&!TextUtils.isEmpty(refundMoneyOpposite)&&!"0.00".equals(refundMoneyOpposite)) {
                            OrderNet.getInstance().refundOrder(statusBean.getContent().getOrderNo(),statusBean.getContent().getTransactionNoOpposite(), refundMoneyOpposite, statusBean.getContent().getOppositeUserId(), "3", "双方已收货");
                        }
                    }else if(statusBean.getContent().getOwnUserStatus().equals("6")&&statusBean.getContent().getOppositeUserStatus().equals("4")){
                        stateKey = "shouTwo";
                        goodsStatusText.setText("您已收货");
                        goodsDescribeText.setText("您已收货，等待对方收货");
                        stateText.setText("您已收货");
                        timeText.setText(ApiUrls.formatDate(statusBean.getContent().getOwnUserDeliverTime()));
                        waitText.setText("等待对方收货");
                        // The remaining days are shown inside fixed text, whereas shouOne hides
                        // this view.
                        leftText.setText("剩"+statusBean.getContent().getLastDays()+"自动确认收货");
                        goodsStateButton.setText("提醒对方收货");
                        tradeRemindText.setText("交易双方同时确认收货后解冻担保金，交易完成！");
                    }
                }
            }else if(statusId.equals("fahuo")){//发货
                statusText.setText("发货");
                // The ship path swaps the status image even when contentBean is null and nothing
                // else is filled.
                statusImage.setBackgroundResource(R.mipmap.wait_logo);
                if(contentBean!=null){
                    orderNo = contentBean.getOrderNo();
                    // Opposite status "4" gives faOne, whose button confirms receipt; "3" gives
                    // faTwo, whose button reminds the other side; any other value leaves stateKey
                    // empty.
                    if(contentBean.getOppositeUserStatus().equals("4")){
                        stateKey = "faOne";
                        goodsStatusText.setText("您已发货");
                        goodsDescribeText.setText("发货成功，等待双方收货");
                        stateText.setText("您已发货");
                        timeText.setText(ApiUrls.formatDate(contentBean.getOwnUserDeliverTime()));
                        waitText.setText("等待双方收货");
                        leftText.setVisibility(View.GONE);
                        goodsStateButton.setText("确认收货");
                        tradeRemindText.setText("订单确认成功后，7日内未发货视为超时订单，系统自动关闭！");
                    }else if(contentBean.getOppositeUserStatus().equals("3")){
                        stateKey = "faTwo";
                        goodsStatusText.setText("您已发货");
                        goodsDescribeText.setText("发货成功，等待对方发货");
                        stateText.setText("您已发货");
                        timeText.setText(ApiUrls.formatDate(contentBean.getOwnUserDeliverTime()));
                        waitText.setText("等待对方发货");
                        leftText.setText("剩"+contentBean.getLastDays()+"自动关闭");
                        goodsStateButton.setText("提醒对方发货");
                        tradeRemindText.setText("双方支付成功后，7日内未发货视为超时订单，系统自动关闭！");
                    }
                }

            }
        }
    }
    /**
     * 提醒发货或者提醒收货
     * @param type
     * @param  loginId
     */
    private void sendReminder(String type, String loginId) {
        // Posts loginId, type and the orderNo field with the shared headers. The callers pass a
        // phone number as loginId: type "8" from the shouTwo branch and "7" from the faTwo branch.
        OkHttpUtils.post()
                .url(ApiUrls.REMIND_URL)
                .addParams("loginId", loginId)
                .addParams("type", type)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object response, int id) {

                        handleReminderResult((MsgBean)response,id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseMsg(response,id);
                    }

                    public MsgBean parseMsg(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        // The body can be read only once, so parsing happens here and the parsed
                        // bean is also kept in the msgBean field.
                        String json = response.body().string();
                        msgBean = gson.fromJson(json, MsgBean.class);
                        return msgBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("GoodsStatus", "" + e.getMessage());
                    }

                    // Reads the msgBean field rather than the parameter; after parseMsg both refer
                    // to the same object. Code "0" shows the success toast and any other code
                    // shows the server's msg; a null code throws inside the try, so only a stack
                    // trace is printed.
                    public void handleReminderResult(MsgBean msgBean, int id) {
                        try {
                            if (GoodsStatusActivity.this.msgBean != null) {
                                if (GoodsStatusActivity.this.msgBean.code.equals("0")) {
                                    Toast.makeText(GoodsStatusActivity.this, "提醒发送成功！", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(GoodsStatusActivity.this, "" + GoodsStatusActivity.this.msgBean.msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Takes the order number from contentBean, so this applies to the ship screen only. The screen
     * closes only when the code is "0"; other codes leave it open with no message, and request
     * errors show a short notice.
     */
    private void confirmReceipt() {
        OkHttpUtils.get()
                .url(ApiUrls.CONFIRM_RECEIPT_URL)
                .addParams("userId",MyApplication.getInstance().userId)
                .addParams("orderNo",contentBean.getOrderNo())
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                handleConfirmResult((ConfrimBean)response,id);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return parseConfirm(response,id);
            }

            public ConfrimBean parseConfirm(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(),ConfrimBean.class);
            }

            public void handleConfirmResult(ConfrimBean confrimBean, int id) {
                // Putting the literal first means a null code counts as a failure instead of
                // throwing.
                if("0".equals(confrimBean.getCode())){
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("GoodsStatus", "" + e.getMessage());
                Toast.makeText(GoodsStatusActivity.this, "确认收货失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.goods_status_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_order_btn://查看订单
                Intent intent = new Intent(this,OrderDetailActivity.class);
                // When statusId matches neither value, or "fahuo" comes without contentBean, the
                // detail screen starts without an "orderNo" extra. This screen then finishes either way.
                if("shouhuo".equals(statusId)){
                    intent.putExtra("orderNo", statusBean.getContent().getOrderNo());
                }else if("fahuo".equals(statusId) && contentBean != null){
                    intent.putExtra("orderNo", contentBean.getOrderNo());
                }
                startActivity(intent);
                finish();
                break;
            case R.id.goods_state_btn:
                // stateKey was set once by bindStatus; an empty key makes this button do nothing.
                if(stateKey.equals("shouOne")){//继续换物
                    startActivity(new Intent(this,HomeActivity.class));
                    finish();
                }else if(stateKey.equals("shouTwo")){//提醒对方收货
                    try {
                        // A failure while building the request, such as a null content object, is
                        // caught here and only printed, so the click has no visible effect.
                        sendReminder("8", statusBean.getContent().getPhonenum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(stateKey.equals("faOne")){//确认收货
                    // Reached only for faOne, which bindStatus sets only with a non-null
                    // contentBean, so confirmReceipt can read its order number.
                    confirmReceipt();
                }else if(stateKey.equals("faTwo")){//提醒对方发货
                    try {
                        sendReminder("7", contentBean.getOppositeUserPhoneNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }
}
