/*
 * Shows a paged list of messages for the current user in a pull-to-refresh RecyclerView. Pull-down
 * and load-more callbacks from BGARefreshLayout post messages to a Handler, which resets or
 * advances pageIndex and calls loadData. loadData posts the user id, page index and a page size of
 * 10 with OkHttpUtils, parses the JSON with Gson, and either replaces or extends messageList,
 * which the adapter shows. noMoreData, set from the size of the latest page, blocks further
 * load-more requests, and a failed load-more steps pageIndex back so the same page is asked for
 * again.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ChangeFirstBean;
import com.i1515.ywchangeclient.goods.view.ChangeFirstAdapter;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineChangFirstActivity extends com.i1515.ywchangeclient.BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {


    Context activity;
    @BindView(R.id.recycler_view_change_first)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.tv_no_logistics)
    TextView tv_no_logistics;
    private Context context;
    private boolean initialized = false;
    /**
     * Index of the page most recently requested, 0 being the first; it is raised before a
     * load-more request and lowered again if that request fails.
     */
    public int pageIndex = 0;
    /**
     * True once a page arrives with fewer than 10 items, none included; only a page with 10 or
     * more items sets it false again.
     */
    private boolean noMoreData;
    private ChangeFirstAdapter adapter;
    /**
     * The one list the adapter shows; a page 0 response replaces its contents and later pages are
     * appended.
     */
    private List<ChangeFirstBean.Content.MessageData> messageList = new ArrayList<>();
    private List<ChangeFirstBean> beanList;
    private ChangeFirstBean result;
    /**
     * Created with the activity on the main thread, so this Handler runs its messages on that
     * thread; endRefreshing and endLoadingMore run as soon as the request is queued, not when its
     * response arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Refresh starts over at page 0; the page 0 response clears messageList before
                    // adding, so items are not duplicated.
                    pageIndex = 0;
                    loadData(pageIndex);
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // pageIndex is raised before the request so the callbacks can compare it with
                    // pageNumber; e.g. 2 becomes 3, a failed page 3 brings it back to 2, and the
                    // next load-more asks for 3 again.
                    pageIndex++;
                    loadData(pageIndex);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Log.e("123", "onCreate: " );
        activity=this;
        // Fills the @BindView fields and the back-button click, and must come before initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
        // The first page is loaded directly, with no Handler message and no network check.
        loadData(0);
    }

    private void initView(){
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter =new ChangeFirstAdapter(this);
        // loadData passes messageList in again before notifyDataSetChanged.
        adapter.setMessages(messageList);
        recyclerView.setAdapter(adapter);
        tvRightTitle.setVisibility(View.GONE);
        tvTitle.setText("交换大厅");
        initialized = true;
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(MineChangFirstActivity.this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @OnClick({R.id.ib_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_back) {
            MineChangFirstActivity.this.finish();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // With no network the refresh is ended at once, so the header does not stay in the
        // refreshing state.
        if (NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(this, "无法访问网络");
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Refused while noMoreData is set, which only a response carrying 10 or more items
            // clears.
            if (noMoreData) {
                ToastUtils.showToast(this, "没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;
        } else {
            ToastUtils.showToast(this, "无法访问网络");
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * pageNumber is sent as pageIndex. pageSize is fixed at 10, the same 10 that marks the last
     * page below.
     */
    public void loadData(final int pageNumber) {
        OkHttpUtils
                .post()
                .url(ApiUrls.changeMessageList)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("pageIndex", pageNumber + "")
                .addParams("pageSize", "10")
                .build()
                .execute(new Callback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back only when this request is still the newest load-more;
                        // pageNumber 0 never lowers pageIndex, so it stays at 0 or above.
                        if (pageNumber > 0 && pageNumber == pageIndex) {
                            pageIndex--;
                        }
                        ToastUtils.showToast(MineChangFirstActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        ChangeFirstBean result = (ChangeFirstBean) response;
                        // Code "0" means success; any other code shows the server's message and
                        // rolls pageIndex back the same way onError does.
                        if ("0".equals(result.getCode())) {
                            // An empty first page swaps the list for the empty-state text, while
                            // an empty later page keeps the list shown; either way no further page
                            // is requested.
                            if (result.getContent().getMessageList().size() == 0){
                                if (pageNumber ==0) {
                                    tv_no_logistics.setVisibility(View.VISIBLE);
                                    refreshLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    tv_no_logistics.setVisibility(View.GONE);
                                    refreshLayout.setVisibility(View.VISIBLE);
                                }
                                noMoreData = true;
                            } else {
                                // A full page of exactly 10 keeps load-more open even when it was
                                // the last one; the next request then comes back empty and sets
                                // noMoreData.
                                if (result.getContent().getMessageList().size() < 10) {
                                    noMoreData = true;
                                } else {
                                    noMoreData = false;
                                }
                                if (pageNumber == 0)
                                    messageList.clear();
                                messageList.addAll(result.getContent().getMessageList());
                                // Adapter updates are posted to the UI thread with runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setMessages(messageList);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } else {
                            if (pageNumber > 0 && pageNumber == pageIndex) {
                                pageIndex--;
                            }
                            ToastUtils.showToast(MineChangFirstActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body into memory as a string; an OkHttp response body
                        // can be read only once.
                        String string = response.body().string();
                        // The parsed bean is returned and handed to onResponse.
                        result = new Gson().fromJson(string, ChangeFirstBean.class);
                        return result;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_chang_first;
    }
}
