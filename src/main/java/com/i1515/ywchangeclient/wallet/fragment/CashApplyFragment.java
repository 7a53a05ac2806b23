/*
 * Collects and submits a withdrawal. With cashType "0" the money goes to a bank card picked in
 * BankCardListDialogFragment; with "1" it goes to a typed account held in alipayAccount. onCreate
 * reads cashType from the arguments and the WithdrawTempBean (cards and balance) from the sticky
 * RxBus event. initView then shapes the form for the type, wires throttled clicks and pre-fills
 * the first card and the balance. submitWithdraw validates the input, asks for confirmation and
 * passes the values plus an MD5 signature to ApplyCashPresenter, whose answer arrives in
 * showApplyResult. A card picked in the dialog returns through onActivityResult into the shared
 * cardNumber.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.ApplyCashBean;
import com.i1515.ywchangeclient.bean.WithdrawTempBean;
import com.i1515.ywchangeclient.fragment.mvp.BaseNewFragment;
import com.i1515.ywchangeclient.fragment.mvp.Presenter;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.wallet.presenter.ApplyCashContract;
import com.i1515.ywchangeclient.wallet.presenter.ApplyCashPresenter;

import rx.functions.Action1;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CashApplyFragment extends BaseNewFragment implements ApplyCashContract.View2 {
    private static final String TAG = "CashApplyFragment";
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.img_select2)
    ImageView imgSelect2;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;
    @BindView(R.id.tv_withdraw_total_count)
    TextView tvWithdrawTotalCount;
    @BindView(R.id.tv_withdraw_total)
    TextView tvWithdrawTotal;
    @BindView(R.id.btn_withdraw) //提现按钮
    Button btnWithdraw;
    @BindView(R.id.tv_bank_name)
    EditText tvBankName;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;//提现金额

    @BindView(R.id.ev_sub_branch_name)
    EditText evSubBranchName;

    @BindView(R.id.ll_sub_branch)
    LinearLayout llSubBranch;
    @BindView(R.id.tv_sub_tip)
    TextView tvSubTip;

    /**
     * Stays empty until fillBankInfo or onActivityResult sets it; submitWithdraw treats empty as
     * no card chosen.
     */
    private String cardNumber = "";
    private String subBranch = "";
    /**
     * Filled during validation in submitWithdraw, then read by the confirm callback and by
     * showApplyResult.
     */
    private String alipayAccount = "";
    Unbinder unbinder;
    private String bankCardInput = "";
    /**
     * The trimmed amount text read at submit time; showApplyResult reuses it for the detail page.
     */
    private String amount;
    /**
     * "0" or "1" chooses the card path or the account path in initViews, submitWithdraw,
     * fillBankInfo and showApplyResult.
     */
    private String cashType;
    private WithdrawTempBean withdrawTemp;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public static CashApplyFragment newInstance(String type) {
        CashApplyFragment fragment = new CashApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            cashType = (String) getArguments().getSerializable(TAG);
        }
        // Read once here; every later use of the card list and balance comes from this single
        // lookup.
        withdrawTemp = RxBus.getInstance().getStickyEvent(WithdrawTempBean.class);
    }

    public ApplyCashPresenter newPresenter() {
        return new ApplyCashPresenter(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Views are bound first, then initViews sets the type-specific state, then listeners are
        // wired, and fillBankInfo runs last to write text into the already configured views.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClickListeners();
        fillBankInfo();
    }


    private void bindClickListeners() {
        // throttleFirst keeps only the first click in each two-second window, so a fast double tap
        // cannot open two dialogs or submit twice.
        RxView.clicks(llBank)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A new dialog is built on each tap and kept in bankDialog, which
                        // onActivityResult dismisses after a card is picked.
                        bankDialog = BankCardListDialogFragment.newInstance(withdrawTemp);
                        bankDialog.setTargetFragment(CashApplyFragment.this,REQUEST_BANK);
                        bankDialog.show(getFragmentManager(), TAG);
                    }
                });

        //全部提现
        RxView.clicks(tvWithdrawTotal)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Puts the whole balance string into the amount field.
                        etWithdraw.setText(withdrawTemp.balance);
                    }
                });

        RxView.clicks(btnWithdraw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitWithdraw();
                    }
                });
    }
    /**
     * Validation runs in order: account, then amount, then sub-branch. Each failure shows a toast
     * and returns before anything is sent.
     */
    private void submitWithdraw() {
         //银行卡信息判空
        if(TextUtils.isEmpty(cardNumber)) {
            // With no card chosen, type "0" stops and asks for a card again. Type "1" needs the
            // typed account to be non-empty and to be a mobile number or an email address. Any
            // other type goes straight on.
            if("0".equals(cashType)) {
                ToastUtils.showShort(context, "请重新选择银行卡");

                bankCardInput = tvBankName.getText().toString().trim();
                return;
            } else if("1".equals(cashType)) {

                alipayAccount = tvBankName.getText().toString().trim();
                if(TextUtils.isEmpty(alipayAccount)) {
                    ToastUtils.showShort(context, "请输入支付宝账号");
                    return;
                }

                if(ValidateUtils.isMobile(alipayAccount) ||
                        ValidateUtils.isEmail(alipayAccount)) {
                } else {
                    ToastUtils.showShort(context, "请输入正确的支付宝账号");
                    return;
                }
            }
        }

        //提现判断
        amount = etWithdraw.getText().toString().trim();
        // An empty amount skips these checks and is reported at the end. For example, "15" stops
        // at the minimum of 20. With balance "100", "150" stops with a maximum message showing
        // 100.0, because a double is concatenated. "25.5" passes.
        if(!TextUtils.isEmpty(amount)) {
            double enteredAmount;
            try {
                enteredAmount = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(context, "正确输入提现金额");
                return;
            }
            if(enteredAmount < 20.00) {
                ToastUtils.showShort(context, "最小提现金额为20元");
                return;
            }
            if(withdrawTemp != null) {
                double maxBalance = Double.parseDouble(withdrawTemp.balance);
                if(enteredAmount > maxBalance) {
                    ToastUtils.showShort(context, "最大提现金额为" + maxBalance + "元");
                    return;
                }
            }
        }
        //支行判断
        subBranch = evSubBranchName.getText().toString().trim();
        // Only type "0" requires a sub-branch; for "1" the row is hidden, but the field is still
        // read and sent.
        if("0".equals(cashType)) {
            if(TextUtils.isEmpty(subBranch)) {
                ToastUtils.showShort(context, "请输入支行名称");
                return;
            }
        }

        // 提现判断
        if(!TextUtils.isEmpty(amount)) {
            // The same range of 20 up to the balance decides whether the confirmation dialog
            // opens; otherwise a toast is shown.
            double enteredAmount = Double.parseDouble(amount);
            if(enteredAmount >= 20.00 && (withdrawTemp == null || enteredAmount <= Double.parseDouble(withdrawTemp.balance))) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context,R.layout.update_dialog,"提交后不可更改，确定提交吗？","取消","确认");
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing is sent until the user confirms. Confirming stores the type "1"
                        // account for initViews to prefill, then calls applyCash with the userId
                        // read from preferences.
                        confirmDialog.dismiss();
                        // 持久化支付宝账号
                        if("1".equals(cashType)) {
                            SpUtils.putString(activity, "ali", alipayAccount);
                        }
                        ((ApplyCashContract.Presenter) presenter).applyCash(
                        //buildSign 内部需要获取用户的ID，因此作为参数传入进去
                        SpUtils.getString(getContext(),"userId"),amount,cardNumber, subBranch, alipayAccount,
                                buildSign(subBranch, cardNumber, amount,
                                        SpUtils.getString(getContext(), "userId"), alipayAccount));
                    }
                });
                confirmDialog.show();
            } else {
                ToastUtils.showLong(activity, "正确输入提现金额");
            }
        } else {
            ToastUtils.showShort(activity, "请输入提现金额");
        }
    }

    /**
     * The signature is the MD5 hex of the values joined as name=value pairs with & in the order
     * bankBranchName, bankCart, money, userId, zfbNumber, then key. Changing a name, the order or
     * a value changes the hash, so the values must be the ones passed to applyCash.
     */
    private String buildSign(String subBranch, String cardNumber, String amount, String userId, String alipayAccount) {
        return SignUtils.md5Hex("bankBranchName="+subBranch
                +"&bankCart="+cardNumber
                +"&money="+amount
                +"&userId="+userId
                +"&zfbNumber="+alipayAccount
                +"&key=YOUR_SIGN_KEY");
    }

    private void initViews() {
        // Type "0" locks the text field because the card comes from the dialog. Type "1" disables
        // the card row, hides the sub-branch views and turns the field into an editable account
        // entry with an icon.
        if("0".equals(cashType)) {
            tvBankName.setEnabled(false);
        } else if("1".equals(cashType)) {
           llBank.setEnabled(false);
           llSubBranch.setVisibility(View.GONE);
           tvSubTip.setVisibility(View.GONE);
           tvBankName.setHint("请输入支付宝账号");
           tvBankName.setEnabled(true);
           tvBankName.setHintTextColor(Color.parseColor("#999999"));

           // getResources needs the fragment attached, hence the isAdded check.
           if(isAdded()) {
               Drawable drawable = getResources().getDrawable(R.mipmap.icon_ali);
               // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
               // drawable's own minimum size.
               drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
               tvBankName.setCompoundDrawables(drawable, null, null, null);
               tvBankName.setCompoundDrawablePadding(10);
           }

           // Prefills the account saved by the last confirmed type "1" submission.
           if(!TextUtils.isEmpty(SpUtils.getString(activity, "ali"))) {
               tvBankName.setText(SpUtils.getString(activity, "ali"));
           }
        }
        tvTitle.setText("提现申请");
        tvRightTitle.setVisibility(View.GONE);
        imgSelect.setVisibility(View.VISIBLE);
        imgSelect.setImageResource(R.mipmap.query);

        RxView.clicks(imgSelect).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showFragment(WithdrawHelpFragment.newInstance("1"));
                    }
                });

        //点击返回
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                       popFragment();
                    }
                });
    }

    @Override
    public void showToast(String msg) {
        activity.showLoading();
    }

    @Override
    public void dismissLoading() {
        activity.dismissLoading();
    }

    private BankCardListDialogFragment bankDialog;
    private static final int REQUEST_BANK = 1;
    private void fillBankInfo() {
        if (withdrawTemp!= null) {
            List<BankCarListBean.content> contents = withdrawTemp.contents;
            // Any type but "1" preselects the first card, so a submission can work without opening
            // the dialog. A 16-character cartNum shows its last four; a number of four or fewer
            // gives substring(length), an empty string, so only the name and empty parentheses
            // appear.
            if (!"1".equals(cashType) && contents != null && contents.size() > 0) {
                String bankName = contents.get(0).bankName;
                cardNumber = contents.get(0).cartNum;
                String imgUrl = contents.get(0).pictureUrl;
                if(cardNumber.length() > 4) {
                    tvBankName.setText(bankName+"(" + cardNumber.substring(cardNumber.length()-4) + ")");
                } else {
                    tvBankName.setText(bankName+"(" + cardNumber.substring(cardNumber.length()) + ")");
                }
            }

            // The balance is shown and also becomes the default amount.
            tvWithdrawTotalCount.setText("全部提现金额"+withdrawTemp.balance);
            etWithdraw.setText(withdrawTemp.balance);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_cash;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView through the kept Unbinder.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showApplyResult(ApplyCashBean data) {

        if(data != null) {
            // Code "0" opens the detail page with one comma-joined argument: type, then card
            // number or account, then amount, e.g. "1,<account>,25". Any other code or a null
            // result shows a toast instead.
            if(data.getCode().equals("0")) {
                if(cashType.equals("0")) {
                    showFragment(WithdrawDetailFragment.newInstance(cashType+","+cardNumber+","+amount));
                }else {
                    showFragment(WithdrawDetailFragment.newInstance(cashType+","+alipayAccount+","+amount));
                }

            } else {
                ToastUtils.showShort(context, "提现提交失败");
            }
        } else {
            ToastUtils.showShort(context, "网络异常，请稍后重试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked card replaces cardNumber, so the next submitWithdraw uses it; the label
        // follows the same last-four rule as fillBankInfo.
        if(requestCode == REQUEST_BANK) {
            String bankName = data.getStringExtra("bankName");
            cardNumber = data.getStringExtra("cardNumber");
            String imgUrl = data.getStringExtra("imgurl");


            if(cardNumber.length() > 4) {
                tvBankName.setText(bankName+"(" + cardNumber.substring(cardNumber.length()-4) + ")");
            } else {
                tvBankName.setText(bankName+"(" + cardNumber.substring(cardNumber.length()) + ")");
            }

            // The dialog does not close itself after a pick, so it is dismissed here.
            bankDialog.dismiss();
        }
    }
}
