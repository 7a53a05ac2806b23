/*
 * Shows a paged list of price-comparison goods for the keyword taken from the hosting
 * GoodsCompareActivity, fetched ten at a time from the compare endpoint with optional price, site,
 * brand and class filters. onCreateView binds the views, sets up the one-column grid and
 * pull-to-refresh, and requests page 0. loadGoods posts the request and parses the JSON with Gson;
 * its onResponse appends items and advances the shared pageIndex counter. The pull-down and
 * load-more callbacks only post messages to handler, which resets state or reads pageIndex and
 * loadingMorePage before calling loadGoods. The inner adapter renders itemList directly, so the
 * list changes made by onResponse and handler are each followed by notifyDataSetChanged.
 */
package com.i1515.ywchangeclient.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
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

/**
 * 比价功能的Fragment
 */
public class GoodsCompositeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Filter options copied from the last successful response that had at least one item; they
     * stay null until then.
     */
    public List<GoodsCompareBean.ContentBean.BrandListBean> brandList;
    public List<GoodsCompareBean.ContentBean.SiteListBean> siteList;
    public List<GoodsCompareBean.ContentBean.ClassListBean> classList;
    @BindView(R.id.ll_wudianpu)
    LinearLayout llWudianpu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Backing list for the adapter; it is cleared when page 0 arrives and appended to for later
     * pages.
     */
    public ArrayList<GoodsCompareBean.ContentBean.ItemListBean> itemList = new ArrayList<>();
    /**
     * Number of the next page to ask for. It advances only after a non-empty page whose isLastPage
     * flag is "0", so an empty or last page leaves it unchanged.
     */
    public int pageIndex = 0;
    /**
     * Set once initView has installed the adapter; onResponse builds one only if this is still
     * false.
     */
    private boolean adapterReady;
    private GoodsAdapter2 adapter;
    private boolean isFirstLoad = true;
    private GoodsCompareBean response;
    private final String tag = "GoodsCompositeFragment";
    private String keyWord = "";
    /**
     * Page string of the load-more request in flight, or null. While set, further load-more
     * gestures are refused; onAfter clears it when that same page finishes.
     */
    private String loadingMorePage;
    /**
     * Filter values sent with every request; an empty string is sent as-is. A pull-down refresh
     * resets all five to empty.
     */
    public String minPrice = "";
    public String maxPrice = "";
    public String siteId = "";
    public String brandId = "";
    public String classId = "";
    private Context context;
    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;

    /**
     * Taken from the last non-empty page; while true, load-more is refused with a toast.
     */
    private boolean isLastPage;


    public ArrayList<GoodsCompareBean.ContentBean.ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Replaces the list the adapter reads, but does not notify the adapter itself.
     */
    public void setItemList(ArrayList<GoodsCompareBean.ContentBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_all, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The keyword comes from the activity field, so the cast fails if the fragment is hosted
        // by any other activity.
        keyWord = ((GoodsCompareActivity) getActivity()).itemName;
        initView();
        // With no keyword, no request is made, and the list stays empty until a refresh.
        if (keyWord != null) {
            loadGoods("0", keyWord, minPrice, maxPrice, siteId, brandId, classId);
        }
        return view;
    }

    private void resetFilters() {
        minPrice = "";
        maxPrice = "";
        siteId = "";
        brandId = "";
        classId = "";
    }

    private void initView() {
        refreshLayout.setDelegate(this);
        // A grid with a span count of 1 lays items out as a single vertical column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new GoodsAdapter2();
        recyclerview.setAdapter(adapter);
        adapterReady = true;
        // The true argument enables the load-more footer, which triggers
        // onBGARefreshLayoutBeginLoadingMore.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * The pageIndex parameter is the page as a string and shadows the int field; onResponse
     * compares the two to tell whether the reply is still current.
     */
    public void loadGoods(final String pageIndex,
                          String keyWord,
                          String minPrice,
                          String maxPrice,
                          String siteId,
                          String brandId,
                          String classId) {
        // The page size is fixed at 10 and the sort type at "3" for every call.
        OkHttpUtils.post().url(ApiUrls.GOODS_COMPARE_URL)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("keyWord", keyWord)
                .addParams("sortType", "3")
                .addParams("minPrice", minPrice)
                .addParams("maxPrice", maxPrice)
                .addParams("siteId", siteId)
                .addParams("brandId", brandId)
                .addParams("classId", classId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        return new Gson()
                                .fromJson(response.body()
                                        .string(), GoodsCompareBean.class);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The wait overlay is shown for every request, whether refresh, first load
                        // or load-more.
                        super.onBefore(request, id);
                        ll_wait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Only the request that set loadingMorePage releases it, whether it
                        // succeeded or failed, so a new load-more is allowed again.
                        if (pageIndex.equals(loadingMorePage)) {
                            loadingMorePage = null;
                        }
                        ll_wait.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure, the list, counter and isLastPage are left untouched, so a
                        // later load-more asks for the same page again.
                        LogUtils.logLongMessageWithTag(tag, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络连接错误，请稍后重试！");

                    }

                    // Example: a load-more for "2" is in flight when a refresh sets the counter to
                    // 0; the reply for "2" no longer matches "0" and is ignored. Replies for "0"
                    // and the current page pass.
                    @Override
                    public void onResponse(Object o, int index) {
                        // A page asked for before the counter was reset is dropped.
                        if (!pageIndex.equals(String.valueOf(GoodsCompositeFragment.this.pageIndex))) {
                            return;
                        }
                        // The field is taken from the argument o, the result parsed for this
                        // request.
                        GoodsCompositeFragment.this.response = (GoodsCompareBean) o;
                        // A code of "0" means success; any other code only logs the server
                        // message.
                        if ("0".equals(GoodsCompositeFragment.this.response.getCode())) {
                            if (GoodsCompositeFragment.this.response.getContent()
                                    .getItemList()
                                    .size() > 0) {
                                // The counter is still 0 only while the first page is being
                                // handled, so this clear drops the old results before page 0 is
                                // added.
                                if (GoodsCompositeFragment.this.pageIndex == 0) {
                                    GoodsCompositeFragment.this.itemList.clear();
                                }
                                GoodsCompositeFragment.this.itemList.addAll(GoodsCompositeFragment.this.response.getContent()
                                        .getItemList());
                                if (!adapterReady) {
                                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                    adapter = new GoodsAdapter2();
                                    recyclerview.setAdapter(adapter);
                                    adapterReady = true;
                                }
                                // Example: with the counter at 1, a reply for "1" whose isLastPage
                                // is "0" appends its items and moves the counter to 2; any other
                                // flag value marks the list finished.
                                if ("0".equals(GoodsCompositeFragment.this.response.getContent()
                                        .getIsLastPage())) {
                                    GoodsCompositeFragment.this.isLastPage = false;
                                    GoodsCompositeFragment.this.pageIndex++;
                                } else {
                                    GoodsCompositeFragment.this.isLastPage = true;
                                }
                                if (itemList.size() == 0) {
                                    llWudianpu.setVisibility(View.VISIBLE);
                                } else if(llWudianpu != null) {
                                    llWudianpu.setVisibility(View.GONE);
                                }
                                GoodsCompositeFragment.this.adapter.notifyDataSetChanged();
                                // The filter lists are refreshed only from non-empty pages, so the
                                // options match the latest results.
                                GoodsCompositeFragment.this.brandList = GoodsCompositeFragment.this.response.getContent()
                                        .getBrandList();
                                GoodsCompositeFragment.this.siteList = GoodsCompositeFragment.this.response.getContent()
                                        .getSiteList();
                                GoodsCompositeFragment.this.classList = GoodsCompositeFragment.this.response.getContent()
                                        .getClassList();
                            }else {
                                // An empty page changes neither the counter nor isLastPage; only
                                // the empty-state view is updated.
                                if (itemList.size() == 0) {
                                    llWudianpu.setVisibility(View.VISIBLE);
                                } else if(llWudianpu != null) {
                                    llWudianpu.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            LogUtils.logLongMessageWithTag(tag, GoodsCompositeFragment.this.response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The work is posted to the main-thread handler instead of loading directly here.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // This returns true only when a next-page request has been queued. Being on the last
            // page, a load-more still pending or having no network returns false.
            if (isLastPage) {
                ToastUtils.show(getActivity(), "没有更多数据了");
                return false;
            } else if (loadingMorePage != null) {
                return false;
            } else {
                // Message 1 makes the handler record pageIndex in loadingMorePage before the
                // request starts.
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        } else {
            ToastUtils.show(getActivity(), "无法访问网络");
            return false;
        }
    }

    // 0: refresh from the first page with cleared filters, 1: load the next page
    private Handler handler = new Handler() {
        // Both branches end the refresh or load-more animation right after queuing the request,
        // without waiting for the reply; the wait overlay covers the time until the reply.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    // The counter is reset before the request is sent, so a late reply from an
                    // older page no longer matches and is dropped.
                    pageIndex = 0;
                    resetFilters();
                    loadGoods("0", keyWord, minPrice, maxPrice, siteId, brandId, classId);
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Fixing the page string here lets onAfter recognise this request and lets
                    // onResponse check it against the counter.
                    loadingMorePage = pageIndex + "";
                    loadGoods(loadingMorePage, keyWord, minPrice, maxPrice, siteId, brandId, classId);
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Holds the views of one row from item_good_compare_line, looked up once per created row.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView goodImg;
        TextView tvName;
        TextView tvSource;
        TextView tvPrice;
        TextView tvEvaluate;
        RelativeLayout rlGoodsCompare;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodImg = (ImageView) itemView.findViewById(R.id.iv_good_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvEvaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
            rlGoodsCompare = (RelativeLayout) itemView.findViewById(R.id.rl_goods_compare);
        }
    }

    /**
     * Reads itemList from the fragment on every call, so the fragment's list is the only data
     * source.
     */
    class GoodsAdapter2 extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_good_compare_line, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            // A null entry is skipped, so its row keeps whatever the view showed before.
            if (itemList.get(position) != null) {
                // The image is loaded only when the picture URL is non-empty. Glide shows the
                // loading image while it fetches and the failure image if the fetch fails.
                if (itemList.get(position)
                        .getSppic() != null && itemList.get(position)
                        .getSppic()
                        .length() > 0)
                    Glide.with(getActivity())
                         .load(itemList.get(position)
                                 .getSppic())
                         .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                         .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                         .into(goodsViewHolder.goodImg);
                goodsViewHolder.tvName.setText(itemList.get(position)
                        .getSpname());
                goodsViewHolder.tvPrice.setText("￥" + itemList.get(position)
                        .getSpprice());
                goodsViewHolder.tvSource.setText("价格来时【" + itemList.get(position)
                        .getSiteName() + "】");
                goodsViewHolder.tvEvaluate.setText("有" + itemList.get(position)
                        .getCommentCount() + "人评价");
                // The listener looks up the item by the position captured when the row was bound,
                // and opens GoodsCompareWeb with that item's url and name as extras.
                goodsViewHolder.rlGoodsCompare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodsCompareWeb.class);
                        intent.putExtra("url", itemList.get(position)
                                .getSpurl());
                        intent.putExtra("goodsName", itemList.get(position)
                                .getSpname());
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }
}
