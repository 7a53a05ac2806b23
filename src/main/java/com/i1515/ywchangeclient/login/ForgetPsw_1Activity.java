/*
 * First step of password recovery: the user enters a phone number and the captcha drawn in the
 * image. RxTextView streams of both fields are combined so that the commit button becomes
 * clickable only once the phone is non-empty and the captcha has exactly four characters. On
 * commit, the phone format and the captcha (ignoring case) are checked, and step two opens with
 * the phone number. Tapping the image draws a new captcha and replaces the stored code.
 */
package com.i1515.ywchangeclient.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.CaptchaGenerator;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;

import rx.functions.Func2;
import rx.Observable;
import rx.Subscriber;

/**
 * 忘记密码界面1
 */
public class ForgetPsw_1Activity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private ImageView iv_back;
    private EditText et_username;
    private EditText et_psw;

    private ImageView iv_jiaoyanma;
    private Button btn_commit;
    /**
     * Must always be read right after createBitmap so that it matches the image on screen.
     */
    private String captchaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initView();

    }


    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_username = (EditText) findViewById(R.id.et_username);
        et_psw = (EditText) findViewById(R.id.et_psw);
        iv_jiaoyanma = (ImageView) findViewById(R.id.iv_jiaoyanma);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        iv_back.setOnClickListener(this);
        iv_jiaoyanma.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // The button starts unclickable until the combined input check first reports true.
        btn_commit.setClickable(false);
        iv_jiaoyanma.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
        captchaCode = CaptchaGenerator.getInstance().code;

        // textChanges emits the current text on subscription; skipping that first value means the
        // combined check runs only after both fields have been edited at least once.
        Observable<CharSequence> username= RxTextView.textChanges(et_username).skip(1);
        Observable<CharSequence> psw= RxTextView.textChanges(et_psw).skip(1);
        watchInputs(username,psw);
    }

    private void watchInputs(Observable<CharSequence> username, Observable<CharSequence> psw) {
        Observable.combineLatest(username, psw, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                // The captcha must be exactly four characters: "ab12" enables the button, while
                // "ab123" disables it again.
                return(charSequence.length()>0)&&(charSequence2.length()==4);

            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                LogUtils.logLongMessage("onCompleted"+"-->"+"onCompleted");
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.logLongMessage("onError"+"-->"+throwable.toString());

            }

            @Override
            public void onNext(Boolean aBoolean) {
                updateCommitButton(aBoolean);

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case  R.id.iv_jiaoyanma:
                iv_jiaoyanma.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
                captchaCode = CaptchaGenerator.getInstance().code;
                break;
            case R.id.btn_commit:
                //进行校验
                if (ValidateUtils.isMobile(et_username.getText().toString())  && captchaCode.equalsIgnoreCase(et_psw.getText().toString())){
                    Intent intent = new Intent(ForgetPsw_1Activity.this,ForgetPsw_2Activity.class);
                    intent.putExtra("userPhone",et_username.getText().toString());
                    startActivity(intent);
                    // Finishing this step means pressing back in step two does not return here.
                    this.finish();
                }else if(! ValidateUtils.isMobile(et_username.getText().toString())){
                    ToastUtils.show(this,"手机号不正确");
                }else {
                    ToastUtils.show(this,"校验码不正确");
                }

                break;
        }

    }


    /**
     * Switches clickability and background together so the button's look always shows whether it
     * accepts taps.
     */
    private void updateCommitButton(Boolean inputValid) {
        if (inputValid) {
            btn_commit.setClickable(true);
            btn_commit.setBackgroundResource(R.drawable.shape_buttom_ff520d);
        } else {
            btn_commit.setClickable(false);
            btn_commit.setBackgroundResource(R.drawable.circle_btn_white);
        }
    }

    /**
     * Checks only for empty input after trimming: it reports a missing phone first and does not
     * check the captcha in that case.
     */
    private void validateInput() {
        String username = et_username.getText().toString().trim();
        String psw = et_psw.getText().toString().trim();


        if (TextUtils.isEmpty(username)) {
            Toast.makeText(ForgetPsw_1Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(ForgetPsw_1Activity.this, "请输入右图验证码", Toast.LENGTH_SHORT).show();
        }


    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Applies the same rule as the combined stream: a non-empty phone and a four-character
        // captcha.
        if (et_username.getText().length() > 0 && et_psw.getText().length() == 4 ) {
            btn_commit.setClickable(true);
            btn_commit.setBackgroundResource(R.drawable.shape_buttom_ff520d);
        } else {
            btn_commit.setClickable(false);
            btn_commit.setBackgroundResource(R.drawable.circle_btn_white);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw_1;
    }
}
