/*
 * Modal screen with two choices, which log messages describe as following a forced chat logout.
 * Cancel logs back into the Hyphenate chat SDK with the stored userId and a fixed password, and
 * closes the screen only on success. Sure wipes every locally stored login value, clears the push
 * alias, logs out of Ntalker and closes all activities. The back key is swallowed so the user has
 * to pick one.
 */
package com.i1515.ywchangeclient.chatIM;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.xiaoneng.uiapi.Ntalker;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.Set;

public class LoginOutActivity extends BaseActivity implements View.OnClickListener {

    private Button cancelButton;
    private Button sureButton;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    private void initViews() {
        // Keeps this activity as the context used for SpUtils and toast calls inside the
        // callbacks.
        context = this;
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:   //取消
                //重新登录环信SDK
                EMClient.getInstance().login(SpUtils.getString(context, "userId"), "111111", new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        // After login, groups and conversations are loaded into memory before this
                        // screen closes.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        finish();
                        Log.i("TAG", "挤掉后登陆环信成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On failure the screen stays open, so the user can retry or choose to log
                        // out.
                        Log.i("TAG", "挤掉后登陆环信失败：" + i + s);
                        ToastUtils.showToast(LoginOutActivity.this, "登录失败，请退出重新登录");
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
                break;
            case R.id.btn_sure: //确定
                //将手机上本地的账号，头像等，凡是登陆后才会得到的东西全部清除掉，达到用户退出的效果
                clearLoginState();
                break;

        }
    }

    /**
     * Order matters. Stored preferences and MyApplication's userId are cleared first, so that the
     * refreshed goods list sees a logged-out user. Then the push alias is cleared and Ntalker is
     * logged out, and only last is every activity finished. isAuthen is reset to "1" rather than
     * to an empty string.
     */
    private void clearLoginState() {
        SpUtils.putBoolean(context, "isLogin", false);
        SpUtils.putString(context, "userId", "");
        SpUtils.putString(context, "isAuthen", "1");
        SpUtils.putString(context, "headImage", "");
        SpUtils.putString(context, "realName", "");
        SpUtils.putString(context, "userName", "");
        SpUtils.putString(context, "mobile", "");
        SpUtils.putString(context, "parentId", "");
        SpUtils.putString(context, "companyNumber", "");
        SpUtils.putString(context, "companyInfo", "");
        SpUtils.putBoolean(context, "bubble", false);
        MyApplication.getInstance().userId = "";
        // findActivity returns null when no HomeActivity is alive, and goodsFragment may not exist
        // yet; either case skips the refresh.
        HomeActivity instance = ((HomeActivity) MyApplication.getInstance().findActivity(HomeActivity.class));
        if (instance != null && instance.goodsFragment != null) {
            instance.goodsFragment.refreshAll();
        }
        //极光
        JPushInterface.setAliasAndTags(context, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    LogUtils.logLongMessageWithTag("tag", "别名清除成功");
                } else {
                    LogUtils.logLongMessageWithTag("tag", "别名清除失败");
                }
            }
        });
        //小能断开链接
        Ntalker.getBaseInstance().logout();
        //整个应用中的活动全部关闭
        MyApplication.getInstance().finishAllSafely();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed. Auto-repeat events from a held key have a repeat
        // count above 0 and fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
