/*
 * Shows the paged message list between two users for status "0", ten rows per page, in a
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

public class ChangeNewsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    public RecyclerView recyclerView;
    //下拉刷新
    public BGARefreshLayout refreshLayout;
    ChangeFirstDetailAdapter adapter;
    ChangeFirstDetailBean detailBean;
    /**
     * Rows shown by the adapter, built up across pages; a successful page 0 with rows clears it
     * first, while an empty page 0 leaves the old rows.
     */
    List<ChangeFirstDetailBean.Content.MessageData> messageList = new ArrayList<>();
    /**
     * Page last requested by refresh or load-more; the handler sets it and a failed request rolls
     * it back.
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
        adapter.setStatus("0");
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
                    // loadPage only starts an asynchronous request, so the refresh indicator stops
                    // before the data arrives.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Example: after page 0, one load-more sets pageIndex to 1 and requests page
                    // 1; the next one requests page 2.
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
            // A zero delay still goes through the handler, so the load runs after this delegate
            // call returns.
            handler.sendEmptyMessageDelayed(0, 0);

        } else {
            ToastUtils.showToast(this.getActivity(), "无法访问网络");
            // Without network the handler path never runs, so the indicator has to be stopped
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
                // Returning false keeps the layout out of its loading-more state, since no request
                // will be made.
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
        // pageSize 10 matches the size check in onResponse that decides whether more pages exist.
        OkHttpUtils.post().url(ApiUrls.CHANGE_DETAIL_LIST_URL)
                .addParams("oppUserId",oppUserId)
                .addParams("ownUserId",ownUserId)
                .addParams("oppRealName",oppRealName)
                .addParams("status", "0")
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
                // Rolls back a failed load-more so the same page is asked for next time: a failure
                // on pageIndex 2 returns it to 1, and the next load-more asks for 2 again. The
                // equality check skips the rollback when a later request has already moved
                // pageIndex, and page 0 never rolls back.
                if (pageNumber > 0 && pageIndex == pageNumber) pageIndex--;
                if (getActivity() != null) ToastUtils.showToast(getActivity(), "加载失败");
            }

            @Override
            public void onResponse(Object o, int i) {
                final ChangeFirstDetailBean detailBean = (ChangeFirstDetailBean) o;
                if ("0".equals(detailBean.getCode())) {
                    if (detailBean.getContent().getDetailMessageList().size() != 0) {
                        // A full page of 10 means more may follow; for example, 7 rows mark the
                        // end and block further load-more.
                        if (detailBean.getContent().getDetailMessageList().size() < 10) {
                            noMoreData = true;

                        } else {
                            noMoreData = false;
                        }
                        if (pageNumber == 0) {
                            messageList.clear();

                        }
                        messageList.addAll(detailBean.getContent().getDetailMessageList());
                        // Adapter updates are posted to the UI thread and skipped once the
                        // fragment has no activity, though messageList still grows.
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setItems(messageList);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // An empty page only marks the end: the list is unchanged and pageIndex
                        // stays on the empty page.
                        noMoreData = true;
                    }

                } else {
                    // A non-"0" code is handled like a network failure, except that the toast
                    // shows the server's msg text.
                    if (pageNumber > 0 && pageIndex == pageNumber) pageIndex--;
                    if (getActivity() != null) ToastUtils.showToast(getActivity(), detailBean.getMsg());
                }
            }
        });
    }
}
