/*
 * Shows the result of one withdrawal, built from a single comma-separated string passed through
 * newInstance. initView reads the string from the arguments, binds the views, fills them through
 * showDetail and wires the finish button; the back button is wired inside showDetail. Finish
 * returns to the back-stack entry named after MyWalletFragment, while back pops only this page.
 * Views are also bound in onCreateView, and that binding's Unbinder is released in onDestroyView.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 类名：提现详情
 */

public class WithdrawDetailFragment extends ChangeBaseFragment {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_way)
    TextView tvWay;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Set in onCreateView and released in onDestroyView; the binding made in initView keeps no
     * Unbinder.
     */
    Unbinder unbinder;

    private static final String TAG = "WithdrawDetailFragment";
    /**
     * Expected as three comma-separated parts: a way code, the text for tvBankNumber and the
     * amount.
     */
    private String detail;

    public static WithdrawDetailFragment newInstance(String detail){
        WithdrawDetailFragment withdrawDetailFragment = new WithdrawDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, detail);
        withdrawDetailFragment.setArguments(bundle);
        return withdrawDetailFragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            detail = ((String) bundle.getSerializable(TAG));
        }

        ButterKnife.bind(this,rootView);
        showDetail(detail);
        setWithdrawClickListener();
    }

    /**
     * 完成
     */
    private void setWithdrawClickListener(){
        RxView.clicks(btnWithdraw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With flags 0 this pops every entry above the one named after
                        // MyWalletFragment and leaves that entry on top; if no such entry exists
                        // nothing is popped.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        fm.popBackStackImmediate(MyWalletFragment.class.getSimpleName(),0);
                    }
                });
    }

    /**
     * 显示提现记录详情
     */
    private void showDetail(String detail){
        tvTitle.setText("提现详情");
        tvRightTitle.setVisibility(View.GONE);
        RxView.clicks(ibBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popFragment();
                    }
                });

        // Example: "1,xyz,50" shows 支付宝 (Alipay) as the way with its three-working-day tip, "xyz"
        // as the account text and "¥50" as the amount.
        if(detail!=null){
            String [] split = detail.split(",");
            // Any other part count leaves every row as laid out; the rows are hidden only when
            // detail is null.
            if(split.length==3){
                // A first part other than "1" keeps the way and tip texts from the layout.
                if("1".equals(split[0])){
                    tvWay.setText("支付宝");
                    tvTip.setText("3个工作日内打款，请留意您的支付宝账户");
                }
                tvBankNumber.setText(split[1]);
                tvMoney.setText("¥"+split[2]);
            }
        }else {
            llBank.setVisibility(View.GONE);
            llMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn the view down.
        unbinder.unbind();
    }
}
