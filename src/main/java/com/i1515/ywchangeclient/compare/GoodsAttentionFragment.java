/*
 * Shows a paged, single-column list of compared goods fetched with a form POST, with
 * pull-to-refresh and load-more driven by a BGARefreshLayout delegate. The delegate callbacks post
 * messages to a main-thread Handler: message 0 clears the list, resets page and filters and
 * reloads page 0, and message 1 asks for the current pageIndex. Each response is accepted only if
 * it answers the page pageIndex still expects. An accepted page replaces the list (page 0) or is
 * appended, advances pageIndex while the server reports more pages, and republishes the brand and
 * site lists. The hosting activity must be a GoodsCompareActivity, because its itemName becomes
 * the search keyword.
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

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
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
 * 关注的商品
 */

public class GoodsAttentionFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    public IsCommitSucceed commitSucceed;
    /**
     * Replaced by each accepted non-empty page and null until the first one arrives.
     */
    public List<GoodsCompareBean.ContentBean.BrandListBean> brandList;
    public List<GoodsCompareBean.ContentBean.SiteListBean> siteList;

    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.ll_wudianpu)
    LinearLayout llWudianpu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshlayout;
    /**
     * Next page to request and the only page whose response is accepted; starts at 0 and grows by
     * one per accepted page that is not the last.
     */
    public int pageIndex = 0;

    private Context context;
    /**
     * noMoreData follows the server's last-page flag and blocks load-more; adapterReady turns true
     * the first time a non-empty page arrives.
     */
    private boolean noMoreData, adapterReady;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private CompareItemAdapter adapter;
    /**
     * Backing list read directly by CompareItemAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<GoodsCompareBean.ContentBean.ItemListBean> goodsList = new ArrayList<GoodsCompareBean.ContentBean.ItemListBean>();
    /**
     * Set by parseNetworkResponse; onResponse reads its argument rather than this field.
     */
    private GoodsCompareBean response;
    private final String tag = "GoodsAttentionFragment";
    private String keyWord;

    /**
     * Filter values sent as-is with every request; they are public so other code can set them, and
     * a refresh puts them all back to empty strings.
     */
    public String minPrice = "" ;
    public String maxPrice = "" ;
    public String siteId = "" ;
    public String brandId = "" ;
    public String classId = "" ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_soldout, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        keyWord = ((GoodsCompareActivity)getActivity()).itemName;
        initViews();
        // Initial load of page "0" with the current filters; pageIndex is still 0, so the response
        // passes the page check.
        loadGoods("0",keyWord,minPrice,maxPrice,siteId,brandId,classId);
        return view;
    }
    private void resetFilters(){
        minPrice = "" ;
        maxPrice = "" ;
        siteId = "" ;
        brandId = "" ;
        classId = "" ;
    }

    private void initViews() {
        refreshlayout.setDelegate(this);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new CompareItemAdapter();
        recyclerview.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * pageSize is fixed at 10 and sortType at 2; requestedPage is captured so onResponse can
     * compare it with whatever pageIndex holds when the reply arrives.
     */
    public void loadGoods(String pageIndex, String keyWord,String minPrice,String maxPrice,String siteId,String brandId,String classId) {
        final String requestedPage = pageIndex;
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_COMPARE_LIST)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("keyWord",keyWord)
                .addParams("sortType","2")
                .addParams("minPrice",minPrice)
                .addParams("maxPrice",maxPrice)
                .addParams("siteId",siteId)
                .addParams("brandId",brandId)
                .addParams("classId",classId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // Reads the body once and parses it into a GoodsCompareBean, which becomes
                        // the argument passed to onResponse.
                        GoodsAttentionFragment.this.response = new Gson().fromJson(response.body().string(), GoodsCompareBean.class);
                        return GoodsAttentionFragment.this.response;
                    }

                    @Override
                    public void onBefore(Request request, int i) {
                        super.onBefore(request, i);
                        // Null-checked in case the view field is no longer bound when the callback
                        // runs.
                        if (llWait != null) {
                            llWait.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAfter(int i) {
                        super.onAfter(i);
                        if (llWait != null) {
                            llWait.setVisibility(View.GONE);
                        }
                        // Runs after both success and failure, which ends the load-more spinner
                        // whatever the outcome.
                        refreshlayout.endLoadingMore();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(tag, "---------exception--------" + e.getMessage());
                        ToastUtils.showToast(context, "网络连接错误，请稍后重试！");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        GoodsCompareBean response = (GoodsCompareBean) o;
                        // A page other than the one now expected is dropped.
                        if (!requestedPage.equals(String.valueOf(GoodsAttentionFragment.this.pageIndex))) {
                            return;
                        }
                        if ("0".equals(response.getCode())) {
                            // An empty item list changes nothing: the goods, the flags, pageIndex
                            // and the brand and site lists all keep their previous values.
                            if(response.getContent().getItemList().size()>0){
                                // Page 0 replaces the list; later pages are appended to it.
                                if(GoodsAttentionFragment.this.pageIndex == 0){
                                    goodsList.clear();
                                }
                                goodsList.addAll(response.getContent().getItemList());
                                // The layout manager and adapter are rebuilt only once, on the
                                // first non-empty page.
                                if(!adapterReady){
                                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                    adapter = new CompareItemAdapter();
                                    recyclerview.setAdapter(adapter);
                                    adapterReady = true;
                                }

                                // "0" means more pages follow: e.g. an accepted page 0 moves
                                // pageIndex to 1, so the next load-more asks for "1"; any other
                                // value stops further loading.
                                if("0".equals(response.getContent().getIsLastPage())){
                                    noMoreData = false;
                                    GoodsAttentionFragment.this.pageIndex ++;
                                }else{
                                    noMoreData = true;
                                }
                                if (goodsList.size() == 0){
                                    llWudianpu.setVisibility(View.VISIBLE);
                                } else {
                                    if (llWudianpu != null) {
                                        llWudianpu.setVisibility(View.GONE);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                brandList = response.getContent().getBrandList();
                                siteList = response.getContent().getSiteList();
                            }
                        } else {
                            LogUtils.logLongMessageWithTag(tag, response.getMsg());
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A zero delay still posts the work onto the main-thread message queue instead of running
        // it inside the layout callback.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Returning false tells the layout not to enter its loading-more state, so no spinner
            // needs ending.
            if(noMoreData){
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            return false;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The list empties at once, then page, filters and data are reset before page
                    // 0 is requested; endRefreshing is called as soon as the request is issued,
                    // not when the reply comes back.
                    goodsList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    resetFilters();
                    loadGoods("0",keyWord,minPrice,maxPrice,siteId,brandId,classId);
                    refreshlayout.endRefreshing();
                    break;
                case 1:
                    // pageIndex only advances in onResponse, so loading-more ends in onAfter to
                    // keep a second load-more from asking for the same page.
                    loadGoods(pageIndex+"",keyWord,minPrice,maxPrice,siteId,brandId,classId);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Looks up the six row views once per holder so binding only sets their content.
     */
    class CompareItemViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView nameText, sourceText,priceText, evaluateText;
        RelativeLayout compareLayout;
        public CompareItemViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.iv_good_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            sourceText = (TextView) itemView.findViewById(R.id.tv_source);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            evaluateText = (TextView) itemView.findViewById(R.id.tv_evaluate);
            compareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goods_compare);
        }
    }

    class CompareItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CompareItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_good_compare_line, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Copied into a final local so the click listener opens the item that was at this
            // position when the row was bound.
            final int finalPosition = position;
            CompareItemViewHolder vh = (CompareItemViewHolder) holder;
            // Only a non-empty picture address is handed to Glide, which shows a loading image and
            // a failure image as needed.
            if(goodsList.get(position).getSppic().length()>0){
                Glide.with(getActivity()).load(goodsList.get(position).getSppic())
                        .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                        .apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(vh.itemImage);
            }
            vh.nameText.setText(goodsList.get(position).getSpname());
            vh.priceText.setText("￥"+goodsList.get(position).getSpprice());
            vh.sourceText.setText("价格来时【"+goodsList.get(position).getSiteName()+"】");
            vh.evaluateText.setText("有"+goodsList.get(position).getCommentCount()+"人评价");
            // Opens GoodsCompareWeb, passing the item's link as "url" and its name as "goodsName".
            vh.compareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),GoodsCompareWeb.class);
                    intent.putExtra("url",goodsList.get(finalPosition).getSpurl());
                    intent.putExtra("goodsName",goodsList.get(finalPosition).getSpname());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from goodsList, so it matches the list the moment the list
            // changes.
            return goodsList.size();
        }
    }
}
