/*
 * Runs the membership recharge payment screen. It reads the target level and an "isXu" flag from
 * the Intent, asks PayingNetwork for level prices, and lets the user pick WeChat, Alipay or a
 * bound bank card before submitting an order with tv_ok. The public methods apply results to the
 * screen: updateMemberLevel fills in prices and sets money, showBankCards selects a card and
 * stores its details, startPayment opens the password dialog that sends the card verification, and
 * the hide methods clear the progress bars. payType, money, level, cartNum, txsnBinding, bankName,
 * phoneNumber and smsCode are the shared state these steps write and later read. money stays null
 * until updateMemberLevel has matched the level.
 */
package com.i1515.ywchangeclient.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BankCardListBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.MemberLevelBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.PayPsdInputView;
import com.i1515.ywchangeclient.view.VerifyCodeDialog;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 充值支付页面
 */
public class PayingActivity extends BaseActivity {

    public static final String TAG = "PayingActivity";
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.img_wx) View imgWx;
    @BindView(R.id.img_ali) View imgAli;
    @BindView(R.id.img_bank) View imgBank;
    @BindView(R.id.tv_left_title) TextView tvLeftTitle;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right_title) TextView tvRightTitle;
    @BindView(R.id.img_select) ImageView imgSelect;
    @BindView(R.id.ll_headerView) RelativeLayout llHeaderView;
    @BindView(R.id.ll_wx_pay) LinearLayout llWx;
    @BindView(R.id.ll_upgrade) LinearLayout llUpgrade;
    @BindView(R.id.tv_deduction_money) TextView tvDeductionMoney;
    @BindView(R.id.ll_deduction) LinearLayout llDeduction;
    @BindView(R.id.tv_practical_money) TextView tvPracticalMoney;
    @BindView(R.id.ll_ali_pay) LinearLayout llAliPay;
    @BindView(R.id.ll_bank_pay) LinearLayout llBankPay;
    @BindView(R.id.tv_ok) TextView tvOk;
    @BindView(R.id.tv_vip_name) TextView tvVipName;
    @BindView(R.id.tv_promotions_money) TextView tvPromotionsMoney;
    @BindView(R.id.rl_promotions) RelativeLayout rlPromotions;
    @BindView(R.id.tv_original_price) TextView tvOriginalPrice;
    @BindView(R.id.rc_list_view) RecyclerView rcListView;
    @BindView(R.id.rl_bankcard_mask) RelativeLayout rlBankcardMask;
    @BindView(R.id.pb_net) ProgressBar pbNet;
    @BindView(R.id.tv_upgrade_money) TextView tvUpgradeMoney;
    @BindView(R.id.tv_agreement_diamond) TextView tv_agreement_diamond;

    /**
     * Payment channel code sent with the order: "1" WeChat (the default, matching no preselection
     * of Alipay or bank), "2" Alipay, "0" bank card, set only by showBankCards when at least one
     * card exists.
     */
    private String payType = "1";
    private IsCommitSucceed commitResult = new IsCommitSucceed();
    /**
     * Assigned only in showPasswordDialog, so hideDialogProgress relies on a password dialog
     * having been shown first.
     */
    private ProgressBar dialogProgress;
    private Context context;
    private String level;
    /**
     * Details of the chosen bank card, first set from the first card in showBankCards and replaced
     * when the user taps another card in the list.
     */
    private String cartNum;
    private String phoneNumber;
    private String money;
    private String bankName;
    private String txsnBinding;
    /**
     * Verification code kept from the most recent startPayment so that a card picked later from
     * the list can be re-bound with it.
     */
    private String smsCode;
    /**
     * "1" makes updateMemberLevel ignore any deduction and charge the full price; every other
     * value, including a missing extra, is kept as "0".
     */
    private String isXuMode = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paying;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Level key such as "1", "2" or "3"; it selects the price entry in updateMemberLevel and
        // the agreement text and page.
        level = getIntent().getStringExtra("level");
        try {
            isXuMode = getIntent().getStringExtra("isXu");
            // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats
            // null like "", so both cases fall back to "0".
            if (TextUtils.isEmpty(isXuMode)){
                isXuMode = "0";
            }
        }catch (Exception e){
            isXuMode = "0";
        }
        // Views must be bound before the network request and initView, because both touch the
        // bound fields.
        ButterKnife.bind(this);
        // Starts loading the level list; the prices and money are filled in later by
        // updateMemberLevel.
        PayingNetwork.getInstance(context).queryMemberLevel(context);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a spinner left visible by tv_ok when the user returns, for example from an
        // external payment screen.
        if(pbNet.getVisibility() == View.VISIBLE) {
            pbNet.setVisibility(View.GONE);
        }
    }

    //初始化控件
    private void initView() {
        tvTitle.setText("充值支付");
        tvRightTitle.setVisibility(View.GONE);

        imgAli.setEnabled(false); //支付宝和银行卡默认不选中
        imgBank.setEnabled(false);
        // This visibility is only a first guess; updateMemberLevel sets llUpgrade and llDeduction
        // again once the price data is known.
        if (SpUtils.getLong(context,"userLevel") == 0) {
            //如果当前用户等级为普通用户，则不显示升级折扣的层
            llUpgrade.setVisibility(View.GONE);
            llDeduction.setVisibility(View.GONE);
        } else {
            llUpgrade.setVisibility(View.VISIBLE);
            llDeduction.setVisibility(View.VISIBLE);
        }

        setupBackClick();
    }

    //返回按钮点击事件，2秒内只响应一次
    private void setupBackClick() {
        // throttleFirst lets the first click through and drops any others within the next 2
        // seconds, so only one cancel dialog opens for a burst of taps.
        RxView.clicks(ibBack).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
               showCancelDialog();
            }
        });
    }

    @OnClick({R.id.img_back,R.id.ll_wx_pay,R.id.ll_ali_pay,R.id.ll_bank_pay,R.id.ll_add_card,R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            // img_back is the close button of the bank card list overlay, not the title bar back
            // button ib_back, which setupBackClick handles.
            case R.id.img_back:
                if(ClickThrottle.isClickAllowed()) {
                    rlBankcardMask.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_ok:
                if(ClickThrottle.isClickAllowed()) {
                    pbNet.setVisibility(View.VISIBLE);
                    // When money is "0" no order is created, but the spinner shown just above is
                    // not hidden in this branch.
                    if (!"0".equals(money)) { //金额为0，则不需要调用服务器支付
                        if ("-1".equals(payType)) {
                            ToastUtils.show(context, "请选择支付方式");
                            pbNet.setVisibility(View.GONE);
                        } else {
                            // The order carries the current card fields; for WeChat or Alipay they
                            // still hold whatever an earlier showBankCards stored, or null.
                            PayingNetwork.getInstance(this).createMemberOrder(context, SpUtils.getString(this,"userId"), payType,money,level,cartNum,txsnBinding);
                            // The "pay" event is posted right after the order request is started,
                            // without waiting for its result.
                            if("1".equals(payType)){ //只有选择微信支付时才发送支付事件
                                RxBus.getInstance().post("pay");
                            }
                        }
                    }
                }
                break;
            case R.id.ll_wx_pay:
                // Picking WeChat or Alipay only changes local state; nothing is sent until tv_ok.
                payType = "1";
                imgWx.setEnabled(true);
                imgAli.setEnabled(false);
                imgBank.setEnabled(false);//选中微信支付，其他两个按钮设置为不选中
                break;
            case R.id.ll_ali_pay:
                payType = "2";
                imgAli.setEnabled(true);
                imgWx.setEnabled(false);
                imgBank.setEnabled(false);
                break;
            case R.id.ll_bank_pay:
                if(ClickThrottle.isClickAllowed()) {
                    // The bank option is selected only if showBankCards receives a non-empty card
                    // list; with an empty list it offers card binding instead.
                    PayingNetwork.getInstance(this).queryBankCards(this);//从服务器查询是否绑定银行卡
                }
                break;
            case R.id.ll_add_card:
                if(ClickThrottle.isClickAllowed()) {
                    startActivity(new Intent(context, AddCardActivity.class));
                }
                break;
            default:
                break;
        }
    }

    //提示用户是否绑定银行卡
    private void showBindCardDialog() {
        // The right-hand "绑定银行卡" button triggers the ok listener and the left "取消" button the
        // cancel listener.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, "您的快捷支付未绑定银行卡", "取消", "绑定银行卡");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isAuthen value of "0" goes straight to adding a card; any other value,
                // including a missing one, first asks for real-name authentication.
                if("0".equals(SpUtils.getString(context, "isAuthen"))) {
                    startActivity(new Intent(context, AddCardActivity.class));
                }else{
                    showRealNameDialog();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //提示用户实名认证
    private void showRealNameDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.logout, null);
        dialog.setView(layout);
        // The dialog is shown before its child views are looked up, because AlertDialog installs
        // the inflated content only once it is shown, and findViewById would return null before
        // that.
        dialog.show();
        dialog.setCancelable(false);
        TextView tv_kefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        tv_kefunum.setText("请您实名认证后绑定银行卡");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AuthActivity.class));
                dialog.dismiss();
            }
        });
    }

    //提示用户是否确定取消充值支付
    private void showCancelDialog(){
        // The left button, labelled "确认", confirms leaving and is wired to the cancel listener;
        // the right "继续充值" button only closes the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, "您确认取消会员充值支付吗？", "确认", "继续充值");
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing the activity abandons the recharge with no server call.
                finish();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //显示充值支付提示框
    private void showPasswordDialog(final String orderNo, final String level, final String money, String bankName, final String cartNum, String phoneNumber, final String code){
        // orderNo and code come from startPayment; the card fields are captured at this moment, so
        // changing the card later needs a new dialog.
        final VerifyCodeDialog verifyDialog = new VerifyCodeDialog(context, orderNo, level, money, bankName, cartNum, phoneNumber);
        verifyDialog.show();

        PayPsdInputView payPsdInputView = (PayPsdInputView) verifyDialog.contentView.findViewById(R.id.pay_psd_view);

        dialogProgress = (ProgressBar) verifyDialog.contentView.findViewById(R.id.rb_net);

        // Both callbacks submit the same verification, so whichever completion event the input
        // view fires, the order number, entered password and SMS code go to commitCardVerify.
        payPsdInputView.setInputListener("", new PayPsdInputView.PasswordListener() {
            @Override
            public void onInputComplete(String password) {
                //密码输入完毕，把密码提交给支付服务器接口
                PayingNetwork.getInstance(context).commitCardVerify(orderNo, password, code, context);
                dialogProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConfirmComplete(String password) {
                PayingNetwork.getInstance(context).commitCardVerify(orderNo, password, code, context);
                dialogProgress.setVisibility(View.VISIBLE);
            }
        });

        TextView tvGetCode = (TextView) verifyDialog.contentView.findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-sends the binding request for the card captured when the dialog opened,
                // reusing the code captured then.
                PayingNetwork.getInstance(context).bindCard(context, cartNum, code, txsnBinding, money, level);
            }
        });

        View imgBack = verifyDialog.contentView.findViewById(R.id.img_back); //隐藏当前对话框
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dialog spinner as well, so an unfinished verification no longer shows
                // progress.
                verifyDialog.dismiss();
                dialogProgress.setVisibility(View.GONE);
            }
        });
        View llSelectCard = verifyDialog.contentView.findViewById(R.id.ll_select_card); //显示选择银行卡列表
        llSelectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the password dialog and shows the card list overlay; tapping a card there
                // starts a new bindCard request.
                verifyDialog.dismiss();
                rlBankcardMask.setVisibility(View.VISIBLE);
            }
        });
    }

    //加载会员等级信息成功回调方法
    public void updateMemberLevel(final List<MemberLevelBean.ContentBean> levelBeans) {
        // Nothing happens for a null or empty list or a missing level, which leaves money unset.
        if (levelBeans != null && levelBeans.size() > 0 && !TextUtils.isEmpty(level)) {
            for (int i = 0; i < levelBeans.size(); i++) {
                final MemberLevelBean.ContentBean bean = levelBeans.get(i);
                // Only the first entry whose level equals the requested one is used; the break at
                // the end stops the search.
                if (level.equals(bean.getLevel())) {
                    // "0.00" always shows two decimals, e.g. 199 is displayed as 199.00, while
                    // money keeps the number's own string form.
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvVipName.setText(bean.getName());
                    String agreementText;
                    // Levels "1" to "3" each get a clickable agreement line; any other level hides
                    // it but keeps its space (INVISIBLE, not GONE).
                    if (level.equals("1")) {
                        agreementText = getResources().getString(R.string.agreement_ag);
                        setAgreementText(tv_agreement_diamond, agreementText);
                    } else if (level.equals("2")) {
                        agreementText = getResources().getString(R.string.agreement_au);
                        setAgreementText(tv_agreement_diamond, agreementText);
                    } else if (level.equals("3")) {
                        agreementText = getResources().getString(R.string.agreement_rock);
                        setAgreementText(tv_agreement_diamond, agreementText);
                    } else {
                        tv_agreement_diamond.setVisibility(View.INVISIBLE);
                    }
                    if ("0".equals(bean.getIsActivity())) { //IsActivity为"0"时显示原价，为"1"时显示活动价
                        llDeduction.setVisibility(View.GONE);
                        llUpgrade.setVisibility(View.VISIBLE);
                        rlPromotions.setVisibility(View.GONE);
                        String upgradeMoney = df.format(bean.getMoney()); //原价
                        tvUpgradeMoney.setText("¥" + upgradeMoney);
                        tvPracticalMoney.setText("¥" + upgradeMoney);
                        // For the activity price ("1") money is not set here, so the amount
                        // charged comes only from the branches below, never from getActivityMoney.
                        money = bean.getMoney() + "";
                    } else if ("1".equals(bean.getIsActivity())) {
                        llUpgrade.setVisibility(View.GONE);
                        rlPromotions.setVisibility(View.VISIBLE);
                        String promotionsMoney = df.format(bean.getActivityMoney());
                        tvPromotionsMoney.setText("¥" + promotionsMoney); //活动价
                        String originalMoney = df.format(bean.getMoney());
                        tvOriginalPrice.setText("原价 ¥" + originalMoney); //原价
                        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中间划线
                    }
                    // In isXu mode the full price is charged even when a deduction exists, e.g. a
                    // price of 300 with a history deduction of 100 still charges 300.
                    if(isXuMode.equals("1")){
                        //隐藏抵扣层，按原价支付
                        llDeduction.setVisibility(View.GONE);
                        String practicalMoney = df.format(bean.getMoney());
                        tvPracticalMoney.setText("¥" + practicalMoney);
                        money = bean.getMoney() + "";
                    }else{
                        // With a deduction the charged amount is getActualMoney, e.g. 300 with 100
                        // deducted shows ¥100 deducted and charges whatever actualMoney the server
                        // sent, such as 200.
                        if(bean.getHistoryMoney()>0){ //有抵扣金额时才处理
                            tvDeductionMoney.setText("¥" + bean.getHistoryMoney());
                            llDeduction.setVisibility(View.VISIBLE);

                            String practicalMoney = df.format(bean.getActualMoney());
                            tvPracticalMoney.setText("¥" + practicalMoney);
                            money = bean.getActualMoney() + "";
                        } else { //没有抵扣金额，就不显示抵扣相关内容
                            llDeduction.setVisibility(View.GONE);
                            String practicalMoney = df.format(bean.getMoney());
                            tvPracticalMoney.setText("¥" + practicalMoney);
                            money = bean.getMoney() + "";
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Makes the part of the text from the first 《 to the end clickable; the text must contain 《,
     * since indexOf gives -1 otherwise and setSpan rejects a negative start.
     */
    private void setAgreementText(TextView tv_agreement_diamond, String agreementText) {
        SpannableStringBuilder style = new SpannableStringBuilder(agreementText);
        style.setSpan(new AgreementSpan(), agreementText.indexOf("\u300A"), agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for a ClickableSpan to receive touch clicks in a TextView.
        tv_agreement_diamond.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_diamond.setText(style);
    }

    /**
     * Opens the membership agreement page for the current level inside RegisterAgreementWeb; the
     * company number from preferences is appended as a query parameter.
     */
    private class AgreementSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            String companyNumber = SpUtils.getString(PayingActivity.this, "companyNumber");
            Intent intent = new Intent(PayingActivity.this, RegisterAgreementWeb.class);
            // Only levels "1", "2" and "3" open a page; for any other level a click does nothing.
            if (level.equals("1")) {
                intent.putExtra("title", "一星会员协议");
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/silvermemberclause?company_number=" + companyNumber);
                startActivity(intent);
            } else if (level.equals("2")) {
                intent.putExtra("title", "二星会员协议");
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/goldmemberclause?company_number=" + companyNumber);
                startActivity(intent);
            } else if (level.equals("3")) {
                intent.putExtra("title", "三星会员协议");
                intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/diamondmemberclause?company_number=" + companyNumber);
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the link text gets no underline.
            ds.setColor(getResources().getColor(R.color.text_color_0076FF));
        }
    }

    //显示银行卡列表
    public void showBankCards(final List<BankCardListBean.ContentBean> bankCards) {
        // A null list does nothing at all, while an empty list offers card binding.
        if (bankCards != null) {
            if (bankCards.size() > 0) {
                payType = "0"; //选中银行卡付款
                imgAli.setEnabled(false);
                imgWx.setEnabled(false);
                imgBank.setEnabled(true);

                // The first card is taken as the default choice so a bank payment can proceed
                // without opening the list.
                BankCardListBean.ContentBean bean = bankCards.get(0);
                phoneNumber = bean.getPhoneNumber();
                cartNum = bean.getCartNum();
                txsnBinding = bean.getTxsnBinding(); //得到第一个银行卡的信息
                bankName = bean.getBankName();

                // A new layout manager and adapter are set on every call, replacing the previous
                // list.
                rcListView.setLayoutManager(new LinearLayoutManager(context));
                final BankCardsAdapter adapter = new BankCardsAdapter(context, bankCards);
                rcListView.setAdapter(adapter);

                adapter.setClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Overwrites the shared card fields, so later orders and dialogs use the
                        // tapped card.
                        cartNum = bankCards.get(position).getCartNum();
                        bankName = bankCards.get(position).getBankName();
                        phoneNumber = bankCards.get(position).getPhoneNumber();
                        // Uses smsCode from the last startPayment, which is null before it.
                        txsnBinding = bankCards.get(position).getTxsnBinding();
                        // Passes the current money and level along with the card to the binding
                        // request.
                        PayingNetwork.getInstance(context).bindCard(context, cartNum, smsCode, txsnBinding, money, level);
                        rlBankcardMask.setVisibility(View.GONE);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                    @Override
                    public void onItemChildClick(View view, int position) {

                    }
                });
            } else {
                showBindCardDialog();//提示用户进行绑定银行卡
            }
        }
    }

    //开启支付
    public void startPayment(String orderNo, String code) {
        // Kept so a card chosen later from the list is bound with the same code.
        smsCode = code;
        // Clears the spinner started by tv_ok before the password dialog opens.
        pbNet.setVisibility(View.GONE);
        showPasswordDialog(orderNo, level, money, bankName, cartNum, phoneNumber, code);
    }

    //隐藏支付密码对话框中的进度条
    public void hideDialogProgress() {
        // Throws NullPointerException if no password dialog has been opened yet, because
        // dialogProgress is only set there.
        dialogProgress.setVisibility(View.GONE);
    }

    //隐藏进度条
    public void hideNetProgress() {
        // Public so that code outside this class can clear the spinner shown by tv_ok, for example
        // after a failed request.
        pbNet.setVisibility(View.GONE);
    }
}
