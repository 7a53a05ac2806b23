/*
 * Shows a paged, one-column list of price-comparison results for the keyword taken from the host
 * GoodsCompareActivity, fetched by POST from the compare API ten items at a time. Pull-to-refresh
 * and load-more post messages to a main-thread Handler, which calls loadGoods. The network
 * callback then appends items, advances the shared pageIndex counter and records whether the last
 * page was reached. The filter fields, pageIndex, itemList and lastPage are shared by the handler,
 * the callback and the adapter, and tapping a row opens GoodsCompareWeb for that item.
 */
package com.i1515.ywchangeclient.compare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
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

public class GoodsPriceFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private final String tag = "GoodsPriceFragment";

    private Context context;
    private GoodsManageBean goodsManage;
    private GoodsItemAdapter adapter;
    private Unbinder unbinder;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Written by each parse step. onResponse uses its own local of the same name instead.
     */
    private GoodsCompareBean compareBean;
    /**
     * Changed only by a successful, non-empty page. While it is true, load-more is refused with a
     * toast.
     */
    private boolean lastPage;
    /**
     * Replaced by each successful, non-empty page. Both lists stay null until the first such page
     * arrives.
     */
    public List<GoodsCompareBean.ContentBean.BrandListBean> brandList;
    public List<GoodsCompareBean.ContentBean.SiteListBean> siteList;

    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshlayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_wudianpu)
    LinearLayout llWudianpu;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;

    /**
     * The next page to request, starting at 0. It grows by one only when a response says more
     * pages follow, and refresh sets it back to 0. onResponse also compares against it to drop
     * stale replies.
     */
    public int pageIndex = 0;//页码
    /**
     * Backing list read directly by GoodsItemAdapter. It must only change on the main thread,
     * followed by a notify call.
     */
    public ArrayList<GoodsCompareBean.ContentBean.ItemListBean> itemList = new ArrayList<>();

    /**
     * Stays false until the first non-empty page. That page then replaces the layout manager and
     * adapter set up by initViews, once.
     */
    private boolean adapterInitialized;

    /**
     * Filter values are sent as given with every request. resetFilters clears the last five of
     * these, but sortType keeps its value ("0" at start).
     */
    private String keyWord ="";
    public String minPrice = "";
    public String maxPrice = "";
    public String siteId = "";
    public String brandId = "";
    public String classId = "";
    public String sortType = "0";

    /**
     * Built without an explicit Looper, so it runs on the thread that created the fragment.
     * Message 0 means refresh and message 1 means load the next page.
     */
    private Handler handler = new Handler() {
        //主线程UI更新
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The list is emptied and pageIndex set to 0 before the request goes out. Then
                    // the page 0 reply passes the index check in onResponse, and a load-more reply
                    // still in flight is dropped. Example: pageIndex was 3 and page "3" was
                    // requested; after refresh 3 != 0, so that reply is ignored.
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    // The reload therefore sends empty price, site, brand and class values, but
                    // keeps keyWord and sortType.
                    resetFilters();
                    loadGoods("0",keyWord,sortType,minPrice,maxPrice,siteId,brandId,classId);
                    // The pull indicator closes as soon as the request is queued. llWait shows
                    // progress until onAfter.
                    refreshlayout.endRefreshing();
                    break;
                // Sends the current pageIndex. The response handler advances it, not this code.
                // Loading-more ends in onAfter, so a second load-more can't ask for the same page.
                case 1:
                    loadGoods(""+pageIndex,keyWord,sortType,minPrice,maxPrice,siteId,brandId,classId);
                    break;
            }
        }
    };
    public IsCommitSucceed commitSucceed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen before initViews, which reads refreshlayout and recyclerview.
        View view = inflater.inflate(R.layout.fragment_goods_selling,container,false);
        unbinder = ButterKnife.bind(this,view);
        context = getActivity();
        // The host must be GoodsCompareActivity, or this cast throws ClassCastException.
        keyWord = ((GoodsCompareActivity)getActivity()).itemName;
        initViews();
        // The first load runs only for a non-empty keyword. Otherwise the list stays empty until
        // the user refreshes.
        if(!TextUtils.isEmpty(keyWord)){
            loadGoods("0",keyWord,sortType,minPrice,maxPrice,siteId,brandId,classId);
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

    private void initViews() {
        refreshlayout.setDelegate(this);
        // A span count of 1 makes the grid act as a single-column list.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(),1));
        adapter = new GoodsItemAdapter();
        recyclerview.setAdapter(adapter);
        // The second argument turns on the load-more footer.
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshlayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Every value is sent as a form field, with pageSize fixed at "10". The pageIndex parameter
     * hides the field of the same name, and onResponse compares the two.
     */
    public void loadGoods(String pageIndex,String keyWord, String sortType, String minPrice, String maxPrice, String siteId, String brandId,String classId){
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_COMPARE_URL)
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize","10")
                .addParams("keyWord",keyWord)
                .addParams("sortType", sortType)
                .addParams("minPrice", minPrice)
                .addParams("maxPrice", maxPrice)
                .addParams("siteId", siteId)
                .addParams("brandId", brandId)
                .addParams("classId", classId)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The parsed body is kept in compareBean and returned, and onResponse reads
                        // it from its response argument.
                        compareBean = new Gson().fromJson(response.body().string(), GoodsCompareBean.class);
                        return compareBean;
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The waiting overlay shows before the request is sent, and onAfter hides
                        // it again.
                        llWait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The null checks are needed because unbinding in onDestroyView nulls
                        // these fields, and the reply can arrive after the view is gone.
                        if (llWait != null) {
                            llWait.setVisibility(View.GONE);
                        }
                        if (refreshlayout != null) {
                            // Ends the load-more state that onBGARefreshLayoutBeginLoadingMore
                            // began. It runs after both success and error.
                            refreshlayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(tag,"---------exception--------" + e.getMessage());
                        // On failure only a toast is shown. itemList, pageIndex and lastPage are
                        // left as they were.
                        ToastUtils.showToast(context,"网络连接错误，请稍后重试！");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    GoodsCompareBean compareBean = (GoodsCompareBean) response;
                    // The view was destroyed while the request was pending, so the reply is
                    // ignored.
                    if (recyclerview == null) {
                        return;
                    }
                    // A page asked for before the counter was reset is dropped.
                    if (!pageIndex.equals(String.valueOf(GoodsPriceFragment.this.pageIndex))) {
                        return;
                    }
                    // Code "0" means success. For any other code the message is logged and nothing
                    // else changes.
                    if("0".equals(compareBean.getCode())){
                        // An empty page changes nothing: pageIndex, lastPage, the lists and the
                        // empty view all stay as before.
                        if(compareBean.getContent().getItemList().size() > 0){
                            // Page 0 replaces the list, and later pages append to it.
                            if(GoodsPriceFragment.this.pageIndex == 0){
                                itemList.clear();
                            }
                            itemList.addAll(compareBean.getContent().getItemList());
                            if(!adapterInitialized){
                                recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                adapter = new GoodsItemAdapter();
                                recyclerview.setAdapter(adapter);
                                adapterInitialized = true;
                            }
                            // An isLastPage of "0" means more pages follow. Example: page 0
                            // answers "0", pageIndex becomes 1, and the next load-more sends "1".
                            // Any other value sets lastPage and leaves pageIndex unchanged.
                            if("0".equals(compareBean.getContent().getIsLastPage())){
                                lastPage = false;
                                GoodsPriceFragment.this.pageIndex++;
                            }else{
                                lastPage = true;
                            }
                            if(itemList.size() == 0 ){
                                llWudianpu.setVisibility(View.VISIBLE);
                            }else{
                                if(llWudianpu != null){
                                    llWudianpu.setVisibility(View.GONE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            brandList  = compareBean.getContent().getBrandList();
                            siteList  = compareBean.getContent().getSiteList();
                        }
                    }else{
                        LogUtils.logLongMessageWithTag(tag, compareBean.getMsg());
                    }
                    }
              });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending refresh or load-more messages are removed, so they can't call loadGoods or touch
        // views after unbind.
        handler.removeCallbacksAndMessages(null);
        // Nulls the four bound view fields. Later callbacks rely on this through their null
        // checks.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The refresh is posted as message 0 for the next pass of the main loop. When offline,
            // the indicator is closed at once instead.
            handler.sendEmptyMessageDelayed(0, 0);
        }else{
            ToastUtils.showToast(getActivity(),"无法访问网络");
            refreshLayout.endRefreshing();
            return;
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if(lastPage){
                ToastUtils.showToast(getActivity(),"没有更多数据了");
                return false;
                }
            handler.sendEmptyMessageDelayed(1,0);
            return true;
        }else{
            ToastUtils.showToast(getActivity(),"无法访问网络");
            return false;
        }
    }

    /**
     * Reads itemList directly, so the item count always follows the list size.
     */
    class GoodsItemAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsItemHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_good_compare_line, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final GoodsItemHolder goodsHolder = (GoodsItemHolder) holder;
            // An image is requested only for a non-empty URL. A placeholder shows while it loads
            // and an error image if loading fails.
            if(itemList.get(position).getSppic().length() > 0){
                Glide.with(getActivity()).load(itemList.get(position).getSppic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(goodsHolder.goodsImage);
            }
            goodsHolder.nameView.setText(itemList.get(position).getSpname());
            goodsHolder.priceView.setText("￥" + itemList.get(position).getSpprice());
            goodsHolder.sourceView.setText("价格来时【" + itemList.get(position).getSiteName()+"】");
            goodsHolder.evaluateView.setText("有" + itemList.get(position).getCommentCount()+"人评价");
            // Opens GoodsCompareWeb with the item's link as "url" and its name as "goodsName". The
            // item is looked up at the holder's current adapter position.
            goodsHolder.compareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        int pos = goodsHolder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(),GoodsCompareWeb.class);
                        intent.putExtra("url",itemList.get(pos).getSpurl());
                        intent.putExtra("goodsName",itemList.get(pos).getSpname());
                        startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }
    }

    /**
     * Looks up the six row views once per holder, so binding does not search the view tree again.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder{
        ImageView goodsImage;
        TextView nameView;
        TextView sourceView;
        TextView priceView;
        TextView evaluateView;
        RelativeLayout compareLayout;

        public GoodsItemHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_good_img);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            evaluateView = (TextView) itemView.findViewById(R.id.tv_evaluate);
            compareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goods_compare);
        }
    }

}
