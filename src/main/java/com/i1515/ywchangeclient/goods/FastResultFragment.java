/*
 * Shows one tab of paged goods search results in a pull-to-refresh list. newInstance stores two
 * search items and a tab index as arguments, onCreateView reads them back and builds the list, and
 * onResume fetches page 0 with the items filtered by index. Pull-down and pull-up gestures arrive
 * as delegate callbacks, which post handler messages that set an in-progress flag and call
 * loadData. The response callback then appends the page to goodsList, advances pageIndex and ends
 * whichever gesture is running. pageIndex, goodsList and the flags are shared by all of these
 * steps.
 */
package com.i1515.ywchangeclient.goods;

import android.content.Intent;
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
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.fragment.GoodsAdapter;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FastResultFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Tag for the error log written in loadData's onError.
     */
    public static final String TAG = "FastResultFragment";

    /**
     * Picks which search items onResume sends: 0 keeps both, 1 blanks ownItem, 2 blanks oppItem;
     * any other value makes onResume load nothing.
     */
    private int index;

    private RecyclerView recyclerView;
    private TextView noDataView;

    private GoodsAdapter goodsAdapter;
    private BGARefreshLayout refreshLayout;
    private boolean isLoadingMore;    // 是否正在加载更多中
    /**
     * Set while a pull-down reload is in flight, so the response or error handler knows to call
     * endRefreshing.
     */
    private boolean isRefreshing;
    /**
     * False until the first non-empty page arrives; that response swaps in a new adapter that has
     * the item click listener.
     */
    private boolean isAdapterSet;
    private boolean hasNoMoreData;    // 是否没有更多数据了
    private boolean hasData;

    private String ownItem;//搜索条件
    /**
     * Starts as "" but is overwritten by the argument in initViews whenever arguments exist.
     */
    private String oppItem = "";

    /**
     * Zero-based number of the next page to request; it moves forward only when a non-empty page
     * reports that more pages follow.
     */
    private int pageIndex = 0;
    /**
     * Backing list shared with the adapter; it is only cleared and appended to in place, never
     * reassigned, so the adapter's reference stays valid.
     */
    private ArrayList<GoodsListBean.ItemBean> goodsList = new ArrayList<>();
    /**
     * The delegate callbacks post to this handler with zero delay, so each reload starts only
     * after the callback has returned control to the refresh layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 下拉刷新
                    // Resetting to page 0 and clearing the list before the request makes the
                    // response replace the results rather than append to them, and
                    // notifyDataSetChanged empties the visible list right away.
                    pageIndex = 0;
                    isRefreshing = true;
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    loadData(pageIndex + "", ownItem, oppItem);
                    break;
                case 1:// 上拉加载更多
                    // Load more requests the page that pageIndex already points at, because the
                    // previous successful response advanced it.
                    isLoadingMore = true;
                    loadData(pageIndex + "", ownItem, oppItem);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The values travel in the arguments Bundle, so they come back with the fragment if the system
     * recreates it; initViews reads them.
     */
    public static FastResultFragment newInstance(String ownItem, String oppItem, int index) {
        FastResultFragment fastResultFragment = new FastResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ownItem", ownItem);
        bundle.putString("oppItem", oppItem);
        bundle.putInt("index", index);
        fastResultFragment.setArguments(bundle);
        return fastResultFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fast_result, null);

        // initViews must run first because it assigns refreshLayout, which initRefreshLayout uses.
        initViews(view);
        initRefreshLayout();

        return view;
    }

    private void initViews(View views) {

        // Without arguments, ownItem stays null, oppItem stays "" and index stays 0.
        if (getArguments() != null) {
            ownItem = getArguments().getString("ownItem");
            oppItem = getArguments().getString("oppItem");
            index = getArguments().getInt("index");
        }

        refreshLayout = (BGARefreshLayout) views.findViewById(R.id.define_bga_refresh_with_load);
        refreshLayout.setDelegate(this);
        recyclerView = (RecyclerView) views.findViewById(R.id.ryv_order);
        noDataView = (TextView) views.findViewById(R.id.iv_nodata);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This first adapter has no click listener; it is replaced by the one built on the first
        // non-empty response.
        goodsAdapter = new GoodsAdapter(goodsList, getContext(), 1, false);
        recyclerView.setAdapter(goodsAdapter);

    }

    private void initRefreshLayout() {
        // The true flag turns on the pull-up load-more footer of the refresh header.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // While offline the spinner is stopped at once and nothing is requested, so pageIndex and
        // the list keep their contents.
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
            return;
        }

        pageIndex = 0;
        handler.sendEmptyMessageDelayed(0, 0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
            return false;
        }

        // After a last page, pull-up only shows a toast; hasNoMoreData goes back to false when a
        // later non-empty response reports isLastPage "0".
        if (hasNoMoreData) {
            ToastUtils.show(getContext(), "没有更多数据了");
            return false;
        }

        // Returning true lets the layout keep its loading footer until handleGoodsList or onError
        // calls endLoadingMore.
        handler.sendEmptyMessageDelayed(1, 0);
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // the first page is loaded again, so the list must be replaced rather than appended to
        pageIndex = 0;
        // This runs on every resume, including a return from GoodsDetailsActivity. Blanking
        // ownItem or oppItem is stored in the field, so later pull-down reloads in tabs 1 and 2
        // also send the blank value.
        switch (index){
            case 0:
                loadData("0",ownItem,oppItem);
                break;
            case 1:
                ownItem = "";
                loadData("0",ownItem,oppItem);
                break;
            case 2:
                oppItem = "";
                loadData("0",ownItem,oppItem);
                break;
        }
    }

    /**
     * Posts the page, a fixed page size of 10 and both items as form parameters. The response
     * handling reads the pageIndex field rather than the page argument, so callers pass a page
     * equal to pageIndex.
     */
    public void loadData(String page, String ownitem, String oppitem) {
        OkHttpUtils
                .post()
                .url(ApiUrls.FAST_RESULT_LIST)
                .addParams("pageIndex", page)
                .addParams("pageSize", "10")
                .addParams("ownItem", ownitem)
                .addParams("oppItem", oppitem)
                .build()
                .execute(new Callback<GoodsListBean>() {
                    @Override
                    public GoodsListBean parseNetworkResponse(Response response, int id) throws Exception {
                        return parseGoodsList(response, id);
                    }

                    public GoodsListBean parseGoodsList(Response response, int id) throws Exception {
                        // OkHttp lets the body be read only once; Gson then maps the whole JSON
                        // text onto GoodsListBean.
                        String json = response.body().string();
                        return new Gson().fromJson(json, GoodsListBean.class);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure leaves goodsList and pageIndex unchanged and only stops
                        // whichever gesture is in progress.
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        if (isRefreshing) {
                            refreshLayout.endRefreshing();
                            isRefreshing = false;
                        }
                        if (isLoadingMore) {
                            refreshLayout.endLoadingMore();
                            isLoadingMore = false;
                        }
                    }

                    @Override
                    public void onResponse(GoodsListBean response, int id) {
                        handleGoodsList(response, id);
                    }

                    public void handleGoodsList(GoodsListBean goodsListBean, int id) {
                        // A code of "0" marks success; any other code only ends the running
                        // gesture, like onError but without the log line.
                        if ("0".equals(goodsListBean.getCode())) {
                            List<GoodsListBean.ItemBean> itemList = goodsListBean.getContent().getItemList();

                            // Page 0 means a fresh load, so earlier results are dropped here; this
                            // covers onResume, which does not clear the list itself.
                            if (pageIndex == 0) {
                                goodsList.clear();
                            }
                            // An empty first page swaps the list for the no-data text; a later
                            // non-empty first page swaps them back.
                            if (pageIndex == 0 && itemList.size() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                            if (pageIndex == 0 && itemList.size() > 0) {
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                hasData = true;
                            }

                            // An empty page leaves pageIndex and hasNoMoreData as they are; only
                            // the in-progress flags are reset.
                            if (itemList.size() > 0) {
                                goodsList.addAll(itemList);
                                // The adapter is rebuilt once around the same goodsList so the
                                // item click listener can be attached; after that only
                                // notifyDataSetChanged is needed.
                                if (!isAdapterSet) {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    goodsAdapter = new GoodsAdapter(goodsList, getContext(), 1, false);
                                    goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                                            // position indexes goodsList directly, which holds the
                                            // items in the order their pages arrived.
                                            intent.putExtra("itemId", goodsList.get(position).getItemId());
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onItemChildClick(View view, int position) {

                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {

                                        }
                                    });
                                    recyclerView.setAdapter(goodsAdapter);
                                    isAdapterSet = true;

                                }
                                // isLastPage "0" means more pages follow. Example: page 0 returns
                                // 10 items with "0", so pageIndex becomes 1 and the next pull-up
                                // requests page "1". If that reply carries any other value,
                                // pageIndex stays 1 and hasNoMoreData blocks further pull-ups.
                                if ("0".equals(goodsListBean.getContent().getIsLastPage())) {
                                    hasNoMoreData = false;
                                    pageIndex++;
                                } else {
                                    hasNoMoreData = true;
                                }

                                if (isRefreshing) {
                                    refreshLayout.endRefreshing();
                                    isRefreshing = false;
                                }
                                if (isLoadingMore) {
                                    refreshLayout.endLoadingMore();
                                    isLoadingMore = false;
                                }

                                // Notifying after the flags are reset redraws both the appended
                                // items and any rows cleared for page 0.
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                if (isRefreshing) {
                                    refreshLayout.endRefreshing();
                                    isRefreshing = false;
                                }
                                if (isLoadingMore) {
                                    refreshLayout.endLoadingMore();
                                    isLoadingMore = false;
                                }
                                // The empty-page branch still notifies, so a page-0 clear made
                                // above reaches the screen.
                                goodsAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // A non-success code leaves the list and pageIndex as they were.
                            if (isRefreshing) {
                                refreshLayout.endRefreshing();
                                isRefreshing = false;
                            }
                            if (isLoadingMore) {
                                refreshLayout.endLoadingMore();
                                isLoadingMore = false;
                            }
                        }
                    }
                });
    }

}
