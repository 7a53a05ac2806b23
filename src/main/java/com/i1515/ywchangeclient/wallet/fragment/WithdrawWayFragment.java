/*
 * Lets the user choose how to withdraw a given balance: by bank card or by Alipay. The balance
 * arrives through newInstance and onCreate, and initViews sets the header and wires both choices.
 * Alipay posts a WithdrawTempBean with the balance and no cards on RxBus, then opens
 * CashApplyFragment with way "1". Bank card asks WalletPresenter for the user's cards;
 * showBankCards then either posts the balance with those cards and opens CashApplyFragment with
 * way "0", or opens AddCardActivity when no cards come back.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.MyWalletBean;
import com.i1515.ywchangeclient.bean.WithdrawTempBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.fragment.mvp.BaseNewFragment;
import com.i1515.ywchangeclient.fragment.mvp.Presenter;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.wallet.presenter.WalletContract;
import com.i1515.ywchangeclient.wallet.presenter.WalletPresenter;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类名：提现方式
 */

public class WithdrawWayFragment extends BaseNewFragment implements WalletContract.View2 {

    /**
     * Bundle key for the balance argument; newInstance and onCreate both use this same string, so
     * the lookup matches.
     */
    private static final String TAG = "WithdrawHelpFragment";
    /**
     * Withdrawable amount, copied unchanged into every WithdrawTempBean this page posts.
     */
    private String balance;

    public static WithdrawWayFragment newInstance(String balance){
        WithdrawWayFragment withdrawWayFragment = new WithdrawWayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, balance);
        withdrawWayFragment.setArguments(bundle);
        return withdrawWayFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            balance = ((String) getArguments().getSerializable(TAG));
        }
    }

    @Override
    public Presenter createPresenter() {
        // The click handler casts the inherited presenter field to WalletContract.Presenter, which
        // the WalletPresenter built in newPresenter satisfies.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_way;
    }

    public WalletContract.Presenter newPresenter() {
        return new WalletPresenter(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initViews(rootView);
    }

    private void initViews(View rootView){
        ImageButton ibBack = ((ImageButton) rootView.findViewById(R.id.ib_back));
        TextView tvTitle = ((TextView) rootView.findViewById(R.id.tv_title));
        TextView tvRightTitle = ((TextView) rootView.findViewById(R.id.tv_right_title));
        TextView tvBankCard = ((TextView) rootView.findViewById(R.id.tv_bank_card));
        TextView tvAliPay = ((TextView) rootView.findViewById(R.id.tv_ali_pay));

        tvTitle.setText("提现方式");

        tvRightTitle.setVisibility(View.GONE);

        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });

        /** 银行卡提现*/
        RxView.clicks(tvBankCard)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    // The user id is read on each tap; the card list arrives later in
                    // showBankCards rather than here.
                    @Override
                    public void call(Void aVoid) {
                        ((WalletContract.Presenter) presenter).loadBankCards(SpUtils.getString(getContext(), "userId"));
                    }
                });


        /** 支付宝提现*/
        RxView.clicks(tvAliPay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        /** 提现申请*/
                        WithdrawTempBean withdrawTempBean = new WithdrawTempBean();
                        withdrawTempBean.balance = balance;
                        // The Alipay path sends no card list, unlike the bank-card path, which
                        // sends the fetched cards.
                        withdrawTempBean.contents = null;
                        RxBus.getInstance().post(withdrawTempBean);
                        // The newInstance argument carries only the way code, so the balance and
                        // any cards travel only in the bus post made just before.
                        showFragment(CashApplyFragment.newInstance("1"));
                    }
                });
    }

    @Override
    public void showWallet(MyWalletBean.ContentBean wallet) {

    }

    @Override
    public void showBankCards(List<BankCarListBean.content> contents) {
        // A null or empty list leaves no card to withdraw to, so the user is sent to add one
        // instead.
        if(contents!=null && contents.size()>0){
            /** 提现申请*/
            WithdrawTempBean withdrawTempBean = new WithdrawTempBean();
            withdrawTempBean.balance = balance;
            withdrawTempBean.contents = contents;
            RxBus.getInstance().post(withdrawTempBean);
            // Way "0" marks the bank-card withdrawal, as "1" marks the Alipay one above.
            showFragment(CashApplyFragment.newInstance("0"));
        }else {
            /** 绑定银行卡*/
            startActivity(new Intent(context, AddCardActivity.class));
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void dismissLoading() {

    }
}
