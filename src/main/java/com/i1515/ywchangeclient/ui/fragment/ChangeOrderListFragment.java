/*
 * Shows the signed-in user's exchange orders in a pull-to-refresh list that loads more pages on
 * demand. The first page is requested when the view is built. Pull-down resets pageIndex to 0, and
 * load-more increments it before each request. Every result comes back through onSuccess: it
 * updates noMoreData from totalPage and appends to orders, or it swaps the list for tvNodata when
 * the first page is empty. Row taps open the order detail or logistics screens, and a
 * confirm-receipt reply opens the success screen.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.adapter.ChangeOrderListAdapter;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.ChangeOrderListBean;
import com.i1515.ywchangeclient.model.netbean.ConfirmReceiptBean;
import com.i1515.ywchangeclient.presenter.ScorePresenter;
import com.i1515.ywchangeclient.ui.AddressView;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.SpacesItemDecoration;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Paged list of exchange orders. The presenter reports back through onSuccess and showError.
 * pageIndex is zero-based, and orders grows page by page until a page-0 response clears it.
 */
public class ChangeOrderListFragment extends ChangeBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, AddressView {
    private static final String ARG_KEY = "IntegralDisplayFragment";
    Unbinder unbinder;
    private String argument;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bga_refresh_layout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    public List<ChangeOrderListBean.ScoreOrderListBean> orders = new ArrayList<>();
    private ScorePresenter presenter;
    /**
     * Index of the page last requested. It is advanced before the response arrives, so onSuccess
     * reads it as the page it is handling.
     */
    private int pageIndex;
    private int totalPage;
    private ChangeOrderListAdapter adapter;
    /**
     * Set by onSuccess. While it is true, load-more shows a toast and sends no request.
     */
    private boolean noMoreData;

    public static ChangeOrderListFragment newInstance(String argument) {
        ChangeOrderListFragment fragment = new ChangeOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KEY, argument);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = (String) getArguments().getSerializable(ARG_KEY);
        }
        presenter = new ScorePresenter(ChangeOrderListFragment.this);
    }

    @Override
    protected void initView(View parent, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, parent);
        initTitle();
        initRecyclerView();
        loadOrders();
        setupBackButton();
    }

    private void initTitle() {
        tvTitle.setText("兑换订单");
        tvRightTitle.setVisibility(View.GONE);
    }

    private void loadOrders() {
        // On first load pageIndex is still 0, since the field starts at its default value.
        presenter.fetchScoreList(SpUtils.getString(activity, "userId"), pageIndex);
    }

    private void setupBackButton() {
        // throttleFirst passes the first tap and drops taps for the next two seconds, so rapid
        // taps pop the fragment only once.
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_order_list;
    }

    private void initRecyclerView() {
        bgaRefreshLayout.setDelegate(this);
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChangeOrderListAdapter(getActivity(), orders);
        int space = DisplayUtils.pxToDp(getActivity(), 20f);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into orders, as are the positions in
                // both button handlers.
                showFragment(ChangeOrderDetailFragment.newInstance(orders.get(position).orderId));
            }

            @Override
            public void onButtonOneClick(View view, int position) {
                showFragment(LogisticsDetailFragment.newInstance(orders.get(position).orderId, orders.get(position).orderNo));
            }

            @Override
            public void onButtonTwoClick(View view, int position) {
                TextView tvLook = (TextView) view;
                // Matches the tapped view's text against two fixed labels. The first opens
                // LogisticsDetailFragment just as button one does, the second asks the presenter
                // to confirm receipt, and any other text does nothing.
                if ("查看物流".equals(tvLook.getText().toString())) {
                    showFragment(LogisticsDetailFragment.newInstance(orders.get(position).orderId, orders.get(position).orderNo));
                } else if ("确认收货".equals(tvLook.getText().toString())) {
                    presenter.confirmReceipt(orders.get(position).orderId);
                }
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder marks the views as gone, and onSuccess skips list updates while it is
        // null.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Resetting to 0 makes the next onSuccess clear orders before adding the fresh first
            // page.
            pageIndex = 0;
            presenter.fetchScoreList(SpUtils.getString(activity, "userId"), pageIndex);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            // No response will come to end the refresh, so the header is stopped here.
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Returning false tells the layout that no load is running. True is returned only
            // after a request for the next page has been sent.
            if (noMoreData) {
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                return false;
            } else {
                pageIndex++;
                presenter.fetchScoreList(SpUtils.getString(activity, "userId"), pageIndex);
                return true;
            }

        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            return false;
        }
    }

    @Override
    public void onSuccess(Object content) {
        LogUtils.logLongMessageWithTag("tag", "获取数据成功");
        // The unbinder check drops list responses that arrive after onDestroyView, when the bound
        // views are null.
        if (content instanceof ChangeOrderListBean && unbinder != null) {
            ChangeOrderListBean changeOrderListBean = (ChangeOrderListBean) content;
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
            List<ChangeOrderListBean.ScoreOrderListBean> scoreOrderList = changeOrderListBean.scoreOrderList;
            if (scoreOrderList.size() > 0) {
                totalPage = changeOrderListBean.totalPage;
                // Paging stops once the handled page is the last one. With totalPage 3, page index
                // 2 gives 2 + 1 == 3 and sets noMoreData, while indexes 0 and 1 leave it false.
                if ((pageIndex + 1) == totalPage) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }

                if (pageIndex == 0) {
                    orders.clear();
                }
                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                orders.addAll(scoreOrderList);
                adapter.notifyDataSetChanged();
            } else {
                // An empty response ends paging; an empty page 0 hides the list and shows tvNodata.
                noMoreData = true;
                if (pageIndex == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    bgaRefreshLayout.setVisibility(View.GONE);
                }
            }
        }

        // A confirm-receipt reply, sent from the second row button, opens the success screen with
        // the "receipt" argument. This branch does not depend on the bound-view check above.
        if (content instanceof ConfirmReceiptBean) {
            showFragment(ConversionOrderSuccessFragment.newInstance("receipt"));

        }

    }

    @Override
    public void showError(String error) {

    }
}
