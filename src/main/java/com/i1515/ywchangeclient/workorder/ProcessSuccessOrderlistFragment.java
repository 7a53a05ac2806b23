/*
 * Lists the orders requested with status "2" in a one-column RecyclerView inside a
 * BGARefreshLayout, one page at a time. onCreateView binds the views, builds the adapter over the
 * shared orders list and requests the current page. Pull-down and pull-up post messages 0 and 1 to
 * uiHandler, which call loadOrders. The response callback appends rows, toggles the empty
 * placeholder on the first page, and either advances pageIndex or sets isLastPage. loadingMore
 * stops load-more requests from overlapping, and onDestroyView drops queued messages before the
 * views are unbound.
 */
package com.i1515.ywchangeclient.workorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.OrderListBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 成功订单
 */

public  class ProcessSuccessOrderlistFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbinder.unbind in
     * onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.ll_wudianpu)
    LinearLayout llWudianpu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshlayout;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.rl_default)
    RelativeLayout rlDefault;
    private PendingAdapter adapter;
    /**
     * Given to PendingAdapter in initViews; the code changes this one instance in place with clear
     * and addAll and then calls notifyDataSetChanged.
     */
    private List<OrderListBean.ContentBean.OrdersListBean> orders = new ArrayList<>();
    private String className;
    /**
     * Set once a loaded page is at or past totalPage - 1; onBGARefreshLayoutBeginLoadingMore then
     * refuses to load more until a refresh loads page 0 again.
     */
    private boolean isLastPage;
    /**
     * True while a load-more request has been sent and no response or error has arrived yet.
     */
    private boolean loadingMore;
    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * The next page to request: 0 at start and after a refresh, and raised by one in onResponse
     * only while more pages remain.
     */
    public int pageIndex = 0;
    private Context context;
    private OrderListBean orderListBean;


    /**
     * Returns the live list the adapter shows, not a copy, so changes made through it change the
     * rows.
     */
    public List<OrderListBean.ContentBean.OrdersListBean> getOrders() {
        return orders;
    }

    /**
     * Handles the refresh-layout callbacks: what 0 reloads from page 0 and what 1 loads the next
     * page.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下拉刷新
                case 0:
                    // Clears the rows before the reply arrives. endRefreshing then runs right
                    // after the request is sent, not when it completes.
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    // Status "2" is used throughout this fragment.
                    loadOrders("2", "" + pageIndex);
                    refreshlayout.endRefreshing();
                    break;
                case 1:
                    // pageIndex only moves in onResponse, so a second pull-up before the reply
                    // would request the same page and append it twice; loadingMore blocks that.
                    // The footer is closed either way.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadOrders("2", "" + pageIndex);
                    }
                    refreshlayout.endLoadingMore();
                    break;



            }

        }
    };
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // context must be set before initViews and loadOrders, which use it for the adapter and
        // for SpUtils.
        context = getActivity();
        className = getClass().getSimpleName();

        initViews();
        // On first creation this requests page 0.
        loadOrders("2", "" + pageIndex);

        return view;
    }

    /**
     * Posts userId, status and the page as form fields with the shared headers. The pageIndex
     * parameter shadows the field, so the callback reads the field through
     * ProcessSuccessOrderlistFragment.this.
     */
    public void loadOrders(String status, String pageIndex) {
        //网络请求数据
        //pageIndex也就是Page
        OkHttpUtils.post()
                .url(ApiUrls.ORDER_LIST_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("status", status)
                .addParams("pageIndex", pageIndex)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The parsed body is handed to onResponse as its argument.
                        return JsonUtils.fromJsonOrNull(response.body().string(), OrderListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Clearing the flag lets a later pull-up retry the same page, since
                        // pageIndex did not change.
                        loadingMore = false;
                        LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Cleared before the view check so the flag is not left set when the view
                        // is gone.
                        loadingMore = false;
                        // No view means the bound views are already null, so the reply is dropped.
                        if (getView() == null) {
                            return;
                        }
                        OrderListBean orderListBean = (OrderListBean) response;
                        if (orderListBean == null) {
                            ToastUtils.showToast(context, "网络错误，请稍后重试");
                            return;
                        }

                        // Code "0" counts as success; any other code shows the server's msg.
                        if ("0".equals(orderListBean.getCode())) {
                            List<OrderListBean.ContentBean.OrdersListBean> ordersList = orderListBean.getContent().getOrdersList();

                            // Only a reply for page 0 clears the list and decides the placeholder;
                            // an empty later page leaves the placeholder as it was.
                            if (ProcessSuccessOrderlistFragment.this.pageIndex == 0) {

                                orders.clear();
                                adapter.notifyDataSetChanged();
                                if (ordersList.size() == 0) {
                                    rlDefault.setVisibility(View.VISIBLE);
                                } else {
                                    rlDefault.setVisibility(View.GONE);
                                }
                            }
                            if (ordersList.size() > 0) {

                                orders.addAll(ordersList);
                                adapter.notifyDataSetChanged();
                            }

                            // Example with totalPage 3: page 0 gives 0 >= 2 false, so next is 1;
                            // page 2 gives 2 >= 2, so isLastPage. With totalPage 1 or 0, the first
                            // page is already the last.
                            if (ProcessSuccessOrderlistFragment.this.pageIndex >= orderListBean.getContent().getTotalPage() - 1) {
                                isLastPage = true;
                            } else {
                                isLastPage = false;
                                ProcessSuccessOrderlistFragment.this.pageIndex++;
                            }

                            return;
                        }
                        ToastUtils.showToast(context, orderListBean.getMsg());

                    }
                });
    }

    private void initViews() {
        refreshlayout.setDelegate(this);

        // One column, so the grid acts as a plain vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new PendingAdapter(context, orders);
        recyclerview.setAdapter(adapter);
        // The true argument turns on the pull-up load-more footer.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);

    }

    //下拉
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the spinner is ended at once so it does not stay open.
        if (NetworkUtils.isNetworkAvailable(context)) {

            uiHandler.sendEmptyMessageDelayed(0, 0);

        } else {
            ToastUtils.showToast(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    //上拉
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {


        // Returning false keeps the layout out of the loading-more state; returning true leaves
        // the footer showing until case 1 calls endLoadingMore.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (isLastPage) {
                ToastUtils.showToast(context, "没有更多数据了");
                return false;
            }
            uiHandler.sendEmptyMessageDelayed(1, 0);
            return true;
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            return false;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued messages are dropped before unbind sets the views to null, so handleMessage
        // cannot reach them afterwards.
        uiHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
