/*
 * Shows a list of orders in a RecyclerView, one row per order with the first product of its
 * changeIn and changeOut sides, their totals and a status label, and turns each row's buttons into
 * the next action for that order. bindData picks the label and the button texts from actionType,
 * status, oppositeStatus and, for some pairs, paymentStatus. The click handlers then choose what
 * to do by reading each button's text at click time, so the strings written in bindData and the
 * strings tested in the handlers must stay in step. An action either starts another screen, calls
 * back to the host through OrderActionListener, or sends an OkHttpUtils request whose callback
 * shows a toast, opens a screen or edits orderList. The context, list, status and userType are
 * shared by every row, and the listener must be set before any confirm or cancel tap.
 */
package com.i1515.ywchangeclient.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.aid.bean.ConfrimBean;
import com.i1515.ywchangeclient.aid.bean.MsgBean;
import com.i1515.ywchangeclient.aid.bean.OrderBean;
import com.i1515.ywchangeclient.aid.bean.OrderConfirmBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.complain.ComplainApi;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.mine.MemberActivity;
import com.i1515.ywchangeclient.order.OrderDetailActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter serves all rows. The fields below are read by every holder, and the private request
 * and dialog methods are reached only from the click handlers that bindData installs.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    /**
     * Log tag that LogUtils uses on the error paths of the requests below.
     */
    public final static String TAG = "OrderListAdapter";

    /**
     * Used to build the call dialogs and cast to Activity when the call permission is requested,
     * so it must be an Activity for that path. The request methods take the row view's context as
     * an argument instead.
     */
    private Context context;
    /**
     * OrderViewHolder declares its own showMoneyText, which hides this field inside the holder, so
     * bindData writes the row's view and never this one.
     */
    public TextView showMoneyText;

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        // Delegates so the binding logic sits in one public method that can also be called
        // directly.
        bindOrderViewHolder(holder, position);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createOrderViewHolder; viewType is passed through, but only one layout is
        // inflated.
        return createOrderViewHolder(parent, viewType);
    }

    /**
     * Host callbacks that receive the clicked view and the holder position stored at the last
     * bind. onConfirmOrder is reached from "去确认订单" and from the bank-card check, and onCancelOrder
     * from the delete button labelled "拒绝" or "取消".
     */
    public interface OrderActionListener {
        void onCancelOrder(View v, int position);
        void onConfirmOrder(View v, int position);
    }


    /**
     * Only stores the context. The list and listener are supplied later through their setters.
     */
    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each new holder overwrites this in its constructor, so it points at the pay button of the
     * most recently created holder, not at the row that was clicked.
     */
    private TextView payButtonRef;
    /**
     * Hidden inside OrderViewHolder by the holder's own amountText field, in the same way as
     * showMoneyText.
     */
    public TextView amountText;
    /**
     * Null until setOrderList runs, in which case getItemCount reports 0 and no row is bound.
     */
    public List<OrderBean.Content.OrderListBean> orderList = null;
    /**
     * Passed unchanged as the "status" extra when the reply button opens OrderConfirm_Activity. It
     * is read at click time, so a change takes effect without rebinding.
     */
    private String status = "";
    /**
     * bindData compares this only with "2"; the default "0.00" counts as any other value, so the
     * changeOut amount is shown.
     */
    private String userType = "0.00";

    public String getUserType() {
        return userType;
    }

    /**
     * Does not refresh the list, so rows already on screen keep their old money text until they
     * are bound again.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
    /**
     * No refresh is needed because this value is read only when the reply button is clicked.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list object itself, so a successful deleteOrder removes the entry from
     * the caller's list too. notifyDataSetChanged then rebinds every visible row.
     */
    public void setOrderList(List<OrderBean.Content.OrderListBean> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    private OrderActionListener listener = null;

    /**
     * Inflating with a null parent means the item root's layout_ attributes are not turned into
     * LayoutParams, and RecyclerView falls back to the layout manager's default params for the
     * row.
     */
    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_good, null));
    }

    /**
     * The position is stored before bindData because the click handlers read holder.position when
     * tapped, not the value at the moment the listener was created.
     */
    public void bindOrderViewHolder(OrderViewHolder holder, int position) {
        holder.position = position;
        holder.bindData(orderList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return orderList == null ? 0 : orderList.size();
    }

    /**
     * Passing null clears the listener. The confirm and cancel paths call it directly, so it must
     * be set before those buttons can be tapped.
     */
    public void setOnOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    // 标记为收货状态
    private void showReceiveStatus(final String orderNo, final Context context, final String phone) {
        // Sends the receive request and, on code "0", opens GoodsStatusActivity with the parsed
        // response. The phone passed in is the changeOut loginId. It is written into the response
        // content before the response is sent as the "status" extra, so ConfrimBean must be
        // storable as an Intent extra. Any other code does nothing; a network error shows a toast.
        OkHttpUtils.get()
                .url(ApiUrls.RECEIVE_GOODS_INFO)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo",orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback<ConfrimBean>() {
                             @Override
                             public ConfrimBean parseNetworkResponse(Response response, int id) throws Exception {
                                 // The body can be read only once, so it is kept in a string that
                                 // is both logged and parsed.
                                 String json = response.body().string();
                                 Log.i("hanmei", "parseNetworkResponse: " + json);
                                 return new Gson().fromJson(json, ConfrimBean.class);
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // A network failure logs the message and shows a toast. A
                                 // response with a non-"0" code produces no toast.
                                 LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                                 ToastUtils.show(context, "收货失败");
                             }

                             @Override
                             public void onResponse(ConfrimBean response, int id) {
                                 if ("0".equals(response.getCode())) {
                                     response.getContent().setPhonenum(phone);
                                     Intent intent = new Intent(context, GoodsStatusActivity.class);
                                     // Together with "statusId", this extra is read by
                                     // GoodsStatusActivity; the values are fixed for the receive
                                     // flow.
                                     intent.putExtra("type", "1");
                                     intent.putExtra("status", response);
                                     intent.putExtra("statusId", "shouhuo");
                                     context.startActivity(intent);
                                 }
                             }
                         }
                );
    }

    // 删除订单
    private void deleteOrder(String action, final String orderNo, final int pos) {
        // Asks the server to delete the order. Only a response whose JSON code is "0" removes the
        // entry with that order number from orderList and refreshes the list. A body that is not JSON, or that has
        // no "code", is only printed.
        OkHttpUtils.get()
                .url(ApiUrls.DELETE_ORDER)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .build()
                .execute(new Callback<String>() {
                     @Override
                     public String parseNetworkResponse(Response response, int id) throws Exception {
                         // Returns the raw body so onResponse can read only the "code" field with
                         // JSONObject.
                         return response.body().string();
                     }

                     @Override
                     public void onError(Call call, Exception e, int id) {
                         // On a network failure the message is only logged: no toast is shown and
                         // orderList is left untouched.
                         LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                     }

                     @Override
                     public void onResponse(String response, int id) {
                         try {
                             JSONObject jsonObject = new JSONObject(response);
                             String code = jsonObject.getString("code");
                             if ("0".equals(code)) {
                                 // Only the first entry with a matching order number is removed.
                                 // With duplicates, the later copies stay in the list.
                                 for (int i = 0; i < orderList.size(); i++) {
                                     if (orderNo.equals(orderList.get(i).getOrderNo())) {
                                         orderList.remove(i);
                                         break;
                                     }
                                 }
                                 // Runs whenever the code is "0", even if no entry matched, and
                                 // rebinds every row so stored positions line up again after the
                                 // removal.
                                 notifyDataSetChanged();
                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                         }
                     }
                 }
                );
    }

    /**
     * Posts a reminder for one order. The pay button passes type "5" for 提醒回复, "6" for 提醒确认, "7"
     * for 提醒发货 and "8" for 提醒收货, always with the changeIn side's loginId.
     */
    private void sendReminder(final Context context, final String orderNo, final String type, final String loginId) {

        OkHttpUtils.post()
                .url(ApiUrls.ORDER_REMIND)
                .addParams("loginId", loginId)
                .addParams("type", type)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback<MsgBean>() {
                             @Override
                             public MsgBean parseNetworkResponse(Response response, int id) throws Exception {
                                 String json = response.body().string();
                                 // Gson fills MsgBean from the body. Fields missing from the JSON
                                 // stay null.
                                 return new Gson().fromJson(json, MsgBean.class);
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // A failure is only logged, so the user sees no feedback when the
                                 // request fails.
                                 Log.e("kdl", "" + e.getMessage());
                             }

                             @Override
                             public void onResponse(MsgBean response, int id) {

                                 // A null parsed response shows nothing at all.
                                 if (response != null) {
                                     try {
                                         String code = response.code;
                                         // A null code or msg throws inside the try, and the catch
                                         // only prints it, so no toast appears in that case.
                                         if (code.equals("0")) {
                                             ToastUtils.showSuccess(context, "提醒成功！");
                                         } else {
                                             String msg = response.msg;
                                             // An empty msg suppresses the error toast, so the
                                             // user sees nothing for a failed reminder without a
                                             // message.
                                             if (!msg.equals(""))
                                                 ToastUtils.showError(context, msg);
                                         }
                                     } catch (Exception e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                         }
                );
    }


    // 先检查银行卡信息，有卡时确认订单，否则去添加银行卡
    private void checkBankCardThenPay(final Context context, final String orderNo, String status, final View v, final int pos) {
        // Fetches the user's bank card list. With at least one card it hands the tap to
        // onConfirmOrder, and with none it opens AddCardActivity. The orderNo and status arguments
        // are not sent in this request.
        OkHttpUtils.post()
                .url(ApiUrls.BANK_CARD_LIST)
                .addParams("userId", MyApplication.getInstance().userId)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback<BankCarListBean>() {
                             @Override
                             public BankCarListBean parseNetworkResponse(Response response, int id) throws Exception {
                                 String json = response.body().string();
                                 return new Gson().fromJson(json, BankCarListBean.class);
                             }

                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // A network failure is only logged: no toast appears and the
                                 // confirm step does not start.
                                 LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                             }

                             @Override
                             public void onResponse(BankCarListBean response, int id) {
                                 // Code "0" with a null content list does nothing, so only a
                                 // non-null list decides between confirming and adding a card.
                                 if ("0".equals(response.code)) {
                                     if (response.content != null) {
                                         int numCard = response.content.size();
                                         if (numCard > 0) {
                                             // Passes on the view and position captured when the
                                             // dialog was shown, not values re-read at this point.
                                             listener.onConfirmOrder(v, pos);
                                         } else {
                                             Intent intent = new Intent();
                                             intent.setClass(context, AddCardActivity.class);
                                             // Zero cards sends the user to add one. The order is
                                             // not confirmed, and a new tap is needed after the
                                             // card is added.
                                             context.startActivity(intent);
                                         }
                                     }
                                 } else {
                                     LogUtils.logLongMessageWithTag(TAG, response.msg);
                                     ToastUtils.showError(context, response.msg);
                                 }
                             }
                         }
                );
    }

    /**
     * Confirms an order on the server. Code "0" opens OrderConfirm_Activity with no extras, code
     * "2" shows the 订单超时 toast, and any other code shows the server's msg.
     */
    private void openOrderConfirm(final Context context, String userId, String orderNo) {
        OkHttpUtils.post()
                .url(ApiUrls.ORDER_CONFIRM)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback<OrderConfirmBean>() {
                             @Override
                             public OrderConfirmBean parseNetworkResponse(Response response, int id) throws Exception {
                                 String json = response.body().string();
                                 return new Gson().fromJson(json, OrderConfirmBean.class);
                             }

                             // Empty: a network failure leaves the screen as it is, with no toast
                             // and no log.
                             @Override
                             public void onError(Call call, Exception e, int id) {

                             }

                             @Override
                             public void onResponse(OrderConfirmBean response, int id) {
                                 // A null code throws here, inside the library callback, and no
                                 // branch runs.
                                 if (response.code.equals("0")) {
                                     Intent intent = new Intent(context, OrderConfirm_Activity.class);
                                     context.startActivity(intent);
                                 } else if (response.code.equals("2")) {
                                     ToastUtils.showError(context, "订单超时");
                                 } else {
                                     ToastUtils.showError(context, response.msg);
                                 }
                             }
                         }
                );
    }

    /**
     * Builds a ConfirmDialog from update_dialog. Its cancel listener only closes the dialog; its
     * ok listener starts the bank-card check only when okText is exactly "确定".
     */
    private void showConfirmDialog(final String title, final String cancelText, final String okText, final Context context,
                                   final String orderNo, final String status,
                                   final View v, final int pos) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog, title, cancelText, okText);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The click parameter is named view so that v still refers to the method's View argument,
        // which is the view passed on to checkBankCardThenPay and then to onConfirmOrder.
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("确定".equals(okText)) {
                    checkBankCardThenPay(context, orderNo, status, v, pos);
                }
                // Dismissing does not cancel the request started above; its callback still runs
                // after the dialog is gone.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a ConfirmDialog from call_dialog. Which listener acts is decided by comparing the
     * button texts given by the caller, so other texts only close the dialog.
     */
    private void showCallDialog(final String title, String cancelText, final String okText, final int level) {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.call_dialog, title, cancelText, okText);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打客服电话
                if ("联系客服".equals(cancelText)) {
                    // With the only call in this class, cancelText is "联系客服", so this listener
                    // opens the phone dialog for the fixed number.
                    showCallPhoneDialog("4000000000");
                }
                dialog.dismiss();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With that same call, okText is "升级会员" and level is 1, which MemberActivity
                // receives as the "level" extra.
                if ("升级会员".equals(okText)) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    intent.putExtra("level", level);
                    context.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows phone in a non-cancelable dialog built from dialog_call_phone, then places the call
     * when the confirm button is tapped and the CALL_PHONE permission is already granted.
     */
    private void showCallPhoneDialog(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_call_phone, null);
        builder.setView(dialogView);
        // With cancelable off, the back key and outside taps don't close the dialog, so only the
        // two buttons dismiss it.
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        // Showing before the lookups is fine because the views are found on dialogView, which was
        // inflated above, not on the dialog window.
        dialog.show();
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        final Button btnEnsure = (Button) dialogView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) dialogView.findViewById(R.id.tv_mobile);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvMobile.setText(phone);
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is Intent.ACTION_CALL, which starts the call straight away instead of
                // opening the dialer, hence the permission check below.
                final Intent callIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phone));
                // Lets the call be started from a context that may not be the top activity's task.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When permission is missing, this tap only asks for it with request code 1, and
                // the call is not placed; the user must tap again once it is granted.
                if (ContextCompat.checkSelfPermission(context,android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity) context,new String[]{android.Manifest.permission.CALL_PHONE},1);
                }else{
                    context.startActivity(callIntent);
                }
                // The dialog closes on both paths, including after a permission request.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as showCallPhoneDialog, but sets the title to 联系方式. Only tvTitle differs between
     * the two.
     */
    private void showContactDialog(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = View.inflate(context, R.layout.dialog_call_phone, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();
        final Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        final Button btnEnsure = (Button) dialogView.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) dialogView.findViewById(R.id.tv_mobile);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("联系方式");

        tvMobile.setText(phone);

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent callIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phone));
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context,android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions((Activity) context,new String[]{android.Manifest.permission.CALL_PHONE},1);
                }else{
                    context.startActivity(callIntent);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds the views of one item_list_good row. Every findViewById id below must exist in that
     * layout, or the field stays null and bindData fails on it.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderNumText;
        TextView stateText;
        ImageView goodImage;
        TextView goodNameText;
        TextView goodPriceText;
        TextView totalText;
        ImageView changeGoodImage;
        TextView changeGoodNameText;
        TextView changeGoodPriceText;
        TextView totalChangeText;
        TextView deleteButton;  // 删除订单（取消订单）
        TextView payButton;
        TextView subOrderButton;
        LinearLayout rootLayout;
        /**
         * -1 until bindOrderViewHolder stores the adapter position. Click handlers read this field
         * when tapped.
         */
        int position = -1;

        TextView reasonText;
        RelativeLayout contentLayout;
        TextView amountText;
        /**
         * amountText and showMoneyText shadow the adapter's public fields of the same names, so
         * inside the holder these names mean the row's own views.
         */
        TextView showMoneyText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);

            showMoneyText = (TextView) itemView.findViewById(R.id.tv_show_money);

            orderNumText = (TextView) itemView.findViewById(R.id.tv_order_num);
            stateText = (TextView) itemView.findViewById(R.id.tv_order_state);
            goodImage = (ImageView) itemView.findViewById(R.id.iv_pic_good);
            goodNameText = (TextView) itemView.findViewById(R.id.tv_name_good);
            goodPriceText = (TextView) itemView.findViewById(R.id.tv_price_good);
            totalText = (TextView) itemView.findViewById(R.id.tv_order_total);
            totalChangeText = (TextView) itemView.findViewById(R.id.tv_order_total_change);

            changeGoodImage = (ImageView) itemView.findViewById(R.id.iv_pic_good_change);
            changeGoodNameText = (TextView) itemView.findViewById(R.id.tv_name_good_change);
            changeGoodPriceText = (TextView) itemView.findViewById(R.id.tv_price_good_change);

            subOrderButton = (TextView) itemView.findViewById(R.id.tv_sub_order);

            payButton = (TextView) itemView.findViewById(R.id.tv_pay_order);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_delete_order);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rl_root);

            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl);

            // 记录支付按钮引用
            payButtonRef = payButton;
        }

        /**
         * Rebinding replaces every click listener, so each handler sees the order bound most
         * recently to this holder. Handlers read holder.position when tapped.
         */
        void bindData(final OrderBean.Content.OrderListBean item) {
            String content = "";
            // A null or empty order number skips the whole block, so orderNumText keeps whatever a
            // recycled row last showed.
            if (item.getOrderNo() != null && !"".equals(item.getOrderNo())) {
                if (item.getOrderNo().length() > 8) {
                    if (item.getOrderNo().length()>12) {
                        // Longer than 12 characters keeps the first 8 and the last 4 around
                        // "****". For example, "1234567890123456" (16 characters) becomes
                        // "订单号：12345678****3456".
                        content = "订单号：" + item.getOrderNo().substring(0, 8) + "****" + item.getOrderNo().substring(item.getOrderNo().length() - 4, item.getOrderNo().length());
                    }else {
                        // For 9 to 12 characters the whole number is shown with "****" added at
                        // the end. For example, "1234567890" becomes "订单号：1234567890****".
                        content = "订单号：" + item.getOrderNo() + "****";
                    }
                } else {
                    // Eight characters or fewer are shown as they are.
                    content = "订单号：" + item.getOrderNo();
                }
                orderNumText.setText(content);
            }


            // For a count of 3 and an amount of 120.00, this gives "共3件商品 总价值：¥120.00". The "¥"
            // sits at index 10, so that is priceStart.
            content = "共" + item.getChangeIn().getCount() + "件商品 总价值：¥" + item.getChangeIn().getAmount();
            int priceStart = content.indexOf("¥");
            SpannableString sp = new SpannableString(content);
            sp.setSpan(new RelativeSizeSpan(1f), 0, priceStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Everything from the "¥" to the end is drawn 1.2 times larger, and the text before it
            // stays at normal size.
            sp.setSpan(new RelativeSizeSpan(1.2f), priceStart, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bold spans the full text, on top of the two size spans.
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalText.setText(sp);
            // 设置金额

                amountText.setText("¥" + item.getChangeOut().getAmount());

            // Only userType "2" shows ¥0.00. Any other value, including the default, shows the
            // changeOut amount.
            if (userType.equals("2")){
                showMoneyText.setText("¥0.00");
            }else {
                showMoneyText.setText("¥" + item.getChangeOut().getAmount());
            }


            // Same format and spans as above, built from the changeOut side.
            content = "共" + item.getChangeOut().getCount() + "件商品 总价值：¥" + item.getChangeOut().getAmount();
            int priceStart1 = content.indexOf("¥");
            SpannableString sp1 = new SpannableString(content);
            sp1.setSpan(new RelativeSizeSpan(1f), 0, priceStart1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new RelativeSizeSpan(1.2f), priceStart1, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new StyleSpan(Typeface.BOLD), 0, sp1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalChangeText.setText(sp1);

            // 设置异常判断

            contentLayout.setVisibility(View.VISIBLE);
            // These resets stop a recycled row from keeping a hidden content area or a visible
            // reason or appeal button from an earlier order.
            reasonText.setVisibility(View.GONE);
            subOrderButton.setVisibility(View.GONE);

            // Only contentLayout, reasonText and subOrderButton are reset before this point. Button visibility,
            // text, colour and background come only from the branch that matches. An actionType
            // other than "1" or "0", or a status pair with no branch, leaves the buttons as the
            // previous order set them. Status "12" is tested on its own, before oppositeStatus is
            // read.
            if ("1".equals(item.getActionType())){
                // 异常等待回复
                if (item.getStatus().equals("12")){
                    // Only the content area and reason text change here. The pay and delete
                    // buttons keep the state left by the previous order bound to this holder.
                    contentLayout.setVisibility(View.GONE);
                    reasonText.setVisibility(View.VISIBLE);
                    stateText.setText("订单异常");
                    reasonText.setText("订单异常等待客服处理");
                }

                else if (item.getStatus().equals("1") && item.getOppositeStatus().equals("1")){
                    // The reply button checks the stored user level before opening
                    // OrderConfirm_Activity, and 拒绝 goes to onCancelOrder.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待您回复");
                    payButton.setText("回复订单");
                    deleteButton.setText("拒绝");

                }else if (item.getStatus().equals("2") && item.getOppositeStatus().equals("2")){
                    // The pay button is made visible first, and paymentStatus then decides. An
                    // empty string shows 去确认订单, "2" shows 支付处理中, and any other non-null value
                    // shows 去确认订单. For null, neither inner test passes, so only the visibility
                    // changes and the texts stay as last set.
                    payButton.setVisibility(View.VISIBLE);
                    if (!"".equals(item.getPaymentStatus())){
                        if (item.getPaymentStatus()!=null){
                            if (item.getPaymentStatus().equals("2")){
                                deleteButton.setVisibility(View.GONE);
                                stateText.setText("支付处理中");
                                payButton.setBackgroundResource(R.drawable.order_shape);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                                // The button shown above is hidden again here. Its text 取消 is set
                                // while hidden and would route to deleteOrder if the button became
                                // visible without a new text.
                                payButton.setVisibility(View.GONE);
                                payButton.setText("取消");
                            }else{
                                deleteButton.setVisibility(View.GONE);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                                payButton.setBackgroundResource(R.drawable.order_shape_pay);
                                stateText.setText("等待您确认");
                                payButton.setText("去确认订单");
                            }
                        }
                    }else{
                        deleteButton.setVisibility(View.GONE);
                        payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                        payButton.setBackgroundResource(R.drawable.order_shape_pay);
                        stateText.setText("等待您确认");
                        payButton.setText("去确认订单");
                    }

                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("2")){
                    // 提醒确认 sends a reminder of type "6". The delete button is hidden, and its text
                    // is left as it was.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    payButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待对方确认");
                    payButton.setText("提醒确认");
                    deleteButton.setVisibility(View.GONE);

                }else if (item.getStatus().equals("2") && item.getOppositeStatus().equals("3")){
                    // Same paymentStatus handling as the 2/2 pair, including the case where a null
                    // value changes only the pay button's visibility.
                    payButton.setVisibility(View.VISIBLE);

                    if (!"".equals(item.getPaymentStatus())){
                        if (item.getPaymentStatus()!=null){
                            if (item.getPaymentStatus().equals("2")){
                                deleteButton.setVisibility(View.GONE);
                                stateText.setText("支付处理中");
                                payButton.setBackgroundResource(R.drawable.order_shape);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                                payButton.setVisibility(View.GONE);
                                payButton.setText("取消");
                            }else{
                                deleteButton.setVisibility(View.GONE);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                                payButton.setBackgroundResource(R.drawable.order_shape_pay);
                                stateText.setText("等待您确认");
                                payButton.setText("去确认订单");
                            }
                        }
                    }else{
                        deleteButton.setVisibility(View.GONE);
                        payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                        payButton.setBackgroundResource(R.drawable.order_shape_pay);
                        stateText.setText("等待您确认");
                        payButton.setText("去确认订单");
                    }


                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("3")){

                    // 发货 opens DeliverGoodsActivity with the changeIn userId, the order number and
                    // source "fahuo".
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待您发货");
                    payButton.setText("发货");
                    deleteButton.setVisibility(View.GONE);
                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("4")){

                    // Same buttons and label as the 3/3 pair.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待您发货");
                    payButton.setText("发货");
                    deleteButton.setVisibility(View.GONE);

                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("3")){

                    // 提醒发货 sends reminder type "7", and 查看物流 on the delete button opens
                    // LogisticsDetailsActivity.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待对方发货");
                    payButton.setText("提醒发货");
                    deleteButton.setText("查看物流");


                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("4")){

                    // 确认收货 calls showReceiveStatus with the changeOut loginId. This pair and the
                    // 4/5 and 4/6 pairs also show the 申诉 button, which starts the complaint check.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setVisibility(View.VISIBLE);
                    subOrderButton.setText("申诉");

                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("5")){

                    // Same as the 4/4 pair, with the buttons made visible before their texts are
                    // set.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setText("申诉");

                }else if (item.getStatus().equals("5") && item.getOppositeStatus().equals("4")){
                    // 提醒收货 sends reminder type "8". The appeal button stays hidden from the reset
                    // above.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待对方收货");
                    payButton.setText("提醒收货");
                    deleteButton.setText("查看物流");

                }else if (item.getStatus().equals("6") && item.getOppositeStatus().equals("4")){
                    // Same as the 5/4 pair here. Under actionType "0" the same pair also shows 申诉.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);

                    stateText.setText("等待对方收货");
                    payButton.setText("提醒收货");
                    deleteButton.setText("查看物流");
                } else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("6")){
                    // Same as the 4/4 pair: confirm receipt, logistics and appeal.
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.VISIBLE);
                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setText("申诉");
                }else if (item.getStatus().equals("6") && item.getOppositeStatus().equals("6")){
                    // The pay button takes the outline style with 查看物流, which the pay handler
                    // sends to LogisticsDetailsActivity. The delete button is hidden even though
                    // its text is set to 删除.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    stateText.setText("订单已完成");
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("查看物流");
                    deleteButton.setText("删除");
                }else if (item.getStatus().equals("7") && item.getOppositeStatus().equals("7")){
                    // Both buttons are hidden. The pay text 删除 matters only if the button is shown
                    // again without new text, in which case it would call deleteOrder.
                    payButton.setVisibility(View.GONE);
                    stateText.setText("订单已关闭");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                }else if (item.getStatus().equals("8") && item.getOppositeStatus().equals("8")){
                    // Same hidden buttons and 删除 text as the 7/7 pair.
                    payButton.setVisibility(View.GONE);
                    stateText.setText("订单已关闭");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                }else if (item.getStatus().equals("10") && item.getOppositeStatus().equals("10")){
                    // Same closed state as the 7/7 and 8/8 pairs.
                    stateText.setText("订单已关闭");
                    payButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                } else if (item.getStatus().equals("9") || item.getOppositeStatus().equals("9")){
                    // Unlike the other branches, this one matches when either side is "9". No
                    // earlier pair contains "9", so every "9" that gets this far ends here.
                    stateText.setText("订单申诉");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                } else if (item.getStatus().equals("5") && item.getOppositeStatus().equals("5")){
                    // Only the label and the two button visibilities change. Button texts keep
                    // their previous values.
                    stateText.setText("退款");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                }

            }else if("0".equals(item.getActionType())){
                // The actionType "0" block mirrors the one above. Its differences are the 1/1
                // pair, the 取消 text set on hidden delete buttons, and 申诉 on the 6/4 pair.
                if (item.getStatus().equals("12")){
                    contentLayout.setVisibility(View.GONE);
                    reasonText.setVisibility(View.VISIBLE);
                    stateText.setText("订单异常");
                    reasonText.setText("订单异常等待客服处理");
                }
                else if (item.getStatus().equals("1") && item.getOppositeStatus().equals("1")){
                    // Here the 1/1 pair offers 提醒回复 (reminder type "5") and 取消, which goes to
                    // onCancelOrder, instead of reply and reject.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待对方回复");
                    payButton.setText("提醒回复");
                    deleteButton.setText("取消");
                }else if (item.getStatus().equals("2") && item.getOppositeStatus().equals("2")){

                    // Identical to the actionType "1" version, including the null paymentStatus
                    // case.
                    payButton.setVisibility(View.VISIBLE);
                    if (!"".equals(item.getPaymentStatus())){
                        if (item.getPaymentStatus()!=null){
                            if (item.getPaymentStatus().equals("2")){
                                deleteButton.setVisibility(View.GONE);
                                stateText.setText("支付处理中");
                                payButton.setBackgroundResource(R.drawable.order_shape);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                                payButton.setVisibility(View.GONE);
                                payButton.setText("取消");
                            }else{
                                deleteButton.setVisibility(View.GONE);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                                payButton.setBackgroundResource(R.drawable.order_shape_pay);
                                stateText.setText("等待您确认");
                                payButton.setText("去确认订单");
                            }
                        }
                    }else{
                        deleteButton.setVisibility(View.GONE);
                        payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                        payButton.setBackgroundResource(R.drawable.order_shape_pay);
                        stateText.setText("等待您确认");
                        payButton.setText("去确认订单");
                    }


                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("2")){

                    // 取消 is written to a delete button that was just hidden, so it has no effect
                    // until some later state shows that button.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待对方确认");
                    payButton.setText("提醒确认");
                    deleteButton.setText("取消");

                }else if (item.getStatus().equals("2") && item.getOppositeStatus().equals("3")){
                    payButton.setVisibility(View.VISIBLE);

                    if (!"".equals(item.getPaymentStatus())){
                        if (item.getPaymentStatus()!=null){
                            if (item.getPaymentStatus().equals("2")){
                                deleteButton.setVisibility(View.GONE);
                                stateText.setText("支付处理中");
                                payButton.setBackgroundResource(R.drawable.order_shape);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                                payButton.setVisibility(View.GONE);
                                payButton.setText("取消");
                            }else{
                                deleteButton.setVisibility(View.GONE);
                                payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                                payButton.setBackgroundResource(R.drawable.order_shape_pay);
                                stateText.setText("等待您确认");
                                payButton.setText("去确认订单");
                            }
                        }
                    }else{
                        deleteButton.setVisibility(View.GONE);
                        payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                        payButton.setBackgroundResource(R.drawable.order_shape_pay);
                        stateText.setText("等待您确认");
                        payButton.setText("去确认订单");
                    }


                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("3")){

                    // Ship action as in actionType "1", with 取消 set on the hidden delete button.
                    payButton.setVisibility(View.VISIBLE);

                    deleteButton.setVisibility(View.GONE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待您发货");
                    payButton.setText("发货");
                    deleteButton.setText("取消");

                }else if (item.getStatus().equals("3") && item.getOppositeStatus().equals("4")){

                    // Same as the 3/3 pair just above.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待您发货");
                    payButton.setText("发货");
                    deleteButton.setText("取消");

                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("3")){

                    // 提醒发货 with logistics on the delete button, as in actionType "1".
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待对方发货");
                    payButton.setText("提醒发货");
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setText("查看物流");


                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("4")){
                    // Confirm receipt, logistics and appeal, as in actionType "1".
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setVisibility(View.VISIBLE);
                    subOrderButton.setText("申诉");

                }else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("5")){

                    // Same as the 4/4 pair in this block.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);

                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setText("申诉");

                }else if (item.getStatus().equals("5") && item.getOppositeStatus().equals("4")){
                    // 提醒收货 and logistics. The appeal button stays hidden here.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待对方收货");
                    payButton.setText("提醒收货");
                    deleteButton.setText("查看物流");

                }else if (item.getStatus().equals("6") && item.getOppositeStatus().equals("4")){
                    // Unlike the actionType "1" block, this pair also shows 申诉 next to 提醒收货.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待对方收货");
                    payButton.setText("提醒收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setVisibility(View.VISIBLE);
                    subOrderButton.setText("申诉");
                } else if (item.getStatus().equals("4") && item.getOppositeStatus().equals("6")){
                    // Same as the 4/4 pair in this block.
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    subOrderButton.setVisibility(View.VISIBLE);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_select_text_color));
                    payButton.setBackgroundResource(R.drawable.order_shape_pay);
                    stateText.setText("等待您收货");
                    payButton.setText("确认收货");
                    deleteButton.setText("查看物流");
                    subOrderButton.setText("申诉");
                }else if (item.getStatus().equals("6") && item.getOppositeStatus().equals("6")){
                    // Completed order: outline pay button for logistics and a hidden delete
                    // button, as in actionType "1".
                    payButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    stateText.setText("订单已完成");
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("查看物流");
                    deleteButton.setText("删除");
                }else if (item.getStatus().equals("7") && item.getOppositeStatus().equals("7")){
                    payButton.setVisibility(View.GONE);
                    stateText.setText("订单已关闭");
                    deleteButton.setVisibility(View.GONE);
                    // The appeal button is already GONE from the reset before the branches.
                    subOrderButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                }else if (item.getStatus().equals("8") && item.getOppositeStatus().equals("8")){
                    // Same closed state as the 7/7 pair.
                    payButton.setVisibility(View.GONE);
                    stateText.setText("订单已关闭");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                }else if (item.getStatus().equals("10") && item.getOppositeStatus().equals("10")){
                    // Same closed state as the 7/7 pair.
                    payButton.setVisibility(View.GONE);
                    stateText.setText("订单已关闭");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setBackgroundResource(R.drawable.order_shape);
                    payButton.setTextColor(itemView.getContext().getResources().getColor(R.color.order_shape_border));
                    payButton.setText("删除");
                } else if (item.getStatus().equals("9") || item.getOppositeStatus().equals("9")){
                    // Either side at "9" lands here, as in actionType "1".
                    stateText.setText("订单申诉");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                }else if (item.getStatus().equals("5") && item.getOppositeStatus().equals("5")){
                    // Label and visibility only, as in actionType "1".
                    stateText.setText("退款");
                    deleteButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                }
            }

            // set 商品图片
            goodNameText.setText(item.getChangeIn().getProducts().get(0).getProductName());
            // Only the first product of each side is shown. Each side must be non-null with at
            // least one product, or get(0) throws. A price of 12.5 with changeNum 2 shows "¥12.5 x
            // 2".
            goodPriceText.setText("¥" + item.getChangeIn().getProducts().get(0).getPrice() + " x " + item.getChangeIn().getProducts().get(0).getChangeNum());
            // Glide shows the loading image while the picture loads and load_failure if it fails.
            // Loading into goodImage replaces any earlier request on that view from a recycled
            // row.
            Glide.with(itemView.getContext()).load(item.getChangeIn().getProducts().get(0).getPic()).
                    apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(goodImage);

            // Same name, price and image handling for the changeOut side's first product.
            changeGoodNameText.setText(item.getChangeOut().getProducts().get(0).getProductName());
            changeGoodPriceText.setText("¥" + item.getChangeOut().getProducts().get(0).getPrice() + " x " + item.getChangeOut().getProducts().get(0).getChangeNum());
            Glide.with(itemView.getContext()).load(item.getChangeOut().getProducts().get(0).getPic()).
                    apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(changeGoodImage);


            // The action comes from the button's text at click time. A label that matches no
            // branch below makes the tap do nothing.
            payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this comparison trims the text. Every other label must match exactly.
                    if ("回复订单".equals(payButton.getText().toString().trim())) {
                        // 检查会员等级
                        if (SpUtils.getLong(itemView.getContext(), "userLevel") > 0) {
                            // Reached only when the stored userLevel is above 0. The adapter's
                            // status field goes along as the "status" extra.
                            Intent intent = new Intent();
                            intent.putExtra("userId", MyApplication.getInstance().userId);
                            intent.putExtra("orderNo", item.getOrderNo());
                            intent.putExtra("status", status);
                            intent.setClass(itemView.getContext(), OrderConfirm_Activity.class);
                            itemView.getContext().startActivity(intent);
                        } else {
                            // Below that level the user gets a dialog with a customer-service call
                            // or an upgrade to level 1.
                            showCallDialog("请先升级为星级会员或联系客服", "联系客服", "升级会员", 1);
                        }

                    }
                    else if (payButton.getText().toString().equals("确认收货")){
                        //标记为收货状态api
                        showReceiveStatus(item.getOrderNo(),itemView.getContext(),item.getChangeOut().getLoginId());
                    }
                    else if (("删除").equals(payButton.getText().toString()) ||
                            ("删除订单").equals(payButton.getText().toString())||
                            payButton.getText().toString().equals("取消")) {
                        //删除订单api
                        deleteOrder("", item.getOrderNo(), position);
                    }
                    else if (payButton.getText().toString().equals("提醒发货")) {
                        // All four reminders use the changeIn side's loginId and differ only in
                        // type: "7" shipping, "8" receipt, "6" confirm, "5" reply.
                        sendReminder(itemView.getContext(), item.getOrderNo(), "7", item.getChangeIn().getLoginId());
                    }
                    else if (payButton.getText().toString().equals("提醒收货")) {
                        sendReminder(itemView.getContext(), item.getOrderNo(), "8", item.getChangeIn().getLoginId());
                    }
                    else if (payButton.getText().toString().equals("提醒确认")) {
                        sendReminder(itemView.getContext(), item.getOrderNo(), "6", item.getChangeIn().getLoginId());
                    }
                    else if (payButton.getText().toString().equals("提醒回复")) {
                        sendReminder(itemView.getContext(), item.getOrderNo(), "5", item.getChangeIn().getLoginId());
                    }
                    else if (payButton.getText().toString().equals("查看物流")){
                        // Logistics is looked up with the changeIn side's userId and the order
                        // number.
                        Intent intent = new Intent();
                        intent.putExtra("userId", item.getChangeIn().getUserId());
                        intent.putExtra("orderNo", item.getOrderNo());
                        intent.setClass(itemView.getContext(), LogisticsDetailsActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                    else if (payButton.getText().toString().equals("去确认订单")) {
                        //这里要防止快速点击的功能
                        if (ClickThrottle.isClickAllowed()) {
                            // ClickThrottle drops taps that come too close together, so a double
                            // tap does not start the confirm flow twice.
                            listener.onConfirmOrder(v, position);
                        }
                    }
                    else if (payButton.getText().toString().equals("发货")){
                        // Same extras as the logistics screen, plus source "fahuo" for
                        // DeliverGoodsActivity.
                        Intent intent = new Intent();
                        intent.putExtra("userId", item.getChangeIn().getUserId());
                        intent.putExtra("orderNo", item.getOrderNo());
                        intent.putExtra("source", "fahuo");
                        intent.setClass(itemView.getContext(), DeliverGoodsActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            // Like the pay button, this handler picks its action from the delete button's current
            // text.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteButton.getText().toString().equals("拒绝") ||
                            deleteButton.getText().toString().equals("取消") ) {
                        // Here 取消 goes to the host through onCancelOrder, whereas 取消 on the pay
                        // button calls deleteOrder directly.
                        listener.onCancelOrder(v, position);
                    }
                    else if ("删除".equals(deleteButton.getText().toString()) ||
                            "删除订单".equals(deleteButton.getText().toString()) ) {
                        // The position is the one stored at the last bind. The entry itself is
                        // removed by its order number once the delete succeeds.
                        deleteOrder("", item.getOrderNo(), position);
                    }
                    else if (deleteButton.getText().toString().equals("查看物流")){
                        // Same logistics screen and extras as the pay button's 查看物流 path.
                        Intent intent = new Intent();
                        intent.putExtra("userId", item.getChangeIn().getUserId());
                        intent.putExtra("orderNo", item.getOrderNo());
                        intent.setClass(itemView.getContext(), LogisticsDetailsActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

            // Set on every bind, even though the button is tappable only while a branch above has
            // made it visible.
            subOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order number alone is handed to ComplainApi, which runs its check with
                    // the row's context.
                    ComplainApi.getInstance().checkComplainReady(itemView.getContext(), item.getOrderNo());
                }
            });

            // A tap anywhere on the row root opens OrderDetailActivity, which is given only the
            // order number.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goodIntent = new Intent(itemView.getContext(), OrderDetailActivity.class);
                    goodIntent.putExtra("orderNo", item.getOrderNo());
                    itemView.getContext().startActivity(goodIntent);
                }
            });
        }
    }
}
