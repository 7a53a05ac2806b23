/*
 * Shows the goods list after a release succeeds, paged from ReleaseGoodsApi and filtered by an
 * optional demandId intent extra. init loads page 0 at once. Pull-to-refresh and load-more post to
 * messageHandler, which sets refreshPending or loadMorePending before it requests a page.
 * onGoodsListLoaded takes each page response: it appends items, advances pageIndex, sets
 * noMoreData and ends whichever animation is pending. The list switches between a two-column
 * GoodsAdapter grid and a linear NoGoodsAdapter empty state, and adapterReady records which of the
 * two is attached.
 */
package com.i1515.ywchangeclient.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.hyphenate.util.DensityUtil;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.fragment.GoodsAdapter;
import com.i1515.ywchangeclient.fragment.NoGoodsAdapter;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.SpacesItemDecoration;

import java.util.ArrayList;

public class ReleaseSuccessActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.rl_setting_1)
    RelativeLayout rlSetting1;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @BindView(R.id.refershlayout)
    BGARefreshLayout refershlayout;

    private Context context;
    private GoodsAdapter goodsAdapter;//商品列表的adapter
    private ArrayList<GoodsListBean.ItemBean> goodsList = new ArrayList<>();
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Page sent with the next request. It starts at 0, and onGoodsListLoaded raises it only when a
     * successful response says isLastPage is "0".
     */
    public int pageIndex = 0;// 加载页码
    /**
     * refreshPending marks an unanswered pull-to-refresh and loadMorePending an unanswered
     * load-more, so a response ends only the animation it belongs to and then clears the flag.
     */
    private boolean refreshPending;
    private boolean loadMorePending;
    /**
     * Set when a successful response is not flagged as having more pages; it blocks load-more
     * until a later response clears it.
     */
    private boolean noMoreData;
    private String spareText1 = "";
    private String spareText2 = "";
    /**
     * Sent with every page request; stays empty unless the launching intent carries a "demandId"
     * extra.
     */
    private String demandId = "";
    /**
     * True while the grid GoodsAdapter is attached. It is false after the empty-state adapter
     * replaced it, so the next non-empty page rebuilds the grid.
     */
    private boolean adapterReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        initRefresh();
        initRecyclerView();
        LogUtils.logLongMessageWithTag("商品的id==",getIntent().getStringExtra("demandId"));
        if (getIntent().getStringExtra("demandId") != null) demandId = getIntent().getStringExtra("demandId");
        // The first load sets no pending flag, so its response ends no animation.
        ReleaseGoodsApi.getInstance().loadGoodsList(context, pageIndex + "", demandId);
    }

    private void initRefresh() {
        refershlayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
        refershlayout.setRefreshViewHolder(refreshViewHolder);
    }

    public void initRecyclerView() {
        // The item spacing is 30 px converted to dp by DensityUtil.
        int margin = DensityUtil.px2dip(context, 30);
        SpacesItemDecoration decoration = new SpacesItemDecoration(margin);
        myRecyclerView.addItemDecoration(decoration);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        myRecyclerView.setLayoutManager(layoutManager);

        //商品列表
        goodsAdapter = new GoodsAdapter(goodsList, context, 0, false);
        // Opens GoodsDetailsActivity with the tapped item's id and name, looked up by position in
        // goodsList.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                //商品的id
                intent.putExtra("itemId", goodsList.get(postion).getItemId());
                intent.putExtra("itemName", goodsList.get(postion).getName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemChildClick(View view, int postion) {

            }
        });
        myRecyclerView.setAdapter(goodsAdapter);
        // Marks the grid as attached, so the first non-empty page only notifies the adapter
        // instead of building a new one.
        adapterReady = true;
    }

    @Override
    protected int getLayoutId() {
         return R.layout.activity_release_success;
    }

    @OnClick({R.id.tv_publish, R.id.tv_home})
    public void onViewClicked(View view) {
        // Both buttons finish this screen, so back navigation does not return to the release
        // result.
        switch (view.getId()) {
            case R.id.tv_publish: //继续发布
                Intent intentPublish = new Intent(ReleaseSuccessActivity.this, ReleaseGoodsNewActivity.class);
                startActivity(intentPublish);
                finish();
                break;
            case R.id.tv_home: //回到首页
                Intent intent = new Intent(ReleaseSuccessActivity.this, HomeActivity.class);
                intent.putExtra("source", "release_new");
                startActivity(intent);
                finish();
                break;
        }
    }
    /**
     * 下拉刷新回调
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With no network no request is made; refreshLayout.endRefreshing() is still called at once, the same
        // call made when a refresh response arrives.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Refresh work is posted to messageHandler with what 0 rather than run inline.
            messageHandler.sendEmptyMessageDelayed(0, 0);
        } else {
            refreshLayout.endRefreshing();
            ToastUtils.showToast(context, "无网络访问");
        }
    }

    /**
     * Created with the activity, so it runs on the main thread. what 0 is a refresh: it empties
     * the list, sets refreshPending, resets pageIndex to 0 and requests that page. Any other what
     * is a load-more: it sets loadMorePending and requests the current pageIndex, which the last
     * successful response already advanced.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 0) {
                // The list is emptied before the response arrives, so the screen is blank while a
                // refresh is pending.
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                refreshPending = true;
                pageIndex = 0;
                //加载商品列表
                ReleaseGoodsApi.getInstance().loadGoodsList(context, pageIndex + "", demandId);
            } else {
                loadMorePending = true;
                //加载商品列表
                ReleaseGoodsApi.getInstance().loadGoodsList(context, pageIndex + "", demandId);
                goodsAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a load-more was posted. The layout then stays in its loading
        // state until onGoodsListLoaded calls endLoadingMore.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!noMoreData) {
                if (goodsAdapter != null) {
                    messageHandler.sendEmptyMessageDelayed(1, 0);
                    return true;
                }
                return false;
            } else {
                // noMoreData is set, so no request is made and the layout is told not to load.
                ToastUtils.showToast(context, "没有更多了，您可以尝试搜索更多商品");
                return false;
            }
        } else {
            ToastUtils.showToast(context, "无网络访问");
            return false;
        }

    }

    /**
     * 停止刷新动画
     */
    public void stopRefreshAnimation() {
        // Ends only the animations whose flags are set and clears each flag, so a second call does
        // nothing.
        if (refreshPending) {
            refershlayout.endRefreshing();
            refreshPending = false;
        }
        if (loadMorePending) {
            refershlayout.endLoadingMore();
            loadMorePending = false;
        }
    }

    /**
     * 加载获取商品分页列表
     */
    public void onGoodsListLoaded(GoodsListBean goodsListBean) {
        // Only code "0" counts as success; every other code goes to the failure branch with the
        // server's message.
        if ("0".equals(goodsListBean.getCode())) {
            LogUtils.logLongMessageWithTag("TAG", "商品总条数==" + goodsListBean.getContent().getTotalCount());
            if (goodsListBean.getContent().getItemList().size() > 0) {
                // A first page replaces the current items instead of being appended to them.
                if (pageIndex == 0) {
                    goodsList.clear();
                }
                goodsList.addAll(goodsListBean.getContent().getItemList());
                // The empty-state adapter is attached, so the grid layout, adapter and click
                // handling are rebuilt before the new items are shown.
                if (!adapterReady) {
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
                    myRecyclerView.setLayoutManager(layoutManager);
                    goodsAdapter = new GoodsAdapter(goodsList, context, 0, false);
                    goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            Intent intent = new Intent(context, GoodsDetailsActivity.class);
                            //商品的id
                            intent.putExtra("itemId", goodsList.get(postion).getItemId());
                            intent.putExtra("itemName", goodsList.get(postion).getName());
                            startActivity(intent);
                        }

                        @Override
                        public void onItemLongClick(View view, int postion) {
                        }

                        @Override
                        public void onItemChildClick(View view, int postion) {
                        }
                    });
                    myRecyclerView.setAdapter(goodsAdapter);
                    adapterReady = true;
                }
                goodsAdapter.notifyDataSetChanged();
            } else {
                // An empty first page switches to the empty-state list. An empty later page keeps
                // the items already shown.
                if (pageIndex == 0) {
                    goodsList.clear();
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                    myRecyclerView.setLayoutManager(layoutManager);
                    NoGoodsAdapter noGoodsAdapter = new NoGoodsAdapter(goodsList, context);
                    myRecyclerView.setAdapter(noGoodsAdapter);
                    adapterReady = false;
                }
            }
            // Example: page 0 arrives with isLastPage "0", so pageIndex becomes 1 and the next
            // load-more requests "1". Any other value, null included, sets noMoreData and leaves
            // pageIndex unchanged.
            if ("0".equals(goodsListBean.getContent().getIsLastPage())) {
                noMoreData = false;
                pageIndex++;
            } else {
                noMoreData = true;
            }
            if (refreshPending) {
                refershlayout.endRefreshing();
                refreshPending = false;
            }
            if (loadMorePending) {
                refershlayout.endLoadingMore();
                loadMorePending = false;
            }
        } else {
            // On failure the pending animations still end, so the layout does not stay stuck in a
            // loading state.
            ToastUtils.showToast(context, goodsListBean.getMsg());
            if (refreshPending) {
                refershlayout.endRefreshing();
                refreshPending = false;
            }
            if (loadMorePending) {
                refershlayout.endLoadingMore();
                loadMorePending = false;
            }
            // A failed first page, including a failed refresh (which reset pageIndex to 0), shows
            // the empty state. A failed later page keeps the list as it was.
            if (pageIndex == 0) {
                goodsList.clear();
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                myRecyclerView.setLayoutManager(layoutManager);
                NoGoodsAdapter noGoodsAdapter = new NoGoodsAdapter(goodsList, context);
                myRecyclerView.setAdapter(noGoodsAdapter);
                adapterReady = false;
            }
        }
    }

}
