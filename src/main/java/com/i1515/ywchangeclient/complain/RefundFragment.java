/*
 * Lists the user's refund records in a RecyclerView with pull-to-refresh and load-more, paging
 * through ComplainApi.loadRefundItems. The first page is requested as the view is created. Later
 * requests go through an RxJava Observable that emits the current requestType to one Subscriber,
 * which either clears the list and restarts at page 0 or asks for the page in pageIndex. Replies
 * come back through showRefundItems, which appends rows, toggles the empty-state text and either
 * advances pageIndex or sets noMoreData. The refunds list is the same instance the adapter
 * displays, so changes to it appear after notifyDataSetChanged.
 */
package com.i1515.ywchangeclient.complain;

import android.content.Context;
import android.os.Bundle;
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

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.RefundItemsBean;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class RefundFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private Context context;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    private RefundItemsAdapter adapter;
    private boolean initialized = false;
    private Unbinder unbinder;
    /**
     * Next page to request. It is public so ComplainApi can compare it with a reply's page and
     * drop stale replies; it is reset to 0 on refresh and raised only in showRefundItems.
     */
    public int pageIndex = 0;
    /**
     * Shared with RefundItemsAdapter, which reads it directly, so only its contents are changed
     * and the list object itself stays the same.
     */
    private List<RefundItemsBean.ContentBean.OrdersRefundBean> refunds = new ArrayList<>();
    /**
     * Set when the last reply was the final page; it blocks load-more until a later reply clears
     * it.
     */
    private boolean noMoreData;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;
    /**
     * Set just before each subscribe and read by onSubscribe, so it decides what that subscription
     * does.
     */
    private String requestType;
    private Observable<String> observable;
    private Subscription subscription;
    private Fragment fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        fragment = this;
        initViews();
        // 开始装载数据
        ComplainApi.getInstance().loadRefundItems(fragment, 0);

        // Created after the first request has been sent; refresh and load-more both subscribe to
        // this one Observable.
        observable = Observable.create(onSubscribe);
        return view;
    }

    private void initViews() {
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RefundItemsAdapter(context, refunds);
        recyclerView.setAdapter(adapter);

        initialized = true;

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the refresh indicator is stopped at once and nothing is requested.
        if (NetworkUtils.isNetworkAvailable(context)) {
            requestType = "refresh";
            subscription = observable.subscribe(observer);
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!noMoreData) {
                requestType = "Loading";
                subscription = observable.subscribe(observer);
                return true;
            } else {
                ToastUtils.showToast(context, "没有更多数据了");
                return false;
            }
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            return false;
        }
    }

    // 把当前的请求类型（刷新或加载更多）发给订阅者
    Observable.OnSubscribe<String> onSubscribe = new Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            // Emits once and never completes. With no scheduler involved, subscribing runs this on
            // the calling thread, so onNext finishes before subscribe returns.
            subscriber.onNext(requestType);
        }
    };

    //订阅处理
    Subscriber<String> observer = new Subscriber<String>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) { }

        @Override
        public void onNext(String s) {
            // Cases match requestType exactly; any other string does nothing.
            switch (s) {
                case "refresh":
                    refunds.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    ComplainApi.getInstance().loadRefundItems(fragment, pageIndex);
                    // The refresh indicator ends as soon as the request is sent, not when the
                    // reply arrives.
                    refreshLayout.endRefreshing();
                    break;
                case "Loading":
                    // Asks for pageIndex as it stands, which showRefundItems has already moved
                    // past the last page shown.
                    ComplainApi.getInstance().loadRefundItems(fragment, pageIndex);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };
    /**
     * Called by ComplainApi with the content of a response whose code is "0". Null content changes
     * nothing, nor does an answer that comes after the list's views are gone (the screen was left).
     */
    public void showRefundItems(RefundItemsBean.ContentBean items) {
        if (getView() == null) {
            return;
        }
        if (items != null) {
            //返回加载的页面
            List<RefundItemsBean.ContentBean.OrdersRefundBean> datas = items.getOrdersRefund();
            //刷新状态下清空数据
            if (pageIndex == 0) {
                // pageIndex 0 means this reply is the first page, so rows from before the refresh
                // are dropped before the new ones are added.
                refunds.clear();
            }
            if (datas.size() > 0) {
                refunds.addAll(datas);
            }
            adapter.notifyDataSetChanged();

            // The empty-state text shows when the list is empty.
            if (refunds.size() <= 0) {
                tvNoLogistics.setVisibility(View.VISIBLE);
            } else {
                tvNoLogistics.setVisibility(View.GONE);
            }

            // Example: totalPage 3 with currentPage 1 leaves noMoreData false and moves pageIndex
            // from 0 to 1. totalPage 0 (no records), or currentPage equal to totalPage, stops
            // further loads.
            if (items.getTotalPage() == 0 || items.getTotalPage() == items.getCurrentPage()) {
                noMoreData = true;
            } else {
                noMoreData = false;
                pageIndex++;
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest subscription is held, so only that one is released here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
