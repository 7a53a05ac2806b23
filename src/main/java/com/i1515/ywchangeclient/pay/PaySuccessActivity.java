/*
 * Shows the outcome of a membership payment. onCreate reads the payment source from the intent and
 * takes the order number either from shared preferences (wx) or from the intent (ali and nakagane,
 * the latter also carrying its own status code); initViews then asks PayingNetwork to query the
 * result for that order. showResult takes the returned content, formats the fee and picks a status
 * code, and updateStatusView turns that code into a failure, success or processing screen. On
 * success it stores the new member level and refreshes the cached user profile from the server.
 */
package com.i1515.ywchangeclient.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PayResultBean;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PaySuccessActivity extends BaseActivity {


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.img_class)
    ImageView imgClass;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.textView4)
    TextView textView4;

    /**
     * Order whose payment result is queried; stays null for an unknown source, in which case no
     * query is made.
     */
    private String orderNo;
    private String source;
    private String levelName;
    private Context context;

    /**
     * Last status code shown, read by the OK button to decide which screens to close; null until a
     * result arrives.
     */
    private String payStatus;

    private String tradeNo;
    private String status;
    private String payNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        context = this;

        // Expected values are "wx", "ali" and "nakagane"; any other value leaves orderNo and
        // status null.
        source = getIntent().getStringExtra("source");
        if ("wx".equals(source)) {
            orderNo = SpUtils.get(this, "wx_order_no");
            // The stored number is cleared after reading so a later wx launch cannot pick up the
            // same order again.
            SpUtils.put(this, "wx_order_no", "");
        } else if ("ali".equals(source)) {
            orderNo = getIntent().getStringExtra("orderNo");
        } else if ("nakagane".equals(source)) {
            orderNo = getIntent().getStringExtra("orderNo");
            // status is only set for nakagane, and showResult switches on it only for that source.
            status = getIntent().getStringExtra("status");
        }

        initViews();

    }


    private void initViews() {
        // Back and close are hidden, so the bottom OK button is the only on-screen way out.
        ibBack.setVisibility(View.GONE);
        tvRightTitle.setVisibility(View.GONE);
        tvTitle.setText("支付结果");
        tvRightTitle.setText("关闭");

        // With no order number no query is sent and the layout keeps its default content.
        if (!TextUtils.isEmpty(orderNo)) {
            PayingNetwork.getInstance(this).queryPayResult(this, orderNo);
        }
    }


    @OnClick({R.id.ib_back, R.id.tv_right_title, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right_title:
                // Also closes any open PayingActivity screens before closing this one.
                MyApplication.getInstance().finishActivities(PayingActivity.class);
                finish();
                break;
            case R.id.tv_ok:
                // Success ("2") and processing ("4") close only this screen; failure codes, and a
                // null payStatus before any result, also close the PayingActivity screens.
                if ("2".equals(payStatus) || "4".equals(payStatus)) {
                    finish();
                } else {
                    MyApplication.getInstance().finishActivities(PayingActivity.class);
                    finish();
                }
                break;
        }
    }

    public void showResult(PayResultBean.ContentBean data) {
        if (data != null) {

            // Always two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
            String payFee = new DecimalFormat("0.00").format(data.getTotalFee());

            if ("nakagane".equals(source)) {
                // map the nakagane status codes onto the regular payment status codes
                switch (status) {
                    // These nakagane codes all show as failure ("0"), "40" as processing ("4") and
                    // "50" as success ("2"); any other code leaves the screen as it was.
                    case "10":
                    case "20":
                    case "30":
                    case "400":
                    case "500":
                        updateStatusView("0", payFee, data.getMemberLevel());
                        break;
                    case "40":
                        updateStatusView("4", payFee, data.getMemberLevel());
                        break;
                    case "50":
                        updateStatusView("2", payFee, data.getMemberLevel());
                        break;
                }
            } else {
                // Other sources use the server's status code directly.
                updateStatusView(data.getStatus(), payFee, data.getMemberLevel());
            }
        }
    }

    private void updateStatusView(String statusCode, String amount, String level) {
        payStatus = statusCode;
        // Concatenating with "" turns whatever SpUtils returns into a string, so a stored 2
        // becomes "2"; anything outside "1" to "3" leaves levelName and the badge unchanged.
        String userLevel = "" + SpUtils.getValue(context, "userLevel");
        switch (userLevel) {
            case "1":
                levelName = "一星";
                imgClass.setImageResource(R.mipmap.v1);
                break;
            case "2":
                levelName = "二星";
                imgClass.setImageResource(R.mipmap.v2);
                break;
            case "3":
                levelName = "三星";
                imgClass.setImageResource(R.mipmap.v3);
                break;
            default:
        }
        // Only "0", "1", "2" and "4" change the texts and images; any other code updates just the
        // amount below.
        switch (statusCode) {
            case "0":
            case "1":
                LogUtils.logLongMessageWithTag("Tag", "0/1");
                tvTitle.setText("支付失败");
                imageView.setImageResource(R.mipmap.fail);
                textView2.setText("充值失败");
                textView4.setText("对不起，您的会员充值失败，");
                textView5.setText("请重新支付！");
                tvOk.setText("重新支付");
                break;
            case "2":
                LogUtils.logLongMessageWithTag("Tag", "2");
                // On success the level from the payment result replaces the badge chosen from the
                // cached level above.
                switch (level) {
                    case "1":
                        levelName = "一星";
                        imgClass.setImageResource(R.mipmap.v1);
                        break;
                    case "2":
                        levelName = "二星";
                        imgClass.setImageResource(R.mipmap.v2);
                        break;
                    case "3":
                        levelName = "三星";
                        imgClass.setImageResource(R.mipmap.v3);
                        break;
                }
                tvTitle.setText("支付成功");
                imageView.setImageResource(R.mipmap.success);
                textView2.setText("交易成功");
                textView4.setText("恭喜您!");
                textView4.setTextColor(getResources().getColor(R.color.text_color_F06926));
                textView5.setText("您已成为" + levelName + "会员");
                textView5.setTextColor(getResources().getColor(R.color.text_color_F06926));
                tvOk.setText("完成");
                // level must be a numeric string here or parseInt throws; the level is written
                // both to the application object and to preferences so later reads see the
                // upgrade.
                MyApplication.getInstance().userLevel = Integer.parseInt(level);
                SpUtils.put(context, "userLevel", Integer.parseInt(level));
                // Refreshes the cached profile so fields such as the membership end time match the
                // new level.
                fetchUserInfo(MyApplication.getInstance().userId);
                break;
            case "4":
                LogUtils.logLongMessageWithTag("Tag", "4");
                tvTitle.setText("处理中");
                imageView.setImageResource(R.mipmap.doing);
                textView2.setText("支付正在处理中");
                textView4.setText("您的会员充值已提交，");
                textView5.setText("支付正在处理中，请耐心等待。");
                tvOk.setText("完成");
                break;
        }
        // The amount is written for every status code, including unknown ones.
        textView3.setText(amount);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    private void fetchUserInfo(String userId) {
        // Without a user id no request is made and the cached profile stays as it is.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        OkHttpUtils.post().url(ApiUrls.userInfoUrl).addParams("userId", userId).headers(MyApplication.headers).build().execute(new Callback<UserInfosBean>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public UserInfosBean parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), UserInfosBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag("tag", "---------exception--------" + e.getMessage());
                ToastUtils.showToast(PaySuccessActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(UserInfosBean response, int id) {
                saveUserInfo(response, id);
            }

            public void saveUserInfo(UserInfosBean response, int id) {
                // Code "0" means success; each profile field is copied into its own preference
                // key.
                if ("0".equals(response.getCode())) {
                    SpUtils.put(context, "memberEndTime", response.getContent().getMemberEndTime());
                    SpUtils.put(context, "userId", response.getContent().getUserId());
                    SpUtils.put(context, "isAuthen", response.getContent().getIsAuthen());
                    SpUtils.put(context, "headImage", response.getContent().getImage());
                    SpUtils.put(context, "companyInfo", response.getContent().getCompanyInfo());
                    SpUtils.put(context, "realName", response.getContent().getRealName());
                    SpUtils.put(context, "idcard", response.getContent().getIdcard());
                    SpUtils.put(context, "userName", response.getContent().getName());
                    SpUtils.put(context, "mobile", response.getContent().getLoginId());
                    SpUtils.put(context, "downloadLink", response.getContent().getDownloadLink());
                    SpUtils.put(context, "parentId", response.getContent().getParentId());
                    SpUtils.put(context, "lestNum", response.getContent().getLestNum());
                } else {
                    // Any other code shows the server's message in a toast and leaves the cache
                    // untouched.
                    ToastUtils.showToast(context, "数据错误==" + response.getMessage());
                }
            }
        });
    }

}
