/*
 * Lets the user pay an order's amount either without a card, gated by an integrity-certification
 * status, or with a bound bank card confirmed by an SMS code. initViews reads the order number and
 * amount from the intent and requests the bank card list once. onResume requests the certification
 * status each time. The two replies attach the click handlers for the card row, the no-guarantee
 * row and the pay text. The card path runs confirm dialog, then payment popup with fee breakdown,
 * then optional bank-list popup, then code popup. Both paths end by opening the pay status screen
 * with payStatus, orderNo and zfType.
 */
package com.i1515.ywchangeclient.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.GoodsPayStatusActivity;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.aid.bean.ConfirmYzmBean;
import com.i1515.ywchangeclient.aid.bean.GetYzmBean;
import com.i1515.ywchangeclient.aid.bean.OderDetailBean;
import com.i1515.ywchangeclient.aid.bean.OrderBean;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.bean.OrderDetailNewBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description：支付选择费率界面
 */

public class PaySelectActivity extends Activity implements View.OnClickListener {
    /**
     * Header back button; its click is routed through onClick, which simply finishes the activity.
     */
    private ImageButton backButton;//返回键
    /**
     * Shows the order amount with a ¥ prefix; set once in initViews, so it never reflects later
     * changes to amount.
     */
    private TextView payMoneyText;//支付金额
    /**
     * Pay text whose look, label and click behaviour are rewritten by the bank-list reply and by
     * the certification-status reply, whichever arrives last for the same property.
     */
    private TextView payText;//支付按钮
    /**
     * No-guarantee row; it gets a click listener only from loadCertifyStatus, so it does nothing
     * until that reply arrives with code "0".
     */
    private RelativeLayout noPayLayout;//免担保金布局
    /**
     * Card payment row; also the anchor view every payment popup is shown against.
     */
    private RelativeLayout cardLayout;//银行卡支付布局
    private TextView cardText;//有无银行卡显示文字
    /**
     * Filled in the parse step of loadBankCards. showZfPopup, showBankPopup, showYzmPopup,
     * requestYzm, confirmYzm and the adapter all read its content list, most of them at
     * selectedIndex, so they all depend on this reply having arrived.
     */
    private BankCarListBean bankCardBean;//银行卡数据对象
    /**
     * Reassigned each time a payment popup or bank-list popup is inflated, so it always refers to
     * the most recently built list.
     */
    private ListView bankListView;//银行卡列表
    /**
     * Index into bankCardBean.content. It starts at 0 by Java default and changes only when a row
     * of the bank-list popup is tapped, so the first card is used until the user picks another.
     */
    private int selectedIndex;//选中的银行卡位置
    /**
     * Set only when the intent's type extra is "0"; orderNo and amount are copied out of it.
     */
    private OrderBean.Content.OrderListBean selectedOrder = null;// 从上一个界面传递过来的数据
    /**
     * Replaced by every loadCertifyStatus reply, including an empty JudegBean on error. The click
     * listeners it installs read it again at click time, so they see the latest reply rather than
     * the one that created them.
     */
    private JudegBean judegBean = null;// 获取信息认证状态
    /**
     * Parsed reply of the no-card payment request, stored during parsing and read back in that
     * request's onResponse.
     */
    private JudegBean confirmResult = null;//确认支付的结果
    /**
     * Built by showNoPayPopup; its close icon dismisses it through this field.
     */
    private PopupWindow noPayPopup;//免担保金弹窗
    private ImageView zfFinishImage;      //关闭图标
    private ImageView zfWenhaoImage;      //问号图标
    private TextView zfYueText, lilvText, danbaoText, yinhangText;//信息文字
    private ImageView yinhangImage;        //选择银行图标
    private TextView feilvText;               //费率文字
    /**
     * Re-pay button of the latest payment popup; showYzmPopup uses it as the anchor for the code
     * popup.
     */
    private Button zfButton;                      // 重新支付按钮
    /**
     * Latest payment popup; onClick dismisses it before opening the bank list or the code popup so
     * only one sheet is on screen.
     */
    private PopupWindow zfPopup;//支付弹窗
    /**
     * Set only when the intent's type extra is "1".
     */
    private OderDetailBean orderDetailBean;//从订单详情传递过来的数据
    /**
     * Set only when the intent's type extra is "2".
     */
    private OrderDetailNewBean.ContentBean orderDetailNew;
    /**
     * Kept as the server's string so BigDecimal can parse it exactly in showZfPopup. It is also
     * sent as the amount parameter when requesting the code. It keeps its initial value when the
     * type extra is missing or unmatched.
     */
    private String amount = "";//订单中的金额
    /**
     * Sent with the code request and the no-card payment, and passed on to the pay status screen.
     */
    private String orderNo = "";//传递到详情的订单的id
    View zfView = null;//支付弹窗View
    /**
     * Stays 0 until a path is chosen, then is copied into every intent opening the pay status
     * screen as zfType.
     */
    private int zfType=0;//支付类型:1为无卡支付,2为带卡支付

    /**
     * setContentView must run before initViews, because initViews looks up views by id from that
     * layout.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        initViews();
    }

    private void initViews() {
        // 60 × 1000 ms total with a tick every 1000 ms; it is only started when a code request
        // returns code "0", and it drives the send-code text through onTick and onFinish.
        countDownTimer = new CodeCountDownTimer(1 * 60 * 1000, 1000);
        // The type extra says which serializable order object the previous screen put under
        // "data": "0" an order-list item, "1" an OderDetailBean, "2" an OrderDetailNewBean
        // content. All three yield the same pair of orderNo and amount.
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("0")) {
                selectedOrder = (OrderBean.Content.OrderListBean) getIntent().getSerializableExtra("data");
                orderNo = selectedOrder.getOrderNo();
                amount = selectedOrder.getChangeOut().getAmount();
            } else if (type.equals("1")) {
                orderDetailBean = (OderDetailBean) getIntent().getSerializableExtra("data");
                orderNo = orderDetailBean.content.orderNo;
                amount = orderDetailBean.content.changOut.amount;
            } else if (type.equals("2")){
                orderDetailNew = (OrderDetailNewBean.ContentBean) getIntent().getSerializableExtra("data");
                orderNo = orderDetailNew.getOrderNo();
                amount = orderDetailNew.getChangOut().getAmount();
            }
        }
        backButton = (ImageButton) findViewById(R.id.ib_back);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        payText = (TextView) findViewById(R.id.tv_pay);
        noPayLayout = (RelativeLayout) findViewById(R.id.rl_no_pay);
        cardLayout = (RelativeLayout) findViewById(R.id.rl_card);
        cardText = (TextView) findViewById(R.id.tv_card);
        // amount has to be filled before this line because the header text is written only here.
        payMoneyText.setText("¥" + amount);
        backButton.setOnClickListener(this);
        // The card list arrives asynchronously and only its callback installs the card-row
        // listener, so tapping the card row before then does nothing.
        loadBankCards(SpUtils.get(this,"userId"));//加载银行卡
    }

    @Override
    public void onClick(View view) {
        // One handler serves the header and the views inside the payment, bank-list and code
        // popups; each popup registers this activity as listener when it inflates, so ids from all
        // those layouts meet here.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // yinhangImage was assigned by the latest showZfPopup, so the bank list is anchored
            // where the payment popup's bank icon sat.
            case R.id.ll_select_card://选择银行卡点击
                if (zfPopup != null && zfPopup.isShowing()) {
                    zfPopup.dismiss();
                }
                showBankPopup(yinhangImage);
                break;
            // iv_finash is the code popup's close icon. Calling onFinish restores the send-code
            // text and hides the seconds text, then the user is returned to a freshly built
            // payment popup at the 0.002 rate.
            case R.id.iv_finash: // 结束
                if (yzmPopup != null && yzmPopup.isShowing()) {
                    yzmPopup.dismiss();
                    countDownTimer.onFinish();
                }
                showZfPopup(cardLayout, amount, "0.002");
                break;
            // ClickThrottle drops rapid repeat taps. The waiting layout stays visible until
            // requestYzm's error or response callback hides it. The user id here comes from
            // MyApplication, while the card list and no-card payment read it from SpUtils.
            case R.id.ib_yanzhengma://获取验证码
                if (ClickThrottle.isClickAllowed()) {
                    yzmWaitLayout.setVisibility(View.VISIBLE);
                    requestYzm(MyApplication.getInstance().userId, orderNo);
                }
                break;
            // Throttled like the send-code tap; confirmYzm additionally disables the confirm icon
            // while its request is in flight.
            case R.id.tv_confirm://确认验证码
                if (ClickThrottle.isClickAllowed()) {
                    confirmYzm(orderNo);
                }
                break;
            case R.id.iv_zf_finash: //支付弹窗关闭点击
                if (zfPopup != null && zfPopup.isShowing()) {
                    zfPopup.dismiss();
                }
                break;
            // Closing the bank list without choosing keeps the current selectedIndex and rebuilds
            // the payment popup showing that card.
            case R.id.iv_yh_finash://银行列表嘞的弹窗结束点击
                if (bankPopup != null && bankPopup.isShowing()){
                    bankPopup.dismiss();
                }
                showZfPopup(cardLayout, amount, "0.002");
                break;
            // Opens the third-party payment fee terms page under BASE_URL, the same page the
            // no-guarantee popup's question mark opens.
            case R.id.iv_zf_wenhao: //支付弹窗问号点击
                Intent intent = new Intent(this, RegisterAgreementWeb.class);
                intent.putExtra("title", "第三方支付收费条款");
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/thirdpartypay");
                startActivity(intent);
                break;
            case R.id.btn_zf: //支付弹窗重新支付点击
                if (zfPopup != null && zfPopup.isShowing()) {
                    zfPopup.dismiss();
                }
                // The code popup reads the selected card from bankCardBean, so a card list must
                // already be loaded, and it needs a card.
                if (bankCardBean.content.isEmpty()) {
                    ToastUtils.show(this, "请先绑定银行卡");
                    break;
                }
                // 2 marks card payment; confirmYzm forwards it to the status screen.
                zfType = 2;
                showYzmPopup(zfButton);
                break;
        }
    }


    private PopupWindow yzmPopup;//验证码弹窗
    private ImageView yzmCloseImage;//关闭图标
    private ImageView yzmConfirmImage;//确认图标
    private TextView yzmPhoneText;//银行卡绑定手机号显示
    private TextView yzmYueText;//金额
    private TextView getYzmText;
    private LinearLayout yzmWaitLayout; //等待布局
    private CodeCountDownTimer countDownTimer;
    private EditText yzmEdit;
    private TextView yzmTimerText;//变化的时间

    View yzmView = null;

    /**
     * 验证码弹窗
     */
    private void showYzmPopup(Button btn) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        yzmView = inflater.inflate(R.layout.yzm_popwindow, null);
        yzmPopup = new PopupWindow(yzmView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the code EditText can receive input, with outside touches dismissing the
        // popup and the keyboard allowed to appear for that field.
        yzmPopup.setFocusable(true);
        yzmPopup.setBackgroundDrawable(new BitmapDrawable());
        yzmPopup.setOutsideTouchable(true);
        yzmPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        // Dismissal resets the window alpha to 1 through PopupDismissListener, as for every popup
        // here.
        yzmPopup.setOnDismissListener(new PopupDismissListener());
        yzmPopup.showAtLocation(btn, Gravity.BOTTOM, location[0], location[1]);
        yzmConfirmImage = (ImageView) yzmView.findViewById(R.id.tv_confirm);
        yzmWaitLayout = (LinearLayout) yzmView.findViewById(R.id.yzm_wait_ly);
        yzmConfirmImage.setOnClickListener(this);

        yzmCloseImage = (ImageView) yzmView.findViewById(R.id.iv_finash);
        yzmCloseImage.setOnClickListener(this);
        yzmYueText = (TextView) yzmView.findViewById(R.id.tv_yue);
        yzmPhoneText = (TextView) yzmView.findViewById(R.id.tv_phone);
        yzmYueText.setText("¥" + amount);
        yzmEdit = (EditText) yzmView.findViewById(R.id.edt_yzm);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the soft keyboard's state, bringing it up for typing the code when
        // it is hidden.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        getYzmText = (TextView) yzmView.findViewById(R.id.ib_yanzhengma);//获取验证码文字
        yzmTimerText = (TextView) yzmView.findViewById(R.id.timed);
        getYzmText.setOnClickListener(this);
        // Shows the bound phone masked as its first four and last four characters, e.g.
        // 12345678901 becomes 1234****8901. The field is left as in the layout when the index is
        // out of range or the number is null.
        if (selectedIndex < bankCardBean.content.size() && !(bankCardBean.content.get(selectedIndex).phoneNumber == null)) {
            String phone1 = bankCardBean.content.get(selectedIndex).phoneNumber.substring(0, 4);
            int length = bankCardBean.content.get(selectedIndex).phoneNumber.length();
            String phone2 = bankCardBean.content.get(selectedIndex).phoneNumber.substring(length - 4, length);
            yzmPhoneText.setText(phone1 + "****" + phone2);//手机号
        }
    }

    /**
     * 免担保金弹窗
     */
    private void showNoPayPopup(RelativeLayout btn) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.zf_nopay, null);
        noPayPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        noPayPopup.setFocusable(true);
        noPayPopup.setBackgroundDrawable(new BitmapDrawable());
        noPayPopup.setOutsideTouchable(true);
        noPayPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        //支付按钮,确认购买,点击支付,弹出验证码
        Button payButton = (Button) view.findViewById(R.id.btn_zf);
        ImageView finishImage = (ImageView) view.findViewById(R.id.iv_zf_finash);
        ImageView wenhaoImage = (ImageView) view.findViewById(R.id.iv_zf_wenhao);
        TextView yueText = (TextView) view.findViewById(R.id.tv_zf_yue);
        TextView moneyText = (TextView) view.findViewById(R.id.tv_money_2);

        yueText.setText("¥" + amount);
        moneyText.setText("已为您免担保金 ¥" + amount);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//支付按钮
                confirmPayment();
            }
        });
        finishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//关闭按钮
                if (noPayPopup != null && noPayPopup.isShowing()) {
                    noPayPopup.dismiss();
                }
            }
        });
        wenhaoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//问号提示语按钮
                Intent intent = new Intent(PaySelectActivity.this, RegisterAgreementWeb.class);
                intent.putExtra("title", "第三方支付收费条款");
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/thirdpartypay");
                startActivity(intent);
            }
        });

        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        noPayPopup.setOnDismissListener(new PopupDismissListener());
        noPayPopup.showAtLocation(btn, Gravity.BOTTOM, location[0], location[1]);
    }

    // 公共的 确定 取消 选择对话框
    private void showConfirmDialog(String msg, final String cancle, final String ok) {
        final ConfirmDialog dialog = new ConfirmDialog(this, R.layout.update_dialog, msg, cancle, ok);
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
                    // The 0.002 rate is the 2‰ fee the dialog text states; the payment popup is
                    // built before this dialog is dismissed.
                    showZfPopup(cardLayout, amount, "0.002");
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 加载所有银行卡列表
     */
    private void loadBankCards(String userId) {
        OkHttpUtils
                .post()
                .url(ApiUrls.BANK_CARD_LIST_URL)
                .addParams("userId", userId)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback() {
                    @Override
                    public BankCarListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        bankCardBean = new Gson().fromJson(str, BankCarListBean.class);
                        return bankCardBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or parse failure only the exception message is shown;
                        // bankCardBean stays as it was and the card row keeps no listener.
                        ToastUtils.show(PaySelectActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only code "0" changes the screen. A non-null content list, even an empty
                        // one, makes the card row open the fee confirmation dialog; the btn_zf
                        // branch of onClick then catches the empty case. A null list turns the pay
                        // text into a bind-card prompt and sends card-row taps to AddCardActivity.
                        if (bankCardBean.code.equals("0")) {
                            if (bankCardBean.content != null) {
                                cardLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Card path chosen; set before the dialog so the value is
                                        // already 2 if payment proceeds from the popup.
                                        zfType = 2;
                                        showConfirmDialog("支付时将扣除担保金2‰的第三方通道服务费，不予退还，建议您和对方沟通确认后再进行支付",
                                                "取消", "确定");
                                    }
                                });
                            } else {// 未绑定银行卡
                                payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                                payText.setText("立即绑卡");
                                payText.setTextColor(getResources().getColor(R.color.yzm_no));
                                cardLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(PaySelectActivity.this, AddCardActivity.class));
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Payment section of the payment popup, made visible on each build.
     */
    LinearLayout zfLayout;//支付界面布局
    /**
     * Inflated view of the latest bank-list popup.
     */
    View bankView = null;//银行列表的布局
    private LinearLayout selectCardLayout;//选择银行卡布局
    /**
     * Latest bank-list popup; its row clicks and close icon dismiss it through this field.
     */
    private PopupWindow bankPopup;//银行列表弹窗

    /**
     * 支付弹窗
     */
    private void showZfPopup(View view, String Amount, String myPoundage) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        zfView = inflater.inflate(R.layout.zf_popwindow, null);
        zfPopup = new PopupWindow(zfView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        zfLayout = (LinearLayout) zfView.findViewById(R.id.ll_zhifu);
        zfLayout.setVisibility(View.VISIBLE);
        zfFinishImage = (ImageView) zfView.findViewById(R.id.iv_zf_finash);
        zfWenhaoImage = (ImageView) zfView.findViewById(R.id.iv_zf_wenhao);
        zfYueText = (TextView) zfView.findViewById(R.id.tv_zf_yue);
        zfYueText.setText("¥" + Amount);
        lilvText = (TextView) zfView.findViewById(R.id.tv_zf_lilv);
        danbaoText = (TextView) zfView.findViewById(R.id.tv_zf_danbao);
        // compareTo ignores scale, so "1000" and "1000.00" count as equal and take the rate
        // branch. Below 1000 the fee is a flat 2. For 500.00 it shows +¥2.00 and ¥498.00; exactly
        // 2 shows +¥2.00 and ¥0.00.
        if (new BigDecimal(Amount).compareTo(new BigDecimal("1000.00")) == -1) {//小于1000,扣除固定的2元
            // Below 2 the whole amount is shown as the fee and nothing remains, e.g. 1.50 shows
            // ¥1.50 and ¥0.00 (this label has no plus sign).
            if (new BigDecimal(Amount).compareTo(new BigDecimal("2.00")) == -1){//小于2元,金额
                lilvText.setText("¥"+Amount);
                danbaoText.setText("¥0.00");
            } else if(new BigDecimal(Amount).compareTo(new BigDecimal("2.00")) == 0) {//等于两元
                lilvText.setText("+¥2.00");
                danbaoText.setText("¥0.00");
            } else {//大于于2元
                lilvText.setText("+¥2.00");
                danbaoText.setText("¥" + (new BigDecimal(Amount).subtract(new BigDecimal("2")).toString()));
            }
        } else {//大于1000元 扣除2‰
            BigDecimal fxPoundage = new BigDecimal(Amount).multiply(new BigDecimal(myPoundage)).setScale(2, BigDecimal.ROUND_HALF_UP);
            lilvText.setText("+¥" + fxPoundage.toString());
            BigDecimal fxPoundage2 = new BigDecimal(Amount).multiply(new BigDecimal(myPoundage)).setScale(2, BigDecimal.ROUND_HALF_UP);
            danbaoText.setText("¥" + (new BigDecimal(Amount).subtract(fxPoundage2).toString()));
        }
        yinhangText = (TextView) zfView.findViewById(R.id.tv_zf_yinhang);
        feilvText = (TextView) zfView.findViewById(R.id.tv_feilv);
        zfButton = (Button) zfView.findViewById(R.id.btn_zf);
        yinhangImage = (ImageView) zfView.findViewById(R.id.iv_zf_yinhang);
        selectCardLayout = (LinearLayout) zfView.findViewById(R.id.ll_select_card);
        // These listeners point at this activity, so their clicks are handled by the id switch in
        // onClick.
        zfFinishImage.setOnClickListener(PaySelectActivity.this);
        zfWenhaoImage.setOnClickListener(PaySelectActivity.this);
        yinhangImage.setOnClickListener(PaySelectActivity.this);
        zfButton.setOnClickListener(PaySelectActivity.this);
        selectCardLayout.setOnClickListener(PaySelectActivity.this);
        //如果存在银行卡数据
        bankListView = (ListView) zfView.findViewById(R.id.lv_bank);
        // With at least one card, shows the selected card as bank name plus the last four
        // characters of cartNum, e.g. a number ending 6789 shows "bank(6789)". selectedIndex must
        // be within the list at this point.
        if (bankCardBean != null && bankCardBean.content != null) {
            if (bankCardBean.content.size() > 0) {
                int cardNumLength = bankCardBean.content.get(selectedIndex).cartNum.length();
                String card = bankCardBean.content.get(selectedIndex).cartNum.substring(cardNumLength - 4, cardNumLength);
                yinhangText.setText(bankCardBean.content.get(selectedIndex).bankName + "(" + card + ")");
            }
        }
        // Focusable with a background so touches outside dismiss it, which triggers
        // PopupDismissListener.
        zfPopup.setFocusable(true);
        zfPopup.setBackgroundDrawable(new BitmapDrawable());
        zfPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        zfPopup.setOnDismissListener(new PopupDismissListener());
        zfPopup.showAtLocation(view, Gravity.BOTTOM, location[0], location[1]);
    }

    /**
     * Close icon of the bank-list popup; its click goes to onClick, which also reopens the payment
     * popup.
     */
    private ImageView bankCloseImage;//关闭按钮

    /**
     * 显示银行卡列表弹窗
     *
     * @param btn
     */
    private void showBankPopup(View btn) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        bankView = inflater.inflate(R.layout.bank_popwindow, null);
        bankPopup = new PopupWindow(bankView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bankCloseImage = (ImageView) bankView.findViewById(R.id.iv_yh_finash);
        bankCloseImage.setOnClickListener(this);
        bankListView = (ListView) bankView.findViewById(R.id.lv_bank);

        if (bankCardBean.content.size() > 0) {
            BankCardAdapter bankCardAdapter = new BankCardAdapter();
            bankListView.setAdapter(bankCardAdapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//点击选择某个银行卡
                    if (bankPopup != null && bankPopup.isShowing()){
                        bankPopup.dismiss();
                    }
                    selectedIndex = i;
                    showZfPopup(cardLayout,amount,"0.002");
                }
            });
        }
        bankPopup.setFocusable(true);
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        bankPopup.setOnDismissListener(new PopupDismissListener());
        bankPopup.showAtLocation(btn, Gravity.BOTTOM, location[0], location[1]);
    }

    /**
     * 给view设置透明度
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCertifyStatus();//加载用户信用认证状态
    }

    /**
     * 自定义CountDownTimer类(验证码倒计时)
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the tappable send-code text and hides the seconds text; onClick and
            // confirmYzm also call this directly when the code popup closes.
            getYzmText.setVisibility(View.VISIBLE);
            yzmTimerText.setVisibility(View.GONE);
            getYzmText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getYzmText.setClickable(false);
            getYzmText.setVisibility(View.GONE);
            yzmTimerText.setVisibility(View.VISIBLE);
            // Remaining milliseconds are divided by 1000 as integers, so 45,300 ms left shows 45秒.
            yzmTimerText.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Shared by every popup here so any way of dismissing them resets the window alpha to fully
     * opaque.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f); // 取消透明度
        }
    }

    /**
     * 加载用户信息认证状态
     */
    private void loadCertifyStatus() {
        OkHttpUtils.post().url(ApiUrls.CERTIFICATION_STATUS_URL).addParams("userId", SpUtils.get(this, "userId")).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public JudegBean parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                judegBean = new Gson().fromJson(str, JudegBean.class);
                return judegBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure judegBean becomes an empty bean, so the click listeners installed
                // earlier read that empty bean when tapped.
                judegBean = new JudegBean();
                ToastUtils.show(PaySelectActivity.this, "获取诚信认证状态失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Only code "0" rewires the screen. Any exception inside, such as a missing
                // content object, is caught and printed, leaving the views as they were.
                if ("0".equals(judegBean.getCode())) {
                    try {
                        if (judegBean != null) {
                            // 判断信息认证状态
                            switch (judegBean.getContent().getIsCertification()) {
                                // Status "0": the pay text becomes a use-now button, and both it
                                // and the no-guarantee row open SinceFristActivity with the
                                // certification and id-card status.
                                case "0":
                                    payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));//申请诚信认证可购买点击效果
                                    payText.setText("立即使用");
                                    payText.setTextColor(getResources().getColor(R.color.yzm_no));
                                    payText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceFristActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            startActivity(intent);
                                        }
                                    });
                                    noPayLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceFristActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                // Status "1" only changes the pay text's label and colour; no
                                // listeners are attached here.
                                case "1": // 审核中
                                    payText.setTextColor(getResources().getColor(R.color.yzm_no));
                                    payText.setText("您已申请诚信认证，正审核中...");
                                    break;
                                // Status "2" is the only case that enables the no-card path: the
                                // no-guarantee row sets zfType to 1 and calls confirmPayment
                                // directly.
                                case "2":
                                    zfType = 1;
                                    noPayLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 无卡支付
                                            zfType = 1;
                                            confirmPayment();
                                        }
                                    });
                                    break;
                                // Status "3" wires the same SinceFristActivity handlers as status
                                // "0".
                                case "3":
                                    payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));//申请诚信认证可购买点击效果
                                    payText.setText("立即使用");
                                    payText.setTextColor(getResources().getColor(R.color.yzm_no));
                                    payText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceFristActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            startActivity(intent);
                                        }
                                    });
                                    noPayLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceFristActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                // Status "4" sends both taps to SinceTwoActivity and also passes
                                // the content text as the reason extra; values outside "0" to "4"
                                // change nothing.
                                case "4":
                                    payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));//申请诚信认证可购买点击效果
                                    payText.setText("立即使用");
                                    payText.setTextColor(getResources().getColor(R.color.yzm_no));
                                    payText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceTwoActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            intent.putExtra("reason", judegBean.getContent().getContent());
                                            startActivity(intent);
                                        }
                                    });
                                    noPayLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(PaySelectActivity.this, SinceTwoActivity.class);
                                            intent.putExtra("isCertification", judegBean.getContent().getIsCertification());
                                            intent.putExtra("idcardStatus", judegBean.getContent().getIdcardStatus());
                                            intent.putExtra("reason", judegBean.getContent().getContent());
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestYzm(final String userId, final String orderNo) {
        String txsnBinding = bankCardBean.content.get(selectedIndex).txsnBinding;
        String cartNum = bankCardBean.content.get(selectedIndex).cartNum;
        LogUtils.logLongMessageWithTag("tag", "amount=" + amount);
        OkHttpUtils.post().
                url(ApiUrls.SEND_PAY_CODE_URL).
                addParams("cartNumber", cartNum).
                addParams("orderNo", orderNo).
                addParams("userId", userId).
                addParams("txsnBinding", txsnBinding).
                addParams("amount", amount).
                build().
                execute(new Callback() {
                    @Override
                    public GetYzmBean parseNetworkResponse(Response response, int id) throws Exception {
                        String responseStr = response.body().string();
                        return new Gson().fromJson(responseStr, GetYzmBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //获取验证码出错
                        yzmWaitLayout.setVisibility(View.GONE);
                        ToastUtils.show(PaySelectActivity.this, "获取验证码失败");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        GetYzmBean getYzmBean = (GetYzmBean) response;
                        yzmWaitLayout.setVisibility(View.GONE);
                        if (getYzmBean != null) {
                            // 获取验证码的返回码
                            if (getYzmBean.code != null) {
                                if ("0".equals(getYzmBean.code)) {
                                    countDownTimer.start();
                                } else if ("500".equals(getYzmBean.code)) {
                                    ToastUtils.show(PaySelectActivity.this, "获取验证码失败");
                                } else {
                                    ToastUtils.show(PaySelectActivity.this, "未知状态码");
                                }
                            } else {
                                ToastUtils.show(PaySelectActivity.this, "未获取到状态码");
                            }
                        } else {
                            ToastUtils.show(PaySelectActivity.this, "未获取到数据");
                        }
                    }
                });
    }

    /**
     * 确认验证码
     */
    private void confirmYzm(final String orderNo) {
        String idCode = yzmEdit.getText().toString().trim();
        if (!"".equals(idCode)) {
            //确认按钮设为不可点击，防止连续点击
            yzmConfirmImage.setEnabled(false);
            yzmWaitLayout.setVisibility(View.VISIBLE);
            OkHttpUtils.post().
                    url(ApiUrls.CONFIRM_PAY_CODE_URL).
                    addParams("cartNumber", bankCardBean.content.get(selectedIndex).cartNum).
                    addParams("idCode", idCode).
                    build().
                    execute(new Callback() {
                        @Override
                        public ConfirmYzmBean parseNetworkResponse(Response response, int id) throws Exception {
                            String responseStr = response.body().string();
                            return new Gson().fromJson(responseStr, ConfirmYzmBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            yzmConfirmImage.setEnabled(true);
                            yzmWaitLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            ConfirmYzmBean confirmYzmBean = (ConfirmYzmBean) response;
                            if (confirmYzmBean != null) {
                                yzmWaitLayout.setVisibility(View.GONE);
                                if (confirmYzmBean.code != null) {
                                    // Any reply carrying a code closes the code popup and resets
                                    // the timer views before the code is handled.
                                    if (yzmPopup != null && yzmPopup.isShowing()) {
                                        yzmPopup.dismiss();
                                        countDownTimer.onFinish();
                                    }
                                    // Codes "10", "40" and "50" open the pay status screen with
                                    // that code as payStatus plus orderNo and zfType. "20", "30"
                                    // and "400" show fixed messages, and every other code shows
                                    // the server's msg if it is non-empty.
                                    if (confirmYzmBean.code.equals("10")) {//支付失败
                                        ToastUtils.show(PaySelectActivity.this, "支付失败");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", confirmYzmBean.code);//支付状态
                                        intent.putExtra("orderNo", orderNo);//订单id
                                        intent.putExtra("zfType", zfType);//支付类型
                                        intent.setClass(PaySelectActivity.this, GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                    } else if (confirmYzmBean.code.equals("20")) {//验证码超时
                                        ToastUtils.show(PaySelectActivity.this, "验证码超时");
                                    } else if (confirmYzmBean.code.equals("30")) {//验证码未通过
                                        ToastUtils.show(PaySelectActivity.this, "验证码未通过");
                                    } else if (confirmYzmBean.code.equals("40")) {//处理中
                                        ToastUtils.show(PaySelectActivity.this, "处理中");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", confirmYzmBean.code);//支付状态
                                        intent.putExtra("orderNo", orderNo);//订单id
                                        intent.putExtra("zfType", zfType);//支付类型
                                        intent.setClass(PaySelectActivity.this, GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                    } else if (confirmYzmBean.code.equals("50")) {//支付成功
                                        ToastUtils.show(PaySelectActivity.this, "支付成功");
                                        Intent intent = new Intent();
                                        intent.putExtra("payStatus", confirmYzmBean.code);//支付状态
                                        intent.putExtra("orderNo", orderNo);//订单id
                                        intent.putExtra("zfType", zfType);//支付类型
                                        intent.setClass(PaySelectActivity.this, GoodsPayStatusActivity.class);
                                        startActivity(intent);
                                    } else if (confirmYzmBean.code.equals("400")) {//操作超时
                                        ToastUtils.show(PaySelectActivity.this, "操作超时");
                                    } else if (confirmYzmBean.code.equals("500")) {
                                        if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                            ToastUtils.show(PaySelectActivity.this, confirmYzmBean.msg);
                                        }
                                    } else if (confirmYzmBean.code.equals("100")) {
                                        if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                            ToastUtils.show(PaySelectActivity.this, confirmYzmBean.msg);
                                        }
                                    } else {
                                        if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                            ToastUtils.show(PaySelectActivity.this, confirmYzmBean.msg);
                                        }
                                    }
                                } else {
                                    ToastUtils.show(PaySelectActivity.this, "没有获取到状态码");
                                }
                                yzmConfirmImage.setEnabled(true);
                            } else {
                                yzmConfirmImage.setEnabled(true);
                                yzmWaitLayout.setVisibility(View.GONE);
                                ToastUtils.show(PaySelectActivity.this, "没有获取到数据");
                            }
                        }
                    });
        } else {
            ToastUtils.show(this, "验证码不能为空");
        }
    }

    /**
     * 无卡支付
     */
    private void confirmPayment() {
        OkHttpUtils.post().url(ApiUrls.NO_CARD_PAY_URL).
                addParams("userId", SpUtils.get(this, "userId")).
                addParams("orderNo", orderNo).
                headers(MyApplication.headers).
                build().
                execute(new Callback() {
                    @Override
                    public JudegBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        // Stored during parsing so onResponse reads the field rather than casting
                        // its argument.
                        confirmResult = new Gson().fromJson(str, JudegBean.class);
                        return confirmResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(PaySelectActivity.this, "支付失败");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(confirmResult.getCode())) {
                            ToastUtils.show(PaySelectActivity.this, "确认成功");
                            Intent intent = new Intent();
                            intent.putExtra("payStatus", "50");//成功标志
                            intent.putExtra("orderNo", orderNo);//订单id
                            intent.putExtra("zfType", zfType);//支付类型
                            intent.setClass(PaySelectActivity.this, GoodsPayStatusActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.show(PaySelectActivity.this, confirmResult.getMsg());
                        }
                    }
                });
    }


    /**
     * 选择银行卡listView适配器
     */
    private class BankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankCardBean.content.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and their views cached in a ViewHolder tag, so recycled rows
            // skip the id lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(PaySelectActivity.this, R.layout.item_bank, null);
                holder.nameText = (TextView) view.findViewById(R.id.tv_bank_name);
                holder.iconImage = (ImageView) view.findViewById(R.id.img_bank_icon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //响应数据
            if (bankCardBean.content != null) {
                if (bankCardBean.content.size() > 0) {
                    // Same label as the payment popup: bank name plus last four characters of
                    // cartNum, e.g. a number ending 6789 shows "bank(6789)".
                    int cardNumLength = bankCardBean.content.get(i).cartNum.length();
                    String card = bankCardBean.content.get(i).cartNum.substring(cardNumLength - 4, cardNumLength);
                    holder.nameText.setText(bankCardBean.content.get(i).bankName + "(" + card + ")");//银行卡
                }
            }
            return view;
        }
    }

    /**
     * Per-row cache of child views; getView assigns nameText and iconImage and writes only
     * nameText.
     */
    class ViewHolder {
        ImageView iconImage;
        TextView nameText;
        TextView titleText;
        ImageView logoImage;
        ImageView arrowImage;
    }

}
