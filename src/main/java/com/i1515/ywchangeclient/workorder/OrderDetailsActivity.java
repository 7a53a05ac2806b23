/*
 * Shows one work order fetched by the order number passed in the starting intent, and lets the
 * user change its status or delete it. onCreate binds the views, sets the title and, when an order
 * number is present, posts it with the stored user id to the detail endpoint. The reply is parsed
 * into OrderDetailBean, and on code "0" showOrderDetail fills the status header, the times, both
 * goods and the feedback text. That success path also stores the order number and both item ids,
 * which onClick needs: until they are set, image taps and status buttons do nothing. Each status
 * button posts to the update endpoint through updateOrderStatus and reports the result in a toast.
 */
package com.i1515.ywchangeclient.workorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.OrderDetailBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.AutofitTextView;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderDetailsActivity extends BaseActivity {
    public static final String TAG = "OrderDetailsActivity";

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tv_title_status)
    TextView tvTitleStatus;
    @BindView(R.id.tv_order_numb)
    TextView tvOrderNumb;
    @BindView(R.id.tv_order_creat_time)
    TextView tvOrderCreatTime;
    @BindView(R.id.tv_order_context)
    TextView tvOrderContext;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.tv_order_end_time)
    TextView tvOrderEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.view02)
    View view02;
    @BindView(R.id.icon_vip)
    ImageView iconVip;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.img_opposite_icon)
    ImageView imgOppositeIcon;
    @BindView(R.id.tv_opposite_name)
    TextView tvOppositeName;
    @BindView(R.id.tv_opposite_price)
    AutofitTextView tvOppositePrice;
    @BindView(R.id.tv_btn_success)
    TextView tvBtnSuccess;
    @BindView(R.id.tv_btn_failure)
    TextView tvBtnFailure;
    @BindView(R.id.ll_processing)
    LinearLayout llProcessing;
    @BindView(R.id.tv_btn_doing)
    TextView tvBtnDoing;
    @BindView(R.id.ll_waiting_process)
    LinearLayout llWaitingProcess;
    @BindView(R.id.tv_btn_delete)
    TextView tvBtnDelete;
    @BindView(R.id.ll_process_failure)
    LinearLayout llProcessFailure;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.activity_order_details)
    RelativeLayout activityOrderDetails;
    @BindView(R.id.img_mine_icon)
    ImageView imgMineIcon;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_price)
    AutofitTextView tvMinePrice;
    @BindView(R.id.et_decs)
    EditText etDecs;
    @BindView(R.id.ll_order_desc)
    LinearLayout llOrderDesc;
    /**
     * Set to this activity in onCreate; used as the context for toasts, Glide and intents,
     * including inside the network callbacks.
     */
    private Context context;
    /**
     * Written by parseNetworkResponse of the detail request and read in its onResponse; null when
     * JsonUtils could not turn the body into an OrderDetailBean.
     */
    private OrderDetailBean orderDetail;
    /**
     * Replaced in onCreate by the "orderNo" extra, which is null when the intent lacks it; the
     * empty check there covers both null and "".
     */
    private  String orderNo ="";
    /**
     * Set only after a successful detail load, so the status buttons stay inert before then and
     * send the number the server returned.
     */
    private String currentOrderNo;//当前的订单号
    /**
     * This id and mineItemId are filled by showOrderDetail; while they are null the image taps in
     * onClick do nothing.
     */
    private String oppositeItemId;//对方商品Id
    private String mineItemId;//我的商品Id
    /**
     * Parsed reply of the last update request, written in parseNetworkResponse and checked in
     * onResponse.
     */
    private IsCommitSucceed commitResult;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        orderNo =getIntent().getStringExtra("orderNo");
        // Binding must come before initTitle, which writes to tvTitle; bound fields are null until
        // bind has run.
        ButterKnife.bind(this);
        initTitle();

        // Without an order number no request is made and the screen keeps its unfilled layout.
        if(!TextUtils.isEmpty(orderNo)){
            loadOrderDetail(orderNo);
        }
    }

    private void initTitle() {
        tvTitle.setText("工单详情");
        // The right-hand header text is not used on this screen.
        tvRightTitle.setVisibility(View.GONE);


    }



    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderNo) {

        // Posts orderNo and the userId kept in SpUtils, together with the headers shared in
        // MyApplication.
        OkHttpUtils.post()
                .url(ApiUrls.ORDER_DETAIL)
                .addParams("orderNo", orderNo)
                .addParams("userId", SpUtils.getString(context ,"userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as text; the object returned here and the field
                        // orderDetail are the same, and onResponse reads the field.
                        String jsonStr = response.body().string();

                        orderDetail = JsonUtils.fromJsonOrNull(jsonStr, OrderDetailBean.class);
                        return orderDetail;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Request failures are logged with their message and shown with the same
                        // network error toast as a body that did not parse.
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The wait overlay appears when the request starts and is hidden again in
                        // onAfter.
                        llWait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        llWait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Code "0" means success; any other code shows the server's msg as a
                        // toast. A body that could not be parsed shows the network error. An
                        // answer that comes after the screen was destroyed is dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        if (orderDetail == null) {
                            ToastUtils.show(context, "网络错误，请稍后重试");
                        } else if ("0".equals(orderDetail.getCode())) {
                            // Stored before the views are filled so the status buttons can use it.
                            currentOrderNo = orderDetail.getContent().getOrderNo();
                            showOrderDetail(orderDetail.getContent());
                        } else {
                            ToastUtils.show(context, orderDetail.getMsg());
                        }
                    }


                });
    }

    private void showOrderDetail(OrderDetailBean.ContentBean content) {

        // Status "0" is waiting, "1" in progress, "2" succeeded, "3" failed; any other value
        // matches no case, so the status header is left as is and the time rows stay visible.
        switch (content.getStatus()){
            case "0": // 等待处理
                tvTitleStatus.setText("等待处理");
                // setCompoundDrawables draws with the drawable's own bounds, which are empty by
                // default, so they are set to its minimum size first or the icon would not show.
                Drawable drawable = getResources().getDrawable(R.mipmap.waiting_processing);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitleStatus.setCompoundDrawables(drawable, null, null, null);
                // A waiting order has neither start nor end time, so both rows and their dividers
                // are hidden.
                llStartTime.setVisibility(View.GONE);
                view01.setVisibility(View.GONE);
                llEndTime.setVisibility(View.GONE);
                view02.setVisibility(View.GONE);
                break;
            case "1": // 处理中
                tvTitleStatus.setText("处理中...");
                 drawable =getResources().getDrawable(R.mipmap.processing);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitleStatus.setCompoundDrawables(drawable,null,null,null);
                // In progress keeps the start row; only the end row and its divider are hidden.
                llEndTime.setVisibility(View.GONE);
                view02.setVisibility(View.GONE);
                break;
            case "2": // 处理成功
                tvTitleStatus.setText("处理成功");
                 drawable =getResources().getDrawable(R.mipmap.processed);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitleStatus.setCompoundDrawables(drawable,null,null,null);
                // Finished orders keep both rows, with the end time formatted by
                // DateUtils.formatEndTime.
                tvOrderEndTime.setText(DateUtils.formatEndTime(content.getEndTime()));

                break;
            case "3": // 处理失败
                tvTitleStatus.setText("处理失败");
                 drawable =getResources().getDrawable(R.mipmap.processing_error);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitleStatus.setCompoundDrawables(drawable,null,null,null);
                tvOrderEndTime.setText(DateUtils.formatEndTime(content.getEndTime()));

                break;
        }
        tvOrderNumb.setText(content.getOrderNo());
        tvOrderContext.setText(content.getContent());
        tvOrderCreatTime.setText(DateUtils.formatDateTime(content.getCreateTime()));
        // The start-time row shows the order's updateTime, not a separate start field.
        tvOrderStartTime.setText(DateUtils.formatDateTime(content.getUpdateTime()));

        //对方商品信息
        Glide.with(context).load(content.getItem().getImgurl()).into(iconVip);
        // The opposite item's image and name appear twice: in the header pair iconVip and
        // tvVipName, and in the goods card below.
        tvVipName.setText(content.getItem().getName());
        Glide.with(context).load(content.getItem().getImgurl()).into(imgOppositeIcon);
        tvOppositeName.setText(content.getItem().getName());
        tvOppositePrice.setText(content.getItem().getPrice());
        // Kept so a tap on imgOppositeIcon can open this item's goods details.
        oppositeItemId = content.getItem().getItemId();
        //我的商品信息
        Glide.with(context).load(content.getOwnItem().getImgurl()).into(imgMineIcon);
        tvMineName.setText(content.getOwnItem().getName());
        tvMinePrice.setText(content.getOwnItem().getPrice());
        // Kept for the tap on imgMineIcon.
        mineItemId =content.getOwnItem().getItemId();
        // With no feedback text the whole description block is hidden; otherwise the text goes
        // into the EditText.
        if(!TextUtils.isEmpty(content.getFeedInfo())){
            etDecs.setText(content.getFeedInfo());
        }else{
            llOrderDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to seven views, with the id choosing the action. The four status buttons call
     * updateOrderStatus: success sends status "2", failure "3", in progress "1", and delete sends
     * an empty status with isDelete "1"; the others send isDelete "0".
     */
    @OnClick({R.id.ib_back, R.id.img_opposite_icon, R.id.img_mine_icon, R.id.tv_btn_success, R.id.tv_btn_failure, R.id.tv_btn_doing, R.id.tv_btn_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_opposite_icon://对方商品图片点击事件
                // Opens GoodsDetailsActivity with the item id as the "itemId" extra; skipped while
                // no detail has loaded.
                if(!TextUtils.isEmpty(oppositeItemId)){
                    Intent intent =new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("itemId" ,oppositeItemId);
                    startActivity(intent);
                }
                break;
            case R.id.img_mine_icon://自己的商品图片点击事件
                if(!TextUtils.isEmpty(mineItemId)){
                    Intent intent =new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("itemId" ,mineItemId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_btn_success://成功按钮点击事件
                if(!TextUtils.isEmpty(currentOrderNo)){
                   updateOrderStatus(currentOrderNo, "2", "0");

                }
                break;
            case R.id.tv_btn_failure://失败按钮点击事件
                if(!TextUtils.isEmpty(currentOrderNo)){
                  updateOrderStatus(currentOrderNo, "3", "0");
                }
                break;
            case R.id.tv_btn_doing://处理中按钮点击事件
                if(!TextUtils.isEmpty(currentOrderNo)){
                    updateOrderStatus(currentOrderNo, "1", "0");
                }
                break;
            case R.id.tv_btn_delete://删除按钮点击事件
                if(!TextUtils.isEmpty(currentOrderNo)){
                  updateOrderStatus(currentOrderNo, "", "1");
                }
                break;

        }
    }

    /**
     * 更新订单状态
     */
    private void updateOrderStatus(String currentOrderNo, String status, String isDelete) {
        // Posts the order number, the new status and the delete flag; unlike the detail request,
        // no wait overlay is shown.
        OkHttpUtils.post()
                .url(ApiUrls.UPDATE_ORDER)
                .addParams("orderNo", currentOrderNo)
                .addParams("status", status)
                .addParams("isDelete", isDelete)
                .headers(MyApplication.headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonStr = response.body().string();

                        // Same pattern as the detail request: a null result means the body did not
                        // parse, and onResponse shows the network error.
                        commitResult = JsonUtils.fromJsonOrNull(jsonStr, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // As with the detail call, code "0" means success and otherwise the server
                        // msg is shown; a body that could not be parsed shows the network error.
                        if (commitResult == null) {
                            ToastUtils.show(context, "网络错误，请稍后重试");
                        } else if("0".equals(commitResult.getCode())){
                            // Only a toast reports the outcome; the status shown on screen stays
                            // as it was loaded.
                            ToastUtils.show(context ,"工单更新成功");
                        }else{
                            ToastUtils.show(context ,commitResult.getMsg());
                        }
                    }

                });
    }


}
