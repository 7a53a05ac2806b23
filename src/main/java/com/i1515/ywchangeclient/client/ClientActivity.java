/*
 * Shows a paged, pull-to-refresh list whose content depends on the "source" intent extra.
 * "releaseGoods" and "client" load the user's clients, "mine" loads news of type 7 and "system"
 * news of type 5, each posted with the stored userId as parentId. onCreate and onRestart fetch
 * page 0. The BGARefreshLayout delegate callbacks post messages to handler, which calls
 * requestClients or requestNews. Each response appends to clientList or newsList, creates a
 * ClientAdapter once if needed, then advances pageIndex or sets isLastPage, and ends the refresh
 * or load-more animation that isPullRefreshing and isLoadingMore mark as running.
 */
package com.i1515.ywchangeclient.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ClientBean;
import com.i1515.ywchangeclient.bean.NewsBean;
import com.i1515.ywchangeclient.bean.OrderListBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.workorder.PendingAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
* 客户管理Activity
* */
public class ClientActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{



    /**
     * Holds the last parsed news response; parseNetworkResponse writes it, while onResponse reads
     * the object its own call parsed.
     */
    private NewsBean newsBean;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshlayout;
    @BindView(R.id.activity_client)
    RelativeLayout activityClient;
    @BindView(R.id.img_default)
    ImageView imgDefault;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private Context context;
    private OrderListBean orderListBean;
    private ClientAdapter clientAdapter;
    private PendingAdapter pendingAdapter;
    /**
     * Set by handler message 0 and cleared by whichever callback finishes the request, which then
     * calls endRefreshing.
     */
    private boolean isPullRefreshing;
    /**
     * Set by the response callbacks; while true, load-more is refused without sending a request.
     */
    private boolean isLastPage;
    /**
     * Set by handler message 1 and cleared by the finishing callback, which then calls
     * endLoadingMore.
     */
    private boolean isLoadingMore;
    /**
     * Only the response callbacks set this, so the first non-empty response replaces any adapter
     * that initRecyclerView made, and later responses just notify it.
     */
    private boolean isAdapterCreated;
    private ClientBean clientBean;
    private List<ClientBean.ContentBean.UserListBean> clientList = new ArrayList<>();
    /**
     * Zero-based page to request next: reset to 0 on refresh and restart, and incremented after
     * each response that is not the last page.
     */
    private int pageIndex = 0;
    private List<OrderListBean.ContentBean.OrdersListBean> ordersList = new ArrayList<>();
    private List<NewsBean.ContentBean.NewsListBean> newsList = new ArrayList<>();
    private String className;
    /**
     * Read from the intent in onCreate; every branch in this class picks its request and adapter
     * mode from it.
     */
    private String source;

    /**
     * Message 0 means pull-to-refresh and message 1 means load more; both are posted with zero
     * delay from the delegate callbacks.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://下拉刷新
                    // A refresh starts again from page 0 and empties the list first, so the
                    // adapter shows nothing until the response arrives.
                    pageIndex = 0;
                    isPullRefreshing = true;
                    if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
                        clientList.clear();
                        if (clientAdapter != null) clientAdapter.notifyDataSetChanged();
                        requestClients(""+pageIndex);
                    }else if (!TextUtils.isEmpty(source) && "mine".equals(source)){
                        newsList.clear();
                        if (clientAdapter != null) clientAdapter.notifyDataSetChanged();
                        requestNews(""+pageIndex,"7");
                    }else if (!TextUtils.isEmpty(source) && "system".equals(source)){
                        newsList.clear();
                        if (clientAdapter != null) clientAdapter.notifyDataSetChanged();
                        requestNews(""+pageIndex,"5");
                    }else if (!TextUtils.isEmpty(source) && "client".equals(source)){
                        clientList.clear();
                        if (clientAdapter != null) clientAdapter.notifyDataSetChanged();
                        requestClients(""+pageIndex);
                    }
                    break;
                case 1://上拉加载更多
                    // pageIndex is left as it is here, because the previous response already
                    // advanced it to the next page.
                    isLoadingMore = true;
                    if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
                        requestClients(""+pageIndex);
                    }else if (!TextUtils.isEmpty(source) && "mine".equals(source)){
                        requestNews(""+pageIndex,"7");
                    }else if (!TextUtils.isEmpty(source) && "system".equals(source)){
                        requestNews(""+pageIndex,"5");
                    }else if (!TextUtils.isEmpty(source) && "client".equals(source)){
                        requestClients(""+pageIndex);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        className = getClass().getSimpleName();
        ButterKnife.bind(this);
        // When the extra is missing or has any other value, no branch below requests data and
        // initRecyclerView sets no adapter.
        source = getIntent().getStringExtra("source");

        initTitleBar();

        if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
            requestClients("0");
        }else if (!TextUtils.isEmpty(source) && "mine".equals(source)){
            requestNews(""+pageIndex,"7");
        }else if (!TextUtils.isEmpty(source) && "system".equals(source)){
            requestNews(""+pageIndex,"5");
        }else if (!TextUtils.isEmpty(source) && "client".equals(source)){
            requestClients("0");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
            pageIndex = 0;
            clientList.clear();
            requestClients("0");
        }else if (!TextUtils.isEmpty(source) && "mine".equals(source)){
            pageIndex = 0;
            newsList.clear();
            requestNews(""+pageIndex,"7");
        }else if (!TextUtils.isEmpty(source) && "system".equals(source)){
            pageIndex = 0;
            newsList.clear();
            requestNews(""+pageIndex,"5");
        }else if (!TextUtils.isEmpty(source) && "client".equals(source)){
            pageIndex = 0;
            clientList.clear();
            requestClients("0");
        }
    }

    /*
    * 初始化titleBar
    * */
    private void initTitleBar() {
        // Client management is the default title with "add client" on the right; only the "mine"
        // and "system" modes change the title, and every mode except "client" hides the right
        // action.
        tvTitle.setText("客户管理");
        tvRightTitle.setText("新增客户");

        if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
            tvRightTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(source) && "mine".equals(source)){
            tvTitle.setText("订单消息");
            tvRightTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(source) && "system".equals(source)){
            tvTitle.setText("系统消息");
            tvRightTitle.setVisibility(View.GONE);
        }
        // Both init steps must follow the reading of source in onCreate, since initRecyclerView
        // branches on it.
        initRefreshLayout();
        initRecyclerView();
    }


    @OnClick({R.id.ib_back, R.id.tv_right_title})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                // Opens the add-client screen; coming back triggers onRestart, which reloads page
                // 0.
                startActivity(new Intent(this, CreateClientActivity.class));
                break;
        }
    }

    /*
    * 初始化刷新控件
    * */
    private void initRefreshLayout() {
        refreshlayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what makes
        // onBGARefreshLayoutBeginLoadingMore get called.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);
    }

    /*
    * 初始化recyclerview
    * */
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        //设置adapter
        if (!TextUtils.isEmpty(source) && "releaseGoods".equals(source)){
            clientAdapter = new ClientAdapter(context, clientList,source,null);
            recyclerview.setAdapter(clientAdapter);
        }else if (!TextUtils.isEmpty(source) && "mine".equals(source)){
            clientAdapter = new ClientAdapter(context, null , source , newsList);
            recyclerview.setAdapter(clientAdapter);
        }else if (!TextUtils.isEmpty(source) && "client".equals(source)){
            clientAdapter = new ClientAdapter(context, clientList, source,null);
            recyclerview.setAdapter(clientAdapter);
        }

    }


    /*
* 请求消息列表
* */
    private void requestNews(final String pageIndex, final String type) {
        // Posts parentId (the stored userId), the page as a string and the type code; unlike
        // requestClients, this request also sends MyApplication.headers.
        OkHttpUtils.post().url(ApiUrls.NEWS_LIST).addParams("parentId", SpUtils.getString(context, "userId")).addParams("pageIndex", pageIndex).addParams("type",type).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The parsed body is stored in the field and returned, and the returned object
                // reaches onResponse as o.
                newsBean = JsonUtils.fromJson(response.body().string(), NewsBean.class);
                return newsBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // pageIndex is left untouched on failure, so the next refresh or load-more asks
                // for the same page again.
                LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
                if (isPullRefreshing) {
                    refreshlayout.endRefreshing();
                    isPullRefreshing = false;
                }
                if (isLoadingMore) {
                    refreshlayout.endLoadingMore();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onResponse(Object o, int id) {
                NewsBean newsBean = (NewsBean) o;
                // Only the code "0" counts as success; any other code goes to the else branch
                // below.
                if ("0".equals(newsBean.getCode())) {
                    List<NewsBean.ContentBean.NewsListBean> newsListTemp = newsBean.getContent().getNewsList();
                    if (newsListTemp.size() > 0) {
                        rlDefault.setVisibility(View.GONE);
                        // Reads the activity field, because the parameter named pageIndex hides
                        // it; on page 0 the list is cleared again, so a first page replaces rather
                        // than appends.
                        if (ClientActivity.this.pageIndex == 0) {
                            newsList.clear();
                        }
                        newsList.addAll(newsListTemp);

                        if (!isAdapterCreated) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerview.setLayoutManager(layoutManager);
                            // Type "7" maps back to the "mine" mode and any other type to
                            // "system", matching the adapter to the news that was requested.
                            clientAdapter = new ClientAdapter(context, null, "7".equals(type) ? "mine" : "system", newsList);
                            recyclerview.setAdapter(clientAdapter);
                            isAdapterCreated = true;
                        }
                        clientAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the placeholder only when it is page 0; an empty
                        // later page leaves the items already shown.
                        if (ClientActivity.this.pageIndex == 0) {
                            rlDefault.setVisibility(View.VISIBLE);
                            imgDefault.setImageResource(R.mipmap.no_news);
                            tvDesc.setText("暂无什么信息哦~");
                        }
                    }
                    // totalPage is a count while pageIndex is zero-based. With totalPage 3, the
                    // responses for pages 0 and 1 move pageIndex to 1 and 2, and the response for
                    // page 2 sets isLastPage. If totalPage is 0 the test against -1 fails and
                    // pageIndex still advances.
                    if (ClientActivity.this.pageIndex == newsBean.getContent().getTotalPage() - 1) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                        ClientActivity.this.pageIndex++;
                    }
                    if (isPullRefreshing) {
                        refreshlayout.endRefreshing();
                        isPullRefreshing = false;
                    }
                    if (isLoadingMore) {
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }
                } else {
                    // A non-"0" code shows the server's message and stops the animations; the list
                    // and pageIndex stay unchanged.
                    ToastUtils.show(context, newsBean.getMsg());
                    if (isPullRefreshing) {
                        refreshlayout.endRefreshing();
                        isPullRefreshing = false;
                    }
                    if (isLoadingMore) {
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }
                }
            }
        });
    }


    /**
     * Fetches one page of clients with the fixed type "1" for the stored userId; the pageIndex
     * parameter is the string sent to the server.
     */
    public void requestClients(final String pageIndex) {
        OkHttpUtils.post().url(ApiUrls.CLIENT_LIST).addParams("type", "1")
                .addParams("parentId", SpUtils.getString(context, "userId"))
                .addParams("pageIndex", pageIndex).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                clientBean = JsonUtils.fromJson(response.body().string(), ClientBean.class);
                return clientBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
                if (isPullRefreshing) {
                    refreshlayout.endRefreshing();
                    isPullRefreshing = false;
                }
                if (isLoadingMore) {
                    refreshlayout.endLoadingMore();
                    isLoadingMore = false;
                }
            }

            @Override
            public void onResponse(Object o, int id) {
                ClientBean clientBean = (ClientBean) o;
                if ("0".equals(clientBean.getCode())) {
                    List<ClientBean.ContentBean.UserListBean> tempClientList =
                            clientBean.getContent().getUserList();
                    if (tempClientList.size() > 0) {
                        rlDefault.setVisibility(View.GONE);
                        // Page 0 is recognised from the string that was sent, not from the
                        // activity's pageIndex field as in requestNews.
                        if ("0".equals(pageIndex)) {
                            clientList.clear();
                        }

                        clientList.addAll(tempClientList);

                        if (!isAdapterCreated) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                            recyclerview.setLayoutManager(layoutManager);
                            // The adapter is built with the current source, so "releaseGoods" and
                            // "client" each keep their own mode.
                            clientAdapter = new ClientAdapter(context, clientList, source, null);
                            recyclerview.setAdapter(clientAdapter);
                            isAdapterCreated = true;
                        }
                        clientAdapter.notifyDataSetChanged();
                    }else {
                        if ("0".equals(pageIndex)) {
                            rlDefault.setVisibility(View.VISIBLE);
                            imgDefault.setImageResource(R.mipmap.no_client);
                            tvDesc.setText("没有客户");
                        }
                    }
                    // The end of the list comes from the server's own currentPage and totalPage,
                    // not from the local index; for example, currentPage 2 with totalPage 2 sets
                    // isLastPage.
                    if (clientBean.getContent().getCurrentPage() == clientBean.getContent().getTotalPage()  ){
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                        ClientActivity.this.pageIndex ++;
                    }
                    if (isPullRefreshing){
                        refreshlayout.endRefreshing();
                        isPullRefreshing = false;
                    }
                    if (isLoadingMore){
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }
                } else {
                    // The server's message is shown, and the list and pageIndex stay as they were.
                    ToastUtils.show(context, clientBean.getMsg());
                    if (isPullRefreshing) {
                        refreshlayout.endRefreshing();
                        isPullRefreshing = false;
                    }
                    if (isLoadingMore) {
                        refreshlayout.endLoadingMore();
                        isLoadingMore = false;
                    }
                }
            }
        });
    }


    /*
        * 下拉刷新
        * */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The network check happens before any message is posted; when offline, the refresh
        // animation is ended at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Posting to handler starts the request after this callback has returned.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    /*
    * 上拉加载更多
    * */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more footer showing until a response or error calls
        // endLoadingMore; returning false, on the last page or when offline, starts no request.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isLastPage) {
                ToastUtils.show(context, "没有更多数据了");
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        } else {
            ToastUtils.show(context, "无法访问网络");
            return false;
        }
    }
}
