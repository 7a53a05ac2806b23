/*
 * Shows the signed-in user's barter goods as a paged list and, from the tv_add action, passes the
 * choice on in one of three ways chosen by the source intent extra. getItemList posts a page
 * request, and its callback fills the shared datas list that the adapter draws. Pull-to-refresh
 * and load-more go through the handler, which resets or reuses pageIndexNumb before calling
 * getItemList again. For the "good" source, onClick sends work-order messages and calls
 * insertOrdersNews, whose callback calls addSystemMessages with the new order number. Intent
 * extras are read in initView and onCreate and kept in fields that the click and network callbacks
 * read later.
 */
package com.i1515.ywchangeclient.club;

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
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.InsertOrdersBean;
import com.i1515.ywchangeclient.logistics.LogisticsDetail;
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

public class SelectGoodsNewsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    public static final String TAG = "SelectGoodsActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.pb_wait)
    ProgressBar pbWait;
    /**
     * Not annotated, so the binding class leaves it alone; initView looks it up and sets its click
     * listener.
     */
    ImageButton ib_back;
    /**
     * The adapter is built over this same list object, so every clear or addAll here changes what
     * it shows. onResponse and the refresh's clear call notifyDataSetChanged.
     */
    public  ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> datas = new ArrayList<>();

    /**
     * Last parsed page response; parseNetworkResponse and onResponse both write it.
     */
    private GoodsManageBean goodsManageBean;
    /**
     * Next page index to request, starting at 0. It grows by one only after a non-empty page that
     * the server marks as not last, and a refresh resets it; onResponse also drops any reply whose
     * requested page no longer matches it.
     */
    private int pageIndexNumb ;
    /**
     * Set once a page comes back empty or marked last, after which load-more refuses to start; a
     * non-empty page marked "0" clears it again.
     */
    private boolean isLastPage;
    /**
     * Keeps the adapter replacement in onResponse to a single time.
     */
    private boolean isSetAdapter;
    private SelectGoodsNewsAdapter selectGoodsAdapter;
    private Context mContext;
    private String goodsId;
    private String parentId;
    private String affiliationId;
    private String source;
    private String oppositeUserId;
    /**
     * Written by the order-creation parse step and read by that request's onResponse.
     */
    private InsertOrdersBean insertOrdersBean;
    /**
     * The user's own parentId from SpUtils, kept in a field so the order callback can use it after
     * the click has returned.
     */
    private String muyParentId;

    /**
     * Created while the activity is built, so its messages run later on that same thread's loop.
     * Message 0 is a full refresh; message 1 loads the page held in pageIndexNumb.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The old rows vanish before the new page arrives, and pageIndexNumb must be 0
                    // before the request so that onResponse accepts the "0" reply.
                    datas.clear();
                    selectGoodsAdapter.notifyDataSetChanged();
                    pageIndexNumb = 0;
                    getItemList("0");
                    // The refresh view closes as soon as the request is sent, not when it returns;
                    // the progress bar covers the wait.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Asks for the page onResponse advanced to, e.g. after pages 0 and 1 both came
                    // back not-last, pageIndexNumb is 2 and this requests "2".
                    getItemList(""+pageIndexNumb);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views must exist before initView and setBgaRefreshLayout touch them.
        ButterKnife.bind(this);
        mContext = SelectGoodsNewsActivity.this;
        /**
         * 初始化控件
         */
        initView();
        /**
         * 设置刷新监听和adapter
         */
        setBgaRefreshLayout();
        /**
         * 获取商品列表
         */
        getItemList("0");
        // Read after the first request starts; only onClick uses these two, so this order does not
        // affect the list.
        source = getIntent().getStringExtra("source");
        oppositeUserId = getIntent().getStringExtra("oppositeUserId");
    }

    private void setBgaRefreshLayout() {
        // This activity is the delegate, so pull and load-more gestures arrive at the two
        // onBGARefreshLayout methods below.
        refreshLayout.setDelegate(this);
        //设置adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter holds datas and this activity; a row click uses the activity to set the
        // result and finish.
        selectGoodsAdapter = new SelectGoodsNewsAdapter(datas,mContext,SelectGoodsNewsActivity.this);
        recyclerView.setAdapter(selectGoodsAdapter);
        // 为BGARefreshLayout 设置自定义的下拉刷新和加载更多视图
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext,true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initView() {
        tv_add.setVisibility(View.GONE);
        tvTitle.setText("选择商品");
        tvRightTitle.setVisibility(View.GONE);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Kept for later: onClick and addSystemMessages send to parentId and affiliationId, and
        // goodsId goes out as the created order's itemId.
        parentId = getIntent().getStringExtra("parentId");
        //发消息的时候用
        affiliationId = getIntent().getStringExtra("affiliationId");
        goodsId = getIntent().getStringExtra("goodsId");

    }

    /**
     * With an empty source, the checked goods go to loadChangeOut and the screen stays open. With
     * any non-empty source, the screen finishes once its branch has run, except when "good" has no
     * goods selected.
     */
    @OnClick({R.id.tv_add})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_add:{
                if(!TextUtils.isEmpty(source)){
                    if ("add".equals(source)) {
                        // A LogisticsDetail is posted on the default EventBus only when the
                        // adapter reports a row, built from that row's name, price and itemId with
                        // an empty first value.
                        int pos = selectGoodsAdapter.getSelectedPos();
                        if(-1 != pos){//传商品到工单
                            EventBus.getDefault().post(new LogisticsDetail("",datas.get(pos).getName(),datas.get(pos).getPrice(),datas.get(pos).getItemId()));
                        }
                    }else if ("good".equals(source)) {
                        if(-1 == selectGoodsAdapter.getSelectedPos()){
                            ToastUtils.showToast(mContext, "请选择换出商品");
                            return;
                        }
                        if(!TextUtils.isEmpty(parentId)){
                            // These messages go out once goods are selected, before and regardless
                            // of the order creation below.
                            MessageSender.sendMessage(parentId,"有人对您的商品有意向，请查看工单详情。",mContext, "工单消息","0");
                        }
                        if(!TextUtils.isEmpty(affiliationId )){
                            MessageSender.sendMessage(affiliationId,"有人对您的商品有意向，请查看工单详情。",mContext, "工单消息","1");
                        }
                        //我自己发
                        muyParentId = SpUtils.get(mContext,"parentId");
                        if(!TextUtils.isEmpty(muyParentId)){
                            MessageSender.sendMessage(muyParentId,"您收到了一条工单对接请求，请及时处理。",mContext, "工单消息","0");
                        }
                        int pos = selectGoodsAdapter.getSelectedPos();
                        if(-1 != pos){
                            String itemId = datas.get(pos).getItemId();
                            //创建工单，在回调里发消息
                            insertOrdersNews(mContext, muyParentId ,goodsId,"换物资源对接",itemId,affiliationId ,parentId);
                        }
                    }
                    // Runs for both source values, so the screen can close while the order request
                    // is still pending; its callback still runs and reads this activity's fields.
                    finish();
                }else{
                    // With no source, the choice comes from the checked flags on the beans, joined
                    // by the adapter into one string; an empty string means nothing is checked.
                    String itemIds = selectGoodsAdapter.getSelectedGoods();
                    if(TextUtils.isEmpty(itemIds)){
                        ToastUtils.showToast(mContext, "请选择换出商品");
                        return;
                    }
                    // The screen stays open on this path; success() only finishes it.
                    OrderNet.getInstance().loadChangeOut(mContext,oppositeUserId,itemIds);
                }
            }
            break;
        }
    }

    public void success(){
        finish();
    }

    /**
     * Sends the same request text, tagged with orderNo and type "2", to three ids: the given one,
     * then the parentId and affiliationId extras read in initView. Only targetId is checked for
     * empty, and that check is in the caller.
     */
    public void addSystemMessages(String targetId, String orderNo) {
        //发送系统消息，通知工单开启
        MessageSender.sendSystemMessage(targetId,orderNo,"您收到了一条工单对接请求，请及时处理。", "2");
        MessageSender.sendSystemMessage(parentId,orderNo,"您收到了一条工单对接请求，请及时处理。", "2");
        MessageSender.sendSystemMessage(affiliationId,orderNo,"您收到了一条工单对接请求，请及时处理。", "2");
    }

    /**
     * Requests one page of ten goods for the signed-in user, with isBarter and type fixed at "1".
     */
    public void  getItemList(String pageIndexNum){
        // Captured so onResponse can compare the page it asked for with pageIndexNumb when the
        // reply arrives.
        final String requestedPage = pageIndexNum;
        LogUtils.logLongMessageWithTag(TAG, "开始请求");
        // The sign is built from the same values sent as userId, isBarter, pageIndex, pageSize and
        // type, in that order, so a change to any of them belongs in both places.
        OkHttpUtils.post()
                .url(ApiUrls.GOODS_LIST)
                .addParams("userId", SpUtils.get(mContext, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndexNum)
                .addParams("pageSize", "10")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.get(mContext, "userId"),"1",pageIndexNum,"10","1"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The result is stored in the field, and onResponse stores its own argument
                        // there again before reading the field.
                        goodsManageBean = new Gson().fromJson(response.body().string(), GoodsManageBean.class);
                        return goodsManageBean;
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
                        LogUtils.logLongMessageWithTag(TAG,"---------exception--------"+e.getMessage());
                        // Errors only log and toast; datas and pageIndexNumb stay as they were, so
                        // the next load-more asks for the same page again.
                        ToastUtils.showToast(mContext,"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Drops stale replies, e.g. a load-more for "2" that returns after a
                        // refresh has reset pageIndexNumb to 0.
                        if (!requestedPage.equals(String.valueOf(pageIndexNumb))) {
                            return;
                        }
                        goodsManageBean = (GoodsManageBean) response;
                        // A code other than "0" leaves the list and paging unchanged and shows the
                        // server's message.
                        if( "0".equals(goodsManageBean.getCode())){
                            LogUtils.logLongMessageWithTag(TAG,"请求成功");
                            if(goodsManageBean.getContent().getItemModelList().size() > 0){
                                LogUtils.logLongMessageWithTag(TAG,"有数据");
                                // Page 0 replaces the list instead of appending, so a refresh
                                // never doubles the rows.
                                if (pageIndexNumb == 0) {
                                    datas.clear();
                                }
                                datas.addAll(goodsManageBean.getContent().getItemModelList());
                                // On the first non-empty reply, a new adapter over the same datas
                                // list replaces the one made in setBgaRefreshLayout.
                                if(!isSetAdapter){
                                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    selectGoodsAdapter = new SelectGoodsNewsAdapter(datas,mContext,SelectGoodsNewsActivity.this);
                                    recyclerView.setAdapter(selectGoodsAdapter);
                                    isSetAdapter = true;
                                }
                                selectGoodsAdapter.notifyDataSetChanged();
                                // Only the exact string "0" means more pages follow: page 0 with
                                // isLastPage "0" moves pageIndexNumb to 1, while any other value
                                // keeps it and stops load-more.
                                if ("0".equals(goodsManageBean.getContent().getIsLastPage())){
                                    isLastPage = false;
                                    pageIndexNumb+=1;
                                }else {
                                    isLastPage = true;
                                }

                            }else{
                                // An empty first page clears what was shown; an empty later page
                                // keeps the rows and marks the list complete.
                                if (pageIndexNumb == 0) {
                                    datas.clear();
                                    selectGoodsAdapter.notifyDataSetChanged();
                                }
                                isLastPage = true;
                            }
                        }else{
                            LogUtils.logLongMessageWithTag("错误","错误0"+goodsManageBean.getMsg());
                            ToastUtils.showToast(mContext,goodsManageBean.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Without a network the refresh view is closed here, since no handler message will close
        // it.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(mContext,"无法访问网络");
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // Returning false keeps the layout out of the loading-more state, so endLoadingMore is
            // only needed on the true path.
            if (isLastPage) {
                ToastUtils.showToast(mContext,"没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;

        } else {
            ToastUtils.showToast(mContext,"无法访问网络");
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_goods;
    }

    /**
     * Go by the request keys, not the parameter names: with the call in onClick, muyParentId goes
     * out as parentId, goodsId as itemId, the chosen row's itemId as ownItemId, affiliationId as
     * oppUserId and parentId as oppParentId.
     */
    public void insertOrdersNews(Context context, String userId, String parentId, String content, String itemId, String ownItemId, String oppUserId) {

        LogUtils.logLongMessageWithTag("tag=================",content );
        OkHttpUtils.post().url(ApiUrls.INSERT_ORDERS)
                .addParams("userId", SpUtils.get(context, "userId") )
                .addParams("parentId", userId)
                .addParams("itemId", parentId)
                .addParams("content",content)
                .addParams("ownItemId", itemId)
                .addParams("oppUserId", ownItemId)
                .addParams("oppParentId", oppUserId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        insertOrdersBean = new Gson().fromJson(response.body().string(), InsertOrdersBean.class);
                        return insertOrdersBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG","---------exception--------"+e.getMessage());
                        // A failed request only toasts; the messages onClick already sent stay
                        // sent.
                        ToastUtils.showToast(context,"网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Reads the field set in parseNetworkResponse, not the response argument.
                        // System messages go out only when the code is "0", the order number is
                        // non-empty and muyParentId is set.
                        if ("0".equals(insertOrdersBean.getCode())) {
                            String orderNo = insertOrdersBean.getContent().getOrderNo();
                            if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(muyParentId)) {
                                addSystemMessages(muyParentId, orderNo);
                            }
                            LogUtils.logLongMessageWithTag("TAG","添加工单消息成功");
                        } else {
                            LogUtils.logLongMessageWithTag("TAG","添加工单消息失败");
                            LogUtils.logLongMessageWithTag("TAG",insertOrdersBean.getMsg());
                        }
                    }
                });
    }

}
