package com.i1515.ywchangeclient.login;

import com.i1515.ywchangeclient.utils.ApiUrls;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.register.RegisterActivity;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.pay.PayingActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册协议以及H5的显示
 */
public class RegisterAgreementWeb extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "RegisterAgreementWeb";
    private WebView webView;
    private ProgressDialog progressDialog;
    private TextView titleView;
    /**
     * Set from the "tag" extra. When it is "welcome", both exits (back icon and back key) call
     * goHome before finishing.
     */
    private String tag;
    /**
     * Banner addresses indexed by the "position" extra (0 to 3). initViews fills it, so it is
     * empty until then.
     */
    private List<String> urls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_agreement_web;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取选择的是哪个栏目
        int index = getIntent().getIntExtra("position", -1);
        //外部传入的链接
        String reqUrl = getIntent().getStringExtra("http");
        String title = getIntent().getStringExtra("title");
        //是否是从欢迎页过来
        tag = getIntent().getStringExtra("tag");
        // Must run before the switch, because it fills urls and binds titleView, both used right
        // after.
        initViews();

        if (-1 != index) {
            // Titles and urls share the same index, e.g. position 1 sets the second title and
            // loads urls.get(1), the shareOther address; the switch has no default, so other
            // values keep the layout's title.
            switch (index) {
                case 0:
                    titleView.setText("选择我们");
                    break;
                case 1:
                    titleView.setText("零成本采购");
                    break;
                case 2:
                    titleView.setText("易物时代");
                    break;
                case 3:
                    titleView.setText("易物宣言");
                    break;
            }
            // position must be 0 to 3: urls holds four entries, so any other non-negative value
            // makes get throw IndexOutOfBoundsException.
            reqUrl = urls.get(index);
        } else {
            // A non-empty passed-in link is shown with the passed-in title; an empty or missing
            // link falls back to the registration agreement.
            if (!TextUtils.isEmpty(reqUrl)) {
                titleView.setText(title);
            } else {
                //服务协议
                titleView.setText("服务协议");
                reqUrl = ApiUrls.server("http://www.barterapp.example/protocol/regist");
            }
        }
        webView.loadUrl(reqUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This second setCacheMode call replaces the first, so the WebView ends up with
        // LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String ua = webView.getSettings().getUserAgentString(); // 获取原ua信息
        ua += "wahapp://"; // 往里头添加你自己的描述信息
        webView.getSettings().setUserAgentString(ua); // 将ua设置回webview中


        if (index == 3) {
            //易物宣言的处理
            webView.requestFocus();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if ("wahapp://promise".equals(url)) {
                        startActivity(new Intent(RegisterAgreementWeb.this, RegisterActivity.class));
                        finish();
                    }
                    return true;
                }
            });

        } else {
            webView.requestFocus();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Used only in the not-logged-in branch below.
                    Intent intent = new Intent();
                    //为H5设置套壳
                    if (SpUtils.getBoolean(RegisterAgreementWeb.this, "isLogin", false)) {

                        if ("0".equals(SpUtils.getString(RegisterAgreementWeb.this, "isAuthen"))) {
                            if (("wahapp://level1").equals(url)) {
                                // Upgrade to level N is offered only when the stored userLevel is
                                // not -1 and below N. E.g. userLevel 1 tapping level2 opens
                                // PayingActivity with level "2", while userLevel 2 gets the
                                // refusal toast.
                                if (SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") != -1L && SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") < 1L) {
                                    Intent payIntent = new Intent(RegisterAgreementWeb.this, PayingActivity.class);
                                    payIntent.putExtra("level", "1");
                                    startActivity(payIntent);
                                } else {
                                    ToastUtils.showMessage(RegisterAgreementWeb.this, "对不起，只有免费注册的会员可以升级成为一星会员；");
                                }

                            } else if (("wahapp://level2").equals(url)) {

                                if (SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") != -1L && SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") < 2L) {
                                    Intent payIntent = new Intent(RegisterAgreementWeb.this, PayingActivity.class);
                                    payIntent.putExtra("level", "2");
                                    startActivity(payIntent);
                                } else {
                                    ToastUtils.showMessage(RegisterAgreementWeb.this, "对不起，只有免费注册的会员和一星会员可以升级成为二星会员；");
                                }

                            } else if (("wahapp://level3").equals(url)) {
                                if (SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") != -1L && SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") < 3L) {
                                    Intent payIntent = new Intent(RegisterAgreementWeb.this, PayingActivity.class);
                                    payIntent.putExtra("level", "3");
                                    startActivity(payIntent);
                                } else {
                                    ToastUtils.showMessage(RegisterAgreementWeb.this, "对不起，您的三星会员还未到期，暂时不能充值；");
                                }
                            } else if (("wahapp://show".equals(url))) {
                                //去发布商品
                                startActivity(new Intent(RegisterAgreementWeb.this, ReleaseGoodsNewActivity.class));
                                finish();
                            } else if ("wahapp://index".equals(url)) {
                                //这里要去往了首页
                                Intent homeIntent = new Intent(RegisterAgreementWeb.this, HomeActivity.class);
                                homeIntent.putExtra("source", "h5");
                                startActivity(homeIntent);
                                finish();
                            } else if ("wahapp://upgradethreemember".equals(url)) {
                                //专享会员
                                //判断等级是否低于3
                                if (SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") != -1L && SpUtils.getLong(RegisterAgreementWeb.this, "userLevel") < 3L) {
                                    // Same below-3 check, but instead of paying it logs into the
                                    // customer-service client and opens a chat.
                                    loginService(SpUtils.getString(RegisterAgreementWeb.this, "userId"), SpUtils.getString(RegisterAgreementWeb.this, "userName"));
                                } else {
                                    ToastUtils.showMessage(RegisterAgreementWeb.this, "您已是三星会员，暂时无法参与本次活动");
                                }
                            } else if ("wahapp://springredpacket".equals(url)) {
                                //春节礼包
                                ToastUtils.showToast(RegisterAgreementWeb.this, "您已认证，暂时无法参与本次活动");

                            } else if (!"wahapp://newyearactivity".equals(url)) {
                                //其他链接则刷新当前页
                                view.reload();
                            }
                        } else {
                            //提示去认证
                            try {
                                // Errors from building the dialog are caught, so the callback
                                // still returns true.
                                showRealNameDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every logged-in user, whatever isAuthen holds, so a user
                        // without real-name status gets both the dialog and the QR code screen.
                        if ("wahapp://newyearactivity".equals(url)) {
                            Intent qrCodeIntent = new Intent(RegisterAgreementWeb.this, QRCodeActivity.class);
                            qrCodeIntent.putExtra("level", "1");
                            startActivity(qrCodeIntent);
                        }
                    } else {
                        //去登录页面
                        intent.setClass(RegisterAgreementWeb.this, LoginActivity.class);
                        // When not logged in, every clicked link opens the login screen instead.
                        startActivity(intent);

                    }
                    // True for every URL, so no link ever loads in the WebView itself.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Created once and reused for each page load; onPageFinished and onDestroy
                    // dismiss it.
                    if (null == progressDialog) {
                        progressDialog = new ProgressDialog(RegisterAgreementWeb.this, R.style.CustomDialog);
                    }
                    progressDialog.show();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    private void initViews() {
        //初始化集合
        urls.add(ApiUrls.server("http://www.barterapp.example/banner/custom/noCostBuy"));
        urls.add(ApiUrls.server("http://www.barterapp.example/banner/custom/shareOther"));
        urls.add(ApiUrls.server("http://www.barterapp.example/banner/barter/times"));
        urls.add(ApiUrls.server("http://m.barterapp.example/download/toPromise"));
        ImageView fanhui = (ImageView) findViewById(R.id.iv_setting_fanhui);
        webView = (WebView) findViewById(R.id.wb_customerWeb);
        titleView = (TextView) findViewById(R.id.tv_title);
        fanhui.setOnClickListener(this);
    }

    //当是从欢迎页面过来的时候需要再一次判断是否登录
    private void goHome() {
        // Either way HomeActivity opens with from=true. userId in MyApplication is copied from
        // storage when logged in and set to empty otherwise, so home never keeps an earlier user's
        // id.
        Intent intent = new Intent();
        intent.setClass(RegisterAgreementWeb.this, HomeActivity.class);
        intent.putExtra("from", true);

        if (SpUtils.getBoolean(this, "isLogin", false)) {
            MyApplication.getInstance().userId = SpUtils.getString(this, "userId");
            startActivity(intent);
        } else {
            MyApplication.getInstance().userId = "";
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_fanhui:
                // The back icon always finishes this screen; only the "welcome" tag opens home
                // first.
                if (!TextUtils.isEmpty(tag)) {
                    if ("welcome".equals(tag)) {
                        goHome();
                    }
                }
                finish();//销毁此界面
                break;
        }
    }

    private void showRealNameDialog() {
        // show() comes before the findViewById lookups because an AlertDialog builds its content
        // only when first shown. When the activity is finishing, the dialog is not shown; the
        // caller wraps this method in try/catch.
        final AlertDialog dialog = new AlertDialog.Builder(RegisterAgreementWeb.this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.logout, null);
        dialog.setView(layout);
        if (!this.isFinishing()) {
            dialog.show();
        }
        // Back presses and outside taps cannot close it, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        TextView text = (TextView) dialog.findViewById(R.id.tv_kefunum);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_sure);
        text.setText("请您先实名认证");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the real-name screen and closes the dialog while this screen stays
                // open.
                startActivity(new Intent(RegisterAgreementWeb.this, AuthActivity.class));
                dialog.dismiss();
            }
        });
    }

    private void loginService(final String userId, final String userName) {
        //小能客服部分的代码
        int loginResult = Ntalker.getBaseInstance().login(userId, userName, 0);
        if (loginResult == 0) {
            // 登录成功
            LogUtils.logLongMessageWithTag("TAG", "小能客服登录成功");
            Ntalker.getBaseInstance().startChat(RegisterAgreementWeb.this, "YOUR_NTALKER_SETTING_ID", "客服接待", null);
        } else if (1 == loginResult) {
            // 没有初始化成功请再尝试一次登录
            int retryResult = Ntalker.getBaseInstance().login(userId, userName, 0);
            if (0 == retryResult || 2 == retryResult) {
                Ntalker.getBaseInstance().startChat(RegisterAgreementWeb.this, "YOUR_NTALKER_SETTING_ID", "客服接待", null);
            }
        } else if (2 == loginResult) {
            // 已经登录无需再尝试登录
            LogUtils.logLongMessageWithTag("TAG", "小能客服重复登录");
            Ntalker.getBaseInstance().startChat(RegisterAgreementWeb.this, "YOUR_NTALKER_SETTING_ID", "客服接待", null);

        }
    }

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is handled here; other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断是否是欢迎页面过来的
            if (!TextUtils.isEmpty(tag)) {
                if ("welcome".equals(tag)) {
                    goHome();
                    finish();
                }
            }
            // With a welcome tag the key is consumed after going home and finishing; otherwise the
            // event is passed to the superclass.
            return "welcome".equals(tag) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当界面destroy时销毁webview
     */
    @Override
    protected void onDestroy() {
        try {
            // Dismissing here keeps the dialog window from outliving the activity.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (webView != null) {
                // The WebView is detached from its parent before stopLoading and destroy.
                // Exceptions are caught so super.onDestroy always runs.
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


}
