/*
 * Shows one exchange order's details. In onResume it posts the order number from the launching
 * intent to the order-detail endpoint, Gson maps the reply to an OrderConfrimBean, and on code "0"
 * the handler fills the product list, totals, address, status banner and latest logistics entry.
 * updateStatusView sets which action buttons show and what text they carry, based on the order
 * status and on whether the stored userId equals the order's oppositeUserId. Each button's click
 * listener then branches on its own current text, so that text selects pay, ship, confirm, cancel,
 * logistics or appeal.
 */
package com.i1515.ywchangeclient.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.ChargeActivity;
import com.i1515.ywchangeclient.aid.DeliverGoodsActivity;
import com.i1515.ywchangeclient.aid.LogisticsDetailsActivity;
import com.i1515.ywchangeclient.aid.bean.ConfrimBean;
import com.i1515.ywchangeclient.bean.OrderConfrimBean;
import com.i1515.ywchangeclient.complain.ComplainNewActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.LoginUtils;
import com.i1515.ywchangeclient.utils.CardNumberFormatter;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderNewDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills the fields below from the activity_orderdetail layout;
     * they are null before that call and again after the binding is unbound.
     */
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_logistics)
    RelativeLayout rl_logistics;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_logtis_time)
    TextView tv_logtis_time;
    @BindView(R.id.view_10)
    View view_10;
    @BindView(R.id.ll_changeIn)
    LinearLayout ll_changeIn;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_price_score)
    TextView tv_price_score;
    @BindView(R.id.tv_price_money)
    TextView tv_price_money;
    @BindView(R.id.tv_orderNo)
    TextView tv_orderNo;
    @BindView(R.id.tv_orderTime)
    TextView tv_orderTime;
    @BindView(R.id.tv_receiver_name)
    TextView tv_receiver_name;
    @BindView(R.id.tv_receiver_address_info)
    TextView tv_receiver_address_info;
    @BindView(R.id.tv_receiver_phone)
    TextView tv_receiver_phone;
    @BindView(R.id.tv_sub_order)
    TextView tv_sub_order;
    @BindView(R.id.tv_delete_order)
    TextView tv_delete_order;
    @BindView(R.id.tv_pay_order)
    TextView tv_pay_order;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    /**
     * Order number read from the launching intent's "orderNo" extra and used for the detail
     * request, payment, logistics and complaint screens. getStringExtra gives null when the extra
     * is absent, so the "" default lasts only until onCreate.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the first load in onResume, because the response handler writes
        // straight into these view fields.
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is loaded in onResume rather than onCreate. It is fetched when the screen
        // first appears and again each time the user comes back, for example after paying or
        // shipping on another screen. The status and buttons then follow the server's latest
        // state.
        loadOrderDetail();

    }

    /**
     * 请求网络数据
     */
    private void loadOrderDetail() {

        // parseNetworkResponse turns the raw body into a bean, and that return value is the object
        // onResponse receives and casts back to OrderConfrimBean.
        OkHttpUtils
                .post()
                .url(ApiUrls.ORDER_DETAIL_URL)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback() {
                    // Holds the most recently parsed bean; it is the same object passed on to
                    // onResponse.
                    OrderConfrimBean orderBean = null;

                    @Override
                    public void onResponse(Object response, int id) {
                        handleOrderResponse((OrderConfrimBean) response, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseOrderResponse(response, id);
                    }

                    //解析数据
                    public OrderConfrimBean parseOrderResponse(Response response, int id) throws Exception {

                        // body().string() reads the whole body into memory and can only be
                        // consumed once per response.
                        String json = response.body().string();

                        orderBean = new Gson().fromJson(json, OrderConfrimBean.class);

                        return orderBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the screen keeps whatever it showed
                        // before.
                        Log.e("dev", "" + e.getMessage());
                    }

                    //展示数据
                    public void handleOrderResponse(OrderConfrimBean response, int id) {
                        // Nothing is rendered when parsing produced no bean, when code is null or
                        // empty, when code is anything but "0", or when content is null.
                        if (response == null) {
                            return;
                        }
                        if (null != response.getCode() && !response.getCode().equals("")) {
                            if ("0".equals(response.getCode())) {

                                if (response.getContent() != null) {
                                    renderProducts(response.getContent().getExchangeDetail().getProducts());
                                    // Values are joined as they arrive: a count of 3 gives "共3件商品
                                    // 总价值：", and an amount of 99 shown below gives "¥99".
                                    tv_total_num.setText("共" + response.getContent().getExchangeDetail().getCount() + "件商品" + "  总价值：");
                                    tv_order_total.setText("¥" + response.getContent().getExchangeDetail().getAmount());
                                    tv_price_money.setText("¥" + response.getContent().getChargeFee());
                                    tv_orderNo.setText("订单编号：" + response.getContent().getOrderNo());
                                    tv_orderTime.setText("创建时间： " + DateUtils.formatDate(response.getContent().getCreateTime()));
                                    tv_price_score.setText("" + response.getContent().getPoint());
                                    // An empty contact name hides the whole address block.
                                    // Otherwise province, city, area and street are concatenated
                                    // back to back with no separator.
                                    if (!TextUtils.isEmpty(response.getContent().getAddress().getContactName())) {
                                        tv_receiver_name.setText(response.getContent().getAddress().getContactName());
                                        tv_receiver_phone.setText(CardNumberFormatter.formatPhone(response.getContent().getAddress().getMobile()));
                                        tv_receiver_address_info.setText(response.getContent().getAddress().getProvince() + response.getContent().getAddress().getCity() + response.getContent().getAddress().getArea() + response.getContent().getAddress().getAddress());

                                    }else {
                                        rl_address.setVisibility(View.GONE);
                                    }


                                    //更新状态数据
                                    updateStatusView(response.getContent());
                                    //更新物流数据
                                    showLogistics(response.getContent().getFirstNewLogis());
                                }


                            }


                        }


                    }


                });
    }

    /**
     * 动态创建item
     *
     * @param products
     */
    private void renderProducts(List<OrderConfrimBean.ContentBean.ChangeInBean.ListProductBean> products) {
        // Clearing first stops rows from piling up, because this runs on every reload triggered by
        // onResume.
        ll_changeIn.removeAllViews();

        for (int i = 0; i < products.size(); i++) {
            // With a null parent the item's root layout params are not applied, so addView below
            // gives the row the container's default LinearLayout params.
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_orderdetail, null);
            ImageView iv_pic_good = (ImageView) inflate.findViewById(R.id.iv_pic_good);
            // Glide shows the loading image while fetching and the failure image if the picture
            // cannot be loaded.
            Glide.with(this).load(products.get(i).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(iv_pic_good);
            TextView tv_name_good = (TextView) inflate.findViewById(R.id.tv_name_good);
            tv_name_good.setText(products.get(i).getProductName());
            TextView tv_price_good = (TextView) inflate.findViewById(R.id.tv_price_good);
            // Unit price then quantity: price 12 and changeNum 2 read "¥12x2".
            tv_price_good.setText("¥" + products.get(i).getPrice() + "x" + products.get(i).getChangeNum());

            ll_changeIn.addView(inflate);

        }
    }

    /**
     * 更新物流布局
     *
     * @param firstNewLogis
     */
    private void showLogistics(OrderConfrimBean.ContentBean.FirstNewLogisBean firstNewLogis) {
        // The logistics row is shown only when the latest entry has a non-empty message; its time
        // string is displayed exactly as received.
        if (TextUtils.isEmpty(firstNewLogis.getLogisticsMsg())) {
            rl_logistics.setVisibility(View.GONE);
        } else {
            tv_info.setText(firstNewLogis.getLogisticsMsg());
            tv_logtis_time.setText(firstNewLogis.getLogisticsTime());
            rl_logistics.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 更新界面数据
     *
     * @param content
     */
    private void updateStatusView(final OrderConfrimBean.ContentBean content) {

        // Signed-in user's id from shared preferences. In statuses 1 to 4 it is compared with
        // oppositeUserId to tell which side of the exchange is viewing.
        String userId = SpUtils.getString(this, "userId");

        // Status 1: if oppositeUserId is empty or belongs to someone else, the viewer gets 支付 on
        // tv_pay_order and 取消订单 on tv_delete_order. If it equals this user, the action bar is
        // hidden and only the payment countdown shows.
        if (content.getStatus() == 1) {//待支付
            if (TextUtils.isEmpty(content.getOppositeUserId())) {
                ll_state.setVisibility(View.VISIBLE);
                tv_pay_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_sub_order.setVisibility(View.GONE);
                tv_pay_order.setText("支付");
                tv_delete_order.setText("取消订单");
                tv_state.setText("等待您支付");
                tv_time.setText("剩余" + content.getPayCountDown());

            } else {
                if (content.getOppositeUserId().equals(userId)) {
                    ll_state.setVisibility(View.GONE);
                    tv_state.setText("等待对方支付");
                    tv_time.setText("剩余" + content.getPayCountDown());

                } else {
                    ll_state.setVisibility(View.VISIBLE);
                    tv_pay_order.setVisibility(View.VISIBLE);
                    tv_delete_order.setVisibility(View.VISIBLE);
                    tv_sub_order.setVisibility(View.GONE);
                    tv_pay_order.setText("支付");
                    tv_delete_order.setText("取消订单");
                    tv_state.setText("等待您支付");
                    tv_time.setText("剩余" + content.getPayCountDown());
                }
            }

        } else if (content.getStatus() == 2) {//待发货

            // Status 2 reverses the roles. Only the user whose id equals oppositeUserId gets the
            // 发货 button; an empty or different oppositeUserId hides the bar and shows the delivery
            // countdown.
            if (TextUtils.isEmpty(content.getOppositeUserId())) {
                ll_state.setVisibility(View.GONE);
                tv_state.setText("等待对方发货");
                tv_time.setText("剩余" + content.getDeliverCountDown());

            } else {
                if (content.getOppositeUserId().equals(userId)) {
                    ll_state.setVisibility(View.VISIBLE);
                    tv_pay_order.setVisibility(View.VISIBLE);
                    tv_delete_order.setVisibility(View.GONE);
                    tv_sub_order.setVisibility(View.GONE);
                    tv_pay_order.setText("发货");
                    tv_state.setText("等待您发货");
                    tv_time.setText("剩余" + content.getDeliverCountDown());


                } else {
                    ll_state.setVisibility(View.GONE);
                    tv_state.setText("等待对方发货");
                    tv_time.setText("剩余" + content.getDeliverCountDown());

                }
            }

        } else if (content.getStatus() == 3) {//已发货

            // Status 3: the viewer who is not the opposite user (empty or different
            // oppositeUserId) gets 确认收货, 查看物流 and 申诉 on the three buttons. The opposite user sees
            // only the receive countdown.
            if (TextUtils.isEmpty(content.getOppositeUserId())) {
                ll_state.setVisibility(View.VISIBLE);
                tv_pay_order.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_sub_order.setVisibility(View.VISIBLE);
                tv_pay_order.setText("确认收货");
                tv_delete_order.setText("查看物流");
                tv_sub_order.setText("申诉");
                tv_state.setText("等待您收货");
                tv_time.setText("剩余" + content.getReceiveCountDown());


            } else {
                if (content.getOppositeUserId().equals(userId)) {
                    ll_state.setVisibility(View.GONE);
                    tv_state.setText("等待对方收货");
                    tv_time.setText("剩余" + content.getReceiveCountDown());


                } else {
                    ll_state.setVisibility(View.VISIBLE);
                    tv_pay_order.setVisibility(View.VISIBLE);
                    tv_delete_order.setVisibility(View.VISIBLE);
                    tv_sub_order.setVisibility(View.VISIBLE);
                    tv_pay_order.setText("确认收货");
                    tv_delete_order.setText("查看物流");
                    tv_sub_order.setText("申诉");
                    tv_state.setText("等待您收货");
                    tv_time.setText("剩余" + content.getReceiveCountDown());
                }
            }

        } else if (content.getStatus() == 4) {//交易完成

            // Status 4 hides the pay button and the countdown in every branch, and every viewer
            // gets 查看物流. The appeal button is made visible in the empty and non-matching branches;
            // the matching branch leaves its visibility as it was.
            tv_pay_order.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content.getOppositeUserId())) {

                ll_state.setVisibility(View.VISIBLE);
                tv_delete_order.setVisibility(View.VISIBLE);
                tv_state.setText("已完成");
                tv_delete_order.setText("查看物流");
                tv_sub_order.setVisibility(View.VISIBLE);
                tv_sub_order.setText("申诉");
                tv_time.setVisibility(View.GONE);

            } else {
                if (content.getOppositeUserId().equals(userId)) {
                    ll_state.setVisibility(View.VISIBLE);
                    tv_delete_order.setVisibility(View.VISIBLE);
                    tv_state.setText("已完成");
                    tv_delete_order.setText("查看物流");
                    tv_time.setVisibility(View.GONE);

                } else {
                    ll_state.setVisibility(View.VISIBLE);
                    tv_delete_order.setVisibility(View.VISIBLE);
                    tv_state.setText("已完成");
                    tv_delete_order.setText("查看物流");
                    tv_sub_order.setVisibility(View.VISIBLE);
                    tv_sub_order.setText("申诉");
                    tv_time.setVisibility(View.GONE);
                }
            }

        } else if (content.getStatus() == 5) {//已关闭

            // Status 5 hides the action bar and countdown in all three branches. The comparison
            // with the exchange detail's userId therefore does not change what is shown.
            if (TextUtils.isEmpty(content.getOppositeUserId())) {
                ll_state.setVisibility(View.GONE);
                tv_state.setText("已关闭");
                tv_time.setVisibility(View.GONE);

            } else {
                if (content.getOppositeUserId().equals(content.getExchangeDetail().getUserId())) {
                    ll_state.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    tv_state.setText("已关闭");

                } else {
                    ll_state.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    tv_state.setText("已关闭");
                }
            }

        }


        // Listeners are replaced on each reload and capture this content. Each one branches on its
        // button's current text, so the text chosen above picks the action, and text not matched
        // below does nothing on click.
        tv_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String label = tv_pay_order.getText().toString();

                if (label.equals("发货")) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", content.getExchangeDetail().getUserId());
                    intent.putExtra("orderNo", content.getOrderNo());
                    // Opens the shipping screen with the exchange detail's userId, the order
                    // number and the source value "fahuo".
                    intent.putExtra("source", "fahuo");
                    intent.setClass(OrderNewDetailActivity.this, DeliverGoodsActivity.class);
                    startActivity(intent);
                } else if (label.equals("确认收货")) {

                    confirmReceipt(content.getOrderNo());

                } else if (label.equals("支付")) {

                    // Payment uses the orderNo field from the intent and the order's chargeFee as
                    // the amount. When the user returns, onResume reloads the new status.
                    Intent intent = new Intent(OrderNewDetailActivity.this, ChargeActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("amount", content.getChargeFee());
                    startActivity(intent);
                }


            }
        });
        tv_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label = tv_delete_order.getText().toString();
                if (label.equals("查看物流")) {
                    // If isLoggedIn is false the click returns without opening anything. An empty
                    // orderNo also does nothing.
                    if (!LoginUtils.isLoggedIn()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(orderNo)) {

                        Intent intent = new Intent();
                        intent.putExtra("userId", MyApplication.getInstance().userId);
                        intent.putExtra("orderNo", orderNo);
                        intent.setClass(OrderNewDetailActivity.this, LogisticsDetailsActivity.class);
                        startActivity(intent);
                    }

                } else if (label.equals("取消订单")) {

                    cancelOrder(content.getOrderNo());

                }
            }
        });
        tv_sub_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String label = tv_sub_order.getText().toString();
                if (label.equals("申诉")) {

                    if (!LoginUtils.isLoggedIn()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(orderNo)) {
                        // When isComplain is 1, AppealActivity opens with no extras. Any other
                        // value opens the complaint form for this orderNo.
                        if (content.getIsComplain() == 1) {

                            Intent intent = new Intent();
                            intent.setClass(OrderNewDetailActivity.this, AppealActivity.class);
                            startActivity(intent);
                        } else {

                            Intent intent = new Intent();
                            intent.putExtra("orderNo", orderNo);
                            intent.setClass(OrderNewDetailActivity.this, ComplainNewActivity.class);
                            startActivity(intent);

                        }
                    }
                }
            }
        });
    }


    /**
     * 确认收货
     *
     * @param orderNo
     */
    private void confirmReceipt(String orderNo) {
        // Confirm receipt is a GET that carries the app-wide userId, the order number and the
        // shared ApiUrls headers.
        OkHttpUtils
                .get()
                .url(ApiUrls.CONFIRM_RECEIPT_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseConfrimResponse(response, id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleConfrimResponse((ConfrimBean) response, id);

                    }

                    // Network errors show a toast and reload the detail.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(OrderNewDetailActivity.this, "确认收货失败，请重试");
                        loadOrderDetail();
                    }

                    /*
                    解析数据
                     */
                    private ConfrimBean parseConfrimResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        return new Gson().fromJson(result, ConfrimBean.class);
                    }

                    /*
                    显示数据
                     */
                    private void handleConfrimResponse(ConfrimBean response, int id) {
                        // Code "0" is success: it shows a toast and reloads so the status moves
                        // on. Any other code shows the server's msg text instead.
                        if ("0".equals(response.getCode())) {
                            ToastUtils.show(OrderNewDetailActivity.this, "收货成功");
                            loadOrderDetail();

                        } else {
                            ToastUtils.show(OrderNewDetailActivity.this, response.getMsg());
                        }

                    }
                });
    }

    /**
     * 取消订单
     *
     * @param orderNo
     */
    private void cancelOrder(String orderNo) {
        // Cancel is sent without ApiUrls headers. The response is parsed by hand as raw JSON,
        // not mapped with Gson.
        OkHttpUtils.get().url(ApiUrls.CANCEL_ORDER_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseCancelResponse(response, id);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleCancelResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(OrderNewDetailActivity.this, "取消订单失败");
                    }

                    /*
                    解析数据
                     */
                    private String parseCancelResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    /*
                    显示数据
                     */
                    private void handleCancelResponse(String response, int id) {

                        try {
                            // A body that is not JSON, or has no "code" key, throws JSONException.
                            // That exception is printed and a failure toast is shown.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Only success triggers a reload. A failure code shows a toast.
                            if ("0".equals(code)) {
                                loadOrderDetail();
                            } else {
                                ToastUtils.show(OrderNewDetailActivity.this, "取消订单失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(OrderNewDetailActivity.this, "取消订单失败");
                        }

                    }
                });
    }


}
