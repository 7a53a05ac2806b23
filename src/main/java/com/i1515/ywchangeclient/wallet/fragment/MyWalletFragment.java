/*
 * Shows the user's wallet (balance, total withdrawn, balance detail rows and an earnings ranking)
 * and routes taps to the withdraw, record, help and share screens. Each onResume asks the
 * WalletPresenter to load the wallet for the stored userId. The presenter answers through
 * showWallet, which fills the views and stores balanceText, balance and balanceList for the click
 * handlers to read later. A withdraw tap must pass three checks in order: balance at least 20,
 * userLevel at least 1, then isAuthen equal to "0", before WithdrawWayFragment opens; a failed
 * check shows a toast or a dialog instead. showBankCards either opens the add-card screen or posts
 * the balance and cards on RxBus and opens CashApplyFragment.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.MyWalletBean;
import com.i1515.ywchangeclient.bean.WithdrawTempBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.fragment.mvp.BaseNewFragment;
import com.i1515.ywchangeclient.fragment.mvp.Presenter;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.CardNumberFormatter;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.wallet.presenter.WalletContract;
import com.i1515.ywchangeclient.wallet.presenter.WalletPresenter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的钱包
 */
public class MyWalletFragment extends BaseNewFragment implements WalletContract.View2 {
    private static final String TAG = "MyWalletFragment";
    /**
     * Set by onCreateView and released in onDestroyView, so it covers one view lifetime.
     */
    Unbinder unbinder;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;
    @BindView(R.id.tv_withdrawal_record)
    TextView tvWithdrawalRecord;
    @BindView(R.id.tv_enter_shopping)
    TextView tvEnterShopping;
    @BindView(R.id.ll_balance_vg)
    LinearLayout llBalanceVg;
    @BindView(R.id.ll_money_vg)
    LinearLayout llMoneyVg;
    @BindView(R.id.tv_balance_no_data)
    TextView tvBalanceNoData;
    @BindView(R.id.tv_money_no_data)
    TextView tvMoneyNoData;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_see_more)
    TextView tvSeeMore;
    @BindView(R.id.tv_benefits)
    TextView tvBenefits;
    /**
     * The balance string exactly as the wallet response gave it; it is shown in tvMoney and handed
     * on to the withdraw screens.
     */
    private String balanceText;
    /**
     * Parsed from balanceText in bindWalletData; it keeps its previous value (0 before any load)
     * when the text is empty.
     */
    private double balance;
    /** 公共参数*/
    private String extra;
    /** 余额明细*/
    private List<MyWalletBean.ContentBean.BalanceListBean> balanceList;

    /**
     * 获取实例 - 带参数
     */
    public static MyWalletFragment newInstance(String extra) {
        MyWalletFragment fragment = new MyWalletFragment();

        Bundle args = new Bundle();
        // The string is stored under the TAG key, and onCreate reads it back from the same key.
        args.putSerializable(TAG, extra);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        // WalletPresenter gets this fragment as its view, so its results come back through
        // showWallet and showBankCards.
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            extra = (String) getArguments().getSerializable(TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_wallet;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WalletContract.Presenter) presenter).loadMyWallet(SpUtils.getString(getContext(), "userId"));
    }

    public WalletPresenter newPresenter() {
        return new WalletPresenter(this);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView(View mViewRoot, Bundle savedInstanceState) {
        ButterKnife.bind(this, mViewRoot);

        initTitleBar();

        bindClickListeners();
    }

    private void bindClickListeners() {
        // 提现记录
        RxView.clicks(tvWithdrawalRecord).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showFragment(TouchBalanceFragment.newInstance("1"));
            }
        });

        // 分享
        RxView.clicks(imgShare).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(new Intent(activity, QRCodeActivity.class));
            }
        });

        // 提现
        RxView.clicks(tvEnterShopping).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onWithdrawClick();
            }
        });

        // 查看更多
        RxView.clicks(tvSeeMore).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // More than three detail entries are needed to open the full list; with exactly 3
                // the toast is shown instead.
                if (balanceList != null && balanceList.size() > 3) {
                    showFragment(TouchBalanceFragment.newInstance("0"));
                } else {
                    ToastUtils.show(context, "没有更多了～");
                }
            }
        });

        // 提现帮助
        RxView.clicks(tvBenefits).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showFragment(WithdrawHelpFragment.newInstance("0"));
            }
        });
    }

    private void onWithdrawClick() {
        // 余额满20元才可提现
        if (!(balance >= 20)) {
            // Example: a balance of 12.5 gives 20 - 12.5 = 7.5, formatted with two decimals as
            // "7.50".
            String shortfall = new DecimalFormat("#.00").format(20 - balance);
            ToastUtils.showLong(activity, "还差" + shortfall + "元即可提现");
            return;
        }

        try {
            // A userLevel of 1 or higher goes straight on; a lower level gets the dialog from
            // showCancelDialog.
            if ((int) SpUtils.getInt(getActivity(), "userLevel") >= 1) {
                goToWithdraw();
            } else {
                showCancelDialog();
            }
        } catch (Exception e) {
            // If reading the level throws, the user continues down the withdraw path as if the
            // level check had passed.
            goToWithdraw();
        }
    }

    private void goToWithdraw() {
        // Only an isAuthen value of exactly "0" opens the withdraw-way screen; any other value,
        // including a missing one, asks for real-name authentication.
        if ("0".equals(SpUtils.getString(context, "isAuthen"))) {
            showFragment(WithdrawWayFragment.newInstance(balanceText));
        } else {
            showAuthDialog();
        }
    }

    private void initTitleBar() {
        RxView.clicks(ibBack).throttleFirst(2L, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The back button pops this fragment off the host's stack instead of finishing the
                // activity.
                popFragment();
            }
        });
        tvTitle.setText("我的钱包");
        tvRightTitle.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String text) {
        LogUtils.logLongMessageWithTag("tag", text);
        // The text is only logged. The visible reaction is the host's loading indicator.
        activity.showLoading();
    }

    @Override
    public void dismissLoading() {
        LogUtils.logLongMessageWithTag("tag", "消息消失了");
        // Dismisses the loading indicator that showToast raised in the host activity.
        activity.dismissLoading();
    }

    /**
     * 显示钱包数据
     *
     * @param myWallet
     */
    @Override
    public void showWallet(MyWalletBean.ContentBean myWallet) {
        LogUtils.logLongMessageWithTag("tag", "获得数据了");
        // The loading indicator is dismissed before the null check, so it also closes when no
        // wallet content arrives.
        activity.dismissLoading();
        if (myWallet != null) {
            bindWalletData(myWallet);
        }
    }

    /**
     * 提现银行卡数据
     */
    @Override
    public void showBankCards(List<BankCarListBean.content> bankCarList) {
        // A null list and an empty list are handled the same way: the user is sent to add a card.
        if (bankCarList == null || bankCarList.size() <= 0) {
            // 没有银行卡 去添加银行卡
            startActivity(new Intent(context, AddCardActivity.class));
        } else {
            // 有银行卡
            // 余额 和 银行卡数据共享，给提现界面用
            WithdrawTempBean withdrawTempBean = new WithdrawTempBean();
            withdrawTempBean.balance = balanceText;
            withdrawTempBean.contents = bankCarList;
            // The bean is posted before CashApplyFragment is created. It carries balanceText and
            // the card list, so no arguments are passed to the new fragment.
            RxBus.getInstance().post(withdrawTempBean);
            showFragment(CashApplyFragment.newInstance(""));
        }
    }

    /**
     * 填充钱包数据
     */
    private void bindWalletData(MyWalletBean.ContentBean myWallet) {

        // 账户余额
        balanceText = myWallet.getBalance();
        tvMoney.setText(balanceText);

        // 累计提现 0元
        String lastMoreText = "累记提现  " + myWallet.getTotalWithdrawDeposit() + "元";
        // Example: a total of "0" gives "累记提现  0元" with length 8, so the spans cover indexes 4 to
        // 7: the two spaces and the amount, but not the trailing "元".
        SpannableString sp = new SpannableString(lastMoreText);
        // A relative size of 1.0 leaves the size unchanged, so only the bold span alters the look
        // of the amount.
        sp.setSpan(new RelativeSizeSpan(1.0f), 4, lastMoreText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 4, lastMoreText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvReminder.setText(sp);


        // 余额明细
        balanceList = myWallet.getBalanceList();

        List<MyWalletBean.ContentBean.MoneyRanklistBean> moneyRanklist = myWallet.getMoneyRanklist();


        // 是否可提现
        if (!TextUtils.isEmpty(balanceText)) {
            // Only numeric text parses here; the result drives both the button colour below and
            // the 20-yuan check in onWithdrawClick.
            balance = Double.parseDouble(balanceText);
            if (balance >= 20) {
                tvEnterShopping.setBackgroundColor(getResources().getColor(R.color.text_color_FF520D));
            } else {
                // The same orange with alpha 0x99 dims the withdraw button while the balance is
                // under 20; the tap still reaches onWithdrawClick, which shows the shortfall.
                tvEnterShopping.setBackgroundColor(Color.parseColor("#99FF520D"));
            }
        }

        // 余额明细 和 收益排行
        if (balanceList != null && balanceList.size() > 0) {
            // The no-data labels are only hidden here, when rows exist; an empty list leaves them
            // as the layout had them.
            tvBalanceNoData.setVisibility(View.GONE);
            addBalanceViews(llBalanceVg, balanceList);
        }
        if (moneyRanklist != null && moneyRanklist.size() > 0) {
            tvMoneyNoData.setVisibility(View.GONE);
            addMoneyRankViews(llMoneyVg, moneyRanklist);
        }
    }

    /* 收益排行*/
    private void addMoneyRankViews(LinearLayout llMoneyVg, List<MyWalletBean.ContentBean.MoneyRanklistBean> moneyRanklist) {
        if (llMoneyVg != null) {
            // Clearing first keeps repeated loads from onResume from stacking duplicate rows.
            llMoneyVg.removeAllViews();
            for (int i = 0; i < moneyRanklist.size(); i++) {
                llMoneyVg.addView(createMoneyRankItem(moneyRanklist.get(i), i));
            }
        }
    }

    private View createMoneyRankItem(MyWalletBean.ContentBean.MoneyRanklistBean bean, int index) {
        View mView = LinearLayout.inflate(activity, R.layout.item_money_rank, null);
        TextView number = (TextView) mView.findViewById(R.id.tv_number);
        TextView phoneNumber = (TextView) mView.findViewById(R.id.tv_phone_number);
        TextView money = (TextView) mView.findViewById(R.id.tv_money);
        // Evaluated left to right as int addition first, so index 0 shows "1、", not "01、".
        number.setText(index + 1 + "、");
        // The login id passes through CardNumberFormatter.formatPhone before display.
        phoneNumber.setText(CardNumberFormatter.formatPhone(bean.getLoginId()));
        money.setText("¥" + bean.getTotalPrice());
        return mView;
    }

    /* 填充余额明细TextView*/
    private void addBalanceViews(LinearLayout llBalanceVg, List<MyWalletBean.ContentBean.BalanceListBean> balanceList) {
        if (llBalanceVg != null) {
            llBalanceVg.removeAllViews();
            for (int i = 0; i < balanceList.size(); i++) {
                llBalanceVg.addView(createBalanceItem(balanceList.get(i), i));
            }
        }
    }

    private View createBalanceItem(MyWalletBean.ContentBean.BalanceListBean bean, int index) {
        View mView = LinearLayout.inflate(activity, R.layout.item_integral, null);
        TextView item_name = (TextView) mView.findViewById(R.id.member_name);
        TextView item_status = (TextView) mView.findViewById(R.id.item_status);
        TextView item_valid = (TextView) mView.findViewById(R.id.item_valid);
        // The detail code picks the row title; an unlisted code leaves the title as the inflated
        // layout has it.
        switch (bean.getDetail()) {
            case "0":
                item_name.setText("会员充值-收益");
                break;
            case "1":
                item_name.setText("提现");
                break;
            case "2":
                item_name.setText("注册-收益");
                break;
            case "3":
                item_name.setText("实名认证-收益");
                break;
            case "4":
                item_name.setText("发布商品-收益");
                break;
            case "5":
                item_name.setText("分享-收益");
                break;
            case "6":
                item_name.setText("打款失败原路返回");
                break;
            case "7":
                item_name.setText("邀请的用户注册-收益");
                break;
            default:
                break;
        }
        // A createTime of 0 leaves the date text unset.
        if (bean.getCreateTime() != 0) {
            item_status.setText(DateUtils.formatDate(bean.getCreateTime()));
        }
        // Code "1" rows (withdrawals) show the price as given; every other code gets a "+" prefix.
        if ("1".equals(bean.getDetail())) {
            item_valid.setText(bean.getPrice());
        } else {
            item_valid.setText("+" + bean.getPrice());
        }
        item_valid.setTextColor(getResources().getColor(R.color.text_color_999999));
        // The single-argument setTextSize takes scaled pixels, so this is 14sp.
        item_valid.setTextSize(14);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bindings made in onCreateView, so the fields stop pointing at the destroyed
        // views.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields as soon as the base class returns the inflated view and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void showAuthDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.logout, null);
        dialog.setView(linearLayout);
        dialog.show();
        // With cancelable false, the back key and outside taps do not close the dialog; only the
        // buttons do.
        dialog.setCancelable(false);
        // The lookups follow show(), once the dialog has installed its content view.
        TextView tvKefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button sure = (Button) dialog.findViewById(R.id.btn_sure);

        tvKefunum.setText("请您先实名认证");

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The auth screen is started before the dialog is dismissed; both happen in the
                // same click.
                startActivity(new Intent(context, AuthActivity.class));
                dialog.dismiss();
            }
        });
    }

    private void showCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();

        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tixian_cancel, null);
        dialog.setView(linearLayout);
        dialog.show();
        dialog.setCancelable(false);
        TextView tvKefunum = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button sure = (Button) dialog.findViewById(R.id.btn_sure);

        // Only the sure button gets a listener here, and it just closes the dialog.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
