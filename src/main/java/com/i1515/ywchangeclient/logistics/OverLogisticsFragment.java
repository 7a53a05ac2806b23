/*
 * Shows the current user's ended logistics entries as a paged list with pull-to-refresh and
 * load-more. onCreateView binds the views, attaches the adapter to logisticsList and requests page
 * "0". loadLogisticsList posts a status "3", 10-per-page query and, on success, clears or appends
 * rows, updates pageIndex and noMoreData from the server's page numbers, and toggles the
 * empty-list text. The refresh callbacks go through handler. MyLogisticsActivity also resets
 * pageIndex and logisticsList and calls loadLogisticsList directly.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsItemsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已结束的物流
 */

public class OverLogisticsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;
    private Unbinder unbinder;
    private Context context;
    private final String TAG = "OverLogisticsFragment";
    private LogisticsItemsBean responseBean;
    private LogisticsItemsAdapter adapter;
    /**
     * Next page to request; reset to 0 for a fresh load and raised by one after each response that
     * reports more pages.
     */
    public int pageIndex = 0;
    /**
     * Set once the server reports no further pages; load-more is refused while it holds.
     */
    private boolean noMoreData;
    public ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> logisticsList = new ArrayList<>();
    /**
     * initViews sets this once the adapter exists, so the adapter-creating branch in onResponse is
     * skipped on the usual path.
     */
    private boolean adapterReady = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initViews();
        // A view rebuilt for the same fragment instance would otherwise keep the pageIndex reached
        // earlier.
        pageIndex = 0;
        loadLogisticsList("0");
        return view;
    }

    private void initViews() {
        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new LogisticsItemsAdapter(context, logisticsList);
        recyclerView.setAdapter(adapter);

        adapterReady = true;
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    /**
     * The String parameter shadows the pageIndex field, so the callback reaches the field as
     * OverLogisticsFragment.this.pageIndex. The parameter is only sent to the server; the field
     * decides whether rows are cleared and how paging advances.
     */
    public void loadLogisticsList(String pageIndex) {

        OkHttpUtils.post()
                .url(ApiUrls.LOGISTICS_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("status", "3")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        Gson parser = new Gson();
                        String body = response.body().string();
                        return parser.fromJson(body, LogisticsItemsBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(TAG, "错误信息" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // After onDestroyView the bound views are null, so a response arriving
                        // then is dropped instead of touching released views.
                        if (tvNoLogistics == null) {
                            return;
                        }
                        LogisticsItemsBean responseBean = (LogisticsItemsBean) o;
                        if ("0".equals(responseBean.getCode())) {
                            ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> contentList = responseBean.getContent().getLigicList();
                            if (contentList != null && contentList.size() > 0) {
                                LogUtils.logLongMessageWithTag(TAG, "物流集合数据有");
                                // A first-page response replaces the rows; responses for later
                                // pages are appended.
                                if (OverLogisticsFragment.this.pageIndex == 0) {
                                    logisticsList.clear();
                                }
                                logisticsList.addAll(responseBean.getContent().getLigicList());
                                if (!adapterReady) {
                                    //创建adapter
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    adapter = new LogisticsItemsAdapter(context, logisticsList);
                                    recyclerView.setAdapter(adapter);
                                    adapterReady = true;
                                }
                                adapter.notifyDataSetChanged();

                                //是否还有更多数据
                                int currentPageIndex = responseBean.getContent().getCurrentPage();
                                int totalPage = responseBean.getContent().getTotalPage();
                                if (totalPage == 0) {
                                    noMoreData = true;
                                } else {
                                    if (currentPageIndex + 1 < totalPage) {
                                        noMoreData = false;
                                        OverLogisticsFragment.this.pageIndex++;
                                    } else {
                                        noMoreData = true;
                                    }
                                }

                                //判断是否有物流数据
                                if (logisticsList.size() == 0) {
                                    tvNoLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoLogistics.setVisibility(View.GONE);
                                }
                            } else {
                                //没有查询到跟当前用户相关的物流
                                if (OverLogisticsFragment.this.pageIndex == 0) {
                                    logisticsList.clear();
                                }
                                if (logisticsList.size() == 0) {
                                    tvNoLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoLogistics.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Any code other than "0" shows the server's message and leaves rows
                            // and paging untouched.
                            ToastUtils.show(context, responseBean.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a connection the refresh indicator closes at once; with one, the reload goes
        // through handler message 0.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            if (noMoreData) {
                ToastUtils.show(getActivity(), "没有更多数据了");
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            return false;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 0 restarts from page 0;
     * message 1 requests the page stored in pageIndex.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://下拉刷新
                    // The rows are cleared and the adapter notified before the request, so the
                    // list stays empty while page 0 loads. endRefreshing runs as soon as the
                    // asynchronous request is queued, not when its response arrives.
                    logisticsList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    loadLogisticsList("0");
                    refreshLayout.endRefreshing();
                    break;
                case 1://加载更多
                    // pageIndex already holds the next page, because the previous response
                    // advanced it.
                    loadLogisticsList(pageIndex + "");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the response callback checks tvNoLogistics for null to
        // notice this.
        unbinder.unbind();
    }
}
