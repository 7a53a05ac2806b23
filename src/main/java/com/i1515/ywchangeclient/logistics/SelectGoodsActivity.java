/*
 * Lets the user pick their own goods from a paged server list, then acts on the pick according to
 * the "source" intent extra. onCreate reads the other side's ids from the intent, sets up the list
 * and requests page 0. Each response fills the shared items list that SelectGoodsAdapter displays
 * and checks. Pull-to-refresh and load-more go through the handler, which resets or advances
 * pageIndex before calling loadGoodsList again. On confirm, source "add" posts the chosen goods
 * over EventBus, source "good" notifies the parties and creates an order whose success triggers
 * sendBarterRequest, and an empty source submits every checked id through OrderNet.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.InsertOrdersBean;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SelectGoodsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String TAG = "SelectGoodsActivity";

    @BindView(R.id.ib_back)
    public ImageButton ib_back;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.pb_wait)
    ProgressBar pbWait;

    /**
     * The same list object is handed to every SelectGoodsAdapter, so it is cleared and appended in
     * place and never reassigned; the adapter keeps its check marks on these beans.
     */
    public ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> items = new ArrayList<>();

    /**
     * Written by parseNetworkResponse and read back in onResponse, so onResponse always sees the
     * page that was parsed last.
     */
    private GoodsManageBean goodsBean;

    private SelectGoodsAdapter adapter;

    private Context context;

    /**
     * Becomes true once the first non-empty page has replaced the adapter built in initViews;
     * later pages only notify the existing adapter.
     */
    private boolean adapterInitialized;
    /**
     * Set when the server reports the last page or returns an empty page, and cleared by a later
     * non-last page. While it is true, load-more refuses to request anything.
     */
    private boolean noMoreData;

    /**
     * Index of the next page to request. It starts at 0, is reset to 0 on pull-down, and goes up
     * by one after each non-empty page that is not the last.
     */
    private int pageIndex;

    private String parentId;        //对方parentId
    private String affiliationId;   //对方员工Id
    private String goodsId;         //对方商品id

    /**
     * Filled from preferences in the "good" branch of onClick; createOrder's success callback
     * reads this field rather than its own parameter.
     */
    private String myParentId;
    private InsertOrdersBean insertOrdersBean;


    /**
     * Chooses what the confirm button does: "add", "good", any other non-empty value (which only
     * closes the page), or empty (which submits through OrderNet).
     */
    private String source;
    private String oppositeUserId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_goods;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        context = this;

        initData();
        initViews();
        // The first page is requested before source and oppositeUserId are read. This order works
        // because those two values are only used on click.
        loadGoodsList("0");


        source = getIntent().getStringExtra("source");
        oppositeUserId = getIntent().getStringExtra("oppositeUserId");
    }

    private void initViews() {
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new SelectGoodsAdapter(items, context);
        recyclerView.setAdapter(adapter);

        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initData() {
        tvTitle.setText("选择商品");
        tvRightTitle.setVisibility(View.GONE);


        parentId = getIntent().getStringExtra("parentId");
        affiliationId = getIntent().getStringExtra("affiliationId");
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @OnClick({R.id.tv_add, R.id.ib_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:

                // A non-empty source always ends in finish() below, whichever branch runs.
                if (!TextUtils.isEmpty(source)) {
                    if ("add".equals(source)) {
                        int position = adapter.getSelectedPosition();
                        if (position != -1) {
                            // Posts a LogisticsDetail built from the first checked row to
                            // EventBus: an empty first argument, then the name, price and item id.
                            // If nothing is checked, nothing is posted, but the page still closes.
                            EventBus.getDefault().post(new LogisticsDetail("", items.get(position).getName(), items.get(position).getPrice(), items.get(position).getItemId()));
                        }
                    } else if ("good".equals(source)) {
                        // Requires a checked row before any message is sent or any order is
                        // created.
                        if (adapter.getSelectedPosition() == -1) {
                            ToastUtils.show(context, "请选择换出商品");
                            return;
                        }
                        // The other side's parent and the user's own parent are sent type "0", and
                        // the other side's employee is sent type "1". Each is skipped when its id
                        // is empty.
                        if (!TextUtils.isEmpty(parentId)) {
                            MessageSender.sendMessage(parentId, "有人对您的商品有意向，请查看工单详情。", context, "工单消息", "0");
                        }

                        if (!TextUtils.isEmpty(affiliationId)) {
                            MessageSender.sendMessage(affiliationId, "有人对您的商品有意向，请查看工单详情。", context, "工单消息", "1");
                        }

                        myParentId = SpUtils.getString(context, "parentId");
                        if (!TextUtils.isEmpty(myParentId)) {
                            MessageSender.sendMessage(myParentId, "您收到了一条工单对接请求，请及时处理。", context, "工单消息", "0");
                        }
                        // createOrder returns before the server answers, and finish() does not
                        // wait for it, so its callback runs after the page has started closing.
                        int position = adapter.getSelectedPosition();
                        if (position != -1) {
                            String itemId = items.get(position).getItemId();
                            //创建工单
                            createOrder(context, myParentId, goodsId, "换物资源对接", itemId, affiliationId, parentId);
                        }
                    }
                    finish();
                } else {
                    // With an empty source, the checked ids are sent to OrderNet in the adapter's
                    // "id:1:0.00|" form, together with the other user's id. The page stays open.
                    String selectedItemIds = adapter.getSelectedItemIds();
                    if (TextUtils.isEmpty(selectedItemIds)) {
                        ToastUtils.show(context, "请选择换出商品");
                        return;
                    }
                    OrderNet.getInstance().loadChangeOut(context, this.oppositeUserId, selectedItemIds);
                }

                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * 结束当前页面
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 向各方发送工单对接请求消息
     */
    public void sendBarterRequest(String myParentId, String orderNo) {
        // Sends the same request text, with type "2", to the user's own parent, the other side's
        // parent and the other side's employee. Unlike in onClick, parentId and affiliationId are
        // not checked for empty here.
        MessageSender.sendOrderMessage(myParentId, orderNo, "您收到了一条工单对接请求，请及时处理。", "2");
        MessageSender.sendOrderMessage(parentId, orderNo, "您收到了一条工单对接请求，请及时处理。", "2");
        MessageSender.sendOrderMessage(affiliationId, orderNo, "您收到了一条工单对接请求，请及时处理。", "2");
    }


    /**
     * The argument is only the value sent to the server. The pageIndex field decides whether the
     * response replaces or extends items, so callers keep the two equal, as onCreate and the
     * handler do.
     */
    public void loadGoodsList(String pageIndex) {
        LogUtils.logLongMessageWithTag(TAG, "开始请求");
        // The sign is built from the same userId, "1", pageIndex, "10" and "1" values as the
        // parameters. Changing any parameter value means changing the signature arguments to
        // match.
        OkHttpUtils.post().url(ApiUrls.GOODS_MANAGE)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.getString(context, "userId"),
                        "1", pageIndex, "10", "1"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        goodsBean = new Gson().fromJson(response.body().string(), GoodsManageBean.class);
                        return goodsBean;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        pbWait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        pbWait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // Code "0" is success. Any other code shows the server's msg in a toast
                        // and leaves the list as it was.
                        if ("0".equals(goodsBean.getCode())) {
                            LogUtils.logLongMessageWithTag(TAG, "请求成功");
                            if (goodsBean.getContent().getItemModelList().size() > 0) {
                                LogUtils.logLongMessageWithTag(TAG, "有数据");
                                // For example, on page 0 the old rows are dropped; on page 1 the
                                // new rows are appended after the first ten.
                                if (SelectGoodsActivity.this.pageIndex == 0) {
                                    items.clear();
                                }
                                items.addAll(goodsBean.getContent().getItemModelList());
                                // The first non-empty page swaps in a fresh adapter over the same
                                // items list. From then on, the adapter field that onClick reads
                                // points to that adapter.
                                if (!adapterInitialized) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));

                                    adapter = new SelectGoodsAdapter(items, context);
                                    recyclerView.setAdapter(adapter);
                                    adapterInitialized = true;
                                }
                                adapter.notifyDataSetChanged();
                                // isLastPage "0" means more pages remain, so the field advances (0
                                // to 1, for example) and the next load-more sends "1". Any other
                                // value stops paging.
                                if ("0".equals(goodsBean.getContent().getIsLastPage())) {
                                    noMoreData = false;
                                    SelectGoodsActivity.this.pageIndex++;
                                } else {
                                    noMoreData = true;
                                }
                            } else {
                                // An empty first page empties the list on screen. An empty later
                                // page keeps what is shown and only stops paging.
                                if (SelectGoodsActivity.this.pageIndex == 0) {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                noMoreData = true;
                            }
                        } else {
                            LogUtils.logLongMessageWithTag("错误", "错误0" + goodsBean.getMsg());
                            ToastUtils.show(context, goodsBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads from page 0 through handler message 0. Without a network, it ends
        // the refresh animation at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Returning false stops the layout from entering its loading-more state, so no spinner
            // stays open when there is nothing to load.
            if (noMoreData) {
                ToastUtils.show(context, "没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;
        } else {
            ToastUtils.show(context, "无法访问网络");
            return false;
        }
    }

    /**
     * Built without a Looper, so it runs on the thread that creates the activity. Both senders use
     * a zero delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The list is cleared and the page reset before "0" is requested, so the response
                // replaces rather than appends. endRefreshing runs as soon as the request is sent,
                // not when it answers.
                case 0:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    SelectGoodsActivity.this.pageIndex = 0;
                    loadGoodsList("0");
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // This is the activity's field, already advanced by the previous response.
                    loadGoodsList(pageIndex + "");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    /**
     * 创建工单
     *
     * @param context     上下文
     * @param myParentId  自己的parentId
     * @param oppItemId   对方商品id
     * @param content     工单内容
     * @param itemId      自己换出的商品id
     * @param oppUserId   对方员工Id,
     * @param oppParentId 对方parentId
     */
    public void createOrder(Context context, String myParentId, String oppItemId, String content, String itemId, String oppUserId, String oppParentId) {

        // The parameters fill the insert request directly. Only userId comes from preferences.
        LogUtils.logLongMessageWithTag("tag=================", content);

        // oppItemId is sent as itemId and the caller's own item as ownItemId. Swapping them
        // reverses the two sides of the order.
        OkHttpUtils.post().url(ApiUrls.INSERT_ORDERS)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("parentId", myParentId)
                .addParams("itemId", oppItemId)
                .addParams("content", content)
                .addParams("ownItemId", itemId)
                .addParams("oppUserId", oppUserId)
                .addParams("oppParentId", oppParentId).build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Stored in the field so that onResponse can read the order number from
                        // it.
                        insertOrdersBean = new Gson().fromJson(response.body().string(), InsertOrdersBean.class);
                        return insertOrdersBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged: no message is sent and the user is not
                        // told.
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Messages go out only when code is "0", orderNo is non-empty and the
                        // myParentId field is non-empty. onClick sets that field before calling
                        // here, so it matches the parameter.
                        if (("0").equals(insertOrdersBean.getCode())) {
                            final String orderNo = insertOrdersBean.getContent().getOrderNo();

                            if (!TextUtils.isEmpty(orderNo)) {
                                if (!TextUtils.isEmpty(SelectGoodsActivity.this.myParentId)) {
                                    sendBarterRequest(SelectGoodsActivity.this.myParentId, orderNo);
                                }
                            }

                            LogUtils.logLongMessageWithTag("TAG", "添加工单消息成功");
                        } else {
                            LogUtils.logLongMessageWithTag("TAG", "添加工单消息失败");
                            LogUtils.logLongMessageWithTag("TAG", insertOrdersBean.getMsg());
                        }
                    }
                });
    }


}
