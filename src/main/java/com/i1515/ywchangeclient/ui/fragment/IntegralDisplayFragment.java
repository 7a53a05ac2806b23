/*
 * Shows the score-shop items as a paged, pull-to-refresh list, fetching pages through its own
 * HistoryPresenter and receiving the results as a HistoryView. initView binds the views, sets up
 * the list and requests page 0. onSuccess applies a page, and showError rolls a failed load-more
 * back. Tapping an item opens CreditsExchangeFragment for that item's id. The page field is shared
 * the same way as in the detail list: the refresh and load-more callbacks set it before each
 * request, and onSuccess and showError read it to decide whether to replace, append or step back.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.presenter.HistoryPresenter;
import com.i1515.ywchangeclient.adapter.IntegralDisplayAdapter;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.IntegralItemsBean;
import com.i1515.ywchangeclient.ui.view.HistoryView;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IntegralDisplayFragment extends ChangeBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, HistoryView {
    /**
     * Bundle key used by newInstance and onCreate for the string argument.
     */
    private static final String ARG_PARAM1 = "IntegralDisplayFragment";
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
    /**
     * Copied from the arguments in onCreate; stays null when none were set.
     */
    private String argument;
    private IntegralDisplayAdapter adapter;
    private int page;
    private boolean noMoreData;
    /**
     * Shared with the adapter, and indexed directly by the item-click handler, so it must hold the
     * same contents the adapter shows.
     */
    public List<IntegralItemsBean.ScoreItemListBean> itemList = new ArrayList<>();
    /**
     * Built in onCreate with this fragment as its view, so results come back through onSuccess and
     * showError.
     */
    private HistoryPresenter presenter;
    private int totalPage;

    public static IntegralDisplayFragment newInstance(String param1) {
        IntegralDisplayFragment fragment = new IntegralDisplayFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = (String) getArguments().getSerializable(ARG_PARAM1);
        }
        presenter = new HistoryPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_shopping;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The returned Unbinder is not kept, so the bound view fields are never cleared in this
        // class.
        ButterKnife.bind(this, view);
        initTitle();
        initRecyclerView();
        loadData();
        initBackButton();
    }

    private void initTitle() {
        tvTitle.setText("积分商城");
        tvRightTitle.setVisibility(View.GONE);
    }

    private void loadData() {
        // Uses the current value of page, which is 0 when the fragment is first created.
        presenter.fetchHistoryPage(page);
    }

    private void initRecyclerView() {
        bgaRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IntegralDisplayAdapter(getActivity(), itemList);
        // The value from DisplayUtils.pxToDp for 20 is what SpacesItemDecoration receives as its
        // spacing. Both decorations are added, each applying to every row.
        int space = DisplayUtils.pxToDp(getActivity(), 20.0F);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes itemList directly, and the item's itemId is what the exchange
                // fragment is created with.
                showFragment(CreditsExchangeFragment.newInstance(itemList.get(position).itemId));
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }

            @Override
            public void onItemChildClick(View v, int position) {

            }
        });
    }

    private void initBackButton() {
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSuccess(Object object) {
        LogUtils.logLongMessageWithTag("tag", "获取数据成功");
        // Results of any other type are ignored completely, including not ending the refresh or
        // loading spinners.
        if (object instanceof IntegralItemsBean) {
            IntegralItemsBean bean = (IntegralItemsBean) object;
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
            // bean.scoreItemList must not be null, because size() is called on it directly.
            List<IntegralItemsBean.ScoreItemListBean> list = bean.scoreItemList;
            if (list.size() > 0) {
                totalPage = bean.totalPage;
                // For example, with totalPage 1 the first page already gives 0 + 1 == 1, so the
                // next load-more is refused with a toast.
                noMoreData = (page + 1) == totalPage;
                if (page == 0){
                    itemList.clear();
                }
                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                itemList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page stops paging but leaves the loaded items on screen; only an
                // empty page 0 switches to the no-data view.
                noMoreData = true;
                if (page == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    bgaRefreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showError(String error) {
        LogUtils.logLongMessageWithTag("tag", error);
        // Stepping back makes the next load-more ask for the same page again. A failed refresh
        // leaves page at 0, and the list keeps its items.
        if (page > 0) {
            page -= 1;
        }
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Restart from the first page so onSuccess clears the old items.
            page = 0;
            presenter.fetchHistoryPage(page);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            // No request was sent, so the refresh has to be ended here or its spinner would keep
            // running.
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (noMoreData) {
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                // Returning false tells the layout not to enter its loading-more state.
                return false;
            }
            // Advanced before the request so onSuccess compares against the page being
            // received.
            page += 1;
            presenter.fetchHistoryPage(page);
            return true;
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            // Without network, load-more is refused the same way, and page is left unchanged.
            return false;
        }
    }
}
