/*
 * Lists the orders requested with status "1" in a one-column RecyclerView with pull-to-refresh and
 * pull-up paging. onCreateView binds the views, builds the adapter over the shared orders list and
 * requests the current page. The refresh-layout callbacks post messages 0 and 1 to uiHandler,
 * which call loadOrders. onResponse appends rows, shows the empty placeholder when page 0 is
 * empty, and either advances pageIndex or marks the last page. loadingMore stops load-more
 * requests from overlapping, and onDestroyView removes queued messages before unbinding the views.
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
 * 进行中订单
 */

public class ProcessingOrderlistFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Set by ButterKnife.bind in onCreateView and set to null again by unbind in onDestroyView.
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
     * Passed to PendingAdapter in initViews; it is updated in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<OrderListBean.ContentBean.OrdersListBean> orders = new ArrayList<>();
    private String className;
    /**
     * True once the page just loaded is at or past totalPage - 1; pull-up then only shows a toast.
     */
    private boolean isLastPage;
    /**
     * True while a load-more request has been sent and no response or error has arrived yet.
     */
    private boolean loadingMore;
    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * The page to request next, reset to 0 on refresh and raised in onResponse only while pages
     * remain.
     */
    public int pageIndex = 0;
    private Context context;
    private OrderListBean orderListBean;

    /**
     * Hands out the same list the adapter displays.
     */
    public List<OrderListBean.ContentBean.OrdersListBean> getOrders() {
        return orders;
    }


    /**
     * Message 0 reloads from page 0; message 1 fetches pageIndex.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //下拉刷新
                case 0:
                    // The rows disappear at once, and endRefreshing follows the request send, so
                    // the spinner stops before data arrives.
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    loadOrders("1", "" + pageIndex);
                    refreshlayout.endRefreshing();
                    break;
                case 1:
                    // Without this guard a second pull-up before the reply would fetch the same
                    // pageIndex and add its rows twice.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadOrders("1", "" + pageIndex);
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
        // context is needed by initViews and loadOrders, so it is set first.
        context = getActivity();
        className = getClass().getSimpleName();
        initViews();
        loadOrders("1", "" + pageIndex);

        return view;

    }

    /**
     * Sends userId, status and pageIndex as form fields. The string parameter hides the field, so
     * the callback uses ProcessingOrderlistFragment.this.pageIndex.
     */
    public void loadOrders(String status, String pageIndex) {
        //网络请求数据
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
                        // The parsed reply is handed to onResponse as its argument.
                        return JsonUtils.fromJsonOrNull(response.body().string(), OrderListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // pageIndex is unchanged on error, so the next pull-up asks for the same
                        // page.
                        loadingMore = false;
                        LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Reset before the early return so a destroyed view cannot leave it stuck
                        // at true.
                        loadingMore = false;
                        // After onDestroyView the bound views are null, so the reply is ignored.
                        if (getView() == null) {
                            return;
                        }
                        OrderListBean orderListBean = (OrderListBean) response;
                        if (orderListBean == null) {
                            ToastUtils.showToast(context, "网络错误，请稍后重试");
                            return;
                        }
                        // "0" is success; any other code shows the server message.
                        if ("0".equals(orderListBean.getCode())) {

                            List<OrderListBean.ContentBean.OrdersListBean> ordersList = orderListBean.getContent().getOrdersList();
                            // A reply for page 0 replaces the list and sets the placeholder; later
                            // pages only append.
                            if (ProcessingOrderlistFragment.this.pageIndex == 0) {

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

                            // With totalPage 2: page 0 gives 0 >= 1 false, so next is 1; page 1
                            // gives 1 >= 1, so isLastPage. A totalPage of 0 or 1 ends after page
                            // 0.
                            if (ProcessingOrderlistFragment.this.pageIndex >= orderListBean.getContent().getTotalPage() - 1) {
                                isLastPage = true;
                            } else {
                                isLastPage = false;
                                ProcessingOrderlistFragment.this.pageIndex++;
                            }

                            return;
                        }
                        ToastUtils.showToast(context, orderListBean.getMsg());

                    }
                });
    }

    private void initViews() {

        refreshlayout.setDelegate(this);

        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new PendingAdapter(context, orders);
        recyclerview.setAdapter(adapter);
        // true enables the load-more footer.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);

    }

    //下拉
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, the refresh is ended at once instead of posting message 0.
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
        // false refuses the load-more state; true keeps the footer until endLoadingMore in case 1.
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
        // Removing queued messages first keeps handleMessage from using views that unbind is about
        // to clear.
        uiHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }


}
