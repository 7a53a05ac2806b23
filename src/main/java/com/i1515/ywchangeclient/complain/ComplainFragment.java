/*
 * Shows a paged list of complaint items in a RecyclerView inside a BGARefreshLayout, and requests
 * page 0 as soon as the view is created. showData receives each returned page. It replaces the
 * list on page 0, appends on later pages, and uses the page counts to decide whether more pages
 * exist. Pull-down and pull-up gestures reach the BGA delegate methods, which check the network
 * and post message 0 or 1 to the handler. The handler restarts or advances the request through the
 * shared pageIndex, lastPageLoaded and loadingMore fields.
 */
package com.i1515.ywchangeclient.complain;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ComplainItemsBean;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉
 */

public class ComplainFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;
    private Context context;
    private Unbinder unbinder;
    private ComplainItemsAdapter adapter;
    /**
     * True once the page just shown is the final one; from then on, pull-up gestures are refused
     * with a toast.
     */
    private boolean lastPageLoaded;
    /**
     * Set while a load-more request is pending; ComplainApi clears it when the request ends.
     */
    boolean loadingMore = false;
    private Fragment thisFragment;
    private boolean adapterReady = false;
    /**
     * This is the adapter's backing list, held by reference, so the screen updates by changing
     * this list and calling notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ComplainItemsBean.ContentBean.CompListBean> complainList = new ArrayList<>();
    /**
     * Zero-based page to request next; showData raises it only when further pages remain, and a
     * pull-down refresh resets it to 0.
     */
    public int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_logistics_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        thisFragment = this;
        initViews();
        // Requested after initViews so the adapter and list already exist when showData handles
        // the answer.
        ComplainApi.getInstance().loadComplainItems(thisFragment, 0);
        return view;
    }

    private void initViews() {
        refreshLayout.setDelegate(this);
        //初始化上拉加载，下拉刷新布局
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ComplainItemsAdapter(context,complainList);
        recyclerView.setAdapter(adapter);
        adapterReady = true;

        BGANormalRefreshViewHolder refreshViewHolder =
                new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    public void showData(ComplainItemsBean.ContentBean data){
        // An answer that comes after the list's views are gone (the screen was left) is dropped.
        if (getView() == null) {
            return;
        }
        if(data != null){
            loadingMore = false;
            List<ComplainItemsBean.ContentBean.CompListBean> compListBeans = data.getCompList();
            // Page 0 means a first load or a refresh, so the old rows are dropped before the new
            // page is added.
            if(pageIndex == 0){
                complainList.clear();
            }
            if(compListBeans.size()>0){
                complainList.addAll(compListBeans);
            }
            adapter.notifyDataSetChanged();
            // The empty hint shows when the list is empty.
            if(complainList.size()>0){
                tvNoLogistics.setVisibility(View.GONE);
            }else{
                tvNoLogistics.setVisibility(View.VISIBLE);
            }
            // Example: with totalPage 3 and currentPage 0, 3 != 1, so pageIndex moves to 1; at
            // currentPage 2, 3 == 3, so the last page is marked. A totalPage of 0 (no results)
            // also counts as the last page.
            if (data.getTotalPage() == 0 || data.getTotalPage() == data.getCurrentPage() + 1) {
                lastPageLoaded = true;
            } else {
                lastPageLoaded = false;
                pageIndex++;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://下拉刷新请求
                    // A refresh empties the rows at once and restarts at page 0; clearing
                    // loadingMore keeps an older pending request from blocking the next pull-up.
                    complainList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    loadingMore = false;
                    ComplainApi.getInstance().loadComplainItems(thisFragment, pageIndex);
                    // The refresh indicator closes right after the request is sent, not when the
                    // data arrives.
                    refreshLayout.endRefreshing();
                    break;
                case 1://上拉加载请求
                    // A pull-up during a pending request sends nothing, so the same pageIndex is
                    // not requested twice.
                    if (!loadingMore) {
                        loadingMore = true;
                        ComplainApi.getInstance().loadComplainItems(thisFragment, pageIndex);
                    }
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound views are null. Anything that touches them later, such as the
        // handler, would dereference null; showData drops what comes after.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A zero delay still moves the work out of this layout callback to a later turn of the
            // main loop.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The boolean tells the refresh layout whether a load is starting; on true, the
            // handler later closes it with endLoadingMore.
            if (lastPageLoaded) {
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
}
