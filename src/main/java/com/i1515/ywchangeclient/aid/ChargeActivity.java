/*
 * Checkout screen for one order. It reads the order number and amount from the launching intent,
 * shows the price, and offers four payment options. Each option click lights its own icon, turns
 * the other three off and records the choice in payType. The pay button then dispatches on
 * payType: account balance goes through AccountPayHelper, WeChat and Alipay go through PayManager
 * with the stored user id, and bank card only shows a toast. onCreate registers the activity in
 * ActivityStack, publishes the order number there and preselects account pay.
 */
package com.i1515.ywchangeclient.aid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed3;
import com.i1515.ywchangeclient.order.AccountPayHelper;
import com.i1515.ywchangeclient.pay.PayManager;
import com.i1515.ywchangeclient.utils.ActivityStack;
import com.i1515.ywchangeclient.utils.EventBusHelper;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

public class ChargeActivity extends BaseActivity{
    @BindView(R.id.ll_account_pay)
    LinearLayout ll_account_pay;
    @BindView(R.id.ll_wx_pay)
    LinearLayout ll_wx_pay;
    @BindView(R.id.ll_ali_pay)
    LinearLayout ll_ali_pay;
    @BindView(R.id.ll_bank_pay)
    LinearLayout ll_bank_pay;

    // "account" for account balance, "1" for WeChat, "2" for Alipay, "0" for bank card
    public String payType = "";

    @BindView(R.id.img_account)
    View img_account;
    @BindView(R.id.img_wx)
    View img_wx;
    @BindView(R.id.img_ali)
    View img_ali;
    @BindView(R.id.img_bank)
    View img_bank;

   @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_wait)
     LinearLayout ll_wait;


    private float amount;

    private String orderNo = "";

    public Long userLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before accountPay() below, because accountPay() calls setEnabled on
        // the img_ views, and those fields stay null until bind fills them.
        ButterKnife.bind(this);
        try {
            ActivityStack.activities.add(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Preselecting account pay replaces the initial empty payType. So once onCreate has run,
        // payOrder only reaches its final else branch after bankPay.
        accountPay();
        userLevel = SpUtils.getLong(this,"userLevel");
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing extra gives 0. The float is shown by concatenation, so 12.5f displays as
        // "¥12.5".
        amount = getIntent().getFloatExtra("amount", 0f);
        tv_price.setText("¥" + amount);
        ActivityStack.orderNo = orderNo;
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_account_pay)
    public void accountPay() {

            // Exactly one icon is enabled at a time, so the layout can style the enabled state as
            // the selected marker.
            img_account.setEnabled(true);
            img_wx.setEnabled(false);
            img_ali.setEnabled(false);
            img_bank.setEnabled(false);

        payType = "account";
    }

    @OnClick(R.id.ll_wx_pay)
    public void wxPay() {

        img_account.setEnabled(false);
        img_wx.setEnabled(true);
        img_ali.setEnabled(false);
        img_bank.setEnabled(false);
        payType = "1";
    }

    @OnClick(R.id.ll_ali_pay)
    public void aliPay() {
        img_account.setEnabled(false);
        img_wx.setEnabled(false);
        img_ali.setEnabled(true);
        img_bank.setEnabled(false);
        payType = "2";
    }

    @OnClick(R.id.ll_bank_pay)
    public void bankPay() {
        img_account.setEnabled(false);
        img_wx.setEnabled(false);
        img_ali.setEnabled(false);
        img_bank.setEnabled(true);
        payType = "0";
    }

    @OnClick(R.id.bt_pay)
    public void payOrder() {

        // The payType codes are compared as strings, so they must match exactly what the four
        // click handlers assign.
        if (payType.equals("account")) {
            AccountPayHelper.getInstance().payByAccount(ll_wait,this, orderNo);
        } else if (payType.equals("1")) {
            // Only the WeChat branch posts the order number on the event bus before payment
            // starts; the Alipay branch does not.
            IsCommitSucceed3 succeed = new IsCommitSucceed3();
            succeed.setOrderNo(orderNo);
            EventBusHelper.getInstance().post(succeed);
            // amount + "" turns the float into text, so 99f becomes "99.0". The "0" and "2"
            // arguments are passed unchanged.
            PayManager.getInstance(this).pay(this, SpUtils.getString(this, "userId"),"1", amount + "",
                    "0", orderNo, "2");
        } else if (payType.equals("2")) {
            PayManager.getInstance(this).pay(this, SpUtils.getString(this, "userId"),"2", amount + "",
                    "0", orderNo, "2");
        } else {
            // The toast says bank card payment is not yet supported and asks the user to pick
            // another method.
            ToastUtils.show(this, "暂不支持银行卡支付，请选择其他支付方式");
        }
    }

    public void doNothing() {

    }
}
