/*
 * Lets the user pick their own goods to offer in a swap. It pages through the user's barter goods,
 * ten per page, from GOODS_LIST into itemList, which SelectGoodsNewsAdapter displays.
 * Pull-to-refresh and load-more arrive through the BGARefreshLayout delegate, which posts a
 * message to a Handler that either resets paging or asks for the next page. Confirming with items
 * checked sends the checked ids through OrderNet.loadNewChange with status 1, shows a dialog for
 * one second, then finishes. Leaving the screen without confirming sends the same call from
 * onPause.
 */
package com.i1515.ywchangeclient.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.InsertOrdersBean;
import com.i1515.ywchangeclient.bean.ShoppingCartItemBean;
import com.i1515.ywchangeclient.logistics.SelectGoodsNewsAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择换出商品的页面
 */
public class GoodsResultNews extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String TAG = "GoodsResultNews";

    /**
     * The confirm button; its clicks reach onClick.
     */
    @BindView(R.id.tv_add)
    TextView tv_add;

    /**
     * 上个页面传递过来的数据，作为参数把它加入调用接口中
     */
    private String parentId;
    /**
     * Set from the intent in initViews.
     */
    private String goodsId;
    private String affiliationId;
    private String username;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.pb_wait)
    ProgressBar pbWait;

    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    private Context context;
    private Dialog dialog;
    private String pendingOrderNo;

    private GoodsManageBean goodsManage;
    private InsertOrdersBean insertResult;

    /**
     * The adapter holds this same list instance. It is only ever cleared and refilled in place, so
     * the adapter sees the changes after it is notified.
     */
    public ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> itemList = new ArrayList<>();
    private SelectGoodsNewsAdapter adapter;
    /**
     * The number of the next page to request. It advances only after a non-empty page whose
     * isLastPage is "0".
     */
    private int pageIndex;
    /**
     * Set once a page is the last one or comes back empty. Load-more is then refused until a
     * refresh succeeds.
     */
    private boolean lastPage;
    /**
     * The page number, as text, of a load-more still in flight, or null. It blocks a second
     * load-more until onAfter clears it.
     */
    private String loadingMorePage;

    /**
     * 控制产品列表Adapter只创建一次
     */
    private boolean adapterCreated;

    /**
     * Message 0 means refresh and message 1 means load more. Both are posted with zero delay from
     * the refresh delegate methods.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    // pageIndex is reset to 0 before page "0" is requested, so the reply passes
                    // the page check in onResponse.
                    pageIndex = 0;
                    loadGoodsPage("0");
                    // Ends the refresh animation at once, without waiting for the reply.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    if (loadingMorePage == null) {
                        // Example: with pageIndex 2, page "2" is requested and marked as in
                        // flight.
                        loadingMorePage = pageIndex + "";
                        loadGoodsPage(loadingMorePage);
                    }
                    refreshLayout.endLoadingMore();;
                    break;
            }
        }
    };
    private String source;
    private String oppositeUserId;
    private String shopIds;
    private String ownUserId;
    private String shopList;
    /**
     * Set when the user confirms, so onPause does not send the order call a second time.
     */
    private boolean dialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and initRecycler, which use the bound views.
        ButterKnife.bind(this);
        context = this;
        initViews();
        initRecycler();
        // The extras below are read in the same call, before any reply can be handled.
        loadGoodsPage("0");
        // Overwrites the field's "" default, and becomes null if the extra is missing.
        ownItemId = getIntent().getStringExtra("ownItemId");
        source = getIntent().getStringExtra("source");
        oppositeUserId = getIntent().getStringExtra("oppositeUserId");
        shopIds = getIntent().getStringExtra("shopIds");
        ownUserId = getIntent().getStringExtra("ownUserId");
        shopList = getIntent().getStringExtra("shopList");
    }

    private void initRecycler() {
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over itemList, so items added later appear after a notify.
        adapter = new SelectGoodsNewsAdapter(itemList, context);
        recyclerView.setAdapter(adapter);
        // The true argument enables the load-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initViews() {
        tvTitle.setText("选择商品");
        tvRightTitle.setVisibility(View.GONE);
        //接受上个页面startActivity传过来的数据
        parentId = getIntent().getStringExtra("parentId");
        affiliationId = getIntent().getStringExtra("affiliationId");
        goodsId = getIntent().getStringExtra("goodsId");
        username = getIntent().getStringExtra("username");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_result_news;
    }

    private boolean paused = false;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Leaving the screen (not going to the background) sends the checked items with status 1,
        // once, unless confirm already did or nothing is checked.
        if (!dialogShown && isFinishing() && !TextUtils.isEmpty(adapter.buildGoodsParam())) {
            notifyOrders(1);
        }
    }

    @OnClick({R.id.tv_add, R.id.ib_back})
    void onClick(View view) {
        switch (view.getId()) {
            //确定按钮被点击
            case R.id.tv_add:
                // An empty goods parameter means nothing is checked.
                if (TextUtils.isEmpty(adapter.buildGoodsParam())) {
                    ToastUtils.show(context, "请选择换出商品");
                } else {

                    // Set before the order call and before finish, so the isFinishing check in
                    // onPause skips its own call.
                    dialogShown = true;

                    notifyOrders(1);
                    showDialogNews(view);
                }
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    public void showDialogNews(View v) {
        dialog = new Dialog(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.item_news_dialog, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The full-width attributes are applied after show, on the dialog's own window.
        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(true);

        // After one second the dialog is dismissed before the activity finishes, so its window is
        // not left attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                dialog.dismiss();
                finish();
            }
        }, 1000);
    }

    /**
     * 按选中的商品调用订单接口
     */
    private void notifyOrders(int orderStatus) {
        // Both values come from the adapter's checked rows. The local oppositeUserId hides the
        // field of the same name, which comes from the intent.
        String ids = adapter.buildCheckedIds();
        String oppositeUserId = adapter.buildCheckedOwnUserIds();
        OrderNet.getInstance().loadNewChange(
                context,
                ids,
                oppositeUserId,
                orderStatus
        );
    }

    public void goBack() {
        finish();
    }


    /**
     * Sends the same notice three times, each with the affiliationId argument as the second value
     * and type "2". The recipients are the parentId argument, the parentId field and the
     * affiliationId field, in that order.
     */
    public void sendRequestMessages(String parentId, String affiliationId) {
        MessageSender.send(
                parentId,
                affiliationId,
                "您收到了一条工单对接请求，请及时处理。",
                "2");
        MessageSender.send(
                this.parentId,
                affiliationId,
                "您收到了一条工单对接请求，请及时处理。",
                "2");
        MessageSender.send(
                this.affiliationId,
                affiliationId,
                "您收到了一条工单对接请求，请及时处理。",
                "2");

    }

    private String ownItemId = "";
    public List<ShoppingCartItemBean.ContentBean.NormallsBean.ItemsBean> cartItems = new ArrayList<>();

    /**
     * 从网络获取信息
     */
    public void loadGoodsPage(final String pageNo) {
        LogUtils.logLongMessageWithTag(TAG, "开始请求");
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageNo)
                .addParams("pageSize", "10")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.getString(context, "userId"), "1", pageNo, "10", "1"))
                .build()
                .execute(new Callback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        pbWait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        pbWait.setVisibility(View.GONE);
                        // Clears the in-flight marker only when this request was the pending
                        // load-more page.
                        if (pageNo.equals(loadingMorePage)) {
                            loadingMorePage = null;
                        }
                    }
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String res = response.body().string();
                        GoodsManageBean result = new Gson().fromJson(res, GoodsManageBean.class);
                        // Keeps the latest parsed reply in the field, whichever page it was for.
                        goodsManage = result;
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        GoodsManageBean goodsManage = (GoodsManageBean) response;
                        // Drops replies for a page other than the one expected. For example, a
                        // late page "2" reply that arrives after a refresh reset pageIndex to 0 is
                        // ignored.
                        if (!pageNo.equals(String.valueOf(pageIndex))) {
                            return;
                        }
                        if ("0".equals(goodsManage.getCode())) {
                            LogUtils.logLongMessageWithTag(TAG, "请求成功");

                            if (goodsManage.getContent().getItemModelList().size() > 0) {
                                LogUtils.logLongMessageWithTag(TAG, "有数据");

                                // Page 0 replaces the list instead of appending to it.
                                if (pageIndex == 0) {
                                    itemList.clear();
                                }

                                itemList.addAll(goodsManage.getContent().getItemModelList());

                                //第一次进来装载信息
                                if (!adapterCreated) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    adapter = new SelectGoodsNewsAdapter(itemList, context);
                                    recyclerView.setAdapter(adapter);
                                    // From here on, later pages reuse this adapter instead of
                                    // replacing it.
                                    adapterCreated = true;
                                }
                                adapter.notifyDataSetChanged();

                                // Example: page 0 with isLastPage "0" moves pageIndex to 1, so the
                                // next load-more requests "1". Any other value, including null,
                                // marks the list as complete.
                                if ("0".equals(goodsManage.getContent().getIsLastPage())) {
                                    lastPage = false;
                                    pageIndex++;
                                } else {
                                    lastPage = true;
                                }

                            } else { //没有数据
                                // An empty page ends paging. On page 0 it also empties the list
                                // and notifies the adapter.
                                if (pageIndex == 0) {
                                    itemList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                lastPage = true;
                            }

                        } else {
                            // On an error code the paging state is unchanged, so the next
                            // load-more asks for the same page again.
                            LogUtils.logLongMessageWithTag("错误", "错误0" + goodsManage.getMsg());
                            ToastUtils.show(context, goodsManage.getMsg());
                        }

                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if(NetworkUtils.isConnected(context)){
            handler.sendEmptyMessageDelayed(0,0);
        } else {
            ToastUtils.show(context,"无法访问网络");
            // With no network the refresh ends at once and the list is left as it is.
            bgaRefreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if(NetworkUtils.isConnected(context)){
            if(lastPage){
                ToastUtils.show(context,"没有更多数据了");
                // Returning false tells the layout not to show a loading-more state.
                return false;
            }
            // Returning true keeps the footer visible until endLoadingMore runs in the handler.
            handler.sendEmptyMessageDelayed(1,0);
            return true;
        } else {
            ToastUtils.show(context,"无法访问网络");
            return false;
        }
    }

    private HashMap<String, Integer> itemCountMap = new HashMap<>();

    /**
     * 新增工单消息
     */
    public void createOrderMessage(Context context, String parentId, String itemId, String content, String ownItemId, String oppUserId, String oppParentId) {

        LogUtils.logLongMessageWithTag("tag=================", content);
        // Uses the passed context to read the stored userId. The reply is parsed into the
        // insertResult field.
        OkHttpUtils
                .post()
                .url(ApiUrls.INSERT_ORDER_MESSAGE)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("parentId", parentId)
                .addParams("itemId", itemId)
                .addParams("content", content)
                .addParams("ownItemId", ownItemId)
                .addParams("oppUserId", oppUserId)
                .addParams("oppParentId", oppParentId)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String res = response.body().string();
                        insertResult = new Gson().fromJson(res, InsertOrdersBean.class);
                        return insertResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Reads the insertResult field filled in by parseNetworkResponse rather
                        // than the response argument; for a single request both hold the same
                        // object.
                        if ("0".equals(insertResult.getCode())) {
                            String newOrderNo = insertResult.getContent().getOrderNo();
                            // The notices go out only when both the new order number and
                            // pendingOrderNo are non-empty. They are sent with pendingOrderNo as
                            // parentId and the new number as affiliationId.
                            if (!TextUtils.isEmpty(newOrderNo)
                                    && !TextUtils.isEmpty(pendingOrderNo)) {
                                sendRequestMessages(pendingOrderNo, newOrderNo);
                            }
                            LogUtils.logLongMessageWithTag("TAG", "添加工单消息成功");
                        } else {
                            LogUtils.logLongMessageWithTag("TAG", "添加工单消息失败");
                            LogUtils.logLongMessageWithTag("TAG", insertResult.getMsg());

                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Adds nothing beyond the superclass call.
        super.onDestroy();
    }
}
