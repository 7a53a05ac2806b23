/*
 * Shows the logistics details for one shipment, whose number comes from the launching Intent extra
 * "logicNum". onCreate configures the title bar and then posts that number, with the stored
 * userId, to the logistics-detail endpoint. Gson parses the reply into the logisticsDetail field
 * before onResponse reads it. On code "0", onResponse caches the carrier phone, the carrier name
 * and the push-dialog values, then calls showLogistics, which fills the summary views and builds
 * one timeline row per tracking entry. Tapping the company name dials the cached phone, asking for
 * CALL_PHONE first if needed, and onRequestPermissionsResult finishes that call for request code
 * 1.
 */
package com.i1515.ywchangeclient.logistics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsDetailBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.PushDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 物流详情
 */
public class LogisticsDetailsActivity extends BaseActivity{

    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_name_value)
    TextView goodsNameValue;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_note_2)
    TextView tvNote2;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_odd_numb)
    TextView tvOddNumb;
    @BindView(R.id.number_value)
    TextView numberValue;
    @BindView(R.id.tv_exchange_price)
    TextView tvExchangePrice;       //价格
    @BindView(R.id.tv_exchange_price_value)
    TextView tvExchangePriceValue;

    @BindView(R.id.tv_desc_number)
    TextView tvDescNumber;          // 数量
    @BindView(R.id.tv_desc_number_value)
    TextView tvDescNumberValue;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Same object as this; used for toasts, inflation, SpUtils and the cast to Activity when
     * requesting permissions.
     */
    private Context context ;
    private final String TAG = "LogisticsDetailsActivity";
    /**
     * Written by parseNetworkResponse and read by onResponse, so it always holds the most recently
     * parsed reply.
     */
    private LogisticsDetailBean logisticsDetail;
    /**
     * Set only in onResponse on a successful reply; both dial paths build their "tel:" Uri from
     * it.
     */
    private String logisticsTel;
    private String logisticsName;
    /**
     * This field and the two below are set together from the response and are only consumed by the
     * PushDialog opened from img_select.
     */
    private String sendCustomer;
    private String sendBarCode;
    private String sendOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Views must be bound before initTitleBar and the request callbacks touch them.
        ButterKnife.bind(this) ;

        String logicNum = getIntent().getStringExtra("logicNum") ;

        initTitleBar();

        // 请求服务器数据
        loadLogistics(logicNum);

    }

    /**
     * 请求服务器数据
     *
     * @param logicNum
     */
    private void loadLogistics(String logicNum) {

        // The library calls onBefore (spinner shown), then parseNetworkResponse, then onResponse
        // or onError, and finally onAfter (spinner hidden).
        OkHttpUtils.post()
                .url(ApiUrls.LOGISTICS_DETAIL)
                .addParams("logicNum", logicNum)
                .addParams("userId", SpUtils.getString(context,"userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The body is read once here and the parsed bean kept in the field, which
                        // is why onResponse ignores its Object argument and reads logisticsDetail
                        // instead.
                        logisticsDetail = new Gson().fromJson(response.body().string(), LogisticsDetailBean.class);
                        return logisticsDetail;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Network or parse failures only log and toast; the screen keeps its
                        // layout defaults.
                        LogUtils.logLongMessageWithTag(TAG, "错误信息" + e.getMessage());
                        ToastUtils.show(context,"网络错误，请稍后重试");
                    }

                    //   loading view 显示消失过程
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        pbLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // Calling equals on the literal means a missing code takes the else branch
                        // instead of throwing; any code other than "0" shows the server's msg.
                        if("0".equals(logisticsDetail.getCode())){
                            logisticsTel = logisticsDetail.getContent().getLogistics().getLogisticsTel();
                            logisticsName = logisticsDetail.getContent().getLogistics().getLogisticsName();
                            sendCustomer = logisticsDetail.getContent().getLogistics().getSendCus();
                            sendBarCode = logisticsDetail.getContent().getLogistics().getSendBar();
                            sendOk = logisticsDetail.getContent().getLogistics().getSendOk();
                            // The tracking result may be null; listItems then stays an empty list,
                            // and showLogistics falls through to the no-data text.
                            LogisticsDetailBean.ContentBean.LogisticsInfoBean.ResultBean infoBeanResult = logisticsDetail.getContent().getLogisticsInfo().getResult();
                            List<LogisticsDetailBean.ContentBean.LogisticsInfoBean.ResultBean.ListBean> listItems = new ArrayList<>();
                            if (infoBeanResult != null) {
                                listItems = infoBeanResult.getList();
                            }
                            LogisticsDetailBean.ContentBean.LogisticsBean logisticsBean = logisticsDetail.getContent().getLogistics();
                            // 显示数据
                            showLogistics(listItems, logisticsBean);

                        }else {
                            ToastUtils.show(context,logisticsDetail.getMsg()) ;
                        }

                    }
                });
    }

    // 显示物流详细数据
    private void showLogistics(List<LogisticsDetailBean.ContentBean.LogisticsInfoBean.ResultBean.ListBean> listItems, LogisticsDetailBean.ContentBean.LogisticsBean logisticsBean) {
        // A null logistics bean leaves all summary views at their layout text, but the timeline
        // and company name are still handled below.
        if (logisticsBean != null) {
            tvOddNumb.setText("物流单号：" + logisticsBean.getMailNo());        // 物流单单号文字
            numberValue.setText(logisticsBean.getLogicNum());
            goodsNameValue.setText(logisticsBean.getItemName());                // 商品名
            // The price is shown as "￥" followed by the raw value, for example itemPrice "12.50"
            // becomes "￥12.50".
            tvExchangePriceValue.setText("￥" + logisticsBean.getItemPrice());           // 价格
            tvDescNumberValue.setText(logisticsBean.getItemCount());                 // 数量
            // 说明文字的显示
            tvNote.setText(logisticsBean.getRemark1());
            tvNote2.setText(logisticsBean.getRemark2());
        }

        // A null or empty list shows tvNoData instead of adding any timeline rows.
        if (listItems != null && listItems.size() > 0) {
            // 显示存在
            addLogisticsItems(llDetail, listItems);
        } else {
            //显示没有数据
            tvNoData.setVisibility(View.VISIBLE);
        }
        // Uses the cached field rather than the bean, and only replaces the layout's text when the
        // name is non-empty.
        if (!TextUtils.isEmpty(logisticsName)) {
            tvCompanyName.setText(logisticsName) ;
        }
    }

    /**
     * Appends one row per entry in list order, after any children the container already holds,
     * passing the index so the first entry can be styled differently.
     */
    private void addLogisticsItems(LinearLayout container, List<LogisticsDetailBean.ContentBean.LogisticsInfoBean.ResultBean.ListBean> listItems) {
        if (container != null && listItems.size() > 0) {
            for (int i = 0; i < listItems.size(); i++) {
                container.addView(createLogisticsItemView(listItems.get(i), i));
            }
        }
    }

    // 动态添加到布局里面的线
    private View createLogisticsItemView(LogisticsDetailBean.ContentBean.LogisticsInfoBean.ResultBean.ListBean listBean, int i) {
        // With a null root the item's own root layout params are dropped. The child casts below
        // still need img_point and view_line to sit directly inside a RelativeLayout in
        // item_logistics_add.
        View itemView = LinearLayout.inflate(context, R.layout.item_logistics_add, null);

        LinearLayout ll_info = (LinearLayout) itemView.findViewById(R.id.ll_info);
        View view_line = itemView.findViewById(R.id.view_line);
        ImageView img_point = (ImageView) itemView.findViewById(R.id.img_point);
        TextView tv_logistics_info = (TextView) itemView.findViewById(R.id.tv_logistics_info);
        TextView tv_logistics_time = (TextView) itemView.findViewById(R.id.tv_logistics_time);
        // 当是首次，进行着重显示
        if (i == 0) {
            // 动态修改控件的位置
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_point.getLayoutParams();
            // The first row alone gets the big_points image and an 11.5dp left margin, converted
            // to pixels for this device.
            layoutParams.setMargins(DisplayUtils.dpToPx(context, 11.5f), 0, 0, 0);
            img_point.setLayoutParams(layoutParams);
            img_point.setImageResource(R.mipmap.big_points);

            // The first row's status and time text are both drawn in the colour #09BB07; later
            // rows keep the layout colour.
            tv_logistics_info.setTextColor(Color.parseColor("#09BB07"));
            tv_logistics_time.setTextColor(Color.parseColor("#09BB07"));
        }

        tv_logistics_info.setText(listBean.getStatus());
        tv_logistics_time.setText(listBean.getTime());

        // Passing UNSPECIFIED for both dimensions measures ll_info at its natural size before it
        // is attached, so its height is known now rather than after layout.
        int measureSpec = View.MeasureSpec.UNSPECIFIED;
        ll_info.measure(measureSpec, measureSpec);

        // Adds 20 raw pixels, not dp, to the measured height; a measured 96 px gives a 116 px
        // line.
        int infoHeight = ll_info.getMeasuredHeight() + 20;
        LogUtils.logLongMessageWithTag(TAG, "控件的测量高度" + infoHeight);

        // 动态设置线的长度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_line.getLayoutParams();
        // The vertical line is sized to this row's text block plus the padding, so consecutive
        // rows join into one timeline.
        layoutParams.height = infoHeight;
        view_line.setLayoutParams(layoutParams);

        return itemView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_deatils;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in onClick for the company-name tap.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意
                // 企业电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + logisticsTel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Permission is checked again right before starting ACTION_CALL; if it is missing
                // the method returns without dialing.
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    return;
                }
                startActivity(intent);

            } else {
                // On denial or an empty result, a long toast tells the user to enable the
                // phone-call permission in app management.
                Toast.makeText(this, "请在应用管理中打开“拨打电话”的权限！", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 设置控件显示
     */
    private void initTitleBar() {
        tvTitle.setText("物流详情");
        tvRightTitle.setVisibility(View.GONE);
        imgSelect.setVisibility(View.GONE);
        imgSelect.setImageResource(R.mipmap.push_send);
    }

    /**
     * Reached through the generated binding, whose listeners forward debounced clicks for these
     * three ids.
     */
    @OnClick({R.id.ib_back,R.id.img_select , R.id.tv_company_name})
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_company_name :
                // 物流企业名字点击事件
                // 权限申请
                Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri
                        .parse("tel:" + logisticsTel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If CALL_PHONE is not yet granted, the request is made with code 1 and the call
                // is only placed later in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //申请授权
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // 已经同意,发起拨打电话意图
                    startActivity(intent);
                }
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_select:
                // 弹出框
                new PushDialog(this, sendCustomer, sendBarCode, sendOk).show() ;
                break;
        }
    }

}
