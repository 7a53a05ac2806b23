/*
 * Shows an exchange order, lets the user pick a delivery address and carries the order into
 * payment. onCreate reads orderNo and status from the intent, binds the views and loads the order.
 * The reply is drawn by bindOrderDetail and, for status "2", goes straight to checkOrderTimeOut,
 * which opens PaySelectActivity. The confirm button submits the address first unless the status is
 * already "2". An in-screen cashier chains popups through one onClick: card list, fee dialog,
 * payment popup, then a code popup or a credit payment, ending at GoodsPayStatusActivity. Fields
 * orderDetail, bankCardList, selectedCardIndex, judgeBean and payMode carry state between these
 * callbacks and popups.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.address.net.AddressNet;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.aid.bean.ConfirmYzmBean;
import com.i1515.ywchangeclient.aid.bean.GetYzmBean;
import com.i1515.ywchangeclient.aid.bean.OderDetailBean;
import com.i1515.ywchangeclient.aid.bean.OrderTimeOut;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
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
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 回复订单
 */
public class OrderConfirm_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for most failures reported through LogUtils here; requestYzmCode and one timeout
     * branch log under other tags.
     */
    public static final String TAG = "OrderConfirm_Activity";
    private ImageView backView;
    private RelativeLayout noAddressLayout;
    private RelativeLayout addressLayout;
    private TextView addressNameView;
    private TextView addressPhoneView;
    private TextView addressView;
    private TextView timeView;

    private TextView contactNameView;
    private TextView contactPhoneView;
    private TextView addressTextView;

    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView orderTotalView;

    private ImageView changeImageView;
    private TextView changeNameView;
    private TextView changePriceView;
    private TextView orderTotal2View;

    private TextView orderNumView;
    private TextView orderTimeView;
    private TextView payAmountView;
    private Button confirmButton;

    private LinearLayout changeInLayout;
    private LinearLayout changeOutLayout;

    private Context context;
    /**
     * Set only by fillAddress; while it is empty the confirm button stops at the empty-address
     * toast and sends nothing.
     */
    private String addressId;       //地址ID
    /**
     * Request code for the address picker; onActivityResult uses a returned address only when both
     * this and resultOk match.
     */
    private int requestCode = 10;
    /**
     * Result code the address picker must return for its address to be used; it is 20, so the
     * platform's RESULT_OK (-1) is not accepted.
     */
    private int resultOk = 20;

    //imm
    private InputMethodManager inputMethodManager;

    //银行卡相关
    private PopupWindow bankPopupWindow;
    private ImageView yzmCloseView;//验证码关闭图标
    private TextView yzmBalanceView;//验证码投资额度
    private ImageView yzmConfirmView;//确认按钮
    private TextView yzmPhoneView;//验证码手机号
    private EditText yzmCodeEdit;//输入验证码
    private TextView getYzmView;    //获取验证码
    private TextView countdownView; //验证码倒计时显示
    private PopupWindow yzmPopupWindow;
    private PopupWindow payPopupWindow;
    private ImageView zfCloseView;//支付关闭按钮
    private ImageView zfHelpView;//支付页面，帮助图标
    private ImageView zfBankView;
    private ImageView bankCloseView;//银行选择窗口关闭按钮
    private TextView moneyView1;
    private TextView moneyView2;
    private TextView zfBalanceView;//支付金额
    private TextView zfGuaranteeView;//支付确认留存金额
    private TextView zfRateView;//支付手续费
    private TextView zfBankNameView;//支付确认银行名称
    private TextView payTextView;//垫付文案
    private TextView noPayView;//不垫付
    private TextView rateView;//费率
    private Button zfConfirmButton; //确认支付
    private LinearLayout selectCardLayout;//选择银行卡列表项
    private LinearLayout yzmWaitLayout;//验证码等待提示ly
    private ListView bankListView;      //确认支付银行选择

    /**
     * Each popup's root view is inflated again every time its show method runs, so these refer to
     * the most recently shown popup, and the widget fields above are rebound along with them.
     */
    View bankPopView = null;
    View yzmPopView = null;
    View zfPopView = null;

    LinearLayout zhifuLayout, extraLayout;

    /**
     * Sixty-second countdown created once in initViews and reused for every code request; its
     * callbacks write to getYzmView and countdownView, which exist only after showYzmPopup has
     * inflated the code popup.
     */
    private YzmCountDownTimer countDownTimer;
    /**
     * Order that the cashier flows read, mainly content.changOut.amount; set when loadOrderDetail
     * gets code "0", and by loadOrderInfo's parse step whatever the code.
     */
    private OderDetailBean orderDetail;
    /**
     * Raw result parsed by loadOrderDetail, stored even when the code is not "0";
     * checkOrderTimeOut hands it to PaySelectActivity as the "data" extra.
     */
    private OderDetailBean fetchedOrder;
    /**
     * Set only in loadBankCards' parse step; showBankPopup, showYzmPopup, requestYzmCode,
     * verifyPayCode and the adapter read it without a null check, so those paths need
     * loadBankCards to have completed first.
     */
    private BankCarListBean bankCardList;
    /**
     * Index into bankCardList.content of the card in use; 0 from initViews and replaced by the row
     * tapped in the card list, so it must stay below the list size if the list is reloaded.
     */
    private int selectedCardIndex;
    /**
     * Order number from the intent's "orderNo" extra; sent with every order and payment request
     * made here.
     */
    private String orderNo;
    //支付方式标识：0默认，1不垫付
    private int payMode = 0;
    private String signDate;
    /**
     * Intent "status" extra; "2" means the address is settled and confirm goes to the timeout
     * check. getStringExtra returns null when the extra is absent, and then confirm does nothing
     * after the address check. submitAddress and loadOrderInfo set it to "2".
     */
    private String orderStatus = "";
    /**
     * Last timeout-check reply, set on the parse step and read back in onResponse.
     */
    private OrderTimeOut timeOutInfo;
    /**
     * Certification reply from loadCertification; null until the first reply parses, and an empty
     * JudegBean after a network error. btn_zf only toasts and waits while it is null.
     */
    private JudegBean judgeBean = null;
    /**
     * Reply of the credit-pay request made by queryPayStatus.
     */
    private JudegBean payJudgeBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderconfiem;
    }

    /**
     * initOrderParams must run before loadOrderDetail so orderNo is set, and initViews must run
     * before any reply arrives because bindOrderDetail writes straight into the views it looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutId();
        context = this;
        initOrderParams();
        initViews();
        loadOrderDetail(MyApplication.getInstance().userId, orderNo);
    }

    /**
     * Posts the user and order to ORDER_DETAIL with the common headers; Gson parses the body in
     * parseNetworkResponse and the result reaches onResponse. Code "0" stores and draws the order,
     * and when the screen was opened with status "2" it also runs the timeout check, which on
     * success opens PaySelectActivity at once. Any other code shows the server message and closes
     * the screen.
     */
    private void loadOrderDetail(final String userId, final String orderNo) {
        OkHttpUtils.post().url(ApiUrls.ORDER_DETAIL)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<OderDetailBean>() {
            @Override
            public OderDetailBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                fetchedOrder = new Gson().fromJson(result, OderDetailBean.class);
                return fetchedOrder;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only logs and toasts; the screen stays open with unfilled
                // views and orderDetail keeps its earlier value.
                LogUtils.logLongMessageWithTag(TAG, e.getMessage() );
                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "获取订单详情失败");
            }

            @Override
            public void onResponse(OderDetailBean response, int id) {

                if ("0".equals(response.code)) {
                    orderDetail = response;
                    bindOrderDetail(response);
                    if ("2".equals(orderStatus)) {
                        if (response != null && response.code != null && response.code.equals("0")) {
                            // The amount only gates the call; checkOrderTimeOut sends just userId
                            // and orderNo and does not send price or rate.
                            if (response.content.changOut.amount != null) {
                                checkOrderTimeOut(MyApplication.getInstance().userId, orderNo, response.content.changOut.amount, "0.002");
                            }
                        }
                    }
                } else {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, response.msg);
                    // A rejected order closes the screen instead of leaving empty fields.
                    finish();
                }
            }
        });
    }


    /**
     * Single handler for the screen and all three popups, whose views register this activity when
     * they are inflated; cases are picked by view id, and the steps wrapped in
     * ClickThrottle.isClickAllowed run only when it allows the click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_address:
            case R.id.rl_noaddress:
                //选择地址
                Intent intent = new Intent(this, AddressListActivity.class);
                // The chosen address returns through onActivityResult, matched by requestCode 10
                // and result 20.
                intent.putExtra("source", "order_confirm");
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_confiem:
                // Both branches below need an address; without one no request is sent.
                if (TextUtils.isEmpty(addressId)) {
                    ToastUtils.show(this, "地址不能为空");
                } else if (!TextUtils.isEmpty(orderStatus)) {
                    // Status "2" means the address was already accepted, so only the timeout check
                    // runs; any other non-empty status submits the address, and its success runs
                    // the same check.
                    if (orderStatus.equals("2")) {
                        if (orderDetail != null && orderDetail.code != null && orderDetail.code.equals("0")) {
                            // The same throttle also guards the submitAddress branch below.
                            if (orderDetail.content.changOut.amount != null&& ClickThrottle.isClickAllowed()) {
                                checkOrderTimeOut(MyApplication.getInstance().userId, orderNo, orderDetail.content.changOut.amount, "0.002");
                                return;
                            }
                        }
                    }else if (ClickThrottle.isClickAllowed()) {
                        submitAddress(MyApplication.getInstance().userId, orderNo, addressId);
                    }
                }
                break;



            //收银台选择银行卡
            case R.id.iv_yh_finash://选择银行卡关闭按钮
                if (bankPopupWindow != null && bankPopupWindow.isShowing()) {
                    bankPopupWindow.dismiss();
                }
                // Closing the card list still opens the fee dialog, so its OK leads to the payment
                // popup for the card at selectedCardIndex; orderDetail must be loaded here, since
                // its amount is read directly.
                String message = "支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付";
                showConfirmDialog(message, "取消", "确定", this, confirmButton, orderDetail.content.changOut.amount, "0.002");
                break;
            case R.id.ll_select_card://点击银行卡选择
                if (payPopupWindow != null && payPopupWindow.isShowing()) {
                    // Tapping the card row drops any no-pay choice: payMode returns to 0 and the
                    // bubble icon moves back to the default pay text before the popup closes and
                    // the card list reopens.
                    payMode = 0;
                    Drawable drawable = getResources().getDrawable(R.mipmap.bubble2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    payTextView.setCompoundDrawables(null, null, drawable, null);
                    moneyView1.setCompoundDrawables(null, null, null, null);
                    payPopupWindow.dismiss();
                }
                if (ClickThrottle.isClickAllowed()) {
                    showBankPopup(zfBankView);
                }
                break;

            //验证码相关
            case R.id.iv_finash://验证码关闭按钮
                if (yzmPopupWindow != null && yzmPopupWindow.isShowing()) {
                    yzmPopupWindow.dismiss();
                    // Calling onFinish directly puts the get-code button back in place of the
                    // countdown text.
                    countDownTimer.onFinish();
                }
                break;
            case R.id.tv_confirm://验证码确认
                if (ClickThrottle.isClickAllowed()) {
                    // The wait layout is shown before the request; verifyPayCode hides it on a
                    // reply or an error, but leaves it showing when the code field is empty.
                    yzmWaitLayout.setVisibility(View.VISIBLE);
                    verifyPayCode(orderNo);
                }

                break;
            case R.id.ib_yanzhengma://获取验证码
                if (ClickThrottle.isClickAllowed()) {
                    yzmWaitLayout.setVisibility(View.VISIBLE);
                    // The code request uses the card at selectedCardIndex; a "0" reply starts the
                    // sixty-second countdown.
                    requestYzmCode(MyApplication.getInstance().userId, orderNo);
                }

                break;

            //支付相关
            case R.id.iv_zf_finash://支付关闭按钮
                if (payPopupWindow != null && payPopupWindow.isShowing()) {
                    payPopupWindow.dismiss();
                }
                break;
            case R.id.iv_zf_wenhao://点小问号
                // Opens the fee terms page in RegisterAgreementWeb, passing a title and the URL
                // formed from ApiUrls.BASE_URL plus the protocol path.
                Intent termsIntent = new Intent(context, RegisterAgreementWeb.class);
                termsIntent.putExtra("title", "第三方支付收费条款");
                termsIntent.putExtra("http", ApiUrls.BASE_URL + "/protocol/thirdpartypay");
                startActivity(termsIntent);
                break;
            case R.id.iv_zf_yinhang://支付页面选择银行卡
                if (payPopupWindow != null && payPopupWindow.isShowing()) {
                    payPopupWindow.dismiss();
                }
                // Unlike the card row, this icon reopens the card list without the throttle and
                // keeps payMode as it is.
                showBankPopup(zfBankView);
                break;
            case R.id.btn_zf://最终支付按钮
                if (payPopupWindow != null && payPopupWindow.isShowing()) {
                    payPopupWindow.dismiss();
                }
                if (ClickThrottle.isClickAllowed()) {
                    // The payment popup has already closed at this point. Certified users ("2")
                    // who chose no-pay (payMode 1) go to queryPayStatus; everyone else gets the
                    // code popup for the selected card. A judgeBean that is still null means the
                    // certification reply has not parsed yet, so nothing proceeds.
                    if (judgeBean != null) {
                        if (judgeBean.getContent().getIsCertification().equals("2") && payMode != 0) {
                            if (payMode == 1) {
                                queryPayStatus();
                            }
                        } else {
                            showYzmPopup(zfConfirmButton);
                        }
                    } else {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "正在获取诚信认证信息...");
                    }
                    // showKeyboard runs for every allowed click, including the credit-pay and
                    // still-loading paths, and toggles the soft keyboard after this handler
                    // returns.
                    showKeyboard();
                }
                break;
        }
    }

    //选择银行卡
    private void showBankPopup(View v) {
        // Builds a new card-list popup on each call and shows it at the bottom of the window,
        // using the anchor's screen coordinates as offsets. bankCardList must already be loaded;
        // with an empty list no adapter is set and the popup opens blank. Choosing a row closes
        // the popup, records the index and opens the fee dialog, whose OK shows the payment popup
        // for that card.
        bankPopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bank_popwindow, null);
        bankPopupWindow = new PopupWindow(bankPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bankCloseView = (ImageView) bankPopView.findViewById(R.id.iv_yh_finash);
        bankCloseView.setOnClickListener(this);
        bankListView = (ListView) bankPopView.findViewById(R.id.lv_bank);
        if (bankCardList.content.size() > 0) {
            BankCardAdapter adapter = new BankCardAdapter();
            bankListView.setAdapter(adapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.bankPopupWindow != null && com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.bankPopupWindow.isShowing()) {
                        com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.bankPopupWindow.dismiss();
                    }
                    // Stored before the fee dialog opens, so showPayPopup, requestYzmCode and
                    // verifyPayCode all use this card.
                    selectedCardIndex = position;
                    showPayWarning(MyApplication.getInstance().userId, orderNo, orderDetail.content.changOut.amount, "0.002");
                }
            });
        }
        bankPopupWindow.setFocusable(true);
        // A background drawable combined with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        bankPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        bankPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        bankPopupWindow.setOnDismissListener(new PopupDismissListener());
        bankPopupWindow.showAtLocation(v, Gravity.BOTTOM, location[0], location[1]);
    }

    //验证码确认接口
    private void verifyPayCode(final String orderNo) {
        // Sends the trimmed code with the selected card's number to CONFIRM_PAY_CODE, without the
        // common headers. Any reply that carries a code closes the code popup first. Codes 10, 40
        // and 50 then open GoodsPayStatusActivity with that code as payStatus and close this
        // screen, while 20, 30, 400 and 500 only toast, so the user must reopen the popup to try
        // again. An empty code field sends nothing.
        String strYzm = yzmCodeEdit.getText().toString().trim();
        if (!"".equals(strYzm)) {
            // Disabled while the request is out so the same code is not sent twice; only the error
            // path enables it again.
            yzmConfirmView.setEnabled(false);
            yzmWaitLayout.setVisibility(View.VISIBLE);
            // Read from selectedCardIndex at send time, the same index requestYzmCode used when it
            // asked for the code.
            OkHttpUtils.post().url(ApiUrls.CONFIRM_PAY_CODE)
                    .addParams("cartNumber", bankCardList.content.get(selectedCardIndex).cartNum)
                    .addParams("idCode", strYzm)
                    .build().execute(new Callback<ConfirmYzmBean>() {
                @Override
                public ConfirmYzmBean parseNetworkResponse(Response response, int id) throws Exception {
                    String res = response.body().string();
                    return new Gson().fromJson(res, ConfirmYzmBean.class);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    yzmConfirmView.setEnabled(true);
                    yzmWaitLayout.setVisibility(View.GONE);
                    LogUtils.logLongMessageWithTag(TAG, e.getMessage() );
                }

                @Override
                public void onResponse(ConfirmYzmBean response, int id) {
                    if (response != null) {
                        yzmWaitLayout.setVisibility(View.GONE);
                        if (response.code != null) {
                            // The popup closes for every reply that carries a code, the retryable
                            // ones included; the dismiss listener restores window alpha.
                            if (com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.yzmPopupWindow != null && com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.yzmPopupWindow.isShowing()) {
                                com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.yzmPopupWindow.dismiss();
                                countDownTimer.onFinish();
                            }
                            // Failure (10), processing (40) and success (50) all hand off to
                            // GoodsPayStatusActivity with payStatus and orderNo and finish this
                            // screen, so going back from the status screen skips it.
                            if (response.code.equals("10")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "支付失败");
                                Intent intent = new Intent();
                                intent.putExtra("payStatus", response.code);
                                intent.putExtra("orderNo", orderNo);
                                intent.setClass(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, GoodsPayStatusActivity.class);
                                startActivity(intent);
                                com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.finish();
                            } else if (response.code.equals("20")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "验证码超时");
                            } else if (response.code.equals("30")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "验证码未通过");
                            } else if (response.code.equals("40")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "处理中");
                                Intent intent = new Intent();
                                intent.putExtra("payStatus", response.code);
                                intent.putExtra("orderNo", orderNo);
                                intent.setClass(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, GoodsPayStatusActivity.class);
                                startActivity(intent);
                                com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.finish();
                            } else if (response.code.equals("50")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "支付成功");
                                Intent intent = new Intent();
                                intent.putExtra("payStatus", response.code);
                                intent.putExtra("orderNo", orderNo);
                                intent.setClass(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, GoodsPayStatusActivity.class);
                                startActivity(intent);
                                com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this.finish();
                            } else if (response.code.equals("400")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "操作超时");
                            } else if (response.code.equals("500")) {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, response.msg);
                            } else {
                                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, response.msg);
                                LogUtils.logLongMessageWithTag(TAG, response.msg );
                            }
                        } else {
                            ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "没有获取到状态码");
                        }
                        // Left disabled after a reply; showYzmPopup inflates a fresh confirm view
                        // from the layout the next time it opens.
                        yzmConfirmView.setEnabled(false);
                    } else {
                        yzmConfirmView.setEnabled(false);
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "没有获取到数据");
                    }
                }
            });

        } else {
            ToastUtils.show(this, "验证码不能为空");
        }
    }

    /**
     * Asks GET_PAY_CODE to send a code for the selected card, posting its number and txsnBinding
     * with the order, user and changOut amount. Code "0" starts the countdown, which swaps the
     * get-code button for the remaining seconds; "500" and any other code only toast. It needs
     * bankCardList, orderDetail and the code popup's views to exist.
     */
    private void requestYzmCode(String userId, String orderNo) {
        String txsnBinding = bankCardList.content.get(selectedCardIndex).txsnBinding;
        String cartNumber = bankCardList.content.get(selectedCardIndex).cartNum;
        // The amount sent is the full changOut total of the order, not the fee or the retained
        // amount shown in the payment popup.
        String amount = orderDetail.content.changOut.amount;
        LogUtils.logLongMessageWithTag("tag", "orderBean====" + orderDetail );
        LogUtils.logLongMessageWithTag("tag", "amount=" + amount  );

        OkHttpUtils.post().url(ApiUrls.GET_PAY_CODE)
                .addParams("cartNumber", cartNumber)
                .addParams("orderNo", orderNo)
                .addParams("userId", userId)
                .addParams("txsnBinding", txsnBinding)
                .addParams("amount", amount)
                .build().execute(new Callback<GetYzmBean>() {
            @Override
            public GetYzmBean parseNetworkResponse(Response response, int id) throws Exception {
                String res = response.body().string();
                return new Gson().fromJson(res, GetYzmBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors only hide the wait layout and log, so the get-code button stays available
                // for another try.
                yzmWaitLayout.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(TAG, "获取验证码异常信息" + e.getMessage() );
            }

            @Override
            public void onResponse(GetYzmBean response, int id) {
                yzmWaitLayout.setVisibility(View.GONE);
                if (response != null) {
                    if (response.code != null) {
                        if ("0".equals(response.code)) {
                            // Only a "0" reply starts the countdown; until then the get-code
                            // button stays clickable.
                            countDownTimer.start();
                        } else if ("500".equals(response.code)) {
                            ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "获取验证码失败");
                        } else {
                            ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "未知状态码");
                        }
                    } else {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "未获取到状态码");
                    }
                } else {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "未获取到数据");
                }
            }
        });

    }

    /**
     * Builds a new code popup on each call and rebinds every code-related field to its views, so
     * replies from requestYzmCode and verifyPayCode update the latest popup. It shows the changOut
     * amount and the masked phone of the selected card, and toggles the soft keyboard; btn_zf's
     * showKeyboard then posts another toggle after this one.
     */
    private void showYzmPopup(Button view) {
        yzmPopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yzm_popwindow, null);
        yzmPopupWindow = new PopupWindow(yzmPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        yzmConfirmView = (ImageView) yzmPopView.findViewById(R.id.tv_confirm);
        yzmWaitLayout = (LinearLayout) yzmPopView.findViewById(R.id.yzm_wait_ly);
        yzmConfirmView.setOnClickListener(this);
        yzmCloseView = (ImageView) yzmPopView.findViewById(R.id.iv_finash);
        yzmCloseView.setOnClickListener(this);
        yzmBalanceView = (TextView) yzmPopView.findViewById(R.id.tv_yue);
        yzmPhoneView = (TextView) yzmPopView.findViewById(R.id.tv_phone);
        yzmBalanceView.setText("¥" + orderDetail.content.changOut.amount);
        yzmCodeEdit = (EditText) yzmPopView.findViewById(R.id.edt_yzm);
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getYzmView = (TextView) yzmPopView.findViewById(R.id.ib_yanzhengma);
        countdownView = (TextView) yzmPopView.findViewById(R.id.timed);
        getYzmView.setOnClickListener(this);
        List<BankCarListBean.content> content = bankCardList.content;
        if (content != null && content.size() > 0 && content.get(selectedCardIndex).phoneNumber != null) {
            if (selectedCardIndex < content.size()) {
                // Keeps the first and last four characters: 12345678901 shows as 1234****8901.
                // phoneNumber needs at least four characters for both substrings.
                String strPhone1 = content.get(selectedCardIndex).phoneNumber.substring(0, 4);
                int len = content.get(selectedCardIndex).phoneNumber.length();
                String strPhone2 = content.get(selectedCardIndex).phoneNumber.substring(len - 4, len);
                yzmPhoneView.setText(strPhone1 + "****" + strPhone2);
            }
        }
        yzmPopupWindow.setFocusable(true);
        yzmPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        yzmPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        yzmPopupWindow.setOnDismissListener(new PopupDismissListener());
        yzmPopupWindow.showAtLocation(view, Gravity.BOTTOM, location[0], location[1]);
    }

    //获取焦点显示键盘
    private void showKeyboard() {
        // Posting with zero delay defers the toggle until the current click handling, including
        // any popup just shown, has returned on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  //弹出键盘
            }
        }, 0);
    }

    /**
     * Countdown for the get-code button, built in initViews with a 60,000 ms total and 1,000 ms
     * ticks. Both callbacks write to the views of the latest code popup, so they must not fire
     * before showYzmPopup has run.
     */
    class YzmCountDownTimer extends CountDownTimer {
        public YzmCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the get-code button; the close and confirm handlers also call this
            // directly.
            getYzmView.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.GONE);
            getYzmView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getYzmView.setClickable(false);
            getYzmView.setVisibility(View.GONE);
            countdownView.setVisibility(View.VISIBLE);
            // Whole seconds by integer division: 45,300 ms left shows "45秒".
            countdownView.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Asks CHECK_ORDER_TIMEOUT whether the order can still be paid, sending only userId and
     * orderNo; price and rate are not sent. Code "0" opens PaySelectActivity with type "1" and
     * fetchedOrder as "data". Codes 1 to 4 and 500 toast fixed texts, and any other code toasts
     * the server message if there is one. The screen stays open in every case.
     */
    private void checkOrderTimeOut(String userId, String orderNo, String price, String rate) {
        OkHttpUtils.post()
                .url(ApiUrls.CHECK_ORDER_TIMEOUT)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<OrderTimeOut>() {
            @Override
            public OrderTimeOut parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                // onResponse reads this field rather than its argument; both hold the same parsed
                // object.
                timeOutInfo = new Gson().fromJson(result, OrderTimeOut.class);
                return timeOutInfo;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "订单超时信息" + e.getMessage() );
                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(OrderTimeOut response, int id) {
                if (timeOutInfo != null) {
                    if (timeOutInfo.code.equals("0")) {
                        Intent intent = new Intent(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, PaySelectActivity.class);
                        intent.putExtra("type", "1");
                        // The order passed on is fetchedOrder from loadOrderDetail, not
                        // orderDetail; it is null if loadOrderDetail has not parsed a reply.
                        intent.putExtra("data", fetchedOrder);
                        startActivity(intent);
                    } else if (timeOutInfo.code.equals("1")) {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "订单超时");
                    } else if (timeOutInfo.code.equals("2")) {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "订单商品不存在");
                    } else if (timeOutInfo.code.equals("3")) {
                        LogUtils.logLongMessageWithTag("错误330", "你好的" );
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "库存不足");
                    } else if (timeOutInfo.code.equals("4")) {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "数据异常");
                    } else if (timeOutInfo.code.equals("500")) {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "系统异常");
                    } else if (timeOutInfo.msg != null && !timeOutInfo.msg.equals("")) {
                        ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, timeOutInfo.msg);
                    }

                } else {
                    // Reached when parsing produced null; Gson returns null for an empty body.
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "数据库异常");
                }
            }
        });

    }

    /**
     * Shows the two-per-mille fee warning. userId and orderNo are accepted, but only price and
     * rate are passed on, and the dialog's OK opens the payment popup anchored at confirmButton.
     */
    private void showPayWarning(String userId, String orderNo, String price, String rate) {
        String message = "支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付";
        showConfirmDialog(message, "取消", "确定", this, confirmButton, price, rate);

    }

    //支付方式选择
    private void showPayPopup(View v, String price, String rate) {
        // Builds the payment popup: the fee and retained amount from price, the certification
        // block from judgeBean and the selected card's name, then shows it at the bottom of the
        // window. price must be a decimal string, since new BigDecimal throws on anything else,
        // and rate is used only when price is at least 1000.00.
        zfPopView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zf_popwindow, null);
        // Stays -1 when judgeBean is null or its status is not "0" to "4", leaving the
        // certification block as the layout defines it.
        int cerreCode = -1;
        payPopupWindow = new PopupWindow(zfPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        zhifuLayout = (LinearLayout) zfPopView.findViewById(R.id.ll_zhifu);
        moneyView1 = (TextView) zfPopView.findViewById(R.id.tv_money_1);
        moneyView2 = (TextView) zfPopView.findViewById(R.id.tv_money_2);

        zhifuLayout.setVisibility(View.VISIBLE);
        zfCloseView = (ImageView) zfPopView.findViewById(R.id.iv_zf_finash);
        zfHelpView = (ImageView) zfPopView.findViewById(R.id.iv_zf_wenhao);
        zfBalanceView = (TextView) zfPopView.findViewById(R.id.tv_zf_yue);
        zfBalanceView.setText(price);
        zfRateView = (TextView) zfPopView.findViewById(R.id.tv_zf_lilv);//支付手续费
        zfGuaranteeView = (TextView) zfPopView.findViewById(R.id.tv_zf_danbao);//留存金额

        // Three price bands, compared with BigDecimal so scale is ignored ("2" equals "2.00").
        // Below 2.00 the whole price is shown as the fee and nothing is retained. From 2.00 up to
        // 1000.00 the fee is a flat 2.00; for example 500.00 retains 498.00. At 1000.00 or more
        // the fee is price times rate, rounded half up to cents.
        if (new BigDecimal(price).compareTo(new BigDecimal("1000.00")) == -1) {
            if (new BigDecimal(price).compareTo(new BigDecimal("2.00")) == -1) {
                // For 1.50 the fee label shows "1.50", without a plus sign, and the retained
                // amount shows "0.00".
                zfRateView.setText(price);
                zfGuaranteeView.setText("0.00");

            } else if (new BigDecimal(price).compareTo(new BigDecimal("2.00")) == 0) {
                zfRateView.setText("+2.00");
                zfGuaranteeView.setText("0.00");
            } else {
                zfRateView.setText("+2.00");
                zfGuaranteeView.setText(new BigDecimal(price).subtract(new BigDecimal("2")).toString());
            }

        } else {
            // For 1234.56 at rate 0.002, 2.46912 rounds half up to 2.47, so the labels read +2.47
            // and 1232.09.
            BigDecimal fee = new BigDecimal(price).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            zfRateView.setText("+" + fee.toString());


            // Recomputes the same rounded fee, so the retained amount is price minus exactly what
            // the fee label shows.
            BigDecimal deductedFee = new BigDecimal(price).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            zfGuaranteeView.setText(new BigDecimal(price).subtract(deductedFee).toString());
        }


        zfBankNameView = (TextView) zfPopView.findViewById(R.id.tv_zf_yinhang);//收银台选择项名
        payTextView = (TextView) zfPopView.findViewById(R.id.tv_pay_text);//收银台垫付文案
        noPayView = (TextView) zfPopView.findViewById(R.id.tv_no_pay);//不垫付文案
        rateView = (TextView) zfPopView.findViewById(R.id.tv_feilv);//费率
        zfConfirmButton = (Button) zfPopView.findViewById(R.id.btn_zf);
        zfBankView = (ImageView) zfPopView.findViewById(R.id.iv_zf_yinhang);//收银台选择项图标
        selectCardLayout = (LinearLayout) zfPopView.findViewById(R.id.ll_select_card);
        // Every interactive view of this popup routes to onClick through this activity.
        zfCloseView.setOnClickListener(this);
        zfHelpView.setOnClickListener(this);
        zfBankView.setOnClickListener(this);
        zfConfirmButton.setOnClickListener(this);
        selectCardLayout.setOnClickListener(this);
        bankListView = (ListView) zfPopView.findViewById(R.id.lv_bank);

        //判断诚信认证状态
        try {
            // Any exception while reading the certification is printed and skipped, so the card
            // details below are still filled in.
            if (null != judgeBean) {
                switch (judgeBean.getContent().getIsCertification()) {
                    case "0":
                        cerreCode = 0;
                        break;
                    case "1":
                        cerreCode = 1;
                        break;
                    case "2":
                        cerreCode = 2;
                        break;
                    case "3":
                        cerreCode = 3;
                        break;
                    case "4":
                        cerreCode = 4;
                        break;

                }
                switch (cerreCode) {
                    //未申请
                    case 0:
                        // The label becomes a link to SinceFristActivity carrying both status
                        // extras; the popup closes as the user leaves.
                        moneyView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyView1.setText("立即使用");
                        moneyView2.setVisibility(View.GONE);
                        moneyView1.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, SinceFristActivity.class);
                                intent.putExtra("isCertification", judgeBean.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", judgeBean.getContent().getIdcardStatus());
                                startActivity(intent);
                                payPopupWindow.dismiss();

                            }
                        });
                        break;
                    //已申请，审核中
                    case 1:
                        moneyView1.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyView1.setText("您已申请诚信认证，正审核中...");
                        moneyView2.setVisibility(View.GONE);
                        break;
                    //诚信买家
                    case 2:
                        // Only this case wires the no-pay option. Tapping it sets payMode to 1 and
                        // moves the bubble icon from the default text to it, and btn_zf then turns
                        // this into a credit payment.
                        noPayView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                payMode = 1;
                                Drawable drawable = getResources().getDrawable(R.mipmap.bubbles);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                noPayView.setCompoundDrawables(null, null, drawable, null);
                                payTextView.setCompoundDrawables(null, null, null, null);
                            }
                        });
                        moneyView1.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyView1.setText("支付¥0.00");
                        // Shows the full changOut amount as waived; for a 120.00 order it reads
                        // 免担保金¥120.00.
                        moneyView2.setText("已为您免担保金¥" + orderDetail.content.changOut.amount);
                        break;
                    //未通过
                    case 3:
                        moneyView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyView1.setText("立即使用");
                        moneyView2.setVisibility(View.GONE);
                        moneyView1.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A failed certification links to FaceDetectExpActivity without
                                // extras.
                                Intent intent = new Intent(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, FaceDetectExpActivity.class);
                                startActivity(intent);
                                payPopupWindow.dismiss();
                            }
                        });
                        break;

                    //已过期
                    case 4:
                        moneyView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyView1.setText("立即使用");
                        moneyView1.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyView2.setVisibility(View.GONE);
                        moneyView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An expired certification links to SinceTwoActivity with the same
                                // extras as case 0.
                                Intent intent = new Intent(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, SinceTwoActivity.class);
                                intent.putExtra("isCertification", judgeBean.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", judgeBean.getContent().getIdcardStatus());
                                startActivity(intent);
                                payPopupWindow.dismiss();
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bankCardList != null) {
            if (bankCardList.content != null && bankCardList.content.size() > 0) {
                // The label is the bank name plus the card's last four characters; a number ending
                // 4321 shows as "(4321)". The bubble marks the default pay text, while payMode
                // keeps its current value.
                int len = bankCardList.content.get(selectedCardIndex).cartNum.length();
                String strBankCartNo = bankCardList.content.get(selectedCardIndex).cartNum.substring(len - 4, len);
                Drawable drawable = getResources().getDrawable(R.mipmap.bubbles);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                payTextView.setCompoundDrawables(null, null, drawable, null);
                zfBankNameView.setText(bankCardList.content.get(selectedCardIndex).bankName + "(" + strBankCartNo + ")");
            }
        }
        payPopupWindow.setFocusable(true);
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        payPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        payPopupWindow.setOnDismissListener(new PopupDismissListener());
        payPopupWindow.showAtLocation(v, Gravity.BOTTOM, location[0], location[1]);

    }

    //诚信认证
    private void loadCertification() {
        // Fetches the certification status for the userId saved through SpUtils, with
        // MyApplication.headers rather than ApiUrls.getHeaders(). judgeBean is set on the parse
        // step and replaced by an empty JudegBean on error, so btn_zf stops waiting either way.
        // onResume runs this each time the screen returns, for example after a certification
        // screen.
        OkHttpUtils.post().url(ApiUrls.CERTIFICATION_STATUS).addParams("userId", SpUtils.getString(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "userId")).headers(MyApplication.headers).build().execute(new Callback<JudegBean>() {
            @Override
            public JudegBean parseNetworkResponse(Response response, int id) throws Exception {
                judgeBean = new Gson().fromJson(response.body().string(), JudegBean.class);
                return judgeBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                judgeBean = new JudegBean();
                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "获取诚信认证状态失败");
            }

            @Override
            public void onResponse(JudegBean response, int id) {
                if ("0".equals(judgeBean.getCode())) {
                    switch (judgeBean.getContent().getIsCertification()) {
                        //未申请
                        case "0":
                            break;
                        //已申请，审核中
                        case "1":
                            break;
                        //诚信买家
                        case "2":
                            break;
                        //未通过
                        case "3":
                            break;

                        //已过期
                        case "4":
                            break;
                    }
                }
            }
        });
    }

    //诚信免担保支付
    private void queryPayStatus() {
        // Pays without a guarantee for a certified buyer who chose no-pay. Code "0" is handled
        // like code 50 from verifyPayCode: GoodsPayStatusActivity opens with payStatus "50" and
        // this screen finishes. Other codes toast the server message and the screen stays.
        OkHttpUtils.post().url(ApiUrls.CREDIT_PAY)
                .addParams("userId", SpUtils.getString(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "userId"))
                .addParams("orderNo", orderNo)
                .headers(MyApplication.headers)
                .build().execute(new Callback<JudegBean>() {
            @Override
            public JudegBean parseNetworkResponse(Response response, int id) throws Exception {
                payJudgeBean = new Gson().fromJson(response.body().string(), JudegBean.class);
                return payJudgeBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "支付请求失败，请检查网络");
            }

            @Override
            public void onResponse(JudegBean response, int id) {
                if ("0".equals(payJudgeBean.getCode())) {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "支付成功");
                    Intent intent = new Intent();
                    intent.putExtra("payStatus", "50");
                    intent.putExtra("orderNo", orderNo);
                    intent.setClass(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, GoodsPayStatusActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, payJudgeBean.getMsg());
                }
            }
        });
    }

    /**
     * Shows a ConfirmDialog built from update_dialog with the given texts; cancel only closes it.
     * OK opens the payment popup for price and rate, anchored at v, only when the ok label is
     * "确定", which both callers pass, and it closes the dialog in either case.
     */
    private void showConfirmDialog(String message, String cancel, final String ok, final Context context, final View v, final String price, final String rate) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, message, cancel, ok);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("确定".equals(ok)) {
                    showPayPopup(v, price, rate);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns an empty string whatever text is passed.
     */
    public String getEmptyText(String text) {
        return "";
    }

    /**
     * Reads orderNo and status from the launching intent and asks AddressNet to load the address
     * list, passing this activity.
     */
    public void initOrderParams() {
        orderNo = getIntent().getStringExtra("orderNo");
        orderStatus = getIntent().getStringExtra("status");
        AddressNet.getInstance().loadAddressList(this, 2);
    }

    /**
     * Refreshes certification on every resume, so a certification finished in another screen shows
     * in the next payment popup. The address list is reloaded only while no address is shown, for
     * example after the first one is added elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCertification();
        if (noAddressLayout.getVisibility() == View.VISIBLE) {
            AddressNet.getInstance().loadAddressList(this, 2);
        }
    }

    /**
     * Picks the address to show from a loaded list: a single entry is used as is, otherwise the
     * first entry whose isDefault is "1". With several entries and no default, the address layout
     * is shown but nothing is filled and addressId is left unchanged. An empty or null list shows
     * the no-address layout instead.
     */
    public void showAddress(List<AddressListBean.ContentBean> address) {
        if (address != null && address.size() > 0) {
            noAddressLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            if (address.size() > 0 && address.size() == 1) {
                fillAddress(address.get(0));
            } else {
                for (int i = 0; i < address.size(); i++) {
                    AddressListBean.ContentBean contentBean = address.get(i);
                    if ("1".equals(contentBean.getIsDefault())) {
                        fillAddress(contentBean);
                        // Stops at the first default so a later one cannot replace it.
                        return;
                    }
                }
            }

        } else {
            noAddressLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Copies an address into the address views and sets addressId from it, which confirm requires.
     * An empty name leaves the earlier text in place, and the phone falls back from mobile to
     * phone to "暂无". The four address parts are joined without separators, so A, B, C and D show
     * as ABCD, and only when all four are present.
     */
    private void fillAddress(AddressListBean.ContentBean contentBean) {
        if (!TextUtils.isEmpty(contentBean.getContactName())) {
            contactNameView.setText(contentBean.getContactName());
        }
        if (!TextUtils.isEmpty(contentBean.getMobile())) {
            contactPhoneView.setText(contentBean.getMobile());
        } else if (!TextUtils.isEmpty(contentBean.getPhone())) {
            contactPhoneView.setText(contentBean.getPhone());
        } else {
            contactPhoneView.setText("暂无");
        }
        if (!TextUtils.isEmpty(contentBean.getProvince()) && !TextUtils.isEmpty(contentBean.getCity()) && !TextUtils.isEmpty(contentBean.getArea()) && !TextUtils.isEmpty(contentBean.getAddress())) {
            addressTextView.setText(contentBean.getProvince() + contentBean.getCity() + contentBean.getArea() + contentBean.getAddress());
        }
        addressId = contentBean.getAddressId();

    }

    /**
     * Applies an alpha to the whole activity window; in this screen only the popup dismiss
     * listener calls it, with 1.0.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);

    }

    /**
     * Shared by all three popups, so closing any of them brings the window back to full opacity.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Fetches the user's bound cards into bankCardList. On code "0" with a non-null list it shows
     * the fee dialog for changeOutPrice and rate; a null list sends the user to AddCardActivity
     * instead, while a non-null but empty list still opens the dialog. Other codes are only
     * logged, and errors toast the exception message.
     */
    private void loadBankCards(final String userId, final String changeOutPrice, final String rate) {
        OkHttpUtils.post().url(ApiUrls.BANK_CARD_LIST)
                .addParams("userId", userId)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<BankCarListBean>() {
            @Override
            public BankCarListBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                bankCardList = new Gson().fromJson(result, BankCarListBean.class);
                return bankCardList;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(context, e.getMessage());
            }

            @Override
            public void onResponse(BankCarListBean response, int id) {
                if (bankCardList.code.equals("0")) {
                    if (bankCardList.content != null) {
                        showPayWarning(userId, orderNo, changeOutPrice, rate);

                    } else {
                        ToastUtils.show(context, "没有绑定银行卡，请先绑定银行卡");
                        Intent intent = new Intent(context, AddCardActivity.class);
                        startActivity(intent);
                    }

                } else {
                    LogUtils.logLongMessageWithTag(TAG, bankCardList.msg);
                }
            }
        });
    }

    private void onBankCardsLoaded(List<BankCarListBean.content> content) {

    }

    /**
     * Loads the order from REPLY_ORDER_DETAIL into orderDetail. Code "0" sets orderStatus to "2"
     * before binding, so bindOrderDetail shows the pay countdown rather than the reply one. Code
     * "2" toasts a timeout and closes the screen; any other code closes it with the server
     * message.
     */
    private void loadOrderInfo(String userId, String orderNo) {
        OkHttpUtils.post().url(ApiUrls.REPLY_ORDER_DETAIL)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<OderDetailBean>() {
            @Override
            public OderDetailBean parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                orderDetail = new Gson().fromJson(result, OderDetailBean.class);
                return orderDetail;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "回复订单界面数据异常信息=" + e.getMessage() );
            }

            @Override
            public void onResponse(OderDetailBean response, int id) {
                if ("0".equals(orderDetail.code)) {
                    orderStatus = "2";
                    bindOrderDetail(orderDetail);
                } else if ("2".equals(orderDetail.code)) {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, "订单超时");
                    finish();
                } else {
                    ToastUtils.show(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, orderDetail.msg);
                    finish();
                }
            }
        });
    }


    /**
     * Writes an order reply into the screen: the other party's address, the countdown text, both
     * product lists with their totals, and the order number, time and amount. Whenever content is
     * present it expects content.changeIn and content.changOut to be present too.
     */
    private void bindOrderDetail(final OderDetailBean response) {

        if (response.content != null) {
            if (!TextUtils.isEmpty(response.content.oppReceiverAddress)) {
                // oppReceiverAddress is split on ";" into name, phone and address, as in "A;B;C";
                // fewer than three parts make the indexing throw.
                String[] split = response.content.oppReceiverAddress.split(";");
                if (split != null) {
                    addressNameView.setText("" + split[0]);
                    addressPhoneView.setText("" + split[1]);
                    addressView.setText("" + split[2]);
                }

            }
            // 倒计时提示
            if (response.content.responseTime != null) {
                // This block runs when responseTime is set, but it reads payCountDown or
                // responseCountDown, which must then be non-null.
                StringBuffer buffer = new StringBuffer();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                buffer.append("还有");
                String countDown = "";
                // orderStatus picks the countdown: "2" shows the payment deadline, anything else
                // the reply deadline.
                if ("2".equals(orderStatus)) {
                    countDown = response.content.payCountDown;
                    for (int i = 0; i < countDown.length(); i++) {
                        //遍历出当前的字符
                        String currentChar = countDown.substring(i, i + 1);
                        //使用正则表达式检查是否为数字
                        boolean match = Pattern.compile("[0-9]*").matcher(currentChar).matches();
                        // Each character is checked on its own, so only single digits match, and
                        // each one is wrapped in an orange font tag. For "2时15分" the 2, 1 and 5
                        // turn orange and the other characters pass through unchanged.
                        if (match) {
                            buffer.append("<font color='#FF520D'>" + currentChar + "</font>");
                        } else {
                            buffer.append(currentChar);
                        }
                    }
                    buffer.append(" 支付订单，如逾期未支付，将自动关闭");
                } else {
                    countDown = response.content.responseCountDown;
                    for (int i = 0; i < countDown.length(); i++) {
                        //遍历出当前的字符
                        String currentChar = countDown.substring(i, i + 1);
                        //使用正则表达式检查是否为数字
                        boolean match = Pattern.compile("[0-9]*").matcher(currentChar).matches();
                        if (match) {
                            //如果是数字，就将这个字符改成红色
                            buffer.append("<font color='#FF520D'>" + currentChar + "</font>");
                        } else {
                            buffer.append(currentChar);
                        }
                    }
                    buffer.append(" 回复订单，如逾期未回复，将自动关闭");
                }
                // Html.fromHtml turns the font tags into colored spans.
                timeView.setText(Html.fromHtml(buffer.toString()));
            }
            // 换入
            List<OderDetailBean.Con.ChangeIn.Pro> inProducts = response.content.changeIn.products;
            if (inProducts != null && inProducts.size() > 0) {
                // Old rows are removed first so a rebind does not duplicate them; an empty list
                // leaves the previous rows in place.
                changeInLayout.removeAllViews();
                addChangeInProducts(changeInLayout, inProducts);
            }

            if (response.content.changeIn.count != null && response.content.changeIn.amount != null) {
                // For "共3件商品 总价值：¥120.00", the text before ¥ stays at normal size and the price
                // from ¥ to the end is drawn 1.2 times larger and bold.
                String str = "共" + response.content.changeIn.count + "件商品 总价值：¥" + response.content.changeIn.amount;
                int priceStart = str.indexOf("¥");
                SpannableString sps = new SpannableString(str);
                sps.setSpan(new RelativeSizeSpan(1f), 0, priceStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sps.setSpan(new RelativeSizeSpan(1.2f), priceStart, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sps.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), priceStart, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderTotalView.setText(sps);
            }

            // 换出

            List<OderDetailBean.Con.ChangeOut.Pro> outProducts = response.content.changOut.products;
            if (outProducts != null && outProducts.size() > 0) {
                changeOutLayout.removeAllViews();
                addChangeOutProducts(changeOutLayout, outProducts);
            }
            if (response.content.changOut.count != null && response.content.changOut.amount != null) {
                // Same layout for the outgoing goods, enlarged but not bold.
                String str2 = "共" + response.content.changOut.count + "件商品 总价值：¥" + response.content.changOut.amount;
                int priceStart2 = str2.indexOf("¥");
                SpannableString sps2 = new SpannableString(str2);
                sps2.setSpan(new RelativeSizeSpan(1f), 0, priceStart2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sps2.setSpan(new RelativeSizeSpan(1.2f), priceStart2, sps2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                orderTotal2View.setText(sps2);
            }

            if (response.content.orderNo != null) {
                orderNumView.setText(response.content.orderNo);
            }
            if (response.content.requestTime != null) {
                orderTimeView.setText(response.content.requestTime);
            }
            if (response.content.changOut.amount != null) {
                // The amount shown for payment is the outgoing goods total, the same value the
                // cashier flow sends and shows.
                payAmountView.setText("¥" + response.content.changOut.amount);
            }

        }
    }

    /**
     * Adds one row per incoming product, in list order.
     */
    private void addChangeInProducts(LinearLayout linearLayout, List<OderDetailBean.Con.ChangeIn.Pro> inProducts) {
        if (inProducts != null && inProducts.size() > 0) {
            for (int i = 0; i < inProducts.size(); i++) {
                View childView = createChangeInItem(inProducts, i);
                linearLayout.addView(childView);
            }
        }
    }

    /**
     * Outgoing counterpart of addChangeInProducts.
     */
    private void addChangeOutProducts(LinearLayout linearLayout, List<OderDetailBean.Con.ChangeOut.Pro> outProducts) {
        if (outProducts != null && outProducts.size() > 0) {
            for (int i = 0; i < outProducts.size(); i++) {
                View childView = createChangeOutItem(outProducts, i);
                linearLayout.addView(childView);
            }
        }
    }

    /**
     * Inflates one incoming-product row. Glide shows a loading image until the picture arrives and
     * a failure image if it cannot load. The price line reads "¥25.00x2" for price 25.00 and
     * changeNum 2.
     */
    private View createChangeInItem(List<OderDetailBean.Con.ChangeIn.Pro> proList, int i) {

        View itemView = LinearLayout.inflate(this, R.layout.item_confirm_order_in, null);
        ImageView changeInImageView = (ImageView) itemView.findViewById(R.id.iv_pic_good);
        TextView changeInNameView = (TextView) itemView.findViewById(R.id.tv_name_good);
        TextView changeInPriceView = (TextView) itemView.findViewById(R.id.tv_price_good);
        //load  image


        Glide.with(this).load(proList.get(i).pic)
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(changeInImageView);
        changeInNameView.setText(proList.get(i).productName);
        changeInPriceView.setText("¥" + proList.get(i).price + "x" + proList.get(i).changeNum);
        return itemView;
    }

    /**
     * Same as createChangeInItem, but with the outgoing row layout.
     */
    private View createChangeOutItem(List<OderDetailBean.Con.ChangeOut.Pro> proList, int i) {
        View itemView = LinearLayout.inflate(this, R.layout.item_confirm_order_out, null);
        ImageView changeOutImageView = (ImageView) itemView.findViewById(R.id.iv_pic_good);
        TextView changeOutNameView = (TextView) itemView.findViewById(R.id.tv_name_good);
        TextView changeOutPriceView = (TextView) itemView.findViewById(R.id.tv_price_good);
        //load  image
        Glide.with(this).load(proList.get(i).pic)
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(changeOutImageView);
        changeOutNameView.setText(proList.get(i).productName);
        changeOutPriceView.setText("¥" + proList.get(i).price + "x" + proList.get(i).changeNum);
        return itemView;
    }

    private void initViews() {
        // The timer is built once here with 60 seconds and 1-second ticks, and selectedCardIndex
        // starts at the first card.
        countDownTimer = new YzmCountDownTimer(1 * 60 * 1000, 1000);
        selectedCardIndex = 0;
        backView = (ImageView) findViewById(R.id.iv_back);
        addressNameView = (TextView) findViewById(R.id.tv_address_name_get);
        addressPhoneView = (TextView) findViewById(R.id.tv_address_phone_get);
        addressView = (TextView) findViewById(R.id.tv_address_get);
        backView.setOnClickListener(this);
        noAddressLayout = (RelativeLayout) findViewById(R.id.rl_noaddress);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        noAddressLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);

        contactNameView = (TextView) findViewById(R.id.tv_name);
        contactPhoneView = (TextView) findViewById(R.id.tv_phone_no);
        addressTextView = (TextView) findViewById(R.id.orderdress);
        timeView = (TextView) findViewById(R.id.tv_time);

        goodsImageView = (ImageView) findViewById(R.id.iv_pic_good);
        goodsNameView = (TextView) findViewById(R.id.tv_name_good);
        goodsPriceView = (TextView) findViewById(R.id.tv_price_good);
        orderTotalView = (TextView) findViewById(R.id.tv_order_total);

        changeImageView = (ImageView) findViewById(R.id.iv_pic_good_change);
        changeNameView = (TextView) findViewById(R.id.tv_name_good_change);
        changePriceView = (TextView) findViewById(R.id.tv_price_good_change);
        orderTotal2View = (TextView) findViewById(R.id.tv_order_total2);

        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        payAmountView = (TextView) findViewById(R.id.tv_zhifu);

        confirmButton = (Button) findViewById(R.id.btn_confiem);
        confirmButton.setOnClickListener(this);

        changeInLayout = (LinearLayout) findViewById(R.id.ll_changeIn);
        changeOutLayout = (LinearLayout) findViewById(R.id.ll_changeOut);

    }

    /**
     * Created during construction on the main thread, so posted work runs there; here it only
     * carries showKeyboard's task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sends the chosen address for the order to SUBMIT_ORDER_ADDRESS. On code "0" it starts the
     * timeout check, which opens PaySelectActivity when the order can be paid, and sets
     * orderStatus to "2" so a later confirm skips resubmitting. Other codes toast a non-empty
     * server message, and network errors are only logged.
     */
    private void submitAddress(final String userId, final String orderNo,String addressId) {
        OkHttpUtils.post().url(ApiUrls.SUBMIT_ORDER_ADDRESS)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .addParams("addressId", addressId)
                .headers(ApiUrls.getHeaders())
                .build().execute(new Callback<IsCommitSucceed>() {
            @Override
            public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                String result = response.body().string();
                return new Gson().fromJson(result, IsCommitSucceed.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, e.getMessage() );
            }

            @Override
            public void onResponse(IsCommitSucceed response, int id) {
                if (response == null) {
                    return;
                }
                if ("0".equals(response.getCode())) {
                    if (orderDetail != null && orderDetail.code != null && orderDetail.code.equals("0")) {
                        if (orderDetail.content.changOut.amount != null) {
                            checkOrderTimeOut(userId, orderNo, orderDetail.content.changOut.amount, "0.002");
                        }
                    }
                    // Set right after the check is sent, not after its reply, so a timed-out order
                    // still counts as addressed.
                    orderStatus = "2";
                } else {
                    if (null != response.getMsg() && !response.getMsg().equals("")) {
                        ToastUtils.show(context, response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only the address picker's reply (request 10, result 20) is handled; the requestCode
            // parameter hides the field, hence this.requestCode. A missing "data" address leaves
            // the screen unchanged.
            if (requestCode == this.requestCode && resultCode == resultOk) {
                AddressListBean.ContentBean address = (AddressListBean.ContentBean) data.getSerializableExtra("data");
                if (address != null) {
                    noAddressLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    fillAddress(address);

                }
            }
        }

    }

    /**
     * Per-row view cache stored as the row's tag; getView fills only tvBankName and ivBankIcon.
     */
    class BankItemHolder {
        TextView tvBankName;
        ImageView ivBankIcon;
        ImageView ivBankPic;
        ImageView ivBankSelected;
        TextView tvBankTag;
    }

    /**
     * Adapter over bankCardList.content, read live, so it reflects whatever list loadBankCards
     * last stored. getItem returns the position, not the card.
     */
    private class BankCardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // bankCardList and its content must be non-null while the list is shown.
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
            // Rows are inflated only when there is no view to recycle; reused rows keep their
            // holder in the tag.
            if (convertView == null) {
                holder = new BankItemHolder();
                convertView = View.inflate(com.i1515.ywchangeclient.aid.OrderConfirm_Activity.this, R.layout.item_bank, null);
                holder.tvBankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
                holder.ivBankIcon = (ImageView) convertView.findViewById(R.id.img_bank_icon);
                convertView.setTag(holder);
            } else {
                holder = (BankItemHolder) convertView.getTag();
            }
            if (bankCardList.content != null && bankCardList.content.size() > 0) {
                // Each row shows the bank name and the last four characters of the card number, as
                // "(4321)" for a number ending 4321; cartNum needs at least four characters.
                int len = bankCardList.content.get(position).cartNum.length();
                String strBankCartNo = bankCardList.content.get(position).cartNum.substring(len - 4, len);
                holder.tvBankName.setText(bankCardList.content.get(position).bankName + "(" + strBankCartNo + ")");
            }

            return convertView;
        }
    }

}
