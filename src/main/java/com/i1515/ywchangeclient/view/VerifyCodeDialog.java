/*
 * Shows a full-width payment verification dialog with the membership level, the formatted amount,
 * the bank name with the card's last four characters and the target phone. It also runs a
 * 60-second resend countdown on the tv_get_code text. onCreate inflates dialog_pay, fills the
 * views and starts the countdown through RxJava. The countdown follows the dialog's visibility:
 * onStop cancels a running countdown and onStart restarts it from the full count.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 支付 验证码输入
 */

public class VerifyCodeDialog extends Dialog {

    /**
     * Must be an Activity, because onCreate casts it for its layout inflater.
     */
    private Context context;
    public View contentView;
    private String money;
    private String bankName;
    private String cardNumber;
    private String level;
    private String bankCode;
    private String phone;

    /**
     * The countdown shows this value down to zero, which takes countdownSeconds + 1 emissions
     * about one second apart.
     */
    private int countdownSeconds = 60;//倒计时总秒数

    private Subscription countdownSubscription;
    /**
     * Set only when onStop cancels a countdown that has not finished; onStart checks it so that a
     * completed countdown is not started again.
     */
    private boolean countdownStopped;

    public VerifyCodeDialog(@NonNull Context context,String cardNumber,String level ,String money,String bankName,String bankCode,String phone) {
        super(context);
        this.context = context;
        this.bankName = bankName;
        this.bankCode = bankCode;
        this.cardNumber = cardNumber;
        this.level = level;
        this.phone = phone;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口顶部提示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_pay, null);
        this.setContentView(contentView);
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        fillViews();
        initListeners();
    }

    private void fillViews() {

        TextView level_view = (TextView) contentView.findViewById(R.id.tv_level);
        TextView practicalMoney_view = (TextView) contentView.findViewById(R.id.tv_practicalMoney);
        TextView bankName_view = (TextView) contentView.findViewById(R.id.tv_bank_number);
        TextView phone_view = (TextView) contentView.findViewById(R.id.tv_phone_code);
        TextView getCode_view = (TextView) contentView.findViewById(R.id.tv_get_code);

        // Values "1" to "3" map to the one- to three-star labels, and any other value gets the
        // default label; a null level throws, as switching on a null String does.
        switch (level) {
            case "1":
                level_view.setText("一星会员");
                break;
            case "2":
                level_view.setText("二星会员");
                break;
            case "3":
                level_view.setText("三星会员");
                break;
            default:
                level_view.setText("升级会员");
                break;
        }

        // money must parse as a double; for example, "12.5" shows as ¥12.50 and "0" as ¥0.00.
        practicalMoney_view.setText("¥" + new DecimalFormat("##0.00").format(Double.parseDouble(money)));
        // Shows only the last four characters; for example, "6222001234567890" gives (7890). A
        // cardNumber shorter than four characters throws here.
        bankName_view.setText(bankName + "(" + cardNumber.substring(cardNumber.length() - 4) + ")");
        phone_view.setText("验证码已发送到手机：" + phone);

        startCountdown(getCode_view);



    }
    //倒计时
    private void startCountdown(final TextView getCode_view) {
        // interval starts at 0, and take keeps 61 values, 0 to 60, which the map turns into 60
        // down to 0; the first value arrives at once, so the text shows 60s immediately and 0s
        // about 60 seconds later.
        countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(countdownSeconds + 1)
                .map(new rx.functions.Func1<Long, Long>() {
                    @Override
                    public Long call(Long second) {
                        return countdownSeconds - second;
                    }
                })
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        getCode_view.setClickable(false);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {



                    @Override
                    public void onCompleted() {
                        // After the last value, the view is made clickable again and shows the
                        // resend text.
                        getCode_view.setClickable(true);
                        getCode_view.setText("重新获取验证码");
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showCountdown((Long) o);
                    }

                    public void showCountdown(Long second) {
                        getCode_view.setText(second + "s后重新获取验证码");

                    }
                });
    }


    private void initListeners() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart after onCreate finds the flag false, so it does not start a second
        // countdown.
        if (countdownStopped) {
            countdownStopped = false;
            // A restart begins again at countdownSeconds rather than resuming where it stopped.
            startCountdown((TextView) contentView.findViewById(R.id.tv_get_code));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a countdown that is still running counts as stopped; one that already completed
        // leaves the flag false.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownStopped = true;
        }
    }

    public void setPayInfo(String cardNumber,String level ,String money,String bankName,String bankCode,String phone){

    }
}
