/*
 * Shows a paged list of search-result goods inside ExchangeActivity, with pull-to-refresh and
 * load-more. The fragment reads its match type, location and display flag from its arguments, then
 * builds the list and refresh layout and asks the activity's presenter for page 0. The result
 * comes back through showGoodsList, which fills or replaces goodsList, switches between the list
 * and the empty view, advances the page counter and ends any running animation. The refreshing,
 * loadingMore and lastPage flags carry state between the refresh callbacks and showGoodsList.
 */
package com.i1515.ywchangeclient.goods;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.fragment.GoodsAdapter;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;

public class GoodsSosuoResultListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Host activity; every load request goes through its presenter.
     */
    private ExchangeActivity activity;
    private ArrayList<GoodsListBean.ItemBean> goodsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BGARefreshLayout refreshLayout;
    private TextView emptyView;
    public GoodsAdapter adapter;
    /**
     * Index of the next page to request; it starts at 0 and advances in showGoodsList.
     */
    private int page = 0;
    private String matchType = "";
    /**
     * True once an adapter is attached to recyclerView.
     */
    private boolean adapterReady;
    /**
     * refreshing and loadingMore record which refresh-layout animation showGoodsList must end when
     * results arrive.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set from the response's isLastPage; while it is true, load-more is refused.
     */
    private boolean lastPage;
    private String userLatitude = "";
    private String userLongitude = "";
    private String cityName = "";
    private boolean showFlag;

    /**
     * All five values go into the arguments bundle, and onCreateView reads them back.
     */
    public static GoodsSosuoResultListFragment newInstance(String matchType, String LAT, String LNG, String cityName,boolean isShow) {
        GoodsSosuoResultListFragment fragment = new GoodsSosuoResultListFragment();
        Bundle args = new Bundle();
        args.putString("matchType", matchType);
        args.putString("userLatitude", LAT);
        args.putString("userLongitude", LNG);
        args.putString("cityName", cityName);
        args.putBoolean("isShow", isShow);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sosuolist, container, false);

        // The cast requires the fragment to be hosted by ExchangeActivity.
        activity = (ExchangeActivity) getActivity();

        if (getArguments() != null) {
            matchType = getArguments().getString("matchType");
            userLatitude = getArguments().getString("userLatitude");
            userLongitude = getArguments().getString("userLongitude");
            cityName = getArguments().getString("cityName");
            showFlag =   getArguments().getBoolean("isShow");
        }

        // initViews has to run before initRecyclerView because it creates the goodsList instance
        // and the refreshLayout that the adapter and the delegate use.
        initViews(view);
        initRecyclerView();

        // page is still 0 here, so the first request is for page "0".
        activity.presenter.loadGoods(page + "", matchType);

        return view;
    }

    public void showGoodsList(GoodsListBean goodsListBean) {
        LogUtils.logLongMessageWithTag("tag", "数据来了");
        // Only code "0" counts as success; any other code shows the server message and only ends
        // the animations.
        if ("0".equals(goodsListBean.getCode())) {
            // An empty first page hides the list and shows the empty view instead; an empty later
            // page goes through the append branch.
            if (page == 0 && goodsListBean.getContent().getItemList().size() == 0) { //第一页没有数据时显示空提示
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshing = false;
                }

                if (loadingMore) {
                    refreshLayout.endLoadingMore();
                    loadingMore = false;
                }
            } else {
                // The first page replaces the list contents, and later pages append to it.
                if (page == 0) {
                    goodsList.clear();
                }

                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                goodsList.addAll(goodsListBean.getContent().getItemList());

                if (!adapterReady) {
                    // Built on the same goodsList instance, so adding to the list and notifying is
                    // enough to show new rows.
                    adapter = new GoodsAdapter(goodsList, getActivity(),1,showFlag);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                    adapterReady = true;
                }

                adapter.notifyDataSetChanged();

                // page advances only when isLastPage is "0", and lastPage then becomes false. That
                // is the state in which onBGARefreshLayoutBeginLoadingMore requests another page.
                // Any other value blocks further loading.
                if ("0".equals(goodsListBean.getContent().getIsLastPage())) {
                    lastPage = false;
                    // E.g. after the first successful load page becomes 1, so the next load-more
                    // requests page "1".
                    page++;
                } else {
                    lastPage = true;
                }


                // Only the animation a callback started is ended, and its flag is then cleared.
                if (refreshing) {
                    refreshLayout.endRefreshing();
                    refreshing = false;
                }

                if (loadingMore) {
                    refreshLayout.endLoadingMore();
                    loadingMore = false;
                }

            }
        } else {
            ToastUtils.showToast(getActivity(), goodsListBean.getMsg());
            if (refreshing) {
                refreshLayout.endRefreshing();
                refreshing = false;
            }

            if (loadingMore) {
                refreshLayout.endLoadingMore();
                loadingMore = false;
            }
        }
    }


    private void initViews(View view) {
        // A fresh list for each view creation; the adapter and the click listener in
        // initRecyclerView both use this instance.
        goodsList = new ArrayList<>();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.refershlayout);
        emptyView = (TextView) view.findViewById(R.id.tv_no_goods);
        initRefreshLayout();
    }

    //刷新控件
    private void initRefreshLayout() {
        refreshLayout.setDelegate(this);
        // BGANormalRefreshViewHolder supplies the header and footer views, and true turns
        // load-more on.
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new GoodsAdapter(goodsList, getActivity(),1,showFlag);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // The clicked position is looked up in goodsList to pass that item's id and name
                // to GoodsDetailsActivity.
                intent.putExtra("itemId", goodsList.get(position).getItemId());
                intent.putExtra("itemName", goodsList.get(position).getName());

                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemChildClick(View view, int position) {

            }
        });


        // Set here so showGoodsList keeps this adapter instead of building another.
        adapterReady = true;
    }




    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            goodsList.clear();
            adapter.notifyDataSetChanged();
            page = 0;
            refreshing = true;
            activity.presenter.loadGoods(page + "", matchType);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true tells the refresh layout a load has begun, and showGoodsList ends it
        // later; returning false ends the attempt here.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (lastPage) {
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                return false;
            } else {
                loadingMore = true;
                activity.presenter.loadGoods(page + "", matchType);
                return true;
            }

        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            return false;
        }
    }

    /**
     * Overwrites the page counter that the next loadGoods call uses.
     */
    public void setPage(int page) {
        this.page = page;
    }
}
