/*
 * Shows the shipment tracking of one order for either side of an exchange. onCreate reads the
 * "orderNo" extra and the app's userId, and loadLogistics posts them and keeps the parsed
 * OrderLogBean in logBean. Two radio buttons set direction, "0" for the opposite side's logistics
 * and "1" for the user's own, and each change re-renders through showLogistics. showLogistics
 * first clears every view, then fills the picture, item name, tracking number, company, delivery
 * state and call button from the chosen side, and passes the trace list through showTrace,
 * addTraceViews and createTraceView. Until the reply arrives, logBean is null and a render shows
 * only the cleared state; the reply triggers the real render.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.OrderLogBean;
import com.i1515.ywchangeclient.aid.bean.OrderLogBeanList;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogisticsDetailsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "LogisticsDetailsActivity";
    private ImageView backImage;
    private TextView statusText;
    private RadioButton inRadio;
    private RadioButton outRadio;
    private ImageView goodsImage;
    private TextView goodsCountText;
    private TextView stateText;
    private TextView addressText;
    private TextView numberText;
    private ImageView companyImage;
    private TextView companyText;
    private ImageView phoneImage;
    /**
     * "0" makes showLogistics read oppLogis and "1" makes it read ownLogis. It is kept in a field
     * so that a late network reply renders whichever side is chosen at that moment.
     */
    private String direction = "0"; //换入
    private Context context;
    /**
     * Courier phone of the side on screen. Each render resets it first, so a side without a number
     * does not keep the previous side's number.
     */
    private String phone;
    private LinearLayout detailLayout;
    private TextView noDataText;
    /**
     * Set in parseNetworkResponse; while it is null, showLogistics only clears the views.
     */
    private OrderLogBean logBean;
    private OrderLogBeanList logBeanList;


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.phone_iv:
                callLogistics();
                break;
        }
    }
    private void callLogistics() {
        // A null or empty number shows a toast instead of opening the dialer. ACTION_DIAL fills
        // the number into the dialer and leaves placing the call to the user.
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showToast(context, "没有获取到物流电话");
        }else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        initViews();
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");
        String userId = MyApplication.getInstance().userId;
        // The request is sent after initViews, so a render triggered by the initial radio check
        // finds logBean still null.
        loadLogistics(orderNo,userId);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setText("物流详情");
        inRadio = (RadioButton) findViewById(R.id.change_in_rbt);
        outRadio = (RadioButton) findViewById(R.id.change_out_rbt);
        goodsImage = (ImageView) findViewById(R.id.goods_iv);
        goodsCountText = (TextView) findViewById(R.id.goodscount_tv);
        addressText = (TextView) findViewById(R.id.deliveradd_tv);
        companyImage = (ImageView) findViewById(R.id.delivername_iv);
        companyText = (TextView) findViewById(R.id.delivername_tv);
        stateText = (TextView) findViewById(R.id.deliverstate_tv);
        numberText = (TextView) findViewById(R.id.deliverno_tv);
        phoneImage = (ImageView) findViewById(R.id.phone_iv);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        noDataText = (TextView) findViewById(R.id.tv_noData);
        inRadio.setOnCheckedChangeListener(this);
        outRadio.setOnCheckedChangeListener(this);
        backImage.setOnClickListener(this);
        phoneImage.setOnClickListener(this);
        // If this changes the check state, onCheckedChanged fires with direction "0" and renders
        // the empty, cleared state.
        inRadio.setChecked(true);


    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean b) {
        // Switching radios fires once for the button turning on and once for the one turning off;
        // only the true call renders, so one switch gives one render.
        if(b){
            switch (view.getId()){
                case R.id.change_in_rbt:
                    direction = "0";
                    break;
                case R.id.change_out_rbt:
                    direction = "1";
                    break;
            }
            try {
                showLogistics(direction);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showLogistics(String type) {
        try {
            //数据清零
            phone = "";
            // Clearing every field first means a side with missing data never shows values left
            // over from the other side.
            addressText.setText("");
            numberText.setText("");
            companyText.setText("");
            stateText.setText("");
            detailLayout.removeAllViews();
            // The loading image stays unless the chosen side has a detail whose picture loads.
            Glide.with(this).load(R.mipmap.loading).into(goodsImage);
            phoneImage.setVisibility(View.GONE);
            phoneImage.setEnabled(false);
            // The no-data text starts visible; only showTrace hides it, and only for a non-empty
            // trace list.
            noDataText.setVisibility(View.VISIBLE);
            if (logBean != null) {
                if (type.equals("1")) {//换出
                    // Only the detail object is null-checked. A null content, own-side object or
                    // info object throws and is caught below, which leaves the cleared views and
                    // the no-data text.
                    if(logBean.getContent().getOwnLogis().getOwnLogisDetail()!=null) {
                        phone = logBean.getContent().getOwnLogis().getOwnLogisDetail().getLogicTel();
                        if (!TextUtils.isEmpty(phone)) {
                            phoneImage.setVisibility(View.VISIBLE);
                            phoneImage.setEnabled(true);
                        }

                        Glide.with(this)
                                .load(logBean.getContent().getOwnLogis().getOwnLogisDetail().getItemPic())
                                .apply(RequestOptions.errorOf(R.mipmap.loading)).apply(RequestOptions.placeholderOf(R.mipmap.loading)).into(goodsImage);
                        addressText.setText(logBean.getContent().getOwnLogis().getOwnLogisDetail().getItemName());
                        numberText.setText("快递单号:" + logBean.getContent().getOwnLogis().getOwnLogisDetail().getLogicNum());
                        companyText.setText(logBean.getContent().getOwnLogis().getOwnLogisDetail().getComName());
                        String deliverystatus = logBean.getContent().getOwnLogis().getOwnLogisInfo().getDeliverystatus();
                        if (!TextUtils.isEmpty(deliverystatus)) {
                            String status = "";
                            // Only "3" gives the signed-for text; any other non-empty value gives
                            // the in-transit text, and an empty value gives the no-information
                            // text.
                            if (deliverystatus.equals("3")) {
                                status = "已签收";
                            } else {
                                status = "运输中";
                            }
                            stateText.setText(status);
                        } else {
                            stateText.setText("无物流信息");
                        }
                        showTrace(logBean.getContent().getOwnLogis().getOwnLogisInfo().getList());

                    }else {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } else if (type.equals("0")) {//换入
                    // Same steps as the own side, reading oppLogis and its detail and info objects
                    // instead.
                    if(logBean.getContent().getOppLogis().getOppLogisDetail()!=null) {
                        phone = logBean.getContent().getOppLogis().getOppLogisDetail().getLogicTel();
                        if (!TextUtils.isEmpty(phone)) {
                            phoneImage.setVisibility(View.VISIBLE);
                            phoneImage.setEnabled(true);
                        }
                        Glide.with(this)
                                .load(logBean.getContent().getOppLogis().getOppLogisDetail().getItemPic())
                                .apply(RequestOptions.errorOf(R.mipmap.loading)).apply(RequestOptions.placeholderOf(R.mipmap.loading)).into(goodsImage);
                        addressText.setText(logBean.getContent().getOppLogis().getOppLogisDetail().getItemName());
                        numberText.setText("快递单号:" + logBean.getContent().getOppLogis().getOppLogisDetail().getLogicNum());
                        companyText.setText(logBean.getContent().getOppLogis().getOppLogisDetail().getComName());
                        String deliverystatus = logBean.getContent().getOppLogis().getOppLogisInfo().getDeliverystatus();
                        if (!TextUtils.isEmpty(deliverystatus)) {
                            String status = "";
                            if (deliverystatus.equals("3")) {
                                status = "已签收";
                            } else {
                                status = "运输中";
                            }
                            stateText.setText(status);
                        } else {
                            stateText.setText("无物流信息");
                        }
                        showTrace(logBean.getContent().getOppLogis().getOppLogisInfo().getList());
                    }else {
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            noDataText.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    private void loadLogistics(String orderNo, String userId) {
        // A missing "orderNo" extra is passed on as the null it was read as; no shared headers are
        // added to this request.
        OkHttpUtils.post()
                .url(ApiUrls.ORDER_LOGISTICS_URL)
                .addParams("orderNo",orderNo)
                .addParams("userId",userId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        // Stored in the field as well as returned, because onResponse and later
                        // radio switches read the field.
                        logBean = gson.fromJson(json, OrderLogBean.class);
                        return logBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(context,"网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                       // Reads the field rather than the response argument. Code "0" renders the
                       // direction chosen at reply time, so a switch made while waiting is kept;
                       // any other code shows the server's message.
                       if("0".equals(logBean.getCode())){
                           showLogistics(direction);
                       }else {
                           ToastUtils.showToast(context,logBean.getMsg());
                       }
                    }
                });
    }

    private void showTrace(List<OrderLogBean.ListBean> list) {
        // A null or empty list keeps the no-data text visible and adds no rows; the layout was
        // already emptied by showLogistics.
        if(list!=null&&list.size()>0){
            noDataText.setVisibility(View.GONE);
            addTraceViews(detailLayout,list);
        }else {
            //显示没有物流信息的TextView
            noDataText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 根据物流集合动态添加物流View
     * @param detailLayout
     * @param list
     */
    private void addTraceViews(LinearLayout detailLayout, List<OrderLogBean.ListBean> list) {
        // Rows are added in list order, so entry 0 is at the top and gets the highlighted style.
        if(detailLayout!=null && list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                View view = createTraceView(list.get(i),i);
                detailLayout.addView(view);//添加View到布局中
            }
        }
    }
    /**
     * 根据物流信息创建物流View
     */
    private View createTraceView(OrderLogBean.ListBean trace, int position) {

        // Inflating with no parent leaves the root to be sized by detailLayout when addView
        // attaches it.
        View view = LinearLayout.inflate(context, R.layout.item_logistics_add, null);
        LinearLayout info_layout = (LinearLayout) view.findViewById(R.id.ll_info);
        View lineView = view.findViewById(R.id.view_line);
        ImageView pointImage = (ImageView) view.findViewById(R.id.img_point);
        TextView infoText = (TextView) view.findViewById(R.id.tv_logistics_info);
        TextView timeText = (TextView) view.findViewById(R.id.tv_logistics_time);

        //如果是第一条物流信息，改变点的样式和文字颜色
        if (position == 0) {
            RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) pointImage.getLayoutParams();
            pointLayoutParams.setMargins(DisplayUtils.dpToPx(context,11.5f),0,0,0);
            pointImage.setLayoutParams(pointLayoutParams);
            pointImage.setImageResource(R.mipmap.big_points);
            infoText.setTextColor(Color.parseColor("#09BB07"));
            timeText.setTextColor(Color.parseColor("#09BB07"));
        }

        infoText.setText(trace.getStatus());
        timeText.setText(trace.getTime());

        //调用measure函数计算linearlayout控件的高度
        info_layout.measure(0, 0);
        int myViewHeight = info_layout.getMeasuredHeight();
        // The vertical line is set 20 px taller than the measured info block, e.g. a 60 px block
        // gives an 80 px line, so consecutive rows' lines overlap into one track.
        myViewHeight += 20;
        LogUtils.logLongMessageWithTag(TAG, "控件的测量高度"+myViewHeight);
        //让垂直线的控件重新设置高度，比测量高度多20
        RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        lineParams.height = myViewHeight;
        lineView.setLayoutParams(lineParams);


        return view;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_logisticsdetails;
    }

}
