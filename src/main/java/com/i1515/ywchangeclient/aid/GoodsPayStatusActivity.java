/*
 * Shows the result of submitting or paying for an order and lets the user act on it: remind the
 * other party, go on to shipping, return home, or pay again with a bound bank card. The launching
 * intent picks the mode. With the "ding" flag, the order-detail response fills the screen.
 * Otherwise the pay-result query for the given payStatus fills it, and the order detail is cached
 * for a later retry. Network callbacks write shared fields (orderDetail, bankCardList, judegBean,
 * money, loginId) that later click handlers read, so each handler depends on the matching request
 * having finished first. A card payment runs as a chain of popups (bank list, fee notice dialog,
 * payment summary), then either a no-guarantee check for certified users or an SMS-code popup; a
 * settled result restarts this screen with the new status.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.aid.bean.ConfirmYzmBean;
import com.i1515.ywchangeclient.aid.bean.GetYzmBean;
import com.i1515.ywchangeclient.aid.bean.MsgBean;
import com.i1515.ywchangeclient.aid.bean.OderDetailBean;
import com.i1515.ywchangeclient.aid.bean.OrderTimeOut;
import com.i1515.ywchangeclient.aid.bean.PayResultBean;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.pay.PaySelectActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单支付结果界面
 */
public class GoodsPayStatusActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GoodsPayStatusActivity";
    private ImageView statusImage;
    /**
     * Status-card texts; either fetchOrderDetail or queryPayResult fills them, depending on the
     * mode chosen in handleIntent.
     */
    private TextView statusTv, goodsStatusTv, goodsDescribeTv, addressTv,
            nameTv, guaranteeTv, stateTv, timeTv, leftTv, waitTv, tradeRemindTv,
            teleTv;
    private Button checkOrderBtn, goodsStateBtn;
    private LinearLayout backLayout, closeLayout;
    private TextView tvInfo;
    private TextView yueTv, phoneTv;
    private EditText yzmEdit;
    private ImageView yzmCloseIv, yzmConfirmIv;
    private ScrollView scrollView;
    private TextView subTv;
    private LinearLayout sinceLayout;
    /**
     * Set in fetchOrderDetail's parse step and sent as the "data" extra to PaySelectActivity when
     * the user pays again, so it stays null until that request has returned.
     */
    private OderDetailBean orderDetail;
    /**
     * Set in loadBankCards' parse step. showBankPopup, showYzmPopup, requestYzmCode, confirmYzm
     * and the adapter read it directly with selectedIndex and expect it to be loaded already; only
     * showZfPopup checks it for null first.
     */
    private BankCarListBean bankCardList;
    private MsgBean msgBean;
    /**
     * loginId is the target sent with sendRemind: changeIn.loginId in the submitted-order view, or
     * oppositeUserPhoneNum in the pay-result view. oppositeStatus is only ever "2", "3" or null,
     * and payStatus is the raw intent extra that queryPayResult and onClick branch on.
     */
    private String loginId, oppositeStatus, payStatus, dingFlag;
    /**
     * True only when the intent carried ding="ding" and an order number. It decides which response
     * fills the screen and what goods_state_btn does.
     */
    private boolean isDing;
    /**
     * Index into bankCardList.content for the card used by every payment request; it stays 0, the
     * first card, until an item in the bank list is tapped.
     */
    private int selectedIndex;
    private ListView bankListView;
    /**
     * money is the order amount with two decimals, set by queryPayResult and still null before
     * that response or when payStatus is empty. The SMS popup, the guarantee text and the fee
     * popup all read it.
     */
    private String money, orderNo;
    /**
     * Each popup is built anew every time it is shown; the field keeps the latest instance so that
     * onClick can dismiss it.
     */
    private PopupWindow yzmPopup, bankPopup, zfPopup;
    private TextView getYzmTv, timedTv;
    private LinearLayout yzmWaitLayout;
    /**
     * One timer instance is reused; calling start() again restarts the 60 s countdown from the
     * beginning.
     */
    private CodeCountDownTimer codeTimer;
    private OrderTimeOut orderTimeOut;
    private PayResultBean payResult;
    private TextView zfMoneyTv1, zfMoneyTv2, zfYueTv, zfLilvTv, zfDanbaoTv, zfBankNameTv, payTextTv, noPayTv, feilvTv;
    private ImageView zfCloseIv, zfHelpIv, zfBankIv, bankCloseIv;
    private Button zfButton;
    private LinearLayout selectCardLayout;
    /**
     * judegBean holds the certification answer from loadCertification; judegBean2 holds the answer
     * from checkPayStatus.
     */
    private JudegBean judegBean, judegBean2;
    private RelativeLayout dbjLayout;
    /**
     * 0 means pay by card with an SMS code; 1 means the certified user ticked the no-guarantee
     * option in the payment popup. The ll_select_card click resets it to 0, and btn_zf reads it.
     */
    private int certChoice = 0;
    private View topView;

    @Override
    protected int getLayoutId() {
        // Also passed to setContentView in onCreate.
        return R.layout.pay_status_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are bound before handleIntent starts the requests whose callbacks write into them.
        initViews();
        handleIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from a certification screen refreshes the banner
        // and the judegBean that later popups read.
        loadCertification();
    }

    private void initViews() {

        sinceLayout = findViewById(R.id.li_since);
        scrollView = findViewById(R.id.scroll_mar);
        subTv = findViewById(R.id.tv_sub);
        // 60000 ms total with a tick every 1000 ms: a 60 s lockout before another SMS code can be
        // requested.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        backLayout = findViewById(R.id.back);
        closeLayout = findViewById(R.id.close);
        statusTv = findViewById(R.id.status_text);
        goodsStatusTv = findViewById(R.id.goods_status);
        goodsDescribeTv = findViewById(R.id.goods_describe);
        statusImage = findViewById(R.id.image_status);
        addressTv = findViewById(R.id.shouhuo_address);
        nameTv = findViewById(R.id.shouhuo_name);
        teleTv = findViewById(R.id.tele);
        guaranteeTv = findViewById(R.id.guarantee_money);
        tvInfo = findViewById(R.id.tv_info);
        lineLayout = findViewById(R.id.line);
        stateTv = findViewById(R.id.state_tv);
        timeTv = findViewById(R.id.time_tv);
        waitTv = findViewById(R.id.wait_tv);
        leftTv = findViewById(R.id.left_tv);
        checkOrderBtn = findViewById(R.id.check_order_btn);
        goodsStateBtn = findViewById(R.id.goods_state_btn);
        tradeRemindTv = findViewById(R.id.trade_remind_tv);
        dbjLayout = findViewById(R.id.rl_dbj);
        topView = findViewById(R.id.top_view);
        // Only these four main-screen views listen here; each popup registers its own views with
        // this listener when it is built.
        backLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        checkOrderBtn.setOnClickListener(this);
        goodsStateBtn.setOnClickListener(this);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        dingFlag = intent.getStringExtra("ding");
        payStatus = intent.getStringExtra("payStatus");
        orderNo = intent.getStringExtra("orderNo");

        // Example: ding="ding" with an order number gives the submitted-order view; no ding extra
        // but an order number gives the pay-result view; no order number starts no request, and
        // the layout keeps its default texts.
        if (!TextUtils.isEmpty(dingFlag) && "ding".equals(dingFlag) && !TextUtils.isEmpty(orderNo)) {
            isDing = true;
            fetchOrderDetail(orderNo);
        } else if (!TextUtils.isEmpty(orderNo)) {
            isDing = false;
            try {
                // Reads the payment type extra with 0 as the default; it falls back to -1 only if
                // reading throws.
                zfTypeIndex = getIntent().getIntExtra("zfType", 0);
            } catch (Exception e) {
                e.printStackTrace();
                zfTypeIndex = -1;
            }
            // Both requests run at the same time, and either may finish first.
            queryPayResult(orderNo);
            // Kept for "重新支付", which hands the order detail to PaySelectActivity.
            fetchOrderDetail(orderNo);
        }
    }

    /**
     * 获取订单详情信息
     */
    private void fetchOrderDetail(String orderNo) {
        // Posts userId and orderNo with the shared headers; the parsed bean is also stored in
        // orderDetail for the retry path.
        OkHttpUtils.post().url(ApiUrls.ORDER_DETAIL_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders()).build()
                .execute(new Callback<OderDetailBean>() {
                    @Override
                    public OderDetailBean parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        orderDetail = new Gson()
                                .fromJson(json, OderDetailBean.class);
                        return orderDetail;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(OderDetailBean response, int id) {
                        // On the payment-result view the detail is only kept, not shown.
                        if (!isDing) return;
                        // "0" is success. An empty or null code leaves the screen untouched, and
                        // any other code shows the server message.
                        if ("0".equals(response.code)) {// 正常情况
                            loginId = response.content.changeIn.loginId;
                            statusTv.setText("提交订单");
                            goodsStatusTv.setText("订单提交成功");
                            goodsDescribeTv.setText("订单提交成功，等待对方回复");
                            String address = response.content.receiverAddress;
                            // receiverAddress is split on ";" into name, phone and address; for
                            // example "A;B;C" fills the three views in that order. A null value or
                            // fewer than three parts leaves them unchanged.
                            if (address != null && address.split(";").length >= 3) {
                                nameTv.setText(address.split(";")[0]);
                                teleTv.setText(address.split(";")[1]);
                                addressTv.setText(address.split(";")[2]);
                            }
                            // The guarantee row uses the amount on the changOut side;
                            // updateGuarantee may hide it based on certification.
                            updateGuarantee(response.content.changOut.amount);
                            stateTv.setText("您已提交订单");
                            try {
                                // formatTime is wrapped so that a bad time value still lets the
                                // remaining texts be set.
                                timeTv.setText(ApiUrls.formatTime(response.content.requestTime));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            waitTv.setText("等待对方回复");
                            // responseCountDown is printed as received, between "剩" and "自动关闭".
                            leftTv.setText("剩" + response.content.responseCountDown
                                    + "自动关闭");
                            goodsStateBtn.setText("提醒对方回复");
                            tradeRemindTv.setText("订单提交成功后，7日内未回复视为超时订单，系统自动关闭！");
                        } else if ("".equals(response.code) || null == response.code) {
                        } else {// 异常情况
                            ToastUtils.showToast(GoodsPayStatusActivity.this, response.msg);
                        }

                    }
                });
    }

    public void queryPayResult(final String orderNo) {
        // The payStatus from the intent goes to the server as resultStatus, and the same value
        // picks the branch below.
        OkHttpUtils.post().url(ApiUrls.PAY_RESULT_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .addParams("resultStatus", payStatus)
                .headers(ApiUrls.getHeaders()).build()
                .execute(new Callback<PayResultBean>() {
                    @Override
                    public PayResultBean parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        payResult = new Gson()
                                .fromJson(json, PayResultBean.class);
                        LogUtils.logLongMessageWithTag(TAG, "支付结果页查询接口");
                        return payResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "支付结果页查询接口" + e.getMessage());
                    }

                    @Override
                    public void onResponse(PayResultBean response, int id) {
                        if (response.code.equals("0")) {// 正常情况
                            // The other party's phone number becomes the loginId that the remind
                            // buttons send.
                            loginId = response.content.oppositeUserPhoneNum;
                            if (!TextUtils.isEmpty(payStatus)) {
                                // 支付金额转换
                                money = new BigDecimal(response.content.money)
                                        .setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                                // "50" is a successful confirmation. oppositeUserStatus "2" means
                                // the other side has not confirmed yet; "3" means both sides are
                                // ready to ship. Any other value leaves oppositeStatus null, and
                                // goods_state_btn then does nothing.
                                if (payStatus.equals("50")) {
                                    statusTv.setText("确认成功");
                                    goodsStatusTv.setText("订单确认成功");
                                    if (response.content.oppositeUserStatus.equals("2")) {
                                        oppositeStatus = "2";
                                        goodsDescribeTv.setText("订单确认成功，等待对方确认");
                                        waitTv.setText("等待对方确认担保");
                                        goodsStateBtn.setText("提醒对方确认");
                                    } else if (response.content.oppositeUserStatus.equals("3")) {
                                        oppositeStatus = "3";
                                        goodsDescribeTv.setText("订单确认成功，等待双方发货");
                                        waitTv.setText("等待双方发货");
                                        goodsStateBtn.setText("发货");
                                    }
                                    leftTv.setText("剩" + response.content.lastDays
                                            + "自动关闭");
                                    nameTv.setText(response.content.ownUserName);
                                    teleTv.setText(response.content.ownUserPhoneNum);
                                    addressTv.setText(response.content.ownUserReceiverAddress);
                                    updateGuarantee(money);
                                    stateTv.setText("您已确认");
                                    timeTv.setText(ApiUrls.formatTime(response.content.ownPayTime));
                                    tradeRemindTv.setText("订单确认成功后，7日内未发货视为异常订单，客服介入处理");
                                } else if (payStatus.equals("40")) {
                                    statusTv.setText("确认成功");
                                    goodsStatusTv.setText("订单支付处理中");
                                    goodsDescribeTv.setText("订单已成功，等待处理中");
                                    nameTv.setText(response.content.ownUserName);
                                    teleTv.setText(response.content.ownUserPhoneNum);
                                    addressTv.setText(response.content.ownUserReceiverAddress);
                                    updateGuarantee(money);
                                    stateTv.setText("您的支付已提交");
                                    timeTv.setText(ApiUrls.formatTime(response.content.ownPayTime));
                                    waitTv.setText("等待处理中");
                                    leftTv.setVisibility(View.GONE);
                                    goodsStateBtn.setText("继续换物");
                                    tradeRemindTv.setText("双方支付成功后，7日内未发货视为超时订单，系统自动关闭！");
                                } else {
                                    statusImage.setBackgroundResource(R.mipmap.fail_logo);
                                    statusTv.setText("支付失败");
                                    goodsStatusTv.setText("订单支付失败");
                                    goodsDescribeTv.setText("订单支付失败，自动关闭");
                                    nameTv.setText(response.content.ownUserName);
                                    teleTv.setText(response.content.ownUserPhoneNum);
                                    addressTv.setText(response.content.ownUserReceiverAddress);
                                    updateGuarantee(money);
                                    stateTv.setText("支付处理中");
                                    stateTv.setTextColor(getResources().getColor(R.color.six_gray));
                                    timeTv.setText(ApiUrls.formatTime(response.content.ownPayTime));
                                    timeTv.setTextColor(getResources().getColor(R.color.six_gray));
                                    topView.setBackgroundResource(R.drawable.circle_gray);
                                    waitTv.setText("支付失败");
                                    waitTv.setTextColor(getResources().getColor(R.color.order_select_text_color));
                                    leftTv.setVisibility(View.GONE);
                                    goodsStateBtn.setText("重新支付");
                                    tradeRemindTv.setText("双方支付成功后，7日内未发货视为超时订单，系统自动关闭！");
                                }
                            }
                        } else if (response.msg != null && !response.msg.equals("")) {// 异常情况
                            ToastUtils.showToast(GoodsPayStatusActivity.this, response.msg);
                        }

                    }
                });
    }

    private LinearLayout lineLayout;
    /**
     * Set from the "zfType" extra in handleIntent; -1 marks a failed read.
     */
    private int zfTypeIndex = 0;

    @Override
    public void onClick(View v) {
        // One dispatcher for the main-screen buttons and for the views inside the bank, SMS-code
        // and payment popups.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // Confirm button of the SMS-code popup; it submits the typed code for the current
            // order.
            case R.id.tv_confirm:
                confirmYzm(orderNo);
                break;

            case R.id.iv_yh_finash:
                if (bankPopup != null && bankPopup.isShowing()) {
                    bankPopup.dismiss();
                }
                // Closing the bank list reopens the fee dialog with rate "0.002". For balances of
                // 1000.00 or more, that rate sets the fee shown in the payment popup.
                showConfirmDialog("支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付", "取消", "确定", GoodsPayStatusActivity.this, goodsStateBtn, money, "0.002");
                break;

            // Leaving the payment popup to pick another card clears the no-guarantee choice
            // (certChoice 0) and resets the tick drawables. The bank list then opens only if the
            // click throttle allows it.
            case R.id.ll_select_card:
                if (zfPopup != null) {
                    if (zfPopup.isShowing()) {
                        certChoice = 0;
                        Drawable img_off = null;
                        img_off = getResources().getDrawable(com.i1515.ywchangeclient.R.mipmap.bubble2);//未勾选图片
                        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                        payTextTv.setCompoundDrawables(null, null, img_off, null);
                        zfMoneyTv1.setCompoundDrawables(null, null, null, null);
                        zfPopup.dismiss();
                    }
                }
                if (ClickThrottle.isClickAllowed()) {
                    showBankPopup(zfBankIv);
                }
                break;

            // Opens the order detail and closes this screen, so back does not return here.
            case R.id.check_order_btn:
                if (!TextUtils.isEmpty(orderNo)) {
                    Intent intent = new Intent(GoodsPayStatusActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.goods_state_btn:
                // In the submitted-order view, type "5" reminds the other party to reply. It needs
                // both orderNo and loginId, so nothing is sent before the detail response has
                // arrived.
                if (isDing) {
                    if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(loginId)) {
                        sendRemind("5", orderNo, loginId);
                    }
                } else {
                    if ("50".equals(payStatus)) {
                        // For payStatus "50": oppositeStatus "2" sends reminder type "6", and "3"
                        // opens the shipping screen with source "fahuo".
                        if ("2".equals(oppositeStatus)) {
                            if (!TextUtils.isEmpty(loginId)) {
                                sendRemind("6", orderNo, loginId);
                            }
                        } else if ("3".equals(oppositeStatus)) {
                            Intent intent = new Intent(GoodsPayStatusActivity.this, DeliverGoodsActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("source", "fahuo");
                            intent.putExtra("userId", MyApplication.getInstance().userId);
                            startActivity(intent);
                        }
                    } else if ("40".equals(payStatus)) {
                        startActivity(new Intent(GoodsPayStatusActivity.this, HomeActivity.class));
                        finish();
                    } else if ("10".equals(payStatus)) {
                        // For a failed payment ("10"), the order is first checked for timeout;
                        // only a "0" answer leads on to PaySelectActivity.
                        checkOrderTimeout(MyApplication.getInstance().userId, orderNo, money, "0.002");
                    }
                }
                break;

            case R.id.back:
                finish();
                break;

            case R.id.iv_finash:
                if (yzmPopup != null && yzmPopup.isShowing()) {
                    yzmPopup.dismiss();
                }
                break;

            // Shows the waiting layout before the request; both the success and error callbacks
            // hide it again.
            case R.id.ib_yanzhengma:
                if (ClickThrottle.isClickAllowed()) {
                    yzmWaitLayout.setVisibility(View.VISIBLE);
                    requestYzmCode(MyApplication.getInstance().userId, orderNo);
                }
                break;
            // The bank icon in the payment popup reopens the bank list as ll_select_card does, but
            // with no throttle and no reset of certChoice.
            case R.id.iv_zf_yinhang:
                if (zfPopup != null && zfPopup.isShowing()) {
                    zfPopup.dismiss();
                }
                showBankPopup(zfBankIv);
                break;
            case R.id.btn_zf:
                if (zfPopup != null && zfPopup.isShowing()) {
                    zfPopup.dismiss();
                }
                // With certification "2" and certChoice 1, the no-guarantee check runs. Any other
                // certification, or certChoice 0, opens the SMS-code popup instead. The payment
                // popup is dismissed first in every case.
                if (ClickThrottle.isClickAllowed()) {
                    if (judegBean != null) {
                        if (judegBean.getContent().getIsCertification().equals("2") && certChoice != 0) {
                            if (certChoice == 1) {
                                checkPayStatus();
                            }
                        } else {
                            showYzmPopup(zfButton);
                        }
                    } else {
                        // judegBean is null until the first certification response or error
                        // arrives.
                        ToastUtils.showToast(this, "正在获取诚信认证信息...");
                    }
                }
                break;
            default:
                break;
        }
    }

    View zfView = null;
    LinearLayout zhifuLayout, extraLayout;
    View bankView = null;

    /**
     * 银行卡选择浮框
     */
    private void showBankPopup(View v) {
        // Builds a new bank popup on each call, anchored to v. bankCardList must already be
        // loaded, because its content is read at once.
        bankView = ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.bank_popwindow, null);
        bankPopup = new PopupWindow(bankView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bankCloseIv = bankView.findViewById(R.id.iv_yh_finash);
        bankCloseIv.setOnClickListener(this);
        bankListView = bankView.findViewById(R.id.lv_bank);
        // With an empty list the popup still opens, but without an adapter or item listener.
        if (bankCardList.content.size() > 0) {
            BankCardAdapter adapter = new BankCardAdapter();
            bankListView.setAdapter(adapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (bankPopup != null && bankPopup.isShowing()) {
                        bankPopup.dismiss();
                    }
                    // Selecting a card stores its index and goes straight to the fee notice dialog
                    // at rate "0.002".
                    selectedIndex = position;
                    showPayConfirm(MyApplication.getInstance().userId, orderNo, money, "0.002");
                }
            });
        }
        bankPopup.setFocusable(true);
        // A background drawable lets touches outside the popup dismiss it; without one, older
        // Android versions ignore outside touches.
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOutsideTouchable(true);
        int[] ret = new int[2];
        // The anchor's screen x and y are used as offsets from bottom gravity.
        v.getLocationOnScreen(ret);//获取控件所在位置,x,y保存在ret数组中
        // Every popup gets the same dismiss listener, which resets the window alpha to fully
        // opaque.
        bankPopup.setOnDismissListener(new PopupDismissListener());
        bankPopup.showAtLocation(v, Gravity.BOTTOM,
                ret[0], ret[1]);
    }

    View yzmView = null;

    /**
     * 创建验证码弹出框
     */
    private void showYzmPopup(Button view) {
        // Builds the SMS-code popup. It needs bankCardList loaded and a valid selectedIndex, and
        // it shows the current money and the selected card's masked phone number.
        yzmView = ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.yzm_popwindow, null);
        yzmPopup = new PopupWindow(yzmView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        yzmConfirmIv = yzmView.findViewById(R.id.tv_confirm);
        yzmWaitLayout = yzmView.findViewById(R.id.yzm_wait_ly);
        yzmConfirmIv.setOnClickListener(this);
        yzmCloseIv = yzmView.findViewById(R.id.iv_finash);
        yzmCloseIv.setOnClickListener(this);
        yueTv = yzmView.findViewById(R.id.tv_yue);
        phoneTv = yzmView.findViewById(R.id.tv_phone);
        yueTv.setText("¥" + money);
        yzmEdit = yzmView.findViewById(R.id.edt_yzm);
        yzmEdit.setFocusable(true);
        yzmEdit.setFocusableInTouchMode(true);
        // The edit box takes focus and toggleSoftInput opens the keyboard so the code can be typed
        // right away.
        yzmEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        getYzmTv = yzmView.findViewById(R.id.ib_yanzhengma);
        timedTv = yzmView.findViewById(R.id.timed);
        getYzmTv.setOnClickListener(this);
        // Masks the middle of the phone number: for example "12345678901" becomes "1234****8901".
        // The number needs at least four characters for the substring calls.
        if (bankCardList.content.get(selectedIndex).phoneNumber != null && selectedIndex < bankCardList.content.size()) {
            String start = bankCardList.content.get(selectedIndex).phoneNumber.substring(0, 4);
            int length = bankCardList.content.get(selectedIndex).phoneNumber.length();
            String end = bankCardList.content.get(selectedIndex).phoneNumber.substring(length - 4, length);
            phoneTv.setText(start + "****" + end);
        }
        yzmPopup.setFocusable(true);
        yzmPopup.setBackgroundDrawable(new BitmapDrawable());
        yzmPopup.setOutsideTouchable(true);
        int[] ret = new int[2];
        view.getLocationOnScreen(ret);
        yzmPopup.setOnDismissListener(new PopupDismissListener());
        yzmPopup.showAtLocation(view, Gravity.BOTTOM, ret[0], ret[1]);
    }

    /**
     * 点击验证码按钮后发起网络请求拿到验证码
     */
    private void requestYzmCode(String userId, String orderNo) {
        // The binding id and card number come from the card at selectedIndex, and the amount is
        // the formatted money string.
        final String txsnBinding = bankCardList.content.get(selectedIndex).txsnBinding;
        final String cartNum = bankCardList.content.get(selectedIndex).cartNum;
        final String amount = money;
        LogUtils.logLongMessageWithTag("tag", "amount=" + amount);
        OkHttpUtils.post().url(ApiUrls.GET_YZM_URL)
                .addParams("cartNumber", cartNum)
                .addParams("orderNo", orderNo)
                .addParams("userId", userId)
                .addParams("txsnBinding", txsnBinding)
                .addParams("amount", amount).build()
                .execute(new Callback<GetYzmBean>() {

                    @Override
                    public GetYzmBean parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, GetYzmBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the waiting layout is hidden and the countdown does
                        // not start, so the user can ask again.
                        yzmWaitLayout.setVisibility(View.GONE);
                        LogUtils.logLongMessageWithTag(TAG, "获取验证码异常信息" + e.getMessage());
                    }

                    @Override
                    public void onResponse(GetYzmBean response, int id) {
                        yzmWaitLayout.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.code != null) {
                                if ("0".equals(response.code)) {// 正常情况
                                    // The 60 s resend countdown starts only when the code was sent
                                    // ("0"); "500" and other codes show a toast instead.
                                    codeTimer.start();
                                } else if ("500".equals(response.code)) {
                                    ToastUtils.showToast(GoodsPayStatusActivity.this, "获取验证码失败");
                                } else {// 异常情况
                                    ToastUtils.showToast(GoodsPayStatusActivity.this, "未知状态码");
                                }
                            } else {
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "未获取到状态码");
                            }
                        } else {
                            ToastUtils.showToast(GoodsPayStatusActivity.this, "未获取到数据");
                        }
                    }
                });
    }

    /**
     * 确认验证码，成功则返回信息
     */
    private void confirmYzm(final String orderNo) {
        // The typed code is trimmed; if nothing is left, a toast is shown and no request is made.
        final String yzmCode = yzmEdit.getText().toString().trim();
        if (!"".equals(yzmCode)) {
            // The confirm button stays disabled until the request answers, so repeated taps cannot
            // send the same code twice; every path below turns it back on.
            yzmConfirmIv.setEnabled(false);
            OkHttpUtils.post().url(ApiUrls.CONFIRM_YZM_URL)
                    .addParams("cartNumber",
                            bankCardList.content.get(selectedIndex).cartNum)
                    .addParams("idCode", yzmCode).build()
                    .execute(new Callback<ConfirmYzmBean>() {

                        @Override
                        public ConfirmYzmBean parseNetworkResponse(
                                Response response, int id) throws Exception {
                            String json = response.body().string();
                            return new Gson().fromJson(json, ConfirmYzmBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            yzmConfirmIv.setEnabled(true);
                            LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                        }

                        @Override
                        public void onResponse(ConfirmYzmBean response, int id) {
                            if (response != null) {
                                if (response.code != null) {
                                    // 验证码确认状态码 10:支付失败，20：验证码超时，30：验证码未通过，40：处理中，50：支付成功
                                    // 支付状态码（400：操作超时）
                                    if (yzmPopup != null && yzmPopup.isShowing()) {
                                        yzmPopup.dismiss();
                                    }
                                    // "10", "40" and "50" are settled results. Each restarts this
                                    // activity with payStatus set to that code, so queryPayResult
                                    // renders the new state, and finishes the current one. "20",
                                    // "30" and "400" only show a toast, and other codes show the
                                    // server message if there is one.
                                    if (response.code.equals("10")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "支付失败");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", response.code);
                                        intent.putExtra("orderNo", orderNo);
                                        intent.setClass(GoodsPayStatusActivity.this,
                                                GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (response.code.equals("20")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "验证码超时");
                                    } else if (response.code.equals("30")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "验证码未通过");
                                    } else if (response.code.equals("40")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "处理中");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", response.code);
                                        intent.putExtra("orderNo", orderNo);
                                        intent.setClass(GoodsPayStatusActivity.this,
                                                GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (response.code.equals("50")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "支付成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", response.code);
                                        intent.putExtra("orderNo", orderNo);
                                        intent.setClass(GoodsPayStatusActivity.this,
                                                GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (response.code.equals("400")) {
                                        ToastUtils.showToast(GoodsPayStatusActivity.this, "操作超时");
                                    } else if (response.code.equals("500")) {
                                        if (response.msg != null
                                                && !response.msg.equals("")) {
                                            ToastUtils.showToast(GoodsPayStatusActivity.this, response.msg);
                                        }
                                    } else if (response.code.equals("100")) {
                                        if (response.msg != null
                                                && !response.msg.equals("")) {
                                            ToastUtils.showToast(GoodsPayStatusActivity.this, response.msg);
                                        }
                                    } else {
                                        if (response.msg != null
                                                && !response.msg.equals("")) {
                                            ToastUtils.showToast(GoodsPayStatusActivity.this, response.msg);
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(GoodsPayStatusActivity.this, "没有获取到状态码");
                                }
                                yzmConfirmIv.setEnabled(true);
                            } else {
                                yzmConfirmIv.setEnabled(true);
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "没有获取到数据");
                            }
                        }
                    });
        } else {
            ToastUtils.showToast(this, "验证码不能为空");
        }
    }

    /**
     * 检查订单时间是否超时
     */
    private void checkOrderTimeout(String userId, String orderNo,
                                   String balance, String rate) {
        // Only userId and orderNo are sent to the timeout endpoint.
        OkHttpUtils.post().url(ApiUrls.ORDER_TIMEOUT_URL)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders()).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        orderTimeOut = new Gson().fromJson(json, OrderTimeOut.class);
                        return orderTimeOut;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(GoodsPayStatusActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The result is read from the field set in parseNetworkResponse. A
                        // network error shows a toast in onError.
                        if (orderTimeOut != null) {
                            // "0" means the order can still be paid. PaySelectActivity gets type
                            // "1" and the cached orderDetail, which is null if the detail request
                            // has not come back yet.
                            if (orderTimeOut.code.equals("0")) {// 正常情况
                                Intent intent = new Intent(GoodsPayStatusActivity.this,
                                        PaySelectActivity.class);
                                intent.putExtra("type", "1");
                                intent.putExtra("data", orderDetail);
                                startActivity(intent);
                            } else if (orderTimeOut.code.equals("1")) {// 异常情况
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "订单超时");
                            } else if (orderTimeOut.code.equals("2")) {// 异常情况
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "订单商品不存在");
                            } else if (orderTimeOut.code.equals("3")) {// 异常情况
                                // Code "3" also writes a fixed log line before the stock toast.
                                LogUtils.logLongMessageWithTag("错误88", "你好的");
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "库存不足");
                            } else if (orderTimeOut.code.equals("4")) {// 异常情况
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "数据异常");
                            } else if (orderTimeOut.code.equals("500")) {// 异常情况
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "系统异常");
                            } else {
                                ToastUtils.showToast(GoodsPayStatusActivity.this, orderTimeOut.msg);
                            }

                        } else {
                            ToastUtils.showToast(GoodsPayStatusActivity.this, "数据库异常");
                        }
                    }
                });
    }

    /**
     * 加载已绑定的银行卡列表
     */
    private void loadBankCards(String userId, final String balance, final String rate) {
        // Loads the bound cards into bankCardList and then opens the fee notice dialog for the
        // given balance and rate.
        OkHttpUtils.post().url(ApiUrls.BANK_CARD_LIST_URL)
                .addParams("userId", userId).headers(ApiUrls.getHeaders()).build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        bankCardList = new Gson().fromJson(
                                json, BankCarListBean.class);
                        return bankCardList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(GoodsPayStatusActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (bankCardList.code.equals("0")) {// 正常情况
                            // A null content goes to AddCardActivity to bind a card. An empty but
                            // non-null list still continues to the dialog.
                            if (bankCardList.content != null) {
                                showPayConfirm(MyApplication.getInstance().userId, orderNo, balance, rate);
                            } else {
                                ToastUtils.showToast(GoodsPayStatusActivity.this, "没有绑定银行卡，请先绑定银行卡");
                                startActivity(new Intent(GoodsPayStatusActivity.this, AddCardActivity.class));
                            }
                        } else {// 异常情况
                            LogUtils.logLongMessageWithTag(TAG, bankCardList.msg);
                        }

                    }
                });
    }

    /**
     * Opens the fee notice dialog with a fixed 2‰ text, whatever rate is passed; the rate only
     * affects the popup that follows.
     */
    private void showPayConfirm(String userId, final String orderNo, final String balance, final String rate) {
        showConfirmDialog("支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付", "取消", "确定", this, goodsStateBtn, balance, rate);

    }

    /**
     * Cancel only dismisses the dialog. OK opens the payment popup only when the right button text
     * is "确定", which is what every caller in this class passes.
     */
    private void showConfirmDialog(String text, String leftText, final String rightText, Context context, final View parent, final String balance, final String rate) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, text, leftText, rightText);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("确定".equals(rightText)) {
                    showZfPopup(parent, balance, rate);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the payment summary popup. balance must parse as a BigDecimal, and it shows the
     * balance, the fee, the net guarantee, the chosen card and a certification-dependent row.
     */
    private void showZfPopup(View v, String balance, String rate) {
        zfView = ((LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.zf_popwindow, null);
        zfPopup = new PopupWindow(zfView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        zhifuLayout = zfView.findViewById(R.id.ll_zhifu);
        zfMoneyTv1 = zfView.findViewById(R.id.tv_money_1);
        zfMoneyTv2 = zfView.findViewById(R.id.tv_money_2);
        zhifuLayout.setVisibility(View.VISIBLE);
        zfCloseIv = zfView.findViewById(R.id.iv_zf_finash);
        zfHelpIv = zfView.findViewById(R.id.iv_zf_wenhao);
        zfYueTv = zfView.findViewById(R.id.tv_zf_yue);
        zfYueTv.setText(balance);
        zfLilvTv = zfView.findViewById(R.id.tv_zf_lilv);
        zfDanbaoTv = zfView.findViewById(R.id.tv_zf_danbao);
        // Below 1000.00 the fee is a flat 2.00. Under 2.00 the whole balance shows as the fee and
        // the net is 0.00. Exactly 2.00 gives fee "+2.00" and net "0.00". For example, 500.00
        // gives "+2.00" and a net of "498.00".
        if (new BigDecimal(balance).compareTo(new BigDecimal("1000.00")) == -1) {
            if (new BigDecimal(balance).compareTo(new BigDecimal("2.00")) == -1) {
                zfLilvTv.setText(balance);
                zfDanbaoTv.setText("0.00");
            } else if (new BigDecimal(balance).compareTo(new BigDecimal("2.00")) == 0) {
                zfLilvTv.setText("+" + "2.00");
                zfDanbaoTv.setText("0.00");
            } else {
                zfLilvTv.setText("+" + "2.00");
                zfDanbaoTv.setText(new BigDecimal(balance).subtract(new BigDecimal("2")).toString());
            }
        } else {
            // At 1000.00 or more, the fee is balance × rate, rounded half up to two places. For
            // example, 1234.56 × 0.002 = 2.46912 shows "+2.47", and the net is 1232.09.
            BigDecimal fee = new BigDecimal(balance).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            zfLilvTv.setText("+" + fee.toString());
            // The same rounded fee is worked out again, so the fee and the net add up to the
            // balance exactly.
            BigDecimal decimal = new BigDecimal(balance).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            zfDanbaoTv.setText(new BigDecimal(balance).subtract(decimal).toString());
        }
        zfBankNameTv = zfView.findViewById(R.id.tv_zf_yinhang);
        payTextTv = zfView.findViewById(R.id.tv_pay_text);
        noPayTv = zfView.findViewById(R.id.tv_no_pay);
        feilvTv = zfView.findViewById(R.id.tv_feilv);
        zfButton = zfView.findViewById(R.id.btn_zf);
        zfBankIv = zfView.findViewById(R.id.iv_zf_yinhang);
        selectCardLayout = zfView.findViewById(R.id.ll_select_card);
        zfCloseIv.setOnClickListener(this);
        zfHelpIv.setOnClickListener(this);
        zfBankIv.setOnClickListener(this);
        zfButton.setOnClickListener(this);
        selectCardLayout.setOnClickListener(this);
        bankListView = zfView.findViewById(R.id.lv_bank);

        // An exception in this block, such as null content on an empty JudegBean, is printed, and
        // the popup still opens without the certification row.
        try {
            if (judegBean != null) {
                switch (judegBean.getContent().getIsCertification()) {
                    // "0", "3" and "4" turn the first money text into a "立即使用" link to the
                    // matching certification screen, and the link closes this popup. "1" shows the
                    // under-review text, and "2" offers the no-guarantee choice. Any other value
                    // leaves the default layout.
                    case "0":
                        zfMoneyTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        zfMoneyTv1.setText("立即使用");
                        zfMoneyTv2.setVisibility(View.GONE);
                        zfMoneyTv1.setTextColor(getResources().getColor(R.color.yzm_no));
                        zfMoneyTv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GoodsPayStatusActivity.this, SinceFristActivity.class);
                                intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                startActivity(intent);
                                zfPopup.dismiss();
                            }
                        });
                        break;
                    case "1":
                        zfMoneyTv1.setTextColor(getResources().getColor(R.color.yzm_no));
                        zfMoneyTv1.setText("您已申请诚信认证，正审核中...");
                        zfMoneyTv2.setVisibility(View.GONE);
                        break;
                    case "2":
                        // Tapping the no-guarantee text sets certChoice to 1, ticks that option
                        // and unticks the card option, so btn_zf runs checkPayStatus instead of
                        // the SMS flow.
                        noPayTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                certChoice = 1;
                                Drawable img_on = null;
                                img_on = getResources().getDrawable(R.mipmap.bubbles);//勾选图片
                                img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
                                noPayTv.setCompoundDrawables(null, null, img_on, null);
                                payTextTv.setCompoundDrawables(null, null, null, null);
                            }
                        });
                        zfMoneyTv1.setTextColor(getResources().getColor(R.color.yzm_no));
                        zfMoneyTv1.setText("支付¥0.00");
                        zfMoneyTv2.setText("您选择了免担支付担保金" + money);
                        break;
                    case "3":
                        zfMoneyTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        zfMoneyTv1.setText("立即使用");
                        zfMoneyTv2.setVisibility(View.GONE);
                        zfMoneyTv1.setTextColor(getResources().getColor(R.color.yzm_no));
                        zfMoneyTv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GoodsPayStatusActivity.this, FaceDetectExpActivity.class);
                                startActivity(intent);
                                zfPopup.dismiss();
                            }
                        });
                        break;
                    case "4":
                        zfMoneyTv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        zfMoneyTv1.setText("立即使用");
                        zfMoneyTv2.setVisibility(View.GONE);
                        zfMoneyTv1.setTextColor(getResources().getColor(R.color.yzm_no));
                        zfMoneyTv1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GoodsPayStatusActivity.this, SinceTwoActivity.class);
                                intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                startActivity(intent);
                                zfPopup.dismiss();
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When cards are loaded, the card option starts ticked and labelled with the bank name and
        // the last four digits. A card number needs at least four characters for the substring.
        if (bankCardList != null && bankCardList.content != null && bankCardList.content.size() > 0) {
            int length = bankCardList.content.get(selectedIndex).cartNum.length();
            String cartNum = bankCardList.content.get(selectedIndex).cartNum.substring(length - 4, length);
            Drawable img_on = null;
            img_on = getResources().getDrawable(R.mipmap.bubbles);//勾选图片
            img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
            payTextTv.setCompoundDrawables(null, null, img_on, null);
            zfBankNameTv.setText(bankCardList.content.get(selectedIndex).bankName + "(" + cartNum + ")");
        }
        zfPopup.setFocusable(true);
        zfPopup.setBackgroundDrawable(new BitmapDrawable());
        zfPopup.setOutsideTouchable(true);
        int[] ret = new int[2];
        v.getLocationOnScreen(ret);//获取控件所在位置,x,y保存在ret数组中
        zfPopup.setOnDismissListener(new PopupDismissListener());
        zfPopup.showAtLocation(v, Gravity.BOTTOM,
                ret[0], ret[1]);
    }

    /**
     * Drives the SMS resend button: while it ticks, the button is hidden and unclickable, and a
     * seconds label shows in its place.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the get-code button is visible and clickable again, and the
            // seconds label is hidden.
            getYzmTv.setVisibility(View.VISIBLE);
            timedTv.setVisibility(View.GONE);
            getYzmTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getYzmTv.setClickable(false);
            getYzmTv.setVisibility(View.GONE);
            timedTv.setVisibility(View.VISIBLE);
            // Whole seconds left, rounded down by integer division: 45300 ms shows "45秒".
            timedTv.setText((millisUntilFinished / 1000) + "" + "秒");
        }
    }

    /**
     * Row view holder for BankCardAdapter, stored as the row's tag so that reused rows skip
     * findViewById.
     */
    class BankItemHolder {
        TextView bankNameTv;
        ImageView logoView, arrowView, bankIconView;
        TextView cardNumberTv;
    }

    /**
     * Sets the alpha of the whole activity window; in this class it is only called with 1f when a
     * popup closes.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            GoodsPayStatusActivity.this.setWindowAlpha(1f);
        }
    }

    /**
     * Lists bankCardList.content in the bank popup. The row position doubles as both the item and
     * the id, and selectedIndex later reads the same position.
     */
    private class BankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankCardList.content.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankItemHolder holder;
            // A null convertView means a new row: inflate it and build a holder. Otherwise the
            // holder comes back from the view's tag.
            if (convertView == null) {
                holder = new BankItemHolder();
                convertView = View.inflate(GoodsPayStatusActivity.this, R.layout.item_bank, null);
                holder.bankNameTv = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.bankIconView = (ImageView) convertView.findViewById(R.id.img_bank_icon);
                convertView.setTag(holder);
            } else {
                holder = (BankItemHolder) convertView.getTag();
            }
            if (bankCardList.content != null && bankCardList.content.size() > 0) {
                int length = bankCardList.content.get(position).cartNum.length();
                // Each row shows the bank name and the last four characters of its card number;
                // for example, a number ending in 3456 shows "(3456)".
                String cartNum = bankCardList.content.get(position).cartNum.substring(length - 4, length);
                holder.bankNameTv.setText(bankCardList.content.get(position).bankName + "(" + cartNum + ")");
            }
            return convertView;
        }
    }

    /**
     * 发送提醒
     */
    private void sendRemind(String type, String orderNo, String loginId) {
        // Posts a reminder of the given type ("5" or "6" in onClick) to the other party named by
        // loginId for this order.
        OkHttpUtils.post().url(ApiUrls.REMIND_URL)
                .addParams("loginId", loginId).addParams("type", type)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders()).build()
                .execute(new Callback<MsgBean>() {
                    @Override
                    public MsgBean parseNetworkResponse(Response response, int id)
                            throws Exception {
                        String json = response.body().string();
                        msgBean = new Gson().fromJson(json, MsgBean.class);
                        return msgBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("devlog", e.getMessage());
                    }

                    @Override
                    public void onResponse(MsgBean response, int id) {
                        // The result is read from the msgBean field set in the parse step, not
                        // from the callback argument.
                        if (msgBean.code.equals("0")) {
                            Toast.makeText(GoodsPayStatusActivity.this, "提醒发送成功！", Toast.LENGTH_LONG)
                                    .show();
                        } else if (msgBean.msg != null && !msgBean.msg.equals("")) {
                            ToastUtils.showToast(GoodsPayStatusActivity.this, msgBean.msg);
                        }
                    }
                });
    }

    /**
     * Fetches certification state with the userId stored in SpUtils and the headers held by
     * MyApplication, then sets judegBean and the banner.
     */
    private void loadCertification() {

        OkHttpUtils.post().url(ApiUrls.CERTIFICATION_URL).addParams("userId", SpUtils.getString(this, "userId")).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                judegBean = new Gson().fromJson(response.body().string(), JudegBean.class);
                return judegBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure an empty JudegBean is stored, so btn_zf no longer shows the loading
                // toast; reading its content later is guarded by the try block in showZfPopup.
                judegBean = new JudegBean();
                ToastUtils.showToast(GoodsPayStatusActivity.this, "获取诚信认证状态失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(judegBean.getCode())) {
                    switch (judegBean.getContent().getIsCertification()) {
                        // "0", "1" and "3" show the certification banner linking to
                        // SinceFristActivity, and "4" links to SinceTwoActivity with the rejection
                        // reason. The link passes the current status each time it is tapped.
                        case "0":
                        case "1":
                            sinceLayout.setVisibility(View.VISIBLE);
                            subTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsPayStatusActivity.this, SinceFristActivity.class);
                                    intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                    intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "2":
                            // Certified users ("2") get no banner here; the scroll view instead
                            // gets a 45 dp top margin.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                            params.setMargins(0, dpToPx(45), 0, 0);
                            scrollView.setLayoutParams(params);
                            break;
                        case "3":
                            sinceLayout.setVisibility(View.VISIBLE);
                            subTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsPayStatusActivity.this, SinceFristActivity.class);
                                    intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                    intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                    startActivity(intent);
                                }
                            });
                            break;
                        case "4":
                            sinceLayout.setVisibility(View.VISIBLE);
                            subTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(GoodsPayStatusActivity.this, SinceTwoActivity.class);
                                    intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                    intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                    intent.putExtra("reason", judegBean.getContent().getContent());
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                }
            }
        });

    }

    /**
     * Converts dp to pixels, rounded to the nearest whole pixel: 45 dp at density 3.0 is 135.5,
     * truncated to 135; at density 1.5, 67.5 + 0.5 gives 68.
     */
    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void updateGuarantee(String amount) {
        // A null judegBean or null content is treated as an empty string, which always takes the
        // default branch.
        String isCertification = judegBean == null || judegBean.getContent() == null ? "" : judegBean.getContent().getIsCertification();
        int i = -1;
        // Only an isCertification of exactly "2" takes the zero-guarantee branch. The hash
        // comparison only narrows the choice and the equals call decides. Before the
        // certification answer has arrived, the guarantee row shows.
        switch (isCertification.hashCode()) {
            // 50 is the hash of "2", because a one-character string hashes to its char code.
            case 50:
                if (isCertification.equals("2"))
                    i = 0;
                break;
        }
        switch (i) {
            case 0:
                // Certified users pay no guarantee: the row is hidden, the amount reads ¥0.00, and
                // the info text becomes invisible but keeps its space.
                dbjLayout.setVisibility(View.GONE);

                guaranteeTv.setText("¥0.00");
                tvInfo.setVisibility(View.INVISIBLE);
                break;
            default:
                dbjLayout.setVisibility(View.VISIBLE);
                guaranteeTv.setText("¥" + amount);
                break;
        }
    }

    /**
     * Asks the server to settle the order under the no-guarantee option; a "0" answer restarts
     * this screen as payStatus "50".
     */
    private void checkPayStatus() {
        OkHttpUtils.post().url(ApiUrls.PAY_CHECK_URL).addParams("userId", SpUtils.getString(this, "userId")).addParams("orderNo", orderNo).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                judegBean2 = new Gson().fromJson(response.body().string(), JudegBean.class);
                return judegBean2;
            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(judegBean2.getCode())) {
                    ToastUtils.showToast(GoodsPayStatusActivity.this, "支付成功");
                    Intent intent = new Intent();
                    intent.putExtra("payStatus", "50");
                    intent.putExtra("orderNo", orderNo);
                    intent.setClass(GoodsPayStatusActivity.this,
                            GoodsPayStatusActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Any other answer shows the code string itself as the toast text.
                    ToastUtils.showToast(GoodsPayStatusActivity.this, judegBean2.getCode());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(GoodsPayStatusActivity.this, "支付请求失败，请检查网络");
            }
        });
    }

    /**
     * Returns an empty string for every input; the text argument is not read.
     */
    public String formatText(String text) {
        return "";
    }
}
