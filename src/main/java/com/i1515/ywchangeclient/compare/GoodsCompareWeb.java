/*
 * Shows a goods page in a WebView above a bottom bar whose call button sends a push notice and
 * then creates an order. onCreate reads the url and title from the intent, sets up and loads the
 * WebView, and registers for a sticky MessageEvent. That event's goods data fills the price, owner
 * id, parentId and itemId, and for some statuses it recolours the bar and disables the button. A
 * tap on the button checks the stored login flag and the owner. sendOrderNotice then posts the
 * notice, and only when it returns code "0" does createOrder post the order and pass the returned
 * order number to MessageSender.
 */
package com.i1515.ywchangeclient.compare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsBean;
import com.i1515.ywchangeclient.bean.InsertOrdersBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.MessageEvent;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.ui.activity.LoginActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsCompareWeb extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private LinearLayout llWait;
    private TextView tvExchangePrice;
    private LinearLayout llBottom;
    private TextView tvCallBarter;
    private TextView tvDesc;
    /**
     * The fields from goodsBean through itemId stay null until the sticky event arrives; onClick
     * and createOrder read userId, parentId and itemId from them.
     */
    private GoodsBean goodsBean;
    private String goodsName;
    private String userId;
    private String parentId;
    /**
     * Each result is stored by parseNetworkResponse and read back from the field in onResponse,
     * rather than from the response argument.
     */
    private IsCommitSucceed commitResult;
    private InsertOrdersBean insertOrdersResult;
    private String itemId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_compare_web);
        // Either extra may be missing. goodsName must be read before initViews, which puts it in
        // the title; a null title shows as empty text.
        String url = getIntent().getStringExtra("url");
        goodsName = getIntent().getStringExtra("goodsName");
        initViews();
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from Lollipop on, so older devices skip it and keep
        // their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //追加客户端标识
        String userAgent = webView.getSettings().getUserAgentString();
        // The marker goes after the default string, so a default agent X becomes X;YWTXANDROIDAPP/
        // and anything matching X still matches.
        webView.getSettings().setUserAgentString(userAgent + ";"
                + "YWTXANDROIDAPP/");
        // Loading is asynchronous and its callbacks come back on this thread, so the client set
        // just below is in place before any callback for this url.
        webView.loadUrl(url);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {

            // A link with that custom scheme is consumed so the WebView neither tries nor fails to
            // load it. Every other url, including null, returns false and loads inside this
            // WebView, so navigation stays on this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截tmall://跳转，其余由WebView加载
                if (url != null && url.startsWith("tmall://")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any load whose certificate fails to check, so the page is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading overlay is shown for each new page, including redirects and in-page
                // navigation that start a load.
                llWait.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // This callback exists only from API 23 on, where it hides the overlay as soon as
                // the new page is first drawn. Older versions rely on onPageFinished, and the
                // second hide is harmless.
                super.onPageCommitVisible(view, url);
                llWait.setVisibility(View.GONE);
            }

            //结束加载
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.logLongMessageWithTag("TAG", " onPageFinished ");
                super.onPageFinished(view, url);
                llWait.setVisibility(View.GONE);
            }
        });
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * The back image and the call button share this activity as listener, and onClick tells them
     * apart by view id.
     */
    private void initViews() {
        ImageView ivGoBack = (ImageView) findViewById(R.id.iv_setting_fanhui);
        webView = (WebView) findViewById(R.id.wb_customerWeb);
        tvExchangePrice = (TextView) findViewById(R.id.tv_exchange_price);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llWait = (LinearLayout) findViewById(R.id.ll_wait);
        tvCallBarter = (TextView) findViewById(R.id.tv_call_barter);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ivGoBack.setOnClickListener(this);
        tvCallBarter.setOnClickListener(this);
        tvTitle.setText(goodsName);
    }


    @Override
    public void onClick(View v) {
        //点击返回上一级
        switch (v.getId()) {
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.tv_call_barter:
                // With no stored login flag, the tap opens the login screen and sends nothing.
                boolean isLogin = SpUtils.getBoolean(MyApplication.context, "isLogin", false);
                if (isLogin) {
                    String currentUserId = SpUtils.getString(MyApplication.context, "userId");
                    // userId is the goods owner from the sticky event, so a tap on the user's own
                    // goods stops here with a toast.
                    if (currentUserId.equals(userId)) {
                        ToastUtils.show(this, "请选择他人商品");
                        return;
                    }
                    // A notice goes out only when the goods carry a parentId and the preferences
                    // also hold a non-empty "parentId". The alias sent is the stored value, not
                    // the goods field, and if either is empty the tap does nothing visible.
                    if (!TextUtils.isEmpty(parentId)) {
                        String alias = SpUtils.getString(this, "parentId");
                        if (!TextUtils.isEmpty(alias)) {
                            sendOrderNotice(alias);
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
        }
    }


    /**
     * 发送工单对接消息
     */
    private void sendOrderNotice(final String alias) {
        PostFormBuilder builder = OkHttpUtils.post().url(ApiUrls.SEND_TO_ALIAS);
        builder.addParams("type", "0")
                .addParams("alias", alias)
                .addParams("notificationTitle",
                        "工单消息")
                .addParams("msgTitle", "您收到了一条工单对接请求，请及时处理。")
                .addParams("msgContent", "您收到了一条工单对接请求，请及时处理。")
                .addParams("extrasparam", "您收到了一条工单对接请求，请及时处理。")
                .headers(MyApplication.headers).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        commitResult = new Gson().fromJson(string, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("tag", "---------exception--------" + e.getMessage());
                        ToastUtils.show(GoodsCompareWeb.this, "网络错误,请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(commitResult.getCode())) {
                            ToastUtils.show(GoodsCompareWeb.this, "对接消息发送成功");
                            createOrder(alias);
                        } else {
                            ToastUtils.show(GoodsCompareWeb.this, commitResult.getMsg());
                        }
                    }
                });

    }

    /**
     * 创建工单
     */
    private void createOrder(final String alias) {
        OkHttpUtils.post().url(ApiUrls.INSERT_ORDERS)
                .addParams("userId", SpUtils.getString(MyApplication.context, "userId"))
                .addParams("parentId", alias)
                .addParams("itemId", itemId)
                .addParams("content", "换物资源对接")
                .headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                insertOrdersResult = new Gson().fromJson(string, InsertOrdersBean.class);
                return insertOrdersResult;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag("tag", "---------exception--------" + e.getMessage());

            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(insertOrdersResult.getCode())) {
                    LogUtils.logLongMessageWithTag("tag", "添加工单成功");
                    String orderNum = insertOrdersResult.getContent().getOrderNo();
                    LogUtils.logLongMessageWithTag("tag", "消息内容====" + orderNum);
                    MessageSender.send(alias, orderNum, "您收到了一条工单对接请求，请及时处理。",
                            "2");
                } else {
                    LogUtils.logLongMessageWithTag("tag", "添加工单失败");
                    LogUtils.logLongMessageWithTag("tag", insertOrdersResult.getMsg());
                }
            }
        });
    }


    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered at registration, on the main thread as the view updates require. Each event
     * overwrites the owner, parentId and itemId that onClick uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMoonStickyEvent(MessageEvent event) {
        goodsBean = event.getGoodsBean();
        tvExchangePrice.setText(goodsBean.getContent().getPrice());
        userId = goodsBean.getContent().getUserId();
        parentId = goodsBean.getContent().getParentId();
        itemId = goodsBean.getContent().getItemId();
        String resStatus = goodsBean.getContent().getStatus();
        // Statuses 0, 2, 3, 4 and 5 recolour the bar and its texts and make the call button
        // unclickable. Any other value, such as "1", leaves the layout as inflated, and nothing
        // here restores the colours after a later event.
        switch (resStatus) {
            case "0":
            case "2":
            case "3":
            case "4":
            case "5":
                llBottom.setBackgroundColor(Color.parseColor("#CCCCCC"));
                tvExchangePrice.setTextColor(Color.parseColor("#FFFFFF"));
                tvCallBarter.setTextColor(Color.parseColor("#FFFFFF"));
                tvDesc.setTextColor(Color.parseColor("#FFFFFF"));
                tvCallBarter.setClickable(false);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Clears the page and history, then detaches the WebView from its parent before destroying
        // it, so the layout never holds a destroyed view.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        //解除EventBus注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
