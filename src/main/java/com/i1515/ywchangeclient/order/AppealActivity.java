/*
 * Shows a paged list of complaint items with pull-to-refresh and load-more, starting with a
 * request for page 0 in onCreate. The refresh and load-more callbacks check the network and then
 * post messages to a handler, which asks ComplainApi for a page. showContent takes a page's
 * content, merges it into the shared complainList that the adapter displays, and updates pageIndex
 * and noMoreData. The next load-more therefore requests whatever page showContent last set.
 */
package com.i1515.ywchangeclient.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ComplainItemsBean;
import com.i1515.ywchangeclient.complain.ComplainApi;
import com.i1515.ywchangeclient.complain.ComplainItemsAdapter;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉列表
 */

public class AppealActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;

    /**
     * Built in initView over complainList, so it shows that list directly and needs
     * notifyDataSetChanged after each change.
     */
    private ComplainItemsAdapter adapter;
    private List<ComplainItemsBean.ContentBean.CompListBean> complainList = new ArrayList<>();
    /**
     * Zero-based page to request next; it is reset to 0 on refresh and advanced only by
     * showContent while pages remain.
     */
    public int pageIndex = 0;
    /**
     * Set by showContent once the last page has arrived; while true, load-more is refused with a
     * toast.
     */
    private boolean noMoreData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        // Loads the first page directly, without the handler, because nothing needs clearing yet.
        ComplainApi.getInstance().loadComplainItems(this,0);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    private void initView() {
        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ComplainItemsAdapter(this, complainList);
        // The adapter gets the stored user id before it is attached to the list.
        adapter.userId = SpUtils.getString(this, "userId");

        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A refresh empties the list at once and restarts from page 0; the refresh
                // indicator is ended as soon as the request is issued.
                case 0://刷新
                    complainList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    ComplainApi.getInstance().loadComplainItems(AppealActivity.this, pageIndex);
                    refreshLayout.endRefreshing();
                    break;
                // Requests the page number that showContent last left in pageIndex.
                case 1://加载更多
                    ComplainApi.getInstance().loadComplainItems(AppealActivity.this, pageIndex);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Posting with zero delay runs the load on a later pass of the main looper instead of
            // inside the layout callback.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(this, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load-more was started; true keeps its loading
        // state.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (noMoreData) {
                ToastUtils.showToast(this, "没有更多数据了");
                return false;
            } else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        } else {
            ToastUtils.showToast(this, "无法访问网络");
            return false;
        }
    }

    /**
     * A null content changes nothing, so the list and paging state stay as they were.
     */
    public void showContent(ComplainItemsBean.ContentBean content) {
        if (content != null) {
            List<ComplainItemsBean.ContentBean.CompListBean> complainLists = content.getCompList();
            // Page 0 replaces the list rather than appending, covering both the first load and a
            // refresh.
            if (pageIndex == 0) {
                complainList.clear();
            }
            if (complainLists.size() > 0) {
                complainList.addAll(complainLists);
            }
            adapter.notifyDataSetChanged();
            if (complainList.size() > 0) {
                tvNoLogistics.setVisibility(View.GONE);
            } else {
                tvNoLogistics.setVisibility(View.VISIBLE);
            }
            // With totalPage 3, currentPage 0 gives 3 != 1, so pageIndex goes to 1. Page 2 gives 3
            // == 3, so noMoreData becomes true. A totalPage of 0 means there is nothing more to
            // load.
            if (content.getTotalPage() == 0 || content.getTotalPage() == content.getCurrentPage() + 1) {
                noMoreData = true;
            } else {
                noMoreData = false;
                pageIndex++;
            }
        }
    }
}
