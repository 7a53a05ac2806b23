/*
 * Shows a paged list of logistics records for the user stored under "userId", requested with
 * status "2" and ten items per page. onCreateView binds the views, initViews hangs an adapter on
 * the shared logisticsList, and the first page is loaded at once. Pull-to-refresh and load-more
 * gestures reach the two delegate callbacks, which post a message to the handler, which then calls
 * loadLogistics. Each response is parsed in parseNetworkResponse, and onResponse fills
 * logisticsList. onResponse also updates pageIndex and noMoreData, which decide what the next
 * load-more asks for and whether it is allowed.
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

public class ReceivedLogisticsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Log tag for the network error and data messages below.
     */
    private final String tag = "ReceivedLogisticsFragment";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;//下拉刷新
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;
    private Unbinder unbinder;
    /**
     * The adapter is built over this same list instance, so clearing it or adding to it and then
     * calling notifyDataSetChanged is how the rows change; the field is never reassigned.
     */
    public ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> logisticsList = new ArrayList<>();
    private Context context;
    private LogisticsItemsAdapter adapter;
    /**
     * Set by initViews; onResponse builds an adapter itself only while this is still false.
     */
    private boolean adapterReady = false;
    /**
     * Starts false, so load-more is allowed until a response with page counts says otherwise; an
     * empty page leaves it unchanged.
     */
    private boolean noMoreData;//是否没有更多数据
    /**
     * Index of the next page to request; while it is 0, the next non-empty response replaces the
     * list instead of appending to it.
     */
    public int pageIndex = 0;
    /**
     * Written by parseNetworkResponse; onResponse works from its own argument instead.
     */
    private LogisticsItemsBean logisticsItems;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_logistics_list, container, false);
        // Binding must come before initViews, which uses the bound views; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initViews();
        // Reset so that the response to this first request clears the list before filling it.
        pageIndex = 0;
        loadLogistics("0");
        return view;
    }

    private void initViews() {
        // Routes pull-down and load-more gestures to the two delegate callbacks at the bottom of
        // this class.
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LogisticsItemsAdapter(context, logisticsList);
        recyclerView.setAdapter(adapter);
        adapterReady = true;
        // The layout needs a refresh view holder before it can show its header and footer.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(viewHolder);
    }

    /**
     * The parameter is only sent as the "pageIndex" form value; callers pass "0" or the field's
     * current value, and the field itself only moves in onResponse.
     */
    public void loadLogistics(String pageIndex) {
        OkHttpUtils
                .post()
                .url(ApiUrls.LOGISTICS_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("status", "2")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The body can be read only once, so it is kept in a local before parsing.
                        String body = response.body().string();
                        // Stored in a field. onResponse reads its own argument, so each response
                        // handles the data parsed for its own request.
                        logisticsItems = new Gson().fromJson(body, LogisticsItemsBean.class);
                        return logisticsItems;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Only logs and shows a toast; the list, pageIndex and noMoreData stay as
                        // they were, so the next load-more asks for the same page.
                        LogUtils.logLongMessageWithTag(tag, "错误信息" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // A null view means the view was destroyed before the answer came; unbind
                        // has then set the bound fields to null, so nothing is touched.
                        if (getView() == null) {
                            return;
                        }
                        LogisticsItemsBean logisticsItems = (LogisticsItemsBean) o;
                        // Code "0" is success; any other code shows the server's msg and leaves
                        // the list as it is.
                        if ("0".equals(logisticsItems.getCode())) {
                            ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> ligicList = logisticsItems.getContent().getLigicList();
                            if (ligicList != null && ligicList.size() > 0) {
                                LogUtils.logLongMessageWithTag(tag, "物流集合数据有");
                                // A first-page answer replaces the old rows; later pages are
                                // appended.
                                if (ReceivedLogisticsFragment.this.pageIndex == 0) {
                                    logisticsList.clear();
                                }
                                logisticsList.addAll(logisticsItems.getContent().getLigicList());
                                // Builds the adapter here if initViews has not done so yet, so
                                // notifyDataSetChanged below always has an adapter.
                                if (!adapterReady) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                    adapter = new LogisticsItemsAdapter(context, logisticsList);
                                    recyclerView.setAdapter(adapter);
                                    adapterReady = true;
                                }
                                adapter.notifyDataSetChanged();
                                int currentPage = logisticsItems.getContent().getCurrentPage();
                                int totalPage = logisticsItems.getContent().getTotalPage();
                                // A totalPage of 0 closes load-more without advancing the index.
                                if (totalPage == 0) {
                                    noMoreData = true;
                                } else {
                                    // Load-more stays open only when currentPage + 1 is below
                                    // totalPage, and then the index moves on. For example,
                                    // currentPage 0 and totalPage 2 set pageIndex to 1. Any other
                                    // pair, and a totalPage of 0, block load-more.
                                    if (currentPage + 1 < totalPage) {
                                        noMoreData = false;
                                        ReceivedLogisticsFragment.this.pageIndex++;
                                    } else {
                                        noMoreData = true;
                                    }
                                }

                                // Shows the "no logistics" text only when the list is still empty.
                                if (logisticsList.size() == 0) {
                                    tvNoLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoLogistics.setVisibility(View.GONE);
                                }

                            } else {
                                // An empty page clears the list only on a first-page request, then
                                // toggles the empty text; noMoreData and pageIndex are not
                                // changed.
                                if (ReceivedLogisticsFragment.this.pageIndex == 0) {
                                    logisticsList.clear();
                                }
                                if (logisticsList.size() == 0) {
                                    tvNoLogistics.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoLogistics.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtils.show(context, logisticsItems.getMsg());
                        }

                    }
                });
    }

    /**
     * Message 0 runs a refresh and message 1 a load-more; the no-argument Handler uses the looper
     * of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Clearing and notifying first removes the old rows at once; resetting
                    // pageIndex makes the new first page replace the list.
                    logisticsList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    loadLogistics("0"); //拿pageIndex=0的，也就是第一页的数据
                    // Closes the header as soon as the request is sent, not when it answers.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Asks for the page that the last successful response advanced pageIndex to.
                    loadLogistics(pageIndex + "");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; the getView check in onResponse covers answers that
        // come after this.
        unbinder.unbind();
    }

    //开始刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // A zero delay still goes through the message queue, so the load runs after this
            // callback returns.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            // Without network, the header is closed at once and nothing is requested.
            refreshLayout.endRefreshing();
        }
    }

    //开始加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Returning false keeps the layout out of its loading-more state; returning true puts
            // it there until the handler calls endLoadingMore.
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
}
