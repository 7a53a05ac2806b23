/*
 * Shows one status-filtered, paged list of orders and lets the user refuse an order with a reason
 * or confirm it for payment. Confirming records the chosen row, checks the order on the server,
 * and on success opens the payment-method screen. A popup chain also lives here: a bank-card load
 * opens a pay popup with the amount, fee and guarantee split; from there the user goes either to a
 * card chooser or to an SMS-code popup whose confirmation opens a pay-status screen. Shared fields
 * carry the selection through the chain: the orders list, selectedOrderPosition,
 * selectedBankIndex, bankCards, certifyInfo and payMode. Network callbacks fill fields during
 * parsing and read them in onResponse.
 */
package com.i1515.ywchangeclient.aid.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.aid.GoodsPayStatusActivity;
import com.i1515.ywchangeclient.aid.OrderListAdapter;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.aid.bean.ConfirmYzmBean;
import com.i1515.ywchangeclient.aid.bean.GetYzmBean;
import com.i1515.ywchangeclient.aid.bean.OrderBean;
import com.i1515.ywchangeclient.aid.bean.OrderTimeOut;
import com.i1515.ywchangeclient.aid.bean.ReasonBean;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.aid.view.WheelView;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.binding.AddCardActivity;
import com.i1515.ywchangeclient.club.SinceFristActivity;
import com.i1515.ywchangeclient.club.SinceTwoActivity;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.pay.PaySelectActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.ClickThrottle;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every control in the pay, bank-card and code popups,
 * dispatching by view id, and as the delegate for the refresh layout's pull-to-refresh and
 * load-more gestures.
 */
public class OrderFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "OrderFragment";
    private static final String[] PLANET_NAMES = {"Mercury", "Venus", "Earth",
            "Mars", "Jupiter", "Uranus", "Neptune", "Pluto"};
    private  TextView moneyFirstText;//立即使用金额1
    private  TextView moneySecondText;//使用金额2
    private  TextView balanceText;//余额
    private  TextView guaranteeText;//本期需担保金额
    private  TextView rateText;//服务费
    private  TextView bankNameText;//银行卡
    private TextView payText;//选择免担保
    private TextView noPayText; //使用担保
    private TextView feeText;//费用
    private TextView placeholderText;//占位
    private InputMethodManager inputMethodManager;//软键盘输入
    private PopupWindow codePopup;//验证码弹窗
    private LinearLayout waitLayout;//验证码等待
    private PopupWindow payPopup;//支付弹窗
    private ImageView zfCloseImage;//支付界面关闭按钮
    private ImageView payHelpImage;//支付问号帮助
    private ImageView bankIcon;//银行图标
    private ImageView bankFinishImage;//银行界面关闭
    private Button payButton;//支付按钮
    private LinearLayout selectCardLayout;//切换银行卡响应布局
    private ListView bankListView;//银行卡列表
    /**
     * Indexes bankCards.content. It is changed only by tapping a row in the bank popup, and is
     * read when the pay popup, code popup, code request and code confirmation pick the card.
     */
    private int selectedBankIndex;//选择的银行卡的索引，默认为0
    private PopupWindow bankPopup;//银行卡界面
    private ImageView codeFinishImage;//验证码取消图标
    private TextView codeBalanceText;//验证码弹窗余额
    private ImageView confirmImage;//验证码弹窗确认按钮
    private TextView phoneText;//验证码弹窗手机号码
    private EditText codeEdit;//验证码输入框
    private TextView sendCodeText;//发送验证码按钮
    private TextView   countdownText;//验证码倒计时
    /**
     * Created in initViews only when arguments are present. The code popup's send and cancel
     * handlers and the code-confirm response drive it.
     */
    private SmsCountdownTimer smsTimer;//验证码倒计时
    LinearLayout payLayout;
    LinearLayout extraLayout;
    /**
     * Holds the index last reported by the reason wheel. It is -1 until a reasons dialog has been
     * built, which resets it to 0.
     */
    int reasonIndex  =  -1;
    /**
     * Stays -1 until an order row is confirmed. Most popup handlers and network calls index orders
     * with it, so they must run after onConfirmOrder has set it.
     */
    private int selectedOrderPosition = -1;
    private RecyclerView orderRecycler;
    private OrderListAdapter orderAdapter;
    private BGARefreshLayout refreshLayout;
    private cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * 0 means pay by card through the SMS-code popup. 1 is set only by tapping the no-guarantee
     * option when certification status is "2", and makes the pay button call payOrder directly.
     * Choosing the card row resets it to 0.
     */
    private int payMode = 0;//支付方式

    /**
     * Zero-based page number sent with each list request (page size 10). Load-more increments it;
     * a failed request or a null content block on a later page steps it back, so the same page is
     * asked for again next time.
     */
    private int pageIndex = 0;
    private TextView emptyText;
    /**
     * Written inside parseNetworkResponse and read back in onResponse, instead of using the
     * response argument.
     */
    private OrderTimeOut orderTimeOut;//订单是否有效
    private BankCarListBean bankCards;//银行卡列表
    /**
     * The row view of the confirmed order. The pay popup uses it as its anchor when reopened.
     */
    private View selectedItemView;

    /**
     * Holds every page loaded since the last reset. The adapter receives this same list, so
     * adapter positions index directly into it.
     */
    private List<OrderBean.Content.OrderListBean> orders = new ArrayList<>();
    private OrderBean.Content.OrderListBean selectedOrder =null;//传给第三方支付

    /**
     * Puts the status string into the fragment arguments. initViews reads it back, hands it to the
     * adapter, and every list request sends it as the status filter.
     */
    public static OrderFragment newInstance(String status) {

        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;

    }
    private String status = "";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not applied against the
        // container.
        View root =  LayoutInflater.from(getActivity()).inflate(R.layout.order_fragment,null);
        initViews(root);
        initRefresh();
        return root;
    }

    /**
     * Reads the status argument, builds the countdown timer, and sets up the list and its adapter.
     * The adapter's refuse action leads to the reason dialog. Its confirm action stores the row,
     * its view and its order for the later payment steps, then checks the order on the server.
     */
    private void initViews(View view) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            // 60000 ms in total with a tick every 1000 ms, so the send-code button stays hidden
            // for about a minute after a code is sent.
            smsTimer =  new SmsCountdownTimer(60000, 1000);
        }
        refreshLayout = view.findViewById(R.id.define_bga_refresh_with_load);
        refreshLayout.setDelegate(this);

        orderRecycler = view.findViewById(R.id.ryv_order);
        emptyText = view.findViewById(R.id.iv_nodata);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderAdapter = new OrderListAdapter(getActivity());
        orderAdapter.setStatus(status);
        orderRecycler.setAdapter(orderAdapter);
        orderRecycler.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        orderAdapter.setOnOrderActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onCancelOrder(View v, int position) {
                showRefuseReasons(position);
            }

            @Override
            public void onConfirmOrder(View v, int position) {
                selectedOrderPosition = position;
                selectedItemView = v;
                selectedOrderNo = orders.get(position).getOrderNo();
                selectedOrder = orders.get(position);
                // Passes the order's amount with the rate string "0.002"; the same rate literal is
                // used wherever the pay popup is rebuilt. Only a server code of "0" moves on, to
                // the payment-method screen with selectedOrder attached.
                checkOrderTimeout(MyApplication.getInstance().userId, orders.get(position).getOrderNo(), orders.get(position).getChangeOut().getAmount(), "0.002");

            }
        });
    }

    /**
     * Each return to the fragment discards loaded pages and reloads page 0 together with the
     * certification status. Screens opened from here, such as payment, certification and pay
     * status, therefore come back to fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex= 0;
        orders.clear();
        loadOrders("");
        loadCertifyStatus();
    }

    private void initRefresh() {
        refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * With a network, sets the page to 0 before posting message 0, so the reload asks for the
     * first page. Without one it ends the refresh at once, because nothing else would.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pageIndex = 0;
            refreshHandler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    /**
     * Returning true tells the refresh layout that a load is under way. Without a network it stops
     * the footer and returns false.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshHandler.sendEmptyMessageDelayed(1, 0);
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endLoadingMore();
            return false;
        }
        return true;
    }
    /**
     * Message 0 clears the list, redraws it empty and requests page 0. Message 1 advances the page
     * and requests it. In both cases the indicator is ended right after the asynchronous request
     * is queued, before any response arrives.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 下拉刷新
                case 0:
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                    loadOrders("");
                    // 结束刷新  
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    pageIndex++;
                    loadOrders("");
                    refreshLayout.endLoadingMore();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a GET with the application's user id, pageIndex, page size 10 and the status filter.
     * Each accepted response appends its page to orders. The empty view appears only when page 0
     * comes back empty or without content. A null content block on a later page counts as the end
     * of the data.
     */
    private void loadOrders(String userId) {
        OkHttpUtils.get().url(ApiUrls.ORDER_LIST_URL).addParams("userId", MyApplication.getInstance().userId).addParams("pageIndex", "" + pageIndex).addParams("pageSize", "10").addParams("status", status)
                .headers(ApiUrls.getHeaders()).build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                OrderBean orderBean = (OrderBean) response;
                if(orderBean==null) return;
                // A missing or empty code drops the response with no change to the list or
                // pageIndex.
                if(orderBean.getCode()==null||orderBean.getCode().equals("")) return;
                if (orderBean != null && orderBean.getCode().equals("0")) {
                      if(orderBean.getContent()!=null){
                          orderRecycler.setVisibility(View.VISIBLE);
                          emptyText.setVisibility(View.GONE);
                          orders.addAll(orderBean.getContent().getList());
                          orderAdapter.setOrderList(orders);
                          // An empty list on a later page just appends nothing, and pageIndex
                          // stays advanced. The empty view is reserved for an empty first page.
                          if(pageIndex == 0 && orderBean.getContent().getList().size() == 0){
                              orderRecycler.setVisibility(View.GONE);
                              emptyText.setVisibility(View.VISIBLE);
                          }
                      }else{
                              orderRecycler.setVisibility(View.VISIBLE);
                              emptyText.setVisibility(View.GONE);
                              // Example: a load-more for page 2 gets null content, so pageIndex
                              // returns to 1 and the next load-more asks for page 2 again.
                              if (pageIndex >= 1) {
                                  pageIndex--;
                                  ToastUtils.show(getActivity(), "没有更多数据了");
                              }else if(pageIndex == 0){
                                  orderRecycler.setVisibility(View.GONE);
                                  emptyText.setVisibility(View.VISIBLE);
                              }
                      }
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing runs in this callback, and the resulting OrderBean is handed to
                // onResponse as the response object.
                return new Gson().fromJson(response.body().string(), OrderBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("dbg",""+e.getMessage());
                // Undoes the increment made by load-more, so a failed page can be retried. A
                // failed page-0 request leaves pageIndex at 0.
                if (pageIndex >= 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * 获取退单原因
     */
    private void showRefuseReasons(int position) {
        // Fetches the refuse reasons, collects their names in server order, and shows them in a
        // wheel inside a bottom-anchored, full-width dialog. Confirming turns the wheel index into
        // a reason and calls refuseOrder for the tapped row.
        OkHttpUtils.get().url(ApiUrls.REFUSE_REASON_URL).build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                ReasonBean reasonBean = (ReasonBean) response;
                if (reasonBean.getCode().equals("0")) {
                  final   List<String> reasons = new ArrayList<String>();
                    for (int index = 0; index < reasonBean.getContent().dDetailList.size(); index++) {
                        reasons.add(reasonBean.getContent().getdDetailList().get(index).getName());
                    }
                    final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_wheel, null);

                    WheelView itemSelect = (WheelView) view.findViewById(R.id.wheel_view);
                    // The offset of 2 goes to the wheel. The confirm handler below turns the
                    // indexes the listener reports back into list positions.
                    itemSelect.setOffset(2);
                    itemSelect.setItems(reasons);
                    itemSelect.setSeletion(0);
                    // Reset so each dialog starts on the first reason, even before the wheel
                    // reports a selection.
                    reasonIndex = 0;
                    itemSelect.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            reasonIndex = selectedIndex;
                        }
                    });
                    // Bottom gravity, zero decor padding and MATCH_PARENT width together make the
                    // dialog a full-width sheet at the bottom of the screen.
                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                    dialog.setContentView(view);
                    dialog.show();

                    TextView closeText = (TextView) view.findViewById(R.id.tv_close);
                    TextView uploadText = (TextView) view.findViewById(R.id.tv_confrim);
                    closeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    uploadText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Index 0, the initial value, maps straight to reasons[0]. Any other
                            // reported index n maps to reasons[n-2]; for example, 3 picks
                            // reasons[1].
                            if(reasonIndex!=-1){
                                if(reasonIndex == 0){
                                    // The order number is read from orders when confirm is tapped,
                                    // using the position captured when the dialog was opened.
                                    refuseOrder(orders.get(position).getOrderNo(), reasons.get(reasonIndex), position, dialog);
                                }else{
                                    refuseOrder(orders.get(position).getOrderNo(), reasons.get(reasonIndex-2), position, dialog);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), ReasonBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
            }
        });
    }
    /**
     * Sends the refusal as a GET with user id, order number and reason text, and reads the body as
     * a raw string. On code "0" it closes the dialog and removes the first order whose number
     * matches, then redraws the list. Any other code, or a JSON error, leaves the dialog open.
     */
    private void refuseOrder(final String orderNo, String refuseReason, final int position, final Dialog dialog) {
        OkHttpUtils.get().url(ApiUrls.REFUSE_ORDER_URL)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .addParams("refuseReason", refuseReason)
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                String result = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        dialog.dismiss();
                        // Matching by order number rather than by the stored position removes the
                        // right entry even if the list changed while the dialog was open.
                        for (int i = 0; i < orders.size(); i++) {
                            if (orderNo.equals(orders.get(i).getOrderNo())) {
                                orders.remove(i);
                                break;
                            }
                        }
                        orderAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
            }
        });
    }
    /**
     * 查询订单是否超时
     */
    private void checkOrderTimeout(String userId, String orderNo, final String amount, final String rate) {
        OkHttpUtils.post().url(ApiUrls.ORDER_TIMEOUT_URL)
                .addParams("userId", userId)
                .addParams("orderNo", orderNo)
                .headers(ApiUrls.getHeaders()).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Kept in the field so onResponse can branch on it.
                orderTimeOut = new Gson().fromJson(response.body().string(), OrderTimeOut.class);
                return orderTimeOut;
            }

            @Override
            public void onResponse(Object response, int id) {
                if (orderTimeOut != null) {
                    if (orderTimeOut.code.equals("0")) {
                        Intent intent = new Intent(getActivity(),PaySelectActivity.class);//跳转到支付方式选择
                        intent.putExtra("type","0");
                        intent.putExtra("data",selectedOrder);
                        startActivity(intent);
                    } else if (orderTimeOut.code.equals("1"))
                        ToastUtils.show(getActivity(), "订单超时");
                    else if (orderTimeOut.code.equals("2"))
                        ToastUtils.show(getActivity(), "订单商品不存在");
                    else if (orderTimeOut.code.equals("3")){
                        LogUtils.logLongMessageWithTag("错误33333", "你好的");
                        ToastUtils.show(getActivity(), "库存不足");
                    }else if (orderTimeOut.code.equals("4"))
                        ToastUtils.show(getActivity(), "数据异常");
                    else if (orderTimeOut.code.equals("500"))
                        ToastUtils.show(getActivity(), "系统异常");
                    else
                        ToastUtils.show(getActivity(), orderTimeOut.msg);
                } else
                    ToastUtils.show(getActivity(), "数据库异常");

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), "系统异常");
            }
        });
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards(String userId, final String amount, final String rate) {
        // POSTs the user id and stores the parsed card list in bankCards. On code "0", a non-null
        // content list opens the pay popup for the selected order; a null list sends the user to
        // add a card. Other codes are only logged.
        OkHttpUtils.post().url(ApiUrls.BANK_CARD_LIST_URL)
                .addParams("userId", userId)
                .headers(ApiUrls.getHeaders()).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                bankCards = new Gson().fromJson(json, BankCarListBean.class);
                return bankCards;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(Object response, int id) {
                if (bankCards.code.equals("0")) {
                    if (bankCards.content != null) {
                        // Relies on selectedOrderPosition from an earlier confirm, and on
                        // bankCards already being set here for the popup's card label.
                        openPayPopup(MyApplication.getInstance().userId, orders.get(selectedOrderPosition).getOrderNo(), amount, rate);
                    } else {
                        ToastUtils.show(getActivity(), "没有绑定银行卡，请先绑定银行卡");
                        startActivity(new Intent(getActivity(), AddCardActivity.class));
                    }
                } else {
                    LogUtils.logLongMessageWithTag(TAG, bankCards.msg);
                }

            }
        });
    }
    /**
     * Filled during parsing and read in onResponse.
     */
    private  JudegBean payCheckResult = null;
    /**
     * Pays without the SMS step. It uses the user id from SpUtils preferences rather than the
     * application object, along with MyApplication.headers. Success opens the pay-status screen
     * with payStatus "50", the same value confirmVerifyCode forwards on its success code. Any
     * other code shows the server message.
     */
    private void payOrder(String orderNo){
            OkHttpUtils.post().url(ApiUrls.PAY_ORDER_URL).addParams("userId", SpUtils.getString(getActivity(), "userId")).addParams("orderNo", orderNo).headers(MyApplication.headers).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int i) throws Exception {
                    payCheckResult = new Gson().fromJson(response.body().string(), JudegBean.class);
                    return payCheckResult;
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    ToastUtils.show(getActivity(), "支付请求失败，请检查网络");
                }

                @Override
                public void onResponse(Object o, int i) {
                    if ("0".equals(payCheckResult.getCode())) {
                                    ToastUtils.show(getActivity(), "支付成功");
                                    Intent data = new Intent();
                                    data.putExtra("payStatus", "50");
                                    data.putExtra("orderNo", orderNo);
                                    data.setClass(getActivity(), GoodsPayStatusActivity.class);
                                    startActivity(data);
                    } else {
                        ToastUtils.show(getActivity(), payCheckResult.getMsg());
                    }

                }
            });
    }
    /**
     * 打开支付窗口并加载数据
     */
    private void openPayPopup(String userId, String orderNo, final String amount, final String rate) {
        showPayPopup(selectedItemView, amount, rate);

    }
    /**
     * Set when an order is confirmed, and used as the order number when payOrder is called from
     * the pay button.
     */
    private  String selectedOrderNo = "";
    /**
     * Set by loadCertifyStatus: the parsed reply, or an empty JudegBean after a request error. The
     * pay popup's status branches and the pay button both depend on it. A null value makes the pay
     * button show a loading toast instead.
     */
    private JudegBean certifyInfo = null;
    /**
     * 显示支付弹窗
     */
    private void showPayPopup(View parent, String  amount, String rate) {

        payView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zf_popwindow, null);
        payPopup = new PopupWindow(payView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moneyFirstText = payView.findViewById(R.id.tv_money_1);
        moneySecondText = payView.findViewById(R.id.tv_money_2);
        payText  = payView.findViewById(R.id.tv_pay_text);
        noPayText = payView.findViewById(R.id.tv_no_pay);
        payLayout = payView.findViewById(R.id.ll_zhifu);
        payLayout.setVisibility(View.VISIBLE);
        zfCloseImage = payView.findViewById(R.id.iv_zf_finash);
        payHelpImage = payView.findViewById(R.id.iv_zf_wenhao);
        balanceText = payView.findViewById(R.id.tv_zf_yue);
        balanceText.setText("¥" + amount);
        rateText = payView.findViewById(R.id.tv_zf_lilv);
        guaranteeText = payView.findViewById(R.id.tv_zf_danbao);
        // compareTo returning -1 means the amount is below the threshold. Amounts under 1000 use a
        // flat fee of up to 2.00, and 1000 or more uses the percentage rate.
        if(new BigDecimal(amount).compareTo(new BigDecimal("1000.00"))==-1){
            if(new BigDecimal(amount).compareTo(new BigDecimal("2.00"))==-1){
                // Below 2.00 the whole amount is shown as the fee and the guarantee is zero. For
                // example, 1.50 shows ¥1.50 and ¥0.00.
                rateText.setText("¥"+ amount);
                guaranteeText.setText("¥0.00");
            }else if (new BigDecimal(amount).compareTo(new BigDecimal("2.00"))==0){
                rateText.setText("+¥2.00");
                guaranteeText.setText("¥0.00");
            }else{
                rateText.setText("+¥2.00");
                // Example: amount 500.50 shows a fee of +¥2.00 and a guarantee of ¥498.50.
                guaranteeText.setText("¥"+new BigDecimal(amount).subtract(new BigDecimal("2")).toString());
            }
        }else{
            // Example: 1500 times 0.002 gives 3.000, rounded half-up to 3.00, so the fee shows
            // +¥3.00 and the guarantee becomes 1500 minus 3.00 = ¥1497.00.
            BigDecimal rateWant = new BigDecimal(amount).multiply(new BigDecimal(rate)).setScale(2, BigDecimal.ROUND_HALF_UP);
            rateText.setText("+¥" + rateWant.toString());

            BigDecimal fee =new BigDecimal(amount).multiply(new BigDecimal(rate)).setScale(2,BigDecimal.ROUND_HALF_UP);
            guaranteeText.setText("¥" + new BigDecimal(amount).subtract(fee).toString());

        }


        bankNameText = payView.findViewById(R.id.tv_zf_yinhang);
        feeText = payView.findViewById(R.id.tv_feilv);
        payButton = payView.findViewById(R.id.btn_zf);
        bankIcon = payView.findViewById(R.id.iv_zf_yinhang);
        selectCardLayout = payView.findViewById(R.id.ll_select_card);
        zfCloseImage.setOnClickListener(this);
        payHelpImage.setOnClickListener(this);
        bankIcon.setOnClickListener(this);
        payButton.setOnClickListener(this);
        selectCardLayout.setOnClickListener(this);
        bankListView = payView.findViewById(R.id.lv_bank);
        // The label shows the bank name and the last four characters of the selected card number,
        // so that number must have at least four characters. The bubble drawable on payText marks
        // card payment as the current choice.
        if (bankCards != null) {
            if (bankCards.content != null && bankCards.content.size() > 0) {
                int length = bankCards.content.get(selectedBankIndex).cartNum.length();
                String number = bankCards.content.get(selectedBankIndex).cartNum.substring(length - 4, length);
                Drawable canSelect = getActivity().getResources().getDrawable(R.mipmap.bubble2);
                canSelect.setBounds(0, 0, canSelect.getMinimumWidth(), canSelect.getMinimumHeight());
                payText.setCompoundDrawables(null, null, canSelect, null);
                bankNameText.setText(bankCards.content.get(selectedBankIndex).bankName + "(" + number + ")");
            }
        }
        // Any exception while applying the certification state is only printed, and the popup is
        // still shown below.
        try {
            if(certifyInfo!=null){
                // Maps the certification string "0" to "4" to an int. Any other value leaves -1,
                // so no branch of the next switch runs and the default texts remain.
                int status = -1;
                switch (certifyInfo.getContent().getIsCertification()){
                    case "0":
                        status = 0;
                        break;
                    case "1":
                        status = 1;
                        break;
                    case "2":
                        status = 2;
                        break;
                    case "3":
                        status = 3;
                        break;
                    case "4":
                        status = 4;
                        break;
                }
                switch (status) {
                    case 0:
                        // Status 0: the first money line becomes an action that opens
                        // SinceFristActivity with the certification and id-card status, then
                        // closes the pay popup.
                        moneyFirstText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyFirstText.setText("立即使用");
                        moneyFirstText.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneySecondText.setVisibility(View.GONE);
                        moneyFirstText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), SinceFristActivity.class);
                                intent.putExtra("isCertification", certifyInfo.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", certifyInfo.getContent().getIdcardStatus());
                                startActivity(intent);
                                payPopup.dismiss();
                            }
                        });
                        break;
                    case 1:
                        // Status 1 only shows the under-review text and hides the second line; no
                        // action is attached.
                        moneyFirstText.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyFirstText.setText("您已申请诚信认证，正审核中...");
                        moneySecondText.setVisibility(View.GONE);
                        break;
                    case 2:
                        moneyFirstText.setTextColor(getResources().getColor(R.color.yzm_no));
                        // Status 2 offers the no-guarantee option. Tapping it sets payMode to 1
                        // and moves the selection bubble from payText to noPayText, so the pay
                        // button will call payOrder.
                        noPayText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                payMode = 1;
                                Drawable canSelect = getActivity().getResources().getDrawable(R.mipmap.bubbles);
                                canSelect.setBounds(0, 0, canSelect.getMinimumWidth(), canSelect.getMinimumHeight());
                                noPayText.setCompoundDrawables(null, null, canSelect, null);
                                payText.setCompoundDrawables(null, null, null, null);
                            }
                        });
                        moneyFirstText.setText("支付" + "¥0.00");
                        // Shows the full order amount as the waived guarantee, taken from the
                        // selected order instead of the amount argument.
                        moneySecondText.setText("已为您免担保金¥" + orders.get(selectedOrderPosition).getChangeOut().getAmount());
                        break;
                    case 3:
                        moneyFirstText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyFirstText.setText("立即使用");
                        moneySecondText.setVisibility(View.GONE);
                        moneyFirstText.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneyFirstText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 3 routes the action to the face-detection screen.
                                Intent intent = new Intent(getActivity(), FaceDetectExpActivity.class);
                                startActivity(intent);
                                payPopup.dismiss();
                            }
                        });
                        break;
                    case 4:
                        moneyFirstText.setBackgroundDrawable(getResources().getDrawable(R.drawable.since_shape3));
                        moneyFirstText.setText("立即使用");
                        moneyFirstText.setTextColor(getResources().getColor(R.color.yzm_no));
                        moneySecondText.setVisibility(View.GONE);
                        moneyFirstText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 4 routes to SinceTwoActivity with the same two extras as
                                // status 0.
                                Intent intent = new Intent(getActivity(), SinceTwoActivity.class);
                                intent.putExtra("isCertification", certifyInfo.getContent().getIsCertification());
                                intent.putExtra("idcardStatus", certifyInfo.getContent().getIdcardStatus());
                                startActivity(intent);
                                payPopup.dismiss();
                            }
                        });
                        break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }



        // Focusable, a background drawable and outside-touchable together let a tap outside close
        // the popup. The dismiss listener then restores the window alpha.
        payPopup.setFocusable(true);
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        payPopup.setOnDismissListener(new PopupDismissListener());
        // Placed at the bottom of the anchor's window, with x and y offsets taken from the
        // anchor's position on screen.
        payPopup.showAtLocation(parent, Gravity.BOTTOM, location[0], location[1]);

    }

    // 设置窗口的透明程度
    private void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://确认验证码
                // ClickThrottle gates repeated taps, so one code is not confirmed twice in quick
                // succession.
                if(ClickThrottle.isClickAllowed()){
                    confirmVerifyCode(orders.get(selectedOrderPosition).getOrderNo());
                }
                break;
            case R.id.rl_address:
                // Both address rows open the address list in "order_confirm" mode, with
                // addressRequestCode for the result.
                Intent i1 = new Intent(getActivity(), AddressListActivity.class);
                i1.putExtra("source", "order_confirm");
                startActivityForResult(i1, addressRequestCode);
                break;
            case R.id.rl_noaddress:
                Intent i2 = new Intent(getActivity(), AddressListActivity.class);
                i2.putExtra("source", "order_confirm");
                startActivityForResult(i2, addressRequestCode);
                break;
            case R.id.iv_yh_finash://点击银行卡界面的取消按钮，回到支付对话框
                // Closing the card chooser rebuilds the pay popup from scratch with the order
                // amount and the "0.002" rate, so a card picked earlier shows in its label.
                if(bankPopup!=null&&bankPopup.isShowing()){
                    bankPopup.dismiss();
                }
                showPayPopup(selectedItemView, orders.get(selectedOrderPosition).getChangeOut().getAmount(), "0.002");
                break;
            case R.id.ll_select_card://点击切换银行卡布局响应事件
                // Choosing the card row resets payMode to 0 and moves the bubble back to payText
                // before swapping to the card chooser.
                if(payPopup!=null&&payPopup.isShowing()){
                    payMode = 0;
                    Drawable canSelect = getActivity().getResources().getDrawable(R.mipmap.bubble2);
                    canSelect.setBounds(0, 0, canSelect.getMinimumWidth(), canSelect.getMinimumHeight());
                    payText.setCompoundDrawables(null, null, canSelect, null);
                    moneyFirstText.setCompoundDrawables(null, null, null, null);
                    payPopup.dismiss();
                }
                // Anchored at bankIcon, which belongs to the pay popup's view just dismissed.
                showBankPopup(bankIcon);
                break;
            case R.id.iv_finash://验证码取消按钮
                if(codePopup!=null&&codePopup.isShowing()){
                    codePopup.dismiss();
                    // Calls the timer's onFinish directly so the send-code button shows again
                    // right away.
                    smsTimer.onFinish();
                }
                break;
            case R.id.ib_yanzhengma://验证码
                if(ClickThrottle.isClickAllowed()){
                    // The wait layout stays up until requestVerifyCode hides it in either of its
                    // callbacks.
                    waitLayout.setVisibility(View.VISIBLE);
                    requestVerifyCode(MyApplication.getInstance().userId, orders.get(selectedOrderPosition).getOrderNo());
                }
                break;
            case R.id.iv_zf_finash://支付对话框隐藏
                if(payPopup!=null&&payPopup.isShowing()){
                    payPopup.dismiss();
                }
                break;
            case R.id.iv_zf_wenhao://手续费
                // Opens the third-party payment fee terms in RegisterAgreementWeb, built from
                // ApiUrls.BASE_URL.
                Intent data = new Intent(getContext(), RegisterAgreementWeb.class);
                data.putExtra("title", "第三方支付收费条款");
                data.putExtra("http", ApiUrls.BASE_URL + "/protocol/thirdpartypay");
                startActivity(data);
                break;
            case R.id.iv_zf_yinhang://切换银行卡图标
                if(payPopup!=null&&payPopup.isShowing()){
                    payPopup.dismiss();
                }
                showBankPopup(bankIcon);
                break;

            case R.id.btn_zf://确定支付时显示验证码界面
                if(payPopup!=null&&payPopup.isShowing()){
                    payPopup.dismiss();
                }
                if(certifyInfo!=null){
                    // Only certification "2" combined with payMode 1 skips the code popup and pays
                    // directly. Every other state with certifyInfo loaded goes through the
                    // SMS-code popup.
                    if("2".equals(certifyInfo.getContent().getIsCertification()) && payMode!=0){
                        if(payMode == 1){
                            payOrder(selectedOrderNo);
                        }
                    }else{
                        showCodePopup(payButton);
                    }
                }else{
                    ToastUtils.show(getActivity(),"正在获取诚信认证信息...");
                }
                // Runs in every branch, including the direct-pay and still-loading cases.
                showSoftKeyboard();

                break;
        }
    }
    /**
     * Root views of the latest code, pay and bank popups. Each show method replaces its view.
     */
    View codeView = null;
    View payView = null;
    View bankView = null;
    /**
     * 显示银行卡对话框
     */
    private void showBankPopup(View parent) {
        bankView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bank_popwindow, null);
        bankPopup = new PopupWindow(bankView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bankFinishImage = bankView.findViewById(R.id.iv_yh_finash);
        bankFinishImage.setOnClickListener(this);
        bankListView = bankView.findViewById(R.id.lv_bank);
        if (bankCards.content.size() > 0) {
            BankCardAdapter cardAdapter = new BankCardAdapter();
            bankListView.setAdapter(cardAdapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(bankPopup!=null&&bankPopup.isShowing()){
                        bankPopup.dismiss();
                    }
                    selectedBankIndex = position;
                    openPayPopup(MyApplication.getInstance().userId, orders.get(selectedOrderPosition).getOrderNo(), orders.get(selectedOrderPosition).getChangeOut().getAmount(), "0.002");
                }
            });
        }
        bankPopup.setFocusable(true);
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        bankPopup.setOnDismissListener(new PopupDismissListener());
        bankPopup.showAtLocation(parent, Gravity.BOTTOM, location[0], location[1]);

    }

    /**
     * 显示验证码对话框
     */
    private void showCodePopup(Button parent) {

        codeView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.yzm_popwindow, null);
        codePopup = new PopupWindow(codeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codePopup.setFocusable(true);
        codePopup.setBackgroundDrawable(new BitmapDrawable());
        codePopup.setOutsideTouchable(true);
        // Lets the soft keyboard work with the code field inside the focusable popup.
        codePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        codePopup.setOnDismissListener(new PopupDismissListener());
        codePopup.showAtLocation(parent, Gravity.BOTTOM, location[0], location[1]);
        confirmImage = codeView.findViewById(R.id.tv_confirm);
        waitLayout = codeView.findViewById(R.id.yzm_wait_ly);
        confirmImage.setOnClickListener(this);
        codeFinishImage = codeView.findViewById(R.id.iv_finash);
        codeFinishImage.setOnClickListener(this);
        codeBalanceText = codeView.findViewById(R.id.tv_yue);
        phoneText = codeView.findViewById(R.id.tv_phone);
        codeBalanceText.setText("¥" + orders.get(selectedOrderPosition).getChangeOut().getAmount());
        codeEdit = codeView.findViewById(R.id.edt_yzm);

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        sendCodeText = codeView.findViewById(R.id.ib_yanzhengma);
        countdownText= codeView.findViewById(R.id.timed);
        sendCodeText.setOnClickListener(this);
        // The phone is checked for null before the index bound. Example: a stored number
        // "12345678901" displays as "1234****8901", the first four and last four characters.
        if (bankCards.content.get(selectedBankIndex).phoneNumber != null) {
            if (selectedBankIndex < bankCards.content.size()) {
                String head = bankCards.content.get(selectedBankIndex).phoneNumber.substring(0, 4);
                int length = bankCards.content.get(selectedBankIndex).phoneNumber.length();
                String tail = bankCards.content.get(selectedBankIndex).phoneNumber.substring(length - 4, length);
                phoneText.setText(head + "****" + tail);
            }
        }
    }
    /**
     * Posting with zero delay defers the keyboard toggle to a later pass of the main loop, after
     * the current click handling returns.
     */
    private  void showSoftKeyboard(){
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }
    /**
     * Counts down on the send-code button of the current code popup. Each tick hides the button
     * and shows the seconds left; finishing restores the button. It reads sendCodeText and
     * countdownText, so a code popup must have been shown first.
     */
    class SmsCountdownTimer extends CountDownTimer {
        public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
            sendCodeText.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.setClickable(false);
            sendCodeText.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);

            // Whole seconds, truncated. For example, 45300 ms left shows "45秒".
            countdownText.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    /**
     * 请求验证码
     */
    private void  requestVerifyCode(String userId,   String orderNo){
        String  txsnBinding = bankCards.content.get(selectedBankIndex).txsnBinding;
      String cartNumber  = bankCards.content.get(selectedBankIndex).cartNum;
        String amount   = orders.get(selectedOrderPosition).getChangeOut().getAmount();
        LogUtils.logLongMessageWithTag("tag","amount="+amount);
        OkHttpUtils.post().url(ApiUrls.GET_VERIFY_CODE_URL)
                .addParams("cartNumber", cartNumber)
                .addParams("orderNo", orderNo)
                .addParams("userId", userId)
                .addParams("txsnBinding", txsnBinding)
                .addParams("amount",amount)
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                GetYzmBean yzmBean = (GetYzmBean) response;
                waitLayout.setVisibility(View.GONE);
                if (yzmBean != null) {
                    if (yzmBean.code != null) {
                        if ("0".equals(yzmBean.code)) {
                            smsTimer.start();
                        } else if ("500".equals(yzmBean.code)) {
                            ToastUtils.show(getActivity(), "获取验证码失败");
                        } else {
                            ToastUtils.show(getActivity(), "未知状态码");
                        }
                    } else {
                        ToastUtils.show(getActivity(), "未获取到状态码");
                    }
                } else {
                    ToastUtils.show(getActivity(), "未获取到数据");
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), GetYzmBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                waitLayout.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(TAG, "获取验证码异常信息" + e.getMessage());
            }
        });
    }
    /**
     * 确认验证码
     */
    private void confirmVerifyCode(final String orderNo) {
        String code = codeEdit.getText().toString().trim();
        if ("".equals(code)) {
            ToastUtils.show(getActivity(), "验证码不能为空");
            return;
        }
        confirmImage.setEnabled(false);
        waitLayout.setVisibility(View.VISIBLE);
        OkHttpUtils.post().url(ApiUrls.CONFIRM_VERIFY_CODE_URL)
                .addParams("cartNumber",  bankCards.content.get(selectedBankIndex).cartNum)
                .addParams("idCode", code)
                .build().execute(new Callback() {
            @Override
            public void onResponse(Object response, int id) {
                ConfirmYzmBean confirmYzmBean = (ConfirmYzmBean) response;
                if (confirmYzmBean != null) {
                    waitLayout.setVisibility(View.GONE);
                    if (confirmYzmBean.code != null) {
                        if(codePopup!=null&&codePopup.isShowing()){
                            codePopup.dismiss();
                            smsTimer.onFinish();
                        }
                        // Codes 10, 40 and 50 open the pay-status screen, passing the code as
                        // payStatus. Codes 20, 30 and 400 only toast. Codes 500, 100 and any
                        // others show the server message when it is non-empty.
                        if (confirmYzmBean.code.equals("10")) {//支付失败
                            ToastUtils.show(getActivity(), "支付失败");
                            Intent data = new Intent();
                            data.putExtra("payStatus", confirmYzmBean.code);
                            data.putExtra("orderNo", orderNo);
                            data.setClass(getActivity(), GoodsPayStatusActivity.class);
                            startActivity(data);
                        } else if (confirmYzmBean.code.equals("20")) {//验证码超时
                            ToastUtils.show(getActivity(), "验证码超时");
                        } else if (confirmYzmBean.code.equals("30")) {//验证码未通过
                            ToastUtils.show(getActivity(), "验证码未通过");
                        } else if (confirmYzmBean.code.equals("40")) {//处理中...
                            ToastUtils.show(getActivity(), "处理中");
                            Intent data = new Intent();
                            data.putExtra("payStatus", confirmYzmBean.code);
                            // Uses the selected order's number, which equals the orderNo argument
                            // because the confirm click passes the same expression.
                            data.putExtra("orderNo", orders.get(selectedOrderPosition).getOrderNo());
                            data.setClass(getActivity(), GoodsPayStatusActivity.class);
                            startActivity(data);
                        } else if (confirmYzmBean.code.equals("50")) {//支付成功
                            ToastUtils.show(getActivity(), "支付成功");
                            Intent data = new Intent();
                            data.putExtra("payStatus", confirmYzmBean.code);
                            data.putExtra("orderNo", orderNo);
                            data.setClass(getActivity(), GoodsPayStatusActivity.class);
                            startActivity(data);
                        } else if (confirmYzmBean.code.equals("400")) {//操作超时
                            ToastUtils.show(getActivity(), "操作超时");
                        } else if (confirmYzmBean.code.equals("500")) {//系统错误
                            if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                ToastUtils.show(getActivity(), confirmYzmBean.msg);
                            }

                        } else if (confirmYzmBean.code.equals("100")) {//业务失败
                            if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                ToastUtils.show(getActivity(), confirmYzmBean.msg);
                            }
                        } else {
                            if (confirmYzmBean.msg != null && !confirmYzmBean.msg.equals("")) {
                                ToastUtils.show(getActivity(), confirmYzmBean.msg);
                            }
                        }
                    } else {
                        ToastUtils.show(getActivity(), "没有获取到状态码");
                    }
                    confirmImage.setEnabled(false);
                } else {
                    confirmImage.setEnabled(false);
                    ToastUtils.show(getActivity(), "没有获取到数据");
                }
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), ConfirmYzmBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                confirmImage.setEnabled(true);
                waitLayout.setVisibility(View.GONE);
                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
            }
        });
    }

    /**
     * Returns the empty string whatever the argument.
     */
    public String getEmptyValue(String s) {
        return "";
    }
    /*查询诚信认证*/
    private void loadCertifyStatus(){
        OkHttpUtils.post()
                .url(ApiUrls.CERTIFY_STATUS_URL)
                .addParams("userId", SpUtils.getString(getActivity(), "userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        certifyInfo = new Gson().fromJson(response.body().string(), JudegBean.class);
                        return certifyInfo;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        certifyInfo = new JudegBean();
                        ToastUtils.show(getActivity(),"获取诚信认证状态失败");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        if("0".equals(certifyInfo.getCode())) {
                            orderAdapter.setUserType(certifyInfo.getContent().getIsCertification());
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Row holder for the card list, stored as the row tag so recycled rows skip findViewById.
     * getView binds bankNameView and bankIconView.
     */
    class BankViewHolder {
        TextView bankNameView;
        ImageView bankIconView;
        TextView noteText;
        ImageView arrowImage;
        ImageView cardImage;
    }
    /**
     * Lists bankCards.content directly, so its count follows that list. Item and id are both the
     * position, and the click handler in showBankPopup uses that position as the card index.
     */
    private class BankCardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bankCards.content.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BankViewHolder bankViewHolder;
            if (convertView == null) {
                bankViewHolder = new BankViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_bank, null);
                bankViewHolder.bankNameView = convertView.findViewById(R.id.tv_bank_name);
                bankViewHolder.bankIconView = convertView.findViewById(R.id.img_bank_icon);
                convertView.setTag(bankViewHolder);
            } else {
                bankViewHolder = (BankViewHolder) convertView.getTag();
            }
            if (bankCards.content != null && bankCards.content.size() > 0) {
                // Same label format as the pay popup: bank name plus the last four characters of
                // the card number.
                int length = bankCards.content.get(position).cartNum.length();
                String number = bankCards.content.get(position).cartNum.substring(length - 4, length);
                bankViewHolder.bankNameView.setText(bankCards.content.get(position).bankName + "(" + number + ")");
            }
            return convertView;
        }
    }
    /**
     * Attached to all three popups. Any dismissal, whether by button, by an outside tap or by
     * code, sets the window alpha back to fully opaque.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);  //屏幕透明度恢复
        }
    }
    /**
     * Request code sent with both address-list launches.
     */
    private int addressRequestCode  = 10;
    private int defaultRequestCode = 20;
}
