/*
 * Shows the paged message list between two users for status "2", ten rows per page, in a
 * RecyclerView with pull-to-refresh and load-more. oppUserId, ownUserId and oppRealName come from
 * the setters and are read by every loadPage call, including the loadPage(0) in onCreateView, so
 * they must be set before the view is created. The refresh and load-more callbacks check the
 * network and post to a Handler, which resets or advances pageIndex and calls loadPage. onResponse
 * merges the rows into messageList and refreshes the adapter on the UI thread. noMoreData is set
 * from the size of the last page and blocks further load-more, and failed requests roll pageIndex
 * back.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.ChangeFirstDetailBean;
import com.i1515.ywchangeclient.goods.view.ChangeFirstDetailAdapter;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeNoNewsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    public RecyclerView recyclerView;
    //下拉刷新
    public BGARefreshLayout refreshLayout;
    ChangeFirstDetailAdapter adapter;
    ChangeFirstDetailBean detailBean;
    /**
     * Rows from every loaded page; it is cleared only when page 0 returns rows, so an empty page 0
     * keeps the previous rows.
     */
    List<ChangeFirstDetailBean.Content.MessageData> messageList = new ArrayList<>();
    /**
     * Holds the page last requested; the handler moves it, and failures roll it back so the same
     * page is retried.
     */
    public int pageIndex = 0;

    private String oppUserId = "";
    private String ownUserId = "";
    private String oppRealName = "";

    public String getOppUserId() {
        return oppUserId;
    }

    public void setOppUserId(String oppUserId) {
        this.oppUserId = oppUserId;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getOppRealName() {
        return oppRealName;
    }

    public void setOppRealName(String oppRealName) {
        this.oppRealName = oppRealName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_change_news_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_change_first);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refresh_layout);
        initView();
        //请求数据
        loadPage(0);

        return view;
    }

    private void initView() {
        //刷新
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter = new ChangeFirstDetailAdapter(this.getActivity());
        // Status "2" is given both to the adapter and to the request built in loadPage.
        adapter.setStatus("2");
        recyclerView.setAdapter(adapter);
        // The true argument turns on the load-more footer that leads to
        // onBGARefreshLayoutBeginLoadingMore.
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder holder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this.getActivity(), true);
        refreshLayout.setRefreshViewHolder(holder);
    }
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    pageIndex = 0;
                    loadPage(pageIndex);
                    // The request is asynchronous, so the refresh indicator stops as soon as it is
                    // sent, not when rows arrive.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Example: after the first page, a load-more moves pageIndex from 0 to 1 and
                    // requests page 1.
                    pageIndex++;
                    loadPage(pageIndex);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // A zero delay still posts through the handler, so the load runs after this callback
            // returns.
            handler.sendEmptyMessageDelayed(0, 0);

        } else {
            ToastUtils.showToast(this.getActivity(), "无法访问网络");
            // Without network the handler path never runs, so the refresh indicator is stopped
            // here.
            bgaRefreshLayout.endRefreshing();
        }
    }
    private boolean noMoreData;
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            if (noMoreData) {
                ToastUtils.showToast(this.getActivity(), "没有更多数据了");
                // Returning false tells the layout not to enter its loading-more state, since no
                // request follows.
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        }
        ToastUtils.showToast(this.getActivity(), "无法访问网络");
        return false;
    }

    public void loadPage(final int pageNumber) {
        // pageSize 10 is the threshold onResponse compares the returned row count against.
        OkHttpUtils.post().url(ApiUrls.CHANGE_DETAIL_LIST_URL)
                .addParams("oppUserId",oppUserId)
                .addParams("ownUserId",ownUserId)
                .addParams("oppRealName",oppRealName)
                .addParams("status", "2")
                .addParams("pageIndex", pageNumber + "")
                .addParams("pageSize", "10")
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // Parsed here before onResponse runs; the returned bean is handed to it.
                String str = response.body().string();
                detailBean = (new Gson()).fromJson(str,
                        ChangeFirstDetailBean.class);
                return detailBean;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Undoes the advance from a failed load-more: pageIndex 3 failing drops back to 2,
                // so the next load-more retries 3. Page 0 is never rolled back, and neither is a
                // page that a later request has already moved past.
                if (pageNumber > 0 && pageNumber == pageIndex) {
                    pageIndex--;
                }
                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), "网络请求失败");
                }
            }

            @Override
            public void onResponse(Object o, int i) {
                ChangeFirstDetailBean detailBean = (ChangeFirstDetailBean) o;
                // A detached fragment drops the response entirely, leaving noMoreData, messageList
                // and pageIndex as they were, including the rollback for a non-"0" code.
                if (getActivity() == null) {
                    return;
                }
                if ("0".equals(detailBean.getCode())) {
                    if (detailBean.getContent().getDetailMessageList().size() != 0) {
                        // Exactly 10 rows leave load-more enabled; anything from 1 to 9 marks the
                        // last page.
                        if (detailBean.getContent().getDetailMessageList().size() < 10) {
                            noMoreData = true;
                        } else {
                            noMoreData = false;
                        }
                        if (pageNumber == 0) {
                            messageList.clear();
                        }
                        messageList.addAll(detailBean.getContent().getDetailMessageList());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setItems(messageList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // An empty page marks the end without touching the list, and pageIndex
                        // stays on that empty page.
                        noMoreData = true;
                    }
                } else {
                    // A non-"0" code rolls back like a network failure, but the toast shows the
                    // server's msg text.
                    if (pageNumber > 0 && pageNumber == pageIndex) {
                        pageIndex--;
                    }
                    ToastUtils.showToast(getActivity(), detailBean.getMsg());
                }
            }
        });
    }
}
