/*
 * Shows the user's exchange orders as a RecyclerView list, one row per order with a masked order
 * number, the first product's picture, name and price, and the exchange totals. bind picks the
 * status text and which of the three action buttons show, from the order status and whether the
 * signed-in user's id matches the order's opposite user id. Each button's click handler routes on
 * the label bind gave it, so labels and handlers must stay in step. Two calls go to the server:
 * confirming receipt only shows a toast, while a successful cancel removes the row from the shared
 * orders list and redraws it.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ConfrimBean;
import com.i1515.ywchangeclient.aid.bean.OrderNewBean;
import com.i1515.ywchangeclient.complain.ComplainNewActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.order.AppealActivity;
import com.i1515.ywchangeclient.order.OrderNewDetailActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LoginUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from the orders list, which setOrders refills and the cancel callback below shrinks.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder>{
    private String status = "";
    /**
     * The adapter keeps this same list object for its whole life: setOrders refills it and
     * cancelOrder removes from it, so getItemCount and bind read its current contents.
     */
    public List<OrderNewBean.ContentBean.ListBean> orders = new ArrayList<OrderNewBean.ContentBean.ListBean>();
    private Context context;
    public OrderAdapter(Context context,  String status) {
        this.context = context;
        this.status = status;
    }
    /**
     * Copies the given items into the held list instead of keeping the caller's list, then redraws
     * every row; an empty list clears the screen.
     */
    public void setOrders(List<OrderNewBean.ContentBean.ListBean> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_good,null);
        return new OrderViewHolder(view);
    }
    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        holder.bind(position);
    }
    @Override
    public int getItemCount() {
        return orders.size();
    }
    /**
     * Holds one row's views, looked up once when the row is created and reused when RecyclerView
     * recycles the row for another order.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView orderNumView;
        TextView stateView;
        ImageView goodImage;
        TextView goodNameView;
        TextView goodPriceView;
        TextView totalNumView;
        TextView orderTotalView;
        LinearLayout stateLayout;
        TextView subOrderButton,deleteButton,payButton;
        public OrderViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
            stateView = (TextView) itemView.findViewById(R.id.tv_order_state);

            goodImage   = (ImageView)itemView.findViewById(R.id.iv_pic_good);
            goodNameView = (TextView) itemView.findViewById(R.id.tv_name_good);
            goodPriceView = (TextView) itemView.findViewById(R.id.tv_price_good);
            totalNumView = (TextView) itemView.findViewById(R.id.tv_total_num);
            orderTotalView = (TextView) itemView.findViewById(R.id.tv_order_total);
            stateLayout = (LinearLayout) itemView.findViewById(R.id.ll_state);
            subOrderButton = (TextView) itemView.findViewById(R.id.tv_sub_order);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_delete_order);
            payButton = (TextView) itemView.findViewById(R.id.tv_pay_order);
        }

        /**
         * Fills the row for orders[position] and attaches fresh click listeners that capture this
         * order; each setter replaces the row's previous listener, so for a non-null order a
         * recycled row acts on the order it now shows.
         */
        void bind(final int position){
            final OrderNewBean.ContentBean.ListBean order = orders.get(position);
            // The early return skips both the texts and the listeners, so a null entry leaves the
            // row as it was last bound.
            if (order==null)
                return;
            // The signed-in user's id, compared below with the order's opposite user id to decide
            // which side of the exchange is looking at the row.
            String changeUserId = SpUtils.getString(context, "userId");
            // Numbers longer than 12 characters keep the first 8 and last 4 around "****", e.g.
            // "ABCDEFGHIJKLMNOP" becomes "ABCDEFGH****MNOP"; lengths 9 to 12 show in full with
            // "****" appended, e.g. "ABCDEFGHIJ****"; 8 or fewer show unchanged.
            if (order.getOrderNo().length() > 8) {    //  订单号长度大于8位
                if (order.getOrderNo().length() > 12) {
                    orderNumView.setText("订单号：" + order.getOrderNo().substring(0,8) + "****" + order.getOrderNo().substring(order.getOrderNo().length() - 4,order.getOrderNo().length()));
                } else {
                    orderNumView.setText("订单号：" + order.getOrderNo() + "****");
                }
            } else {
                orderNumView.setText("订单号：" + order.getOrderNo());
            }

            // Only the first product is shown, so each order's product list must hold at least one
            // entry; Glide shows the loading image while fetching and the failure image if the
            // load fails.
            Glide.with(itemView.getContext())
                    .load(order.getExchangeDetail().getProducts().get(0).getPic())
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(goodImage);
            goodNameView.setText(order.getExchangeDetail().getProducts().get(0).getProductName());
            goodPriceView.setText("¥"+order.getExchangeDetail().getProducts().get(0).getPrice()+ "x" + order.getExchangeDetail().getProducts().get(0).getChangeNum());
            // Count and amount come from the whole exchange, not from the first product shown
            // above.
            totalNumView.setText("共"+order.getExchangeDetail().getCount()+"件商品"+"  总价值");
            orderTotalView.setText("¥"+order.getExchangeDetail().getAmount());
            // Each status branch sets the status text and which buttons show; an empty opposite
            // user id gets the same result as an id that differs from the signed-in user, and in
            // status 5 every branch ends the same.
            if (order.getStatus() == 1) {
                if (TextUtils.isEmpty(order.getOppositeUserId())) {
                    stateLayout.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.GONE);
                    payButton.setText("支付");
                    deleteButton.setText("取消订单");
                    stateView.setText("等待您支付");
                } else {
                    // When the signed-in user is the opposite user the other side must pay, so the
                    // button bar is hidden; otherwise the user gets Pay and Cancel order.
                    if (order.getOppositeUserId().equals(changeUserId)) {
                        stateLayout.setVisibility(View.GONE);
                        stateView.setText("等待对方支付");
                    } else {
                        stateLayout.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        subOrderButton.setVisibility(View.GONE);
                        payButton.setText("支付");
                        deleteButton.setText("取消订单");
                        stateView.setText("等待您支付");
                    }
                }
            } else if (order.getStatus() == 2) {
                if (TextUtils.isEmpty(order.getOppositeUserId())) {
                    stateLayout.setVisibility(View.GONE);
                    stateView.setText("等待对方发货");
                } else {
                    // In status 2 the roles flip: only the opposite user gets a Ship button, with
                    // the other two buttons hidden.
                    if (order.getOppositeUserId().equals(changeUserId)) {
                        stateLayout.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.GONE);
                        subOrderButton.setVisibility(View.GONE);
                        payButton.setText("发货");
                        stateView.setText("等待您发货");
                    } else {
                        stateLayout.setVisibility(View.GONE);
                        stateView.setText("等待对方发货");
                    }
                }
            } else if (order.getStatus() == 3) {
                // Confirm receipt, View logistics and Appeal go to the side that is not the
                // opposite user; the opposite user sees only a waiting text.
                if (TextUtils.isEmpty(order.getOppositeUserId())) {
                    stateLayout.setVisibility(View.VISIBLE);
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.VISIBLE);
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setText("申诉");
                    stateView.setText("等待您收货");
                } else {
                    if (order.getOppositeUserId().equals(changeUserId)) {
                        stateLayout.setVisibility(View.GONE);
                        stateView.setText("等待对方收货");
                    } else {
                        stateLayout.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        subOrderButton.setVisibility(View.VISIBLE);
                        payButton.setText("确认收货");
                        deleteButton.setText("查看物流");
                        subOrderButton.setText("申诉");
                        stateView.setText("等待您收货");
                    }
                }
            } else if (order.getStatus() == 4) {
                // Status 4 never offers the first button; the bar shows View logistics, plus
                // Appeal for everyone except the opposite user.
                payButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(order.getOppositeUserId())) {
                    stateLayout.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    stateView.setText("已完成");
                    deleteButton.setText("查看物流");
                    subOrderButton.setVisibility(View.VISIBLE);
                    subOrderButton.setText("申诉");
                } else {
                    if (order.getOppositeUserId().equals(changeUserId)) {
                        stateLayout.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        subOrderButton.setVisibility(View.GONE);
                        stateView.setText("已完成");
                        deleteButton.setText("查看物流");
                    } else {
                        stateLayout.setVisibility(View.VISIBLE);
                        deleteButton.setVisibility(View.VISIBLE);
                        stateView.setText("已完成");
                        deleteButton.setText("查看物流");
                        subOrderButton.setVisibility(View.VISIBLE);
                        subOrderButton.setText("申诉");
                    }
                }
            } else if (order.getStatus() == 5) {
                if (TextUtils.isEmpty(order.getOppositeUserId())) {
                    stateLayout.setVisibility(View.GONE);
                    stateView.setText("已关闭");
                } else {
                    if (order.getOppositeUserId().equals(order.getExchangeDetail().getUserId())) {
                        stateLayout.setVisibility(View.GONE);
                        stateView.setText("已关闭");
                    } else {
                        stateLayout.setVisibility(View.GONE);
                        stateView.setText("已关闭");
                    }
                }
            }


            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Routes on the current label rather than the status, so a label changed in
                    // the branches above must be matched here; any other label does nothing.
                    String text = payButton.getText().toString();
                    if (text.equals("发货")) {
                        Intent intent = new Intent();
                        // Ship passes the exchange's user id, not the signed-in user's, together
                        // with the order number.
                        intent.putExtra("userId",order.getExchangeDetail().getUserId());
                        intent.putExtra("orderNo",order.getOrderNo());
                        intent.putExtra("source","fahuo");
                        intent.setClass(context, DeliverGoodsActivity.class);
                        context.startActivity(intent);
                    } else if (text.equals("确认收货")) {
                        confirmReceipt(order.getOrderNo());
                    } else if (text.equals("支付")) {
                        Intent intent = new Intent(context,ChargeActivity.class);
                        intent.putExtra("orderNo",order.getOrderNo());
                        // The charge fee arrives as a string and is passed on as a float, so it
                        // must parse as a number such as "12.50"; otherwise parseFloat throws
                        // NumberFormatException.
                        intent.putExtra("amount", Float.parseFloat(order.getChargeFee()));
                        context.startActivity(intent);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = deleteButton.getText().toString();
                    if (text.equals("查看物流")){
                        // Opening logistics does nothing when nobody is logged in or the order has
                        // no number.
                        if (!LoginUtils.isLoggedIn()) {
                            return;
                        }
                        if (TextUtils.isEmpty(order.getOrderNo())) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Unlike Ship, this passes the app-wide signed-in user id.
                        intent.putExtra("userId", MyApplication.getInstance().userId);
                        intent.putExtra("orderNo", order.getOrderNo());
                        intent.setClass(context, LogisticsDetailsActivity.class);
                        context.startActivity(intent);
                    }else if (text.equals("取消订单")){
                        // After a successful cancel the row is found again by its order number.
                        cancelOrder(order.getOrderNo(),position);
                    }

                }
            });
            subOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = subOrderButton.getText().toString();
                    if (text.equals("申诉")) {
                        if (!LoginUtils.isLoggedIn()) {
                            return;
                        }
                        if (TextUtils.isEmpty(order.getOrderNo())) {
                            return;
                        }

                        // An order with isComplain equal to 1 opens the appeal screen without
                        // extras; any other value opens the new-complaint screen for this order
                        // number.
                        if (order.getIsComplain() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(context, AppealActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("orderNo", order.getOrderNo());
                            intent.setClass(context, ComplainNewActivity.class);
                            context.startActivity(intent);
                        }


                    }
                }
            });
            // Tapping the row itself opens the order's detail screen.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,OrderNewDetailActivity.class);
                    intent.putExtra("orderNo",order.getOrderNo());
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Sends a GET with the app-wide user id, the order number and the shared headers; the reply
     * only produces a toast, so the row keeps its old status until the list is reloaded.
     */
    private void confirmReceipt(String orderNo) {
        OkHttpUtils.get().url(ApiUrls.CONFIRM_RECEIPT_URL).//确认收货
                addParams("userId", MyApplication.getInstance().userId).
                addParams("orderNo", orderNo).
                headers(ApiUrls.getHeaders()).
                build().execute(new Callback<ConfrimBean>() {
            @Override
            public ConfrimBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json, ConfrimBean.class);

            } @Override
            public void onError(Call call, Exception e, int id) { ToastUtils.show(context,"收货失败"); }

            @Override
            public void onResponse(ConfrimBean response, int id) {
                // A code of "0" counts as success; any other code shows the server's own message.
                if ("0".equals(response.getCode())) {
                    ToastUtils.show(context,"收货成功");
                } else {
                    ToastUtils.show(context,response.getMsg());
                }
            }
        });
    }

    /**
     * Sends the cancel request and hands the raw body on as a string; a failed request leaves the
     * list unchanged.
     */
    private void cancelOrder(final String orderNo, final int position) {
        OkHttpUtils.get().url(ApiUrls.CANCEL_ORDER_URL). //取消订单
                addParams("userId", MyApplication.getInstance().userId).
                addParams("orderNo", orderNo).
                build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a code field throws JSONException, which is caught below and
                    // leaves the list untouched.
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        // Removes by order number, then refreshes the whole list.
                        for (int i = 0; i < orders.size(); i++) {
                            // The saved position can point at another row if setOrders replaced
                            // the list while the request was out; null entries are skipped and
                            // only the first matching row is removed.
                            if (orders.get(i) != null && orderNo.equals(orders.get(i).getOrderNo())) {
                                orders.remove(i);
                                break;
                            }
                        }
                        // A full refresh also rebinds the rows after the removed one, whose
                        // positions have shifted by one.
                        notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
