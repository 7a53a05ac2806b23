/*
 * Runs a two-step bank-card binding form: step 0 (addCard1) collects bank, card number and phone,
 * and step 1 (addCard2) collects the SMS code. bindCard validates the form and hands the data plus
 * this activity to BankCardApi.bindCard. The public methods onCodeSent, resetToCardForm,
 * disableBindButton and onBindSuccess move the screen between steps and hide the progress bar.
 * State shared across these calls is step, requestToken, phoneNumber, bankId and the countdown
 * subscription. A bank must be picked through SelectBankActivity before binding, and onCodeSent
 * must supply a token before a code can be verified.
 */
package com.i1515.ywchangeclient.binding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.binding.net.BankCardApi;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.i1515.ywchangeclient.view.UpdateDialog;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class AddCardActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.textView14)
    TextView textView14;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.textView15)
    TextView textView15;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.textView16)
    TextView textView16;
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.textView17)
    TextView textView17;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.textView18)
    TextView textView18;
    @BindView(R.id.textView19)
    TextView textView19;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.textView24)
    TextView textView24;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.textView22)
    TextView textView22;
    @BindView(R.id.add_card1)
    LinearLayout addCard1;
    @BindView(R.id.add_card2)
    LinearLayout addCard2;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_card_error)
    TextView tvCardError;
    @BindView(R.id.pb_net)
    ProgressBar pbNet;
    @BindView(R.id.tv_city)
    TextView tvCity;


    private Context context;
    /**
     * 0 shows addCard1 and 1 shows addCard2; the back title, onCodeSent and resetToCardForm all
     * branch on it.
     */
    private int step = 0;
    /**
     * Captured by bindCard so onCodeSent can show the number on the code screen.
     */
    private String phoneNumber;
    /**
     * With take(countdownSeconds + 1) this yields 61 ticks, labelled 60s down to 0s.
     */
    private int countdownSeconds = 60;
    /**
     * Set only in onCodeSent; while it is null or empty, the verify click returns without a
     * request.
     */
    private String requestToken;
    /**
     * Matched in onActivityResult to tell the SelectBankActivity result apart from others.
     */
    private int bankRequestCode = 1;
    /**
     * Stays empty until SelectBankActivity returns an id, and bindCard refuses to proceed while it
     * is empty.
     */
    private String bankId = "";
    /**
     * Kept so a new countdown or onDestroy can unsubscribe the running timer.
     */
    private Subscription countdownSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding must come before initViews, since every @BindView field is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ibBack.setVisibility(View.GONE);
        tvLeftTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("添加银行卡");
        tvRightTitle.setVisibility(View.GONE);
        // The saved real name fills the holder field; if it is empty, bindCard stops with the
        // not-verified toast.
        textView13.setText(SpUtils.getString(context, "realName"));
        textView17.setVisibility(View.GONE);
        tvCardError.setVisibility(View.GONE);
        // Routes phone edits to afterTextChanged below.
        editText2.addTextChangedListener(this);
    }

    @OnClick({R.id.ll_bank, R.id.imageView2, R.id.textView18, R.id.textView19,
            R.id.textView24, R.id.textView25, R.id.textView26, R.id.tv_left_title,
            R.id.ll_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
                // The chosen bank comes back through onActivityResult under bankRequestCode.
                startActivityForResult(new Intent(context, SelectBankActivity.class), bankRequestCode);
                break;

            case R.id.imageView2:
                showTipDialog("持卡人说明");
                break;

            case R.id.textView18:
                // ClickThrottle gates repeated taps on the agreement, bind and verify views.
                if (ClickThrottle.isClickAllowed())
                    openAgreement();
                break;
            case R.id.textView19:
                if (ClickThrottle.isClickAllowed())
                    bindCard();
                break;
            case R.id.textView24:
                // textView24 has no throttle, because the countdown makes it unclickable instead.
                // Calling bindCard again requests a new code with the same fields, and since step
                // is already 1, onCodeSent then only restarts the countdown.
                bindCard();
                break;
            case R.id.textView25:
                if (ClickThrottle.isClickAllowed()) {
                    String code = editText3.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(context, "请输入验证码");
                        return;
                    }
                    // Without a token from onCodeSent there is nothing to verify, so this returns
                    // quietly and leaves the progress bar hidden.
                    if (TextUtils.isEmpty(requestToken)) {
                        return;
                    }
                    pbNet.setVisibility(View.VISIBLE);
                    // pbNet stays visible until onCodeSent, onBindSuccess or resetToCardForm hides
                    // it.
                    BankCardApi.getInstance(this).verifyIdCode(requestToken, code, this);
                }
                break;
            case R.id.textView26:
                showTipDialog(" 收不到验证码");
                break;

            case R.id.tv_left_title:
                // In step 0 this closes the screen; in step 1 it returns to the card form and
                // re-enables textView19, which bindCard disabled. A running countdown keeps going
                // until the next startCountdown or onDestroy.
                if (step == 0) {
                    finish();
                } else if (step == 1) {
                    addCard2.setVisibility(View.GONE);
                    addCard1.setVisibility(View.VISIBLE);
                    textView19.setClickable(true);
                    step = 0;
                }
                break;
        }
    }

    private void openAgreement() {
        Intent intent = new Intent(context, RegisterAgreementWeb.class);
        // The page URL is BASE_URL plus a fixed path, passed as the "http" extra with the title
        // alongside it.
        intent.putExtra("http", ApiUrls.BASE_URL + "/protocol/fastpayment");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    /**
     * textView19 is made unclickable first so a second tap cannot start another request. Every
     * failed check below re-enables it before returning; after a request it stays unclickable
     * until resetToCardForm or the back title restores it. The checks run in this order: bank,
     * real name, id card, card number, phone.
     */
    private void bindCard() {
        textView19.setClickable(false);
        String bankName = tvBank.getText().toString().trim();
        String userRealName = textView13.getText().toString().trim();
        // Only idCard is checked for emptiness; userId is passed to the request as read.
        String idCard = SpUtils.getString(context, "idcard");
        String userId = SpUtils.getString(context, "userId");
        String accountNumber = editText.getText().toString().trim();
        // Stored in the field, not a local, because onCodeSent later displays it.
        phoneNumber = editText2.getText().toString().trim();
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankId)) {
            ToastUtils.showToast(context, "请选择银行");
            textView19.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(userRealName)) {
            ToastUtils.showToast(context, "未实名认证，请先实名认证后再绑定");
            textView19.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.showToast(context, "未实名认证，请先实名认证后再绑定");
            textView19.setClickable(true);
            return;
        }

        if (!ValidateUtils.isBankCard(accountNumber)) {
            ToastUtils.showToast(context, "银行卡号有误，请重新填写");
            textView19.setClickable(true);
            return;
        }
        if (!ValidateUtils.isBankCard(accountNumber)) {
            tvCardError.setVisibility(View.INVISIBLE);
            textView19.setClickable(true);
            return;
        } else {
            tvCardError.setVisibility(View.GONE);
        }
        if (!ValidateUtils.isMobile(phoneNumber)) {
            ToastUtils.showToast(context, "手机号码有误，请重新填写");
            textView19.setClickable(true);
            return;
        }
        // Hidden again by onCodeSent, resetToCardForm or onBindSuccess.
        pbNet.setVisibility(View.VISIBLE);
        BankCardApi.getInstance(this).bindCard(userRealName, accountNumber, phoneNumber, idCard, userId, bankId, this);
    }

    /**
     * Shows the given text in an UpdateDialog built from dialog_add_card_layout, and its OK button
     * only dismisses it.
     */
    private void showTipDialog(String content) {
        final UpdateDialog dialog = new UpdateDialog(context, R.layout.dialog_add_card_layout, content);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only resetToCardForm (in step 1) and the back title make textView19 clickable again.
     */
    public void disableBindButton() {
        textView19.setClickable(false);
    }

    /**
     * The first call switches to step 1 and shows the phone number. Later calls, such as a resend
     * from textView24, skip the switch, replace the token and restart the countdown.
     */
    public void onCodeSent(String token) {
        pbNet.setVisibility(View.GONE);
        requestToken = token;
        if (step == 0) {
            addCard1.setVisibility(View.GONE);
            addCard2.setVisibility(View.VISIBLE);
            textView22.setText(phoneNumber);
            step = 1;
        }
        startCountdown();

    }

    /**
     * Drives textView24's label. The mapping returns countdownSeconds - aLong, so aLong 0 gives
     * "60s" and aLong 60 gives "0s". textView24 is unclickable until onCompleted restores it with the
     * resend text.
     */
    private void startCountdown() {
        // Cancels any earlier timer so two countdowns never write into textView24 at once.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // interval fires first at once, then every second, on RxJava's computation scheduler.
        // observeOn moves the onNext and onCompleted view updates to the main thread, while
        // doOnSubscribe runs on the thread that calls startCountdown.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return countdownSeconds - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        textView24.setClickable(false);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        textView24.setClickable(true);
                        textView24.setText("重新获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // For example, a mapped value of 45 shows "45s".
                        textView24.setText("" + aLong + "s");
                    }
                });
    }

    /**
     * Closing returns to BankCardActivity, whose onResume queries the card list again, so the new
     * card shows up.
     */
    public void onBindSuccess() {
        pbNet.setVisibility(View.GONE);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so it does not touch textView24 after the activity is destroyed.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving SelectBankActivity without a result Intent keeps the previous bank and bankId.
        if (data==null)
            return;
        if (requestCode == bankRequestCode) {
            String name = data.getStringExtra("bankName");
            // bankId is overwritten even when the extra is missing. A null id then fails
            // bindCard's isEmpty check, but the name is only replaced when it is non-empty.
            bankId = data.getStringExtra("bankId");
            if (!TextUtils.isEmpty(name)) {
                tvBank.setText(name);
            }
        }
    }

    /**
     * In step 1 this returns to the card form and re-enables textView19; in step 0 only the
     * progress bar changes.
     */
    public void resetToCardForm() {
        pbNet.setVisibility(View.GONE);
        if (step == 1) {
            addCard1.setVisibility(View.VISIBLE);
            addCard2.setVisibility(View.GONE);
            textView19.setClickable(true);
            step = 0;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = editText2.getText().toString().trim();
        // Validity is judged only at exactly 11 characters. At 10 or 12 characters textView17
        // keeps whatever state it had last.
        if (phone.length() == 11) {
            if (ValidateUtils.isMobile(phone)) {
                textView17.setVisibility(View.GONE);
            } else {
                textView17.setVisibility(View.VISIBLE);
            }
        }
    }
}
