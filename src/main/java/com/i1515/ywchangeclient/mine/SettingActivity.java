/*
 * A settings screen that shows the app version, company info and cache size. It offers clearing
 * the cache, calling a support number, opening feedback and logging out. onCreate binds the views,
 * then updateCompanyInfo hides the description and logout button based on saved preferences.
 * onRestart reads the same preferences again but can only make those views visible. Logout wipes
 * the stored user fields, refreshes the home goods list and clears push aliases. It then signs out
 * of the chat SDKs and finishes. The SpUtils preferences are the state this screen shares with the
 * rest of the app.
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
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.xiaoneng.uiapi.Ntalker;

import com.hyphenate.chat.EMClient;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.AppUtils;
import com.i1515.ywchangeclient.utils.CacheUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.igexin.sdk.PushManager;

import java.util.Set;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.iv_setting_fanhui)
    ImageView ivSettingFanhui;
    @BindView(R.id.rl_setting_1)
    RelativeLayout rlSetting1;
    @BindView(R.id.btn_setting_tuichu)
    Button btnSettingTuichu;
    @BindView(R.id.activity_setting)
    RelativeLayout activitySetting;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ll_dangqianbanben)
    LinearLayout llDangqianbanben;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Last size string returned by CacheUtils. It is kept between refreshes, so a failed read
     * leaves the previous value in place.
     */
    private String cacheSize;
    @BindView(R.id.ll_qianzhibijia)
    LinearLayout llQianzhibijia;
    @BindView(R.id.ll_houzhibijia)
    LinearLayout llHouzhibijia;
    @BindView(R.id.ll_qingchuhuanchun)
    LinearLayout llQingchuhuanchun;
    @BindView(R.id.ll_geiwomenguli)
    LinearLayout llGeiwomenguli;
    /**
     * Set to this activity in onCreate before any SpUtils call. showCallDialog casts it back to
     * Activity for the permission request.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context=this;
        // Must run before updateCompanyInfo, which writes to the bound views.
        ButterKnife.bind(this);
        String companyInfo = SpUtils.getString(context, "companyInfo");
        updateCompanyInfo(companyInfo);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Only makes views visible and never hides them. onCreate hid them when the data was empty
        // or the user was logged out; this shows them again if that changed while the screen was
        // stopped, such as after signing in through LoginActivity from the feedback row.
        String companyInfo = SpUtils.getString(context, "companyInfo");
        tvDesc.setText(companyInfo);
        if(!TextUtils.isEmpty(companyInfo)){
            tvDesc.setVisibility(View.VISIBLE);
        }
        boolean isLogin = SpUtils.getBoolean(context, "isLogin", false);
        if(isLogin){
            btnSettingTuichu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the version label from AppUtils. Hides the description when companyInfo is empty or
     * null and the logout button when isLogin is false. Then refreshes the cache size label.
     */
    private void updateCompanyInfo(String companyInfo) {

        tvCurrentVersionCode.setText(AppUtils.getVersionName(this));
        if(!TextUtils.isEmpty(companyInfo)){
            tvDesc.setText(companyInfo);
        }else {
            tvDesc.setVisibility(View.GONE);
        }

        boolean isLogin = SpUtils.getBoolean(context, "isLogin", false);
        if(!isLogin){
            btnSettingTuichu.setVisibility(View.GONE);
        }

        refreshCacheSize();
    }

    @OnClick({R.id.iv_setting_fanhui, R.id.tv_clear_cache, R.id.ll_call, R.id.ll_feedback, R.id.btn_setting_tuichu})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.tv_clear_cache:
                // The dialog is shown before its buttons are looked up, because
                // dialog.findViewById only reaches the custom layout after show() has built the
                // dialog's content.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();

                LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.huancun, null);

                dialog.setView(layout);
                dialog.show();

                // Not cancelable, so only the two buttons can close it.
                dialog.setCancelable(false);

                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                        // Placeholder text. refreshCacheSize replaces it right after the clear
                        // with the size CacheUtils now reports.
                        tvClearCache.setText("0k");
                        CacheUtils.clearAllCache(SettingActivity.this);
                        refreshCacheSize();

                        ToastUtils.show(SettingActivity.this, "已经清除缓存");

                    }
                });
                break;

            case R.id.ll_call:
                // Passes a fixed support number to the confirmation dialog.
                showCallDialog("4000000000");
                break;

            case R.id.ll_feedback:

                boolean isLogin = SpUtils.getBoolean(context, "isLogin", false);
                // Signed-out users are sent to LoginActivity instead of the feedback form.
                Intent feedbackIntent = (isLogin ? new Intent(context, FeedBackActivity.class) : new Intent(context, LoginActivity.class));
                startActivity(feedbackIntent);


                break;

            case R.id.btn_setting_tuichu:
                showLogoutDialog();

                break;
        }

    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        dialog.show();
        dialog.setCancelable(false);

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // 清除前记下用户ID，用于个推解绑别名
                String userId = SpUtils.getString(context, "userId");
                // Resets the session keys that other screens read through SpUtils. isLogin false
                // is what updateCompanyInfo and the feedback row check.
                SpUtils.putBoolean(context, "isLogin", false);
                SpUtils.putString(context, "userId", "");
                // isAuthen is written as "1" instead of being emptied like the other user fields.
                SpUtils.putString(context, "isAuthen", "1");

                SpUtils.putString(context, "headImage", "");
                SpUtils.putString(context, "realName", "");
                SpUtils.putString(context, "userName", "");
                SpUtils.putString(context, "mobile", "");
                SpUtils.putString(context, "parentId", "");
                SpUtils.putString(context, "companyNumber", "");
                SpUtils.putString(context, "companyInfo", "");

                SpUtils.putBoolean(context, "bubble", false);

                // Also clears the in-memory copy of the id, so code that reads MyApplication's
                // userId sees the logout.
                MyApplication.getInstance().userId = "";

                // Requires a HomeActivity registered with MyApplication, because a null result
                // would throw at refreshAll(). The goods list is refreshed to reflect the logged-out
                // state.
                ((HomeActivity) MyApplication.getInstance().findActivity(HomeActivity.class)).goodsFragment.refreshAll();
                //极光清除别名
                JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        // Result code 0 reports success. In both cases only a log line is written,
                        // and logout carries on without waiting for this callback.
                        if (i == 0) {
                            LogUtils.logLongMessageWithTag("tag", "别名清除成功");
                        } else {
                            LogUtils.logLongMessageWithTag("tag", "别名清除失败");
                        }
                    }
                });
                //个推清除别名
                PushManager.getInstance().unBindAlias(context, userId, true, userId);
                // 登出环信
                EMClient.getInstance().logout(true);
                // 登出小能
                Ntalker.getBaseInstance().logout();
                // Blocks the calling thread for 500 ms, then closes the screen.
                SystemClock.sleep(500);
                finish();
            }
        });
    }


    /**
     * Shows a non-cancelable dialog with the number and dials it directly when the user confirms.
     */
    private void showCallDialog(final String phoneNumber) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // The layout is inflated here and kept in view, so its buttons can be found before show(),
        // unlike the dialogs that use dialog.findViewById.
        View view=View.inflate(this, R.layout.dialog_call_phone,null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog=builder.create();
        dialog.show();

        Button cancelBtn=(Button)view.findViewById(R.id.btn_cancel);
        Button ensureBtn=(Button)view.findViewById(R.id.btn_ensure);
        TextView textView=(TextView)view.findViewById(R.id.tv_mobile);
        textView.setText(phoneNumber);

        ensureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNumber));
                // NEW_TASK lets the dialer start as its own task.
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Without the CALL_PHONE permission, this click only requests it with request code
                // 1 and places no call. The dialog is dismissed in both cases.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }else{
                    startActivity(localIntent);
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Reads the size through CacheUtils.getTotalCacheSize. An exception is only printed, and the
     * label then shows whatever cacheSize held before.
     */
    private void refreshCacheSize() {
        try {
            cacheSize = CacheUtils.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TAG", "缓存的大小为：" +cacheSize);
        tvClearCache.setText(cacheSize);
    }
}
