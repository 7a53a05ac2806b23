/*
 * A help screen that handles five taps: back, a web manual, feedback (or login when signed out),
 * live chat through the Ntalker SDK, and a confirm-then-dial call to a fixed service number. On
 * create it sets and binds the layout and has the SDK request the permissions its chat uses.
 * Dialing needs CALL_PHONE. If that is missing, the request goes out with code 1, and once it is
 * granted onPermissionResult reopens the call dialog so the user confirms again.
 */
package com.i1515.ywchangeclient.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

public class ServerHelpActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    /**
     * Set to this activity in initView and read by openFeedback, showCallDialog and the permission
     * toast, so initView must run before any of them.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, because ButterKnife looks the views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        context=this;
        tvTitle.setText("客服帮助");
        tvRightTitle.setVisibility(View.GONE);
        //申请小能sdk权限集合
        this.requestNtalkerPermissions();
    }
    @OnClick({R.id.ib_back,R.id.siv_instructions,R.id.siv_feedback,R.id.siv_online_service,R.id.ll_phone})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.siv_instructions:
                openManual();
                break;
            case R.id.siv_feedback:
                openFeedback();
                break;
            case R.id.siv_online_service:
                // Chat logs in with the stored userId and userName as the SDK's uid and nickname.
                loginCustomerService(SpUtils.getString(this,"userId"),SpUtils.getString(this,"userName"));
                break;
            case R.id.ll_phone:
                showCallDialog("4001234567");
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }
    /**
     * 登录小能客服，成功后打开客服会话
     * @param userId 用户id
     * @param userName 用户昵称
     */
    private void loginCustomerService (String userId,String userName) {
        String uid = userId;
        String nick = userName;
        // Result 0 logs success and opens chat. Result 1 retries login once and opens chat if the
        // retry gives 0 or 2. Result 2 is logged as a repeated login and still opens chat. Any
        // other value opens nothing and shows nothing.
        int result = Ntalker.getBaseInstance().login(uid, nick, 0);
        if (result == 0) {

            LogUtils.logLongMessageWithTag("TAG", "小能客服登录成功");

            Ntalker.getBaseInstance().startChat(this, "YOUR_NTALKER_SETTING_ID",
                    "客服接待", null);

        } else if(1 == result) {

            //重新登录

            result = Ntalker.getBaseInstance().login(uid, nick, 0);
            if (result == 0 || result == 2) {
                Ntalker.getBaseInstance().startChat(this, "YOUR_NTALKER_SETTING_ID",
                        "客服接待", null);
            }
        }
        else if(2 == result) {

            LogUtils.logLongMessageWithTag("TAG", "小能客服重复登录");

            Ntalker.getBaseInstance().startChat(this, "YOUR_NTALKER_SETTING_ID",
                    "客服接待", null);

        }
    }

    private void openManual() {
        Intent intent = new Intent(context, H5Web.class);
        intent.putExtra("title", "操作指南");
        // The page address is the API base URL plus the handbook list path.
        intent.putExtra("http", ApiUrls.BASE_URL+"/handbook/list");
        startActivity(intent);
    }

    private void openFeedback() {
        Intent intent;
        // The stored login flag defaults to false, so a missing flag sends the user to login
        // instead of feedback.
        if (SpUtils.getBoolean(context, "isLogin", false)) {
            intent = new Intent(context, FeedBackActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 封装拨打电话的dialog
     *
     * @param phone 电话号码
     */
    private void showCallDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) view.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        tvMobile.setText(phone);
        //确定
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调起拨号界面
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When CALL_PHONE is missing, confirm only raises the request with code 1 and
                // closes the dialog. The grant path opens the dialog again, so the call needs a
                // second confirm.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(requestCode, grantResults);
    }
    private void onPermissionResult(int requestCode, int[] grantResults) {
        // Only code 1, the call-permission request, is handled here.
        if (requestCode == 1) {
            // An empty result array counts as a denial and shows the error toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty("4001234567")) {
                    showCallDialog("4001234567");
                }
            } else {
                ToastUtils.showError(context, "请在应用管理中打开“拨打电话”的权限！");
            }
        }
    }
    //申请小能sdk权限
    private void requestNtalkerPermissions() {
        // Requested as soon as the screen opens, before any chat tap.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // 通过小能sdk申请权限
        Ntalker.getExtendInstance().ntalkerSystem().requestPermissions(this, permissions);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_help;
    }
}
