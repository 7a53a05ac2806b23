/*
 * Sends the app's order-related requests (starting an exchange, submitting and loading orders,
 * confirming items, refunds, refusals, reminders and receipt confirmation) through OkHttpUtils,
 * and routes each reply back to the screen that asked. Each method builds a POST or GET with form
 * or query parameters and attaches a fresh anonymous Callback. The library calls
 * parseNetworkResponse first and hands its return value to onResponse, so parsing with Gson or
 * org.json happens there. onResponse treats a "code" of "0" as success and calls a method on the
 * caller, which it finds with an instanceof check or a direct cast. The int given to .id() comes
 * back as the callback's i, and several methods use it to choose where the result goes. The single
 * instance also holds the latest parsed results in fields that more than one request writes.
 */
package com.i1515.ywchangeclient.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.aid.GoodsPayStatusActivity;
import com.i1515.ywchangeclient.aid.bean.ConfrimBean;
import com.i1515.ywchangeclient.aid.bean.MsgBean;
import com.i1515.ywchangeclient.aid.bean.ReasonBean;
import com.i1515.ywchangeclient.bean.ConfirmOrderBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.NewChangeBean;
import com.i1515.ywchangeclient.bean.OrderBean;
import com.i1515.ywchangeclient.bean.OrderDetailNewBean;
import com.i1515.ywchangeclient.bean.Orders;
import com.i1515.ywchangeclient.fragment.MineFragment;
import com.i1515.ywchangeclient.goods.ExchangeActivity;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.ShoppingCartActivity;
import com.i1515.ywchangeclient.goods.view.GoodsResultNews;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.logistics.SelectGoodsActivity;
import com.i1515.ywchangeclient.club.SelectGoodsNewsActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNet {

    /**
     * Created by the first getInstance call and then reused, so every request method runs on this
     * one object and shares the response fields declared below.
     */
    private static OrderNet instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private OrderNet() {
    }

    public static OrderNet getInstance() {
        // Lazy creation: nothing is built until a caller first asks for the client.
        if (instance == null) {
            instance = new OrderNet();
        }
        return instance;
    }

    private NewChangeBean newChange;
    /**
     * Set by the parse step of both loadConfirmOrder and loadChangeOut, so it holds whichever of
     * those two responses was parsed most recently.
     */
    private ConfirmOrderBean confirmOrder;
    /**
     * Set by the parse step in loadMyOrders and read by that request's onResponse.
     */
    private Orders orders;
    /**
     * Tag passed to LogUtils for network errors and failure messages logged by this class.
     */
    public static final String LOG_TAG = "OrderNet";


    /**
     * Static user id that loadNewChange, loadConfirmOrder and loadChangeOut reload from SpUtils
     * before each request. The other methods read MyApplication's userId instead.
     */
    private static String mUserId;



    /**
     * Written by the parse step of loadOrderDetail. That method's onResponse reads its own
     * parameter of the same name rather than this field.
     */
    private OrderDetailNewBean orderDetail;

    /**
     * 开始交换，在确认订单
     *
     * @param oppositeUserId 对方物品的userId
     * @param id             等于1 购物车里面，等于2在商品详情里面
     */
    public void startConfirmOrder(final Context context, final String oppositeUserId, String orderSource, final String shopId, String changeIn, final int id) {
        // Posts the exchange request with the stored user id. The id given here returns as i in
        // onResponse and selects the flow: 1 means the cart and 2 means goods details or exchange.
        // For example, startConfirmOrder(ctx, "u9", src, "s1", in, 2) called from
        // GoodsDetailsActivity ends in handleActionResult(2, "u9").
        OkHttpUtils.post().url(ApiUrls.startConfirmUrl)
                .addParams("userId", SpUtils.get(context, "userId"))
                .addParams("oppositeUserId", oppositeUserId)
                .addParams("orderSource", orderSource)
                .addParams("shopId", shopId)
                .addParams("changeIn", changeIn)
                .id(id)
                .build()
                .execute(new Callback() {

                    // Each call creates a new Callback, so this field belongs to one request only.
                    // onResponse reads it instead of its Object argument, which holds the same
                    // parsed value.
                    private IsCommitSucceed commitResult;
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        commitResult = gson.fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // The server marks success with code "0". Any other code shows the
                        // server's message as a toast and navigates nowhere.
                        if ("0".equals(commitResult.getCode())) {
                            // In the cart flow, ShoppingCartActivity handles the result itself.
                            // HomeActivity and every other context open ConfirmOrderActivity with
                            // the opposite user and the shop ids as extras, and those two branches
                            // do the same thing.
                            if (i == 1) {
                                if (context instanceof ShoppingCartActivity) {
                                    ((ShoppingCartActivity) context).onConfirmOrderStarted(i,null,oppositeUserId);
                                } else if (context instanceof HomeActivity){
                                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                                    intent.putExtra("oppositeUserId", oppositeUserId);
                                    intent.putExtra("shopIds", shopId);
                                    context.startActivity(intent);
                                }else{
                                    Intent intent = new Intent(context, ConfirmOrderActivity.class);
                                    intent.putExtra("oppositeUserId", oppositeUserId);
                                    intent.putExtra("shopIds", shopId);
                                    context.startActivity(intent);
                                }
                            } else if (i == 2) {
                                // In the details flow, only GoodsDetailsActivity and
                                // ExchangeActivity react. Other contexts, and ids other than 1 or
                                // 2, get no navigation even on success.
                                if (context instanceof GoodsDetailsActivity) {
                                    ((GoodsDetailsActivity) context).handleActionResult(i, oppositeUserId);
                                } else if (context instanceof ExchangeActivity) {
                                    ((ExchangeActivity) context).openOrderConfirm(oppositeUserId);
                                }
                            }
                        } else {
                            // Shown for any non-zero code, using the msg parsed for this request.
                            ToastUtils.show(context, commitResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 开始交换，成功后进入结果页
     */
    public void startOrderResult(final Context context, final String oppositeUserId, String orderSource, final String shopId, String changeIn, final int id) {
        // Sends exactly the same URL and parameters as startConfirmOrder. Only the success routing
        // differs: a successful cart request leads to the result screen instead of the confirm
        // screen.
        OkHttpUtils.post().url(ApiUrls.startConfirmUrl)
                .addParams("userId", SpUtils.get(context, "userId"))
                .addParams("oppositeUserId", oppositeUserId)
                .addParams("orderSource", orderSource)
                .addParams("shopId", shopId)
                .addParams("changeIn", changeIn)
                .id(id)
                .build()
                .execute(new Callback() {

                    private IsCommitSucceed commitResult;
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        commitResult = gson.fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if ("0".equals(commitResult.getCode())) {
                            // Here ShoppingCartActivity receives onOrderResultStarted, and
                            // HomeActivity opens GoodsResultNews. Unlike startConfirmOrder, any
                            // other context gets no navigation in the cart flow.
                            if (i == 1) {
                                if (context instanceof ShoppingCartActivity) {
                                    ((ShoppingCartActivity) context).onOrderResultStarted(i,null,oppositeUserId);
                                } else if (context instanceof HomeActivity){
                                    Intent intent = new Intent(context, GoodsResultNews.class);
                                    intent.putExtra("oppositeUserId", oppositeUserId);
                                    intent.putExtra("shopIds", shopId);
                                    context.startActivity(intent);
                                }
                            } else if (i == 2) {
                                // The details flow is identical to startConfirmOrder's:
                                // GoodsDetailsActivity gets handleActionResult and
                                // ExchangeActivity gets openOrderConfirm.
                                if (context instanceof GoodsDetailsActivity) {
                                    ((GoodsDetailsActivity) context).handleActionResult(i, oppositeUserId);
                                } else if (context instanceof ExchangeActivity) {
                                    ((ExchangeActivity) context).openOrderConfirm(oppositeUserId);
                                }
                            }
                        } else {
                            ToastUtils.show(context, commitResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 确认订单
     *
     * @param context
     * @param changeInInfo  换入物品信息
     * @param changeOutInfo 换出物品信息
     * @param addressId     选择的地址id
     */
    public void submitOrder(final Context context, String changeInInfo, String changeOutInfo, String addressId, String orderSource, String buyId) {
        // Submits the final order: the goods going in and out, the chosen address, the order
        // source and buyId. No .id() is set, so i carries the library's default and is ignored.
        OkHttpUtils.post().url(ApiUrls.submitOrderUrl)
                .addParams("userId", SpUtils.get(context, "userId"))
                .addParams("changeInInfo", changeInInfo)
                .addParams("changeOutInfo", changeOutInfo)
                .addParams("addressId", addressId)
                .addParams("orderSource", orderSource)
                .addParams("buyId", buyId)
                .build()
                .execute(new Callback<OrderBean>() {
                    @Override
                    public OrderBean parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(response.body().string(), OrderBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(OrderBean o, int i) {
                        // On success the payment-status screen opens with the new order number
                        // from the response content. The calling screen is then finished, which
                        // requires context to be a ConfirmOrderActivity because of the cast.
                        if ("0".equals(o.getCode())) {
                            ToastUtils.show(context, "提交订单成功");
                            Intent intent = new Intent(context, GoodsPayStatusActivity.class);
                            intent.putExtra("ding", "ding");
                            intent.putExtra("orderNo", o.getContent().getOrderNo());
                            context.startActivity(intent);
                            ((ConfirmOrderActivity) context).finish();

                        } else {
                            // The user sees a fixed retry message, while the server's own message
                            // only goes to the log.
                            ToastUtils.show(context, "提交订单失败，请重新提交");
                            LogUtils.logLongMessageWithTag(LOG_TAG, o.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载新的交换物品
     *
     * @param context
     * @param ownItemId
     * @param oppositeData
     * @param id
     */
    public void loadNewChange(final Context context, String ownItemId, String oppositeData, int id) {
        // Refreshes the shared static user id before sending it as ownUserId, along with the own
        // item and the opposite side's data.
        mUserId = SpUtils.get(context, "userId");
        OkHttpUtils.post().url(ApiUrls.newChangeUrl)
                .addParams("ownUserId", mUserId)
                .addParams("ownItemId", ownItemId)
                .addParams("oppositeData", oppositeData)
                .id(id)
                .build()
                .execute(new Callback<NewChangeBean>() {
                    @Override
                    public NewChangeBean parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        // Parses the body into a NewChangeBean, which is handed to onResponse as
                        // its argument.
                        return gson.fromJson(response.body().string(), NewChangeBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(NewChangeBean newChangeBean, int i) {

                    }
                });
    }

    /**
     * 获取需要确认的商品
     */
    public void loadConfirmOrder(final Context context, String oppositeUserId, final int id) {
        // Loads the goods awaiting confirmation for one opposite user. The id is captured as final
        // so the success path can pass it back to the screen.
        mUserId = SpUtils.get(context, "userId");
        OkHttpUtils.post().url(ApiUrls.confirmOrderUrl)
                .addParams("userId", mUserId)
                .addParams("oppositeUserId", oppositeUserId)
                .id(id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        // The result is stored on the singleton's shared confirmOrder field, which
                        // loadChangeOut also writes. onResponse reads its own argument, not that
                        // field, so it sees the response parsed for this request.
                        confirmOrder = gson.fromJson(response.body().string(), ConfirmOrderBean.class);
                        return confirmOrder;

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // The Callback here is raw, so the result arrives as Object and must be
                        // cast. This local shadows the shared field and refers to the response of
                        // this request.
                        ConfirmOrderBean confirmOrder = (ConfirmOrderBean) o;
                        // On code "0" the content and the caller's id go to
                        // ConfirmOrderActivity.setOrderContent, so context must be that activity.
                        // Otherwise the message is logged and shown as a toast.
                        if ("0".equals(confirmOrder.getCode())) {
                            ((ConfirmOrderActivity) context).setOrderContent(confirmOrder.getContent(), id);
                        } else {
                            LogUtils.logLongMessageWithTag("错误", "错误1" + confirmOrder.getMsg());
                            ToastUtils.show(context, confirmOrder.getMsg());
                        }

                    }
                });
    }


    /**
     * 点击换出的时候
     *
     * @param context
     * @param oppositeUserId
     * @param changeOut
     */
    public void loadChangeOut(final Context context, String oppositeUserId, String changeOut) {
        // Sends the goods the user picked to give away (changeOut) for the given opposite user. No
        // id is attached because the result does not depend on it.
        mUserId = SpUtils.get(context, "userId");
        OkHttpUtils.post().url(ApiUrls.changeOutUrl)
                .addParams("userId", mUserId)
                .addParams("oppositeUserId", oppositeUserId)
                .addParams("changeOut", changeOut)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        // Also writes the shared confirmOrder field, replacing whatever
                        // loadConfirmOrder stored there last.
                        confirmOrder = gson.fromJson(response.body().string(), ConfirmOrderBean.class);
                        return confirmOrder;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        ConfirmOrderBean confirmOrder = (ConfirmOrderBean) o;
                        if ("0".equals(confirmOrder.getCode())) {
                            // On success SelectGoodsNewsActivity gets success(). Any other context
                            // is cast to SelectGoodsActivity and closed, so callers must be one of
                            // those two screens.
                            if (context instanceof SelectGoodsNewsActivity) {
                                ((SelectGoodsNewsActivity) context).success();
                            } else {
                                ((SelectGoodsActivity) context).finishActivity();
                            }
                        } else {
                            // A non-zero code leaves the selection screen open and shows the
                            // server message.
                            ToastUtils.show(context, confirmOrder.getMsg());
                        }
                    }
                });
    }


    /**
     * 确认单个物品
     *
     * @param context
     * @param oppositeUserId
     * @param itemId
     * @param index
     */
    public void confirmItem(final Context context, String oppositeUserId, String itemId, final int index) {
        // Confirms one item, using the user id held by MyApplication rather than the stored
        // preference. The index is both sent as the request id and captured for the callback.
        OkHttpUtils.post()
                .url(ApiUrls.itemConfirmUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("oppositeUserId", oppositeUserId)
                .addParams("itemId", itemId)
                .id(index)
                .build()
                .execute(new Callback<IsCommitSucceed>() {
                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(response.body().string(), IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(IsCommitSucceed isCommitSucceed, int i) {
                        // Only a code "0" reply from a ConfirmOrderActivity removes the goods at
                        // the captured index. Failures and other contexts leave the screen
                        // unchanged, with nothing shown.
                        if ("0".equals(isCommitSucceed.getCode())) {
                            if (context instanceof ConfirmOrderActivity) {
                                ((ConfirmOrderActivity) context).removeOutGoodsAt(index);
                            }
                        }
                    }
                });
    }

    /**
     * 根据交换的物品加载交换详情
     *
     * @param context
     * @param oppositeUserId
     * @param changeIn
     * @param changeOut
     * @param index
     */
    public void loadChangeDetail(final Context context, String oppositeUserId, String changeIn, String changeOut, final int index) {
        // Asks for exchange details for one pairing of incoming and outgoing goods. The index
        // marks which entry on the confirm screen the reply belongs to.
        String userId = MyApplication.getInstance().userId;
        OkHttpUtils.post().url(ApiUrls.changeDetailUrl)
                .addParams("userId", userId)
                .addParams("oppositeUserId", oppositeUserId)
                .addParams("changeIn", changeIn)
                .addParams("changeOut", changeOut)
                .id(index)
                .build()
                .execute(new Callback<ConfirmOrderBean>() {
                    @Override
                    public ConfirmOrderBean parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(response.body().string(), ConfirmOrderBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ConfirmOrderBean confirmOrderBean, int i) {
                        // On success the content is bound at the original index in
                        // ConfirmOrderActivity. On failure the code and message are only written
                        // to the log, and the user sees nothing.
                        if ("0".equals(confirmOrderBean.getCode())) {
                            if (context instanceof ConfirmOrderActivity) {
                                ((ConfirmOrderActivity) context).bindOrderContent(confirmOrderBean.getContent(), index);
                            }
                        } else {
                            LogUtils.logLongMessageWithTag(LOG_TAG, "code=" + confirmOrderBean.getCode() + "xinxi=" + confirmOrderBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载订单详情
     *
     * @param context
     * @param orderNo
     */
    public void loadOrderDetail(final Context context, String orderNo) {
        // Loads one order's details by order number for the user held in MyApplication.
        final String userId = MyApplication.getInstance().userId;
        OkHttpUtils.post().url(ApiUrls.orderDetailUrl)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .build()
                .execute(new Callback<OrderDetailNewBean>() {
                    @Override
                    public OrderDetailNewBean parseNetworkResponse(Response response, int i) throws Exception {
                        // The response body can be read only once, so it is kept in a local before
                        // parsing.
                        String json = response.body().string();
                        Gson gson = new Gson();
                        orderDetail = gson.fromJson(json, OrderDetailNewBean.class);
                        return orderDetail;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(OrderDetailNewBean orderDetail, int i) {
                        // The parameter shadows the orderDetail field. On success its content is
                        // bound to the screen, which must be an OrderDetailActivity because of the
                        // cast.
                        if ("0".equals(orderDetail.getCode())) {
                            ((OrderDetailActivity) context).bindOrder(orderDetail.getContent());
                        } else {
                            ToastUtils.show(context, orderDetail.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the user's order summary for a Fragment, so it cannot use the Context-based helpers
     * the other methods use.
     */
    public void loadMyOrders(final Fragment frag) {
        final String userId = MyApplication.getInstance().userId;
        // With no signed-in user id (null or empty), no request is sent at all.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        OkHttpUtils.post().url(ApiUrls.myOrdersUrl)
                .addParams("userId", userId)
                .build()
                .execute(new Callback() {
                    // Holds the failure message of this request so it can be both logged and
                    // shown.
                    private String message;

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        String json = response.body().string();
                        Gson gson = new Gson();
                        orders = gson.fromJson(json, Orders.class);
                        return orders;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // Reads the shared orders field that this request's parse step just set,
                        // rather than its argument o. Only MineFragment is given the content for
                        // updating its badges.
                        if ("0".equals(orders.getCode())) {
                            if (frag instanceof MineFragment) {
                                ((MineFragment) frag).updateOrderBadges(orders.getContent());
                            }
                        } else {
                            message = orders.getMessage();
                            LogUtils.logLongMessageWithTag("Tag", message);
                            // The toast uses the application context because this method holds a
                            // Fragment, not a Context.
                            ToastUtils.show(MyApplication.getInstance().context, message);
                        }
                    }
                });
    }

    // 退款接口
    public void refundOrder(String orderNo, String paymentNo, String amount, String userId, String refundReason, String refundRemark) {
        // Requests a refund with every value supplied by the caller, including userId. Since it
        // has no screen, it gives the user no feedback and only logs.
        OkHttpUtils.post().url(ApiUrls.refundUrl)
                .addParams("orderNo", orderNo)
                .addParams("paymentNo", paymentNo)
                .addParams("amount", amount)
                .addParams("userId", userId)
                .addParams("refundReason", refundReason)
                .addParams("refundRemark", refundRemark)
                .build()
                .execute(new Callback<IsCommitSucceed>() {
                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int i) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(response.body().string(), IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are logged with a refund-specific prefix so they stand apart
                        // from the other network errors.
                        LogUtils.logLongMessageWithTag(LOG_TAG, "退款异常信息"
                                + e.getMessage());
                    }

                    @Override
                    public void onResponse(IsCommitSucceed result, int i) {
                        // Success only writes a log line, and a non-zero code is not reported
                        // anywhere.
                        if ("0".equals(result.getCode())) {
                            LogUtils.logLongMessageWithTag(LOG_TAG, "接口退款调用成功");
                        }
                    }
                });
    }

    /**
     * 检测订单的状态
     *
     * @param context
     * @param orderNo
     * @param id
     */
    public void checkOrderStatus(final Context context, String orderNo, final int id) {
        // GET request whose user id and order number go in the query. The reply is kept as a raw
        // string and read with org.json rather than Gson.
        OkHttpUtils.get().url(ApiUrls.checkOrderStatusUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .id(id)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // If the body is not JSON or has no "code" key, JSONException is
                            // thrown. The catch prints it, and the screen gets no call.
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            // On code "0" the caller's id is handed back to
                            // OrderDetailActivity.handleDialogResult, so one handler can tell
                            // which dialog action finished.
                            if ("0".equals(code)) {
                                if (context instanceof OrderDetailActivity) {
                                    ((OrderDetailActivity) context).handleDialogResult(id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 加载删除订单原因
     *
     * @param context
     */
    public void loadRefundReasons(final Context context) {
        // A parameterless GET for the list of reasons offered when cancelling an order.
        OkHttpUtils.get().url(ApiUrls.refundReasonsUrl)
                .build()
                .execute(new Callback<ReasonBean>() {
                    @Override
                    public ReasonBean parseNetworkResponse(Response response, int i) throws Exception {
                        return new Gson().fromJson(response.body().string(), ReasonBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ReasonBean reasonBean, int i) {
                        // On success the reasons list from the content goes to OrderDetailActivity
                        // to fill its cancel dialog. Otherwise the message is shown as a toast.
                        if ("0".equals(reasonBean.getCode())) {
                            if (context instanceof OrderDetailActivity) {
                                ((OrderDetailActivity) context).showCancelReasonDialog(reasonBean.getContent().getdDetailList());
                            }
                        } else {
                            ToastUtils.show(context, reasonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 拒收订单
     *
     * @param context
     * @param orderNo
     * @param refuseReason
     * @param id
     */
    public void refuseOrder(final Context context, String orderNo, String refuseReason, final int id) {
        // Refuses an order with the given reason. The reply is handled the same way as in
        // checkOrderStatus: a raw string, a check of "code", and the id handed back to
        // handleDialogResult.
        OkHttpUtils.get().url(ApiUrls.refuseOrderUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .addParams("refuseReason", refuseReason)
                .id(id)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int i) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            // A malformed body or a missing "code" lands in the catch below, and
                            // the dialog handler is not called.
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            if ("0".equals(code)) {
                                if (context instanceof OrderDetailActivity) {
                                    ((OrderDetailActivity) context).handleDialogResult(id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 通过短信提醒发货，等待确认收货或则提醒发货和提醒退款
     *
     * @param context
     * @param orderNo
     * @param type
     * @param loginId
     */
    public void sendReminder(final Context context, String orderNo, String type, String loginId) {
        // Sends a reminder of the given type for an order. It identifies the user by loginId
        // instead of userId, and adds the shared headers from ApiUrls.headers().
        OkHttpUtils.post()
                .url(ApiUrls.reminderUrl)
                .addParams("loginId", loginId)
                .addParams("type", type)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.headers())
                .build()
                .execute(new Callback<MsgBean>() {
                    @Override
                    public MsgBean parseNetworkResponse(Response response, int i) throws Exception {
                        return new Gson().fromJson(response.body().string(), MsgBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The error is written twice: once straight to logcat and once through
                        // LogUtils with a reminder prefix.
                        Log.e("xyz", "" + e.getMessage());
                        LogUtils.logLongMessageWithTag(LOG_TAG, "短信提醒的异常信息" + e.getMessage());
                    }

                    @Override
                    public void onResponse(MsgBean msgBean, int i) {
                        // MsgBean exposes code and msg as fields. Success shows a long toast, and
                        // a failure with an empty or null msg shows nothing.
                        if ("0".equals(msgBean.code)) {
                            ToastUtils.showLong(context, "提醒成功！");
                        } else {
                            if (!TextUtils.isEmpty(msgBean.msg)) {
                                ToastUtils.show(context, msgBean.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 确认收货，通过接口
     *
     * @param orderNo
     * @param context
     */
    public void loadOrderConfirm(String orderNo, final Context context) {
        // GET that confirms receipt of an order. It sends the user id and order number together
        // with the shared headers.
        OkHttpUtils.get().url(ApiUrls.orderConfirmUrl)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.headers())
                .build()
                .execute(new Callback<ConfrimBean>() {
                    @Override
                    public ConfrimBean parseNetworkResponse(Response response, int i) throws Exception {
                        return new Gson().fromJson(response.body().string(), ConfrimBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(LOG_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ConfrimBean confrimBean, int i) {
                        // On success the whole ConfrimBean, not just its content, is passed to
                        // OrderDetailActivity.openReceiveStatus. Other codes show the server
                        // message.
                        if ("0".equals(confrimBean.getCode())) {
                            if (context instanceof OrderDetailActivity) {
                                ((OrderDetailActivity) context).openReceiveStatus(confrimBean);
                            }
                        } else {
                            ToastUtils.show(context, confrimBean.getMsg());
                        }
                    }
                });
    }

}
