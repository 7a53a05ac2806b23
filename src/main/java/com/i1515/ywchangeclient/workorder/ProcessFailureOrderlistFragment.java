/*
 * Fetches the current user's orders with status "3" page by page and shows them in a
 * pull-to-refresh list drawn by PendingAdapter. onCreateView binds the views, creates the adapter
 * on the orders list and requests page 0. Each response callback clears the list for page 0 or
 * appends for later pages, then either advances pageIndex or marks the last page. Pull-down
 * refresh and load-more reach the fragment through the delegate methods, which queue handler
 * messages 0 and 1; the handler starts the actual requests. onDestroyView removes queued messages
 * before unbinding.
 */
package com.i1515.ywchangeclient.workorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class ProcessFailureOrderlistFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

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
    private Unbinder unbinder;
    private Context context;
    private OrderListBean orderListBean;
    private String tag;

    /**
     * Shared by reference with the adapter; every change here is followed by notifyDataSetChanged
     * so the rows match.
     */
    private List<OrderListBean.ContentBean.OrdersListBean> orders = new ArrayList<>();

    public List<OrderListBean.ContentBean.OrdersListBean> getOrders() {
        return orders;
    }

    /**
     * Next page to request. Refresh sets it to 0, and a successful non-final response adds one.
     */
    public int pageIndex = 0;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private PendingAdapter adapter;
    /**
     * Set when the page just loaded is totalPage - 1 or beyond. While it is true, load-more is
     * refused.
     */
    private boolean lastPageReached;
    /**
     * True while a load-more request has been sent and no response or error has arrived yet.
     */
    private boolean loadingMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Views must be bound before initView touches refreshlayout and recyclerview.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        tag = getClass().getSimpleName();

        // initView creates the adapter, which the first response's callback needs.
        initView();
        // The first request always uses page 0, because pageIndex starts at 0 for a new fragment.
        loadOrders("3", pageIndex + "");
        return view;
    }

    /**
     * The string pageIndex is only a request parameter. The response logic reads and changes the
     * fragment field, hence the outer-class qualifier inside the callback.
     */
    public void loadOrders(String status, String pageIndex) {

        OkHttpUtils
                .post()
                .url(ApiUrls.ORDER_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("status", status)
                .addParams("pageIndex", pageIndex)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // The parsed result is handed to onResponse as its argument.
                        return JsonUtils.fromJsonOrNull(string, OrderListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Resetting the flag on failure allows the same page to be requested
                        // again, since pageIndex did not move.
                        loadingMore = false;
                        LogUtils.logLongMessageWithTag(tag, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        loadingMore = false;
                        // After onDestroyView the bound views are null, so a late response is
                        // dropped without touching them.
                        if (getView() == null) {
                            return;
                        }
                        OrderListBean orderListBean = (OrderListBean) response;
                        if (orderListBean == null) {
                            ToastUtils.showToast(context, "网络错误，请稍后重试");
                            return;
                        }
                        if ("0".equals(orderListBean.getCode())) {
                            List<OrderListBean.ContentBean.OrdersListBean> ordersList = orderListBean.getContent().getOrdersList();
                            // For page 0 the list is emptied first, and rlDefault is visible only
                            // if that first page returned no orders.
                            if (ProcessFailureOrderlistFragment.this.pageIndex == 0) {
                                orders.clear();
                                adapter.notifyDataSetChanged();
                                if (ordersList.size() == 0) {
                                    rlDefault.setVisibility(View.VISIBLE);
                                } else {
                                    rlDefault.setVisibility(View.GONE);
                                }
                            }
                            // Later pages with no entries leave the list as it is.
                            if (ordersList.size() > 0) {
                                orders.addAll(ordersList);
                                adapter.notifyDataSetChanged();
                            }
                            int totalPage = orderListBean.getContent().getTotalPage();
                            // Example with totalPage 2: page 0 gives 0 >= 1 false, so pageIndex
                            // becomes 1. Page 1 gives 1 >= 1 true, so lastPageReached is set and
                            // later load-more gestures are refused.
                            if (ProcessFailureOrderlistFragment.this.pageIndex >= totalPage - 1) {
                                lastPageReached = true;
                            } else {
                                lastPageReached = false;
                                ProcessFailureOrderlistFragment.this.pageIndex++;
                            }
                        } else {
                            // A code other than "0" changes no list state and shows the message
                            // returned by the server.
                            ToastUtils.showToast(context, orderListBean.getMsg());
                        }
                    }
                });
    }

    private void initView() {
        refreshlayout.setDelegate(this);
        // One column makes the grid a plain vertical list.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new PendingAdapter(context, orders);
        recyclerview.setAdapter(adapter);
        // Passing true turns on the load-more footer used by onBGARefreshLayoutBeginLoadingMore.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Both gesture callbacks post here, so requests start from a queued message rather than inside
     * the delegate callback.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A refresh clears the rows and resets pageIndex before requesting page 0.
                    // lastPageReached is updated by that response.
                    orders.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    loadOrders("3", pageIndex + "");
                    // The spinner is stopped right after the request is sent, not after the
                    // response.
                    refreshlayout.endRefreshing();
                    break;
                case 1:
                    // Without this guard, a repeated load-more before the response would request
                    // and append the same page twice.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadOrders("3", pageIndex + "");
                    }
                    refreshlayout.endLoadingMore();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A zero delay still posts the message, so the refresh runs after this callback
            // returns.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (lastPageReached) {
                ToastUtils.showToast(context, "没有更多数据了");
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            return false;
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Passing null clears all queued messages so none run after the views are unbound.
        handler.removeCallbacksAndMessages(null);
        // Sets the bound view fields to null; a second call throws.
        unbinder.unbind();
    }
}
