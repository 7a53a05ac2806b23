/*
 * Lets the user attach goods, quantity, tracking number and carrier to a logistics record, then
 * post it to the server. Buttons in onClick open the goods picker, scanner and carrier picker.
 * Selections arrive back as LogisticsDetail events, and the subscriber fills the views and the
 * goodsId and logisticsCompanyCode fields. Submit reads those two fields and the two edit texts,
 * validates them, and calls submitLogistics. On code "0" that method passes the stored parentId to
 * MessageSender and closes the screen. Views exist only after ButterKnife.bind, and the bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.scan.CommonScanActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in two places: the bound views hold what the user typed or sees, while
 * goodsId and logisticsCompanyCode hold the IDs the request needs and are set only by the event
 * handler.
 */
public class AddLogisticsActivity extends BaseActivity {
    private final String TAG = "AddLogisticsActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.tv_goods_select)
    TextView tvGoodsSelect;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.ll_goods_desc)
    LinearLayout llGoodsDesc;
    @BindView(R.id.et_logistics)
    EditText etLogistics;
    @BindView(R.id.tv_select_company)
    TextView tvSelectCompany;
    @BindView(R.id.activity_add_logistics)
    RelativeLayout activityAddLogistics;
    @BindView(R.id.et_goods_numb)
    EditText etGoodsNumb;

    /**
     * Kept as a field so anonymous callbacks and listeners can use the activity as their Context.
     */
    private Context context;
    private GoodsManageBean goodsManageBean;
    /**
     * Written by parseNetworkResponse and read by onResponse of the same request; each new submit
     * overwrites it.
     */
    private IsCommitSucceed commitResult;
    /**
     * Both stay null until an event supplies them, and submit refuses to post while either is
     * empty.
     */
    private String goodsId;
    private String logisticsCompanyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Must run before initTitle, which writes to tvTitle; binding assigns every @BindView
        // field here.
        ButterKnife.bind(this);

        initTitle();

        // Registration lets onEventMainThread receive LogisticsDetail events; onDestroy undoes it
        // so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);

    }

    private void initTitle() {
        tvTitle.setText("添加物流信息");
        tvRightTitle.setVisibility(View.GONE);
    }

    /**
     * One handler serves five views; the generated binding forwards each click here, and the view
     * id picks the branch.
     */
    @OnClick({R.id.tv_goods_select, R.id.ib_back, R.id.img_scan,
            R.id.tv_select_company, R.id.tv_submit,})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.ib_back:
                finish();
                break;

            case R.id.tv_goods_select://点击选择商品
                Intent addIntent = new Intent(context, SelectGoodsActivity.class);
                //添加物流
                addIntent.putExtra("source", "add");
                startActivity(addIntent);
                break;

            case R.id.img_scan:
                startActivity(new Intent(context, CommonScanActivity.class));
                break;

            case R.id.tv_select_company://点击选择物流公司
                startActivity(new Intent(context, SelectLogisticsActivity.class));
                break;

            // Checks run in the order goods, quantity, tracking number, carrier; the first empty
            // one shows a toast and returns without a request. Example: goods chosen but quantity
            // blank gives the quantity toast and nothing is sent. Inputs are trimmed, so a field
            // of only spaces counts as empty.
            case R.id.tv_submit://提交
                LogUtils.logLongMessageWithTag(TAG, "提交信息");

                if (TextUtils.isEmpty(goodsId)) {
                    ToastUtils.showToast(context, "请选择商品");
                    return;
                }

                String goodsCount=etGoodsNumb.getText().toString().trim();
                if (TextUtils.isEmpty(goodsCount)){
                    ToastUtils.showToast(context,"请输入数量");
                    return;
                }

                String logisticsNo = etLogistics.getText().toString()
                        .trim();
                if (TextUtils.isEmpty(logisticsNo)) {
                    ToastUtils.showToast(context, "请输入物流单号");
                    return;
                }

                if (TextUtils.isEmpty(logisticsCompanyCode)) {
                    ToastUtils.showToast(context, "请选择物流公司");
                    return;
                }

                submitLogistics(goodsId, goodsCount,logisticsNo, logisticsCompanyCode);

                break;

        }
    }

    /**
     * 提交物流信息
     */
    private void submitLogistics(String itemId, String itemCount, String logisticNo, String logisticCode) {

        // Posts userId and parentId from SpUtils plus the four checked values, with the shared
        // MyApplication headers. The parsed body goes into commitResult, and onResponse reads that
        // field rather than its own argument.
        OkHttpUtils.post().url(ApiUrls.ADD_LOGISTICS)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("parentId", SpUtils.getString(context, "parentId"))
                .addParams("itemId", itemId)
                .addParams("itemCount", itemCount)
                .addParams("logisticNo", logisticNo)
                .addParams("logisticCode", logisticCode)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Runs before onResponse for the same call, so commitResult is set by the
                        // time onResponse reads it.
                        commitResult = new Gson().fromJson(response.body().string(),
                                IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        // A failure only shows a toast; the inputs stay filled, so tapping submit
                        // again resends the same values.
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // Only code "0" counts as success; any other code shows the server's msg
                        // and keeps the screen open so the user can retry.
                        if ("0".equals(commitResult.getCode())) {
                            MessageSender.sendMessage(SpUtils.getString(context, "parentId")
                                    , "您收到一条物流信息，请及时查看"
                                    , context, "物流信息", "0");
                            finish();
                        } else {
                            ToastUtils.showToast(context, commitResult.getMsg());
                        }
                    }
                });

    }

    /**
     * 判断用户是否已发布过商品，
     * 如果已发布就进入到选择商品界面，否则弹窗提示
     */
    public void checkPublishedGoods(final String pageIndex) {
        LogUtils.logLongMessageWithTag(TAG, "开始请求");

        // One item is enough to tell whether the user has published anything, so pageSize is "1".
        // The sign is built from the same userId and pageIndex and the literal "1" values sent as
        // parameters. Unlike submitLogistics, this request attaches no headers.
        OkHttpUtils.post().url(ApiUrls.GOODS_MANAGE_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "1")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.getString(context, "userId"),
                        "1", pageIndex, "1", "1"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        goodsManageBean = new Gson().fromJson(response.body().string(), GoodsManageBean.class);
                        return goodsManageBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(goodsManageBean.getCode())) {
                            LogUtils.logLongMessageWithTag(TAG, "请求成功");
                            // An empty itemModelList counts as nothing published, so the publish
                            // dialog appears instead of the goods picker.
                            if (goodsManageBean.getContent().getItemModelList().size() > 0) {
                                startActivity(new Intent(context, SelectGoodsActivity.class));
                            } else {
                                showPublishGoodsDialog();
                            }
                        } else {
                            ToastUtils.showToast(context, goodsManageBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 显示发布商品的对话框
     */
    private void showPublishGoodsDialog() {
        // Cancel only dismisses; OK opens ReleaseGoodsNewActivity and then dismisses.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog,
                "您还没有发布过商品，\n请您先发布商品。", "取消", "发布商品");

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, ReleaseGoodsNewActivity.class));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 设置选择的商品
     */
    public void setGoodsName(String goodsName) {
        // Changes only the displayed text; goodsId stays untouched, so submit still needs an event
        // that carries an id.
        tvGoodsSelect.setText(goodsName);
    }

    /**
     * Runs on the main thread so it can update views. Each value is applied only when non-empty.
     * An event carrying just some values, such as only a tracking number, leaves the other views
     * and fields as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogisticsDetail logisticsDetail) {
        //设置物流单号
        String logisticsNo = logisticsDetail.getTrackingNumber();
        if (!TextUtils.isEmpty(logisticsNo)) etLogistics.setText(logisticsNo);

        //设置商品
        String goodsName = logisticsDetail.getTime();
        // The goods name comes from getTime, the price from getContent, the goods id from
        // getStatus and the carrier code from getType. Each view turns #333333 once it is filled.
        if (!TextUtils.isEmpty(goodsName)){
            tvGoodsSelect.setText(goodsName);
            tvGoodsSelect.setTextColor(Color.parseColor("#333333"));
        }

        //设置商品价格
        String goodsPrice = logisticsDetail.getContent();
        if (!TextUtils.isEmpty(goodsPrice)) {
            // The price gets the yuan sign in front: "12.5" is shown as "￥12.5".
            tvGoodsPrice.setText("￥" + goodsPrice);
            tvGoodsPrice.setTextColor(Color.parseColor("#333333"));
        }

        //设置商品id
        String goodsId = logisticsDetail.getStatus();
        // The local goodsId shadows the field, so the explicit this is needed to store the value.
        if (!TextUtils.isEmpty(goodsId)) this.goodsId = goodsId;

        //设置物流公司code
        String code = logisticsDetail.getType();
        if (!TextUtils.isEmpty(code)) this.logisticsCompanyCode = code;

        //设置物流公司
        String companyName = logisticsDetail.getName();
        if (!TextUtils.isEmpty(companyName)) tvSelectCompany.setText(companyName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to this activity and deliver
        // events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that must contain every id the binding looks up.
        return R.layout.activity_add_logistics;
    }
}
