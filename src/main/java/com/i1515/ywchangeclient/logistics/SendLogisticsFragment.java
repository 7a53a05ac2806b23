/*
 * Shows the user's logistics records with status 1 in a paged list of ten per request, with
 * pull-to-refresh and load-more. onCreateView builds the adapter over logisticsItems and requests
 * page 0. Each successful response appends its records, or replaces the list when pageIndex is 0,
 * and advances pageIndex unless the last page was reached. The refresh and load-more callbacks
 * post messages to a Handler: 0 clears the list and reloads page 0, and 1 requests the page held
 * in pageIndex. pageIndex, isLastPage and logisticsItems are shared by these paths and the
 * response callback.
 */
package com.i1515.ywchangeclient.logistics;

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

import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.LogisticsItemsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class SendLogisticsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private final String TAG="SendLogisticsFragment";

    private Context context;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;

    private LogisticsItemsBean itemsBean;

    /**
     * Next page to request; the response handler reads it before advancing it, to decide whether
     * to clear the list.
     */
    public int pageIndex=0;
    /**
     * Shared with the adapter, which sees changes only after notifyDataSetChanged.
     */
    public ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> logisticsItems=new ArrayList<>();
    private LogisticsItemsAdapter adapter;
    /**
     * Set from each non-empty response; load-more is refused while it is true.
     */
    private boolean isLastPage;
    /**
     * Set by initRecyclerView before the first request, so the fallback in onResponse only runs if
     * that setup did not.
     */
    private boolean isAdapterReady=false;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.tv_no_logistics)
    TextView tvNoLogistics;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_logistics_list,container,false);
        unbinder=ButterKnife.bind(this,view);
        context=getActivity();
        initRecyclerView();
        // Resets the field to match, so the first response takes the page-0 path and
        // clears the list.
        pageIndex=0;
        loadPage("0");
        return view;
    }

    private void initRecyclerView() {
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LogisticsItemsAdapter(context,logisticsItems);
        recyclerView.setAdapter(adapter);
        isAdapterReady=true;
        //设置下拉刷新View
        cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * The parameter is sent as given and shadows the field; the callback consults the field, so
     * callers keep the two equal.
     */
    public void loadPage(String pageIndex) {
        OkHttpUtils.post().url(ApiUrls.LOGISTICS_LIST_URL)
                .addParams("userId",SpUtils.getString(context,"userId"))
                .addParams("status","1")
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize","10")
                .headers(MyApplication.headers)
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Runs off the main thread; onResponse receives the bean returned here.
                return new Gson().fromJson(response.body().string(), LogisticsItemsBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG,"错误信息"+e.getMessage());
                ToastUtils.showToast(context,"网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Bound views are null once onDestroyView has run.
                if(tvNoLogistics==null){
                    return;
                }
                LogisticsItemsBean itemsBean=(LogisticsItemsBean) response;
                if("0".equals(itemsBean.getCode())){
                    // A "0" response must carry content, because getContent's result is
                    // dereferenced here.
                    ArrayList<LogisticsItemsBean.ContentBean.LigicListBean> ligicList = itemsBean.getContent().getLigicList();
                    if(ligicList!=null&&ligicList.size()>0){//数据有
                        LogUtils.logLongMessageWithTag(TAG,"物流集合数据有");
                        // Checked before pageIndex is advanced below, so only a page-0 response
                        // replaces the list.
                        if(SendLogisticsFragment.this.pageIndex==0){//首页
                            SendLogisticsFragment.this.logisticsItems.clear();
                        }
                        SendLogisticsFragment.this.logisticsItems.addAll(itemsBean.getContent().getLigicList());
                        if(!isAdapterReady){
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                            adapter = new LogisticsItemsAdapter(context,logisticsItems);
                            recyclerView.setAdapter(adapter);
                            isAdapterReady=true;
                        }
                        adapter.notifyDataSetChanged();
                        int currentPage=itemsBean.getContent().getCurrentPage();
                        int totalPage=itemsBean.getContent().getTotalPage();
                        // totalPage 0 marks the last page. Unless currentPage + 1 equals
                        // totalPage, pageIndex is advanced and load-more allowed. For example,
                        // currentPage 0 with totalPage 3 sets pageIndex to 1, while currentPage 0
                        // with totalPage 1 marks the last page.
                        if(totalPage==0){//没有数据了
                            isLastPage=true;
                        }else {
                            if (currentPage + 1 != totalPage) {
                                isLastPage = false;
                                SendLogisticsFragment.this.pageIndex += 1;//非最后一页
                            } else {
                                isLastPage = true;
                            }
                        }
                        if(SendLogisticsFragment.this.logisticsItems.size()==0){
                            tvNoLogistics.setVisibility(View.VISIBLE);
                        }else {
                            tvNoLogistics.setVisibility(View.GONE);
                        }
                    }else {//没有数据
                        // An empty page leaves pageIndex and isLastPage unchanged; on page 0 the
                        // list is cleared and the empty-state text shown.
                        if(SendLogisticsFragment.this.pageIndex==0){//首页
                            SendLogisticsFragment.this.logisticsItems.clear();
                        }
                        if(SendLogisticsFragment.this.logisticsItems.size()==0){
                            tvNoLogistics.setVisibility(View.VISIBLE);
                        }else {
                            tvNoLogistics.setVisibility(View.GONE);
                        }
                    }

                }else{//加载数据失败
                    // The server message is shown as is, and the list and paging state are left
                    // untouched.
                    ToastUtils.showToast(context,itemsBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the tvNoLogistics check in onResponse relies on.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {//有网
            // Posted rather than called directly, so the reload runs on a later turn of the
            // handler's looper.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(getActivity(),"无法访问网络");
            // Without a network the spinner is closed at once and no request is made.
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // False is returned whenever no request is started, whether on the last page or
            // offline.
            if(isLastPage){//最后一页了
                ToastUtils.showToast(getActivity(),"没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);//加载下一页发送
            return true;
        }else {//没有网络
            ToastUtils.showToast(getActivity(),"无法访问网络");
            return false;
        }
    }

    //0,刷新 1,加载更多
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Cleared and redrawn before the request so stale rows vanish; pageIndex 0
                    // then makes the response replace rather than append.
                    logisticsItems.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex=0;
                    loadPage(pageIndex+"");
                    // Ends the spinner as soon as the request is queued, not when its response
                    // arrives; endLoadingMore below behaves the same way.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Requests the page the last response advanced pageIndex to; for example,
                    // after page 0 of 3 it asks for page 1.
                    loadPage(pageIndex+"");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };
}
