/*
 * Shows the profile of the user whose id arrives in the "parentId" intent extra. onCreate binds
 * views and sets both titles, then posts that id to the user-info endpoint; a reply with code "0"
 * fills the avatar, name, phone and company views. All clicks reach one handler: back closes the
 * screen, the right title opens an introduction web page, and the call icon dials the number shown
 * on screen. Dialing needs the CALL_PHONE permission. When it is missing, it is requested with
 * code 111, and the result callback reads the phone view again to retry the call.
 */
package com.i1515.ywchangeclient.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.register.H5Web;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  易物师界面
 *
 */
public class BarterActivity extends BaseActivity {

    public static final String TAG = "BarterActivity";
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;

    private UserInfosBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_barter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before init, because init writes to tvTitle and tvRightTitle,
        // which stay null until ButterKnife assigns them.
        ButterKnife.bind(this);
        // Passed on unchecked, so a missing extra sends a null userId to the server.
        String parentId = getIntent().getStringExtra("parentId");
        init(parentId);
    }

    private void init(String parentId) {
        tvTitle.setText("我的易物师");
        tvRightTitle.setText("易物师介绍");

        fetchUserInfo(parentId);
    }

    private void fetchUserInfo(String parentId) {
        OkHttpUtils.post()
                .url(ApiUrls.USER_INFO_URL)
                .addParams("userId",parentId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<UserInfosBean>() {

                    @Override
                    public UserInfosBean parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body once as a string and maps it onto UserInfosBean
                        // with Gson; malformed JSON throws here.
                        return new Gson().fromJson(response.body().string(),UserInfosBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG,e.getMessage());
                        ToastUtils.showToast(BarterActivity.this,"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(UserInfosBean response, int id) {
                        // Success is the string code "0"; putting the literal first means a
                        // missing code takes the else branch instead of throwing.
                        if ("0".equals(response.getCode())){
                            bindUserInfo(response.getContent());
                        }else {
                            ToastUtils.showToast(BarterActivity.this,response.getMessage());
                        }
                    }
                });
    }

    private void bindUserInfo(UserInfosBean.ContentBean userInfo) {
        MyApplication.getInstance();
        // Glide gets the application-wide context and loads the image URL straight into the avatar
        // view.
        Glide.with(MyApplication.context).load(userInfo.getImage()).into(icon);
        tvName.setText(userInfo.getName());
        // The login id is shown as the phone number, and the call button later reads it back from
        // this view.
        tvPhoneNumber.setText(userInfo.getLoginId());
        tvCompanyName.setText(userInfo.getCompanyInfo());
    }

    /**
     * One handler for three ids; the generated binding class installs the listeners that call it.
     */
    @OnClick({R.id.ib_back,R.id.tv_right_title,R.id.img_call})
    void onClick(View view){
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                Intent intent = new Intent(this, H5Web.class);
                intent.putExtra("title","易物师介绍");
                // The page address is BASE_URL plus a fixed path, passed under the extra keys
                // "title" and "http".
                intent.putExtra("http",ApiUrls.BASE_URL+"/barter/barterintroduce");
                startActivity(intent);
                break;
            case R.id.img_call:
                // The number comes from the text view, so before the profile loads it is empty and
                // callPhone does nothing.
                String phoneNumber = tvPhoneNumber.getText().toString().trim();
                callPhone(phoneNumber);
                break;
        }
    }

    private void callPhone(String phoneNumber) {
        // An empty or null number is ignored without any message.
        if (!TextUtils.isEmpty(phoneNumber)){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // Request code 111 must match the check in onRequestPermissionsResult, or the
                    // retry never happens.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                }
            }else {
                // ACTION_CALL places the call directly instead of opening the dialer, which is why
                // CALL_PHONE is required.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 111) {
            // Only one permission is requested, so the first result decides; an empty result array
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String phoneNumber = tvPhoneNumber.getText().toString().trim();
                callPhone(phoneNumber);
            } else {
                ToastUtils.showLongToast(this, "请在应用设置中的“权限管理”中打开“拨打电话”的权限");
            }
        }
        // The superclass is notified for every request code, including ones this screen does not
        // handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
