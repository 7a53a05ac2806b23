/*
 * Shows one page-at-a-time list of orders for the status string passed in through the fragment
 * arguments, with pull-to-refresh and load-more driven by a BGARefreshLayout. Every onResume
 * resets to page 0, requests the first page and also requests the user's authentication status.
 * The refresh and load-more callbacks check the network and then post a message to the handler,
 * which either clears the list or advances the page before calling loadOrders. Each response is
 * parsed with Gson, appended to the shared orders list and handed to the adapter. pageIndex is
 * shared state that is rolled back when a later page fails or comes back empty.
 */
package com.i1515.ywchangeclient.aid.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.google.gson.Gson;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.OrderAdapter;
import com.i1515.ywchangeclient.aid.bean.OrderNewBean;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderNewFragment  extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String TAG = "OrderFragment";
    private RecyclerView recyclerView;
    /**
     * Zero-based page number sent to the server. It is incremented before a load-more request and
     * decremented again if that page fails or has no content.
     */
    private int pageIndex = 0;
    /**
     * Accumulates every page loaded since the last reset. The adapter receives this same list
     * after each successful page.
     */
    private List<OrderNewBean.ContentBean.ListBean> orders = new ArrayList<>();
    private OrderAdapter adapter;
    private OrderNewBean.ContentBean.ListBean selectedOrder = null;
    /**
     * Order status filter taken from the arguments. It is passed both to the adapter and to every
     * list request, so both use the same filter.
     */
    private String status = "";
    private TextView noDataView;
    private BGARefreshLayout refreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * Stores the status in the arguments bundle rather than a field, so initViews can read it back
     * from getArguments.
     */
    public static OrderNewFragment newInstance(String status) {
        OrderNewFragment fragment = new OrderNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The container and its layout params are not
        // used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_fragment, null);
        initViews(view);
        initRefreshView();
        return view;
    }

    private void initViews(View view) {
        // Arguments are absent when the fragment is created without newInstance. In that case
        // status stays the empty string.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }

        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.define_bga_refresh_with_load);
        refreshLayout.setDelegate(this);
        recyclerView =  view.findViewById(R.id.ryv_order);
        noDataView =  view.findViewById(R.id.iv_nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created once per view with an empty list. It is filled only by handleBean
        // calling setOrders.
        adapter = new OrderAdapter(getActivity(),status);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets paging so that returning to the fragment always reloads from the first page
        // instead of appending to stale data.
        pageIndex = 0;
        orders.clear();
        loadOrders("");
        checkAuthStatus();
    }

    private void initRefreshView() {
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(),true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Pull-down refresh. Without a network it stops the animation and shows a toast. Otherwise it
     * resets to page 0 and hands the reload to the handler.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
            return;
        }
        pageIndex = 0;
        handler.sendEmptyMessageDelayed(0,0);
    }

    /**
     * Returning true tells the layout that loading more has started. Returning false, after ending
     * the load-more state, means no request is made.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessageDelayed(1,0);

            return true;
        }
        ToastUtils.show(getActivity(), "无法访问网络");
        refreshLayout.endLoadingMore();
        return false;
    }

    /**
     * Message 0 reloads the first page and message 1 fetches the next page. In both cases the
     * layout's refreshing or loading state is ended as soon as the request is issued, not when its
     * response arrives.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    orders.clear();
                    loadOrders("");
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    pageIndex++;
                    loadOrders("");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    /**
     * Requests page pageIndex of ten orders for the current user and status. lastOrderId is not
     * sent; paging relies only on pageIndex.
     */
    private void loadOrders(String lastOrderId) {

        OkHttpUtils.get().url(ApiUrls.ORDER_LIST_URL)
                .addParams("userId",MyApplication.getInstance().userId)
                .addParams("pageIndex",pageIndex+"")
                .addParams("pageSize","10")
                .addParams("status",status)
                .headers(ApiUrls.getHeaders())
                .build()
                .execute(new Callback<OrderNewBean>() {
                    @Override
                    public void onResponse(OrderNewBean response, int id) {
                        handleBean(response,id);
                    }

                    // Holds the most recently parsed body. parseNetworkResponse returns it, and
                    // that value is what onResponse receives.
                    OrderNewBean result = null;
                    @Override
                    public OrderNewBean parseNetworkResponse(Response response, int id) throws Exception {
                        return  parseBody(response,id);
                    }

                    public OrderNewBean parseBody(Response response, int id) throws Exception{
                        String resultStr =response.body().string();
                        result =  new Gson().fromJson(resultStr,OrderNewBean.class);

                        return result;
                    }

                    // A failed load-more rolls the page back. For example, going from page 2 to 3
                    // and failing leaves pageIndex at 2, so the next pull-up requests page 3
                    // again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("pjw",e.getMessage()+"");
                        if(pageIndex>=1){
                            pageIndex--;
                        }
                    }


                    // Only code "0" changes the list. A null response, a null or empty code, or
                    // any other code is ignored without touching the views.
                    public void handleBean(OrderNewBean response, int id){
                        if (response ==null){
                            return;
                        }else {
                            if(response.getCode()==null || response.getCode().equals("")){
                                return;
                            }else if(response.getCode().equals("0")){
                                if(response.getContent()!=null){ //有数据
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                  // On page 0 the accumulated list is cleared, so this page
                                  // replaces the old data. The empty view is shown only if this
                                  // page has no orders.
                                  if(pageIndex==0){//重新加载
                                      orders.clear();
                                      if(response.getContent().getOrdersList().size()==0){
                                          recyclerView.setVisibility(View.GONE);
                                          noDataView.setVisibility(View.VISIBLE);
                                      }else {
                                          recyclerView.setVisibility(View.VISIBLE);
                                          noDataView.setVisibility(View.GONE);
                                      }
                                  }
                                    // Later pages skip the clear above and are appended after the
                                    // orders already shown.
                                    orders.addAll(response.getContent().getOrdersList());
                                    adapter.setOrders(orders);
                                }else {

                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    // Null content on a later page means there are no more orders.
                                    // The page number is rolled back, for example from 3 to 2, so
                                    // the next load-more tries page 3 again.
                                    if(pageIndex>=1){//加载更多
                                        pageIndex--;
                                        ToastUtils.show(getActivity(),"没有更多数据了");
                                    }else if(pageIndex ==0){//首页无数据
                                        recyclerView.setVisibility(View.GONE);
                                        noDataView.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                        }
                    }
                });

    }

    /**
     * Set by the auth request either to the parsed response or, on error, to an empty JudegBean,
     * so the response callback reads the latest outcome.
     */
    private JudegBean judgeBean = null;
    /**
     * Posts the userId stored in SpUtils rather than the one held by MyApplication, which is the
     * one loadOrders sends.
     */
    private void checkAuthStatus() {  //加载认证数据
        OkHttpUtils.post().url(ApiUrls.AUTH_STATUS_URL)
                .addParams("userId", SpUtils.getString(getActivity(), "userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is parsed into judgeBean here, and the same object is returned
                        // as the response passed to onResponse.
                        judgeBean = new Gson().fromJson(response.body().string(), JudegBean.class);
                        return judgeBean;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure a fresh empty bean replaces any earlier result, and a toast
                        // reports that the integrity authentication status could not be fetched.
                        judgeBean = new JudegBean();
                        ToastUtils.show(getActivity(), "获取诚信认证状态失败");
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        if ("0".equals(judgeBean.getCode())) {
                        }
                    }
                });

    }

}
