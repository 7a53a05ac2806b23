/*
 * Shows a paged, pull-to-refresh list of the user's goods for one type, and lets the user act on
 * each row. newInstance stores the type in the arguments, and onCreate reads it back. onCreateView
 * binds the views, builds the adapter and requests page 0. loadGoods posts the request and merges
 * each page into the shared items list, advancing pageIndex while the server reports more pages.
 * Refresh-layout callbacks post messages to the handler, which restarts from page 0 or asks for
 * the next page. Row buttons call operateGoods or starItem, and each success reloads from page 0.
 */
package com.i1515.ywchangeclient.goods;

import android.app.AlertDialog;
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
import android.widget.Button;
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
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GoodsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Built in initViews and rebuilt in loadGoods only if adapterAttached is false; it reads rows
     * straight from items.
     */
    private GoodsAdapter2 adapter;
    @BindView(R.id.ll_wudianpu)
    LinearLayout llWudianpu;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshlayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.ll_wait)
    LinearLayout ll_wait;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private Context context;

    public ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> items) {
        this.items = items;
    }

    /**
     * Single list shared by the adapter, the row click listeners and loadGoods. loadGoods replaces
     * its contents when pageIndex is 0 and appends to them otherwise.
     */
    public ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> items = new ArrayList<>();
    /**
     * Set true once the adapter is on the RecyclerView, so a later response does not attach a
     * second adapter.
     */
    private boolean adapterAttached;
    /**
     * Set from the server's isLastPage flag on each non-empty page; while true, load-more stops
     * before any request is made.
     */
    private boolean isLastPage;
    /**
     * Goods type from the fragment arguments, sent as the "type" parameter in decimal text.
     */
    private int type;
    /**
     * Index of the next page to request. It starts at 0, rises by one after each non-last page,
     * and is reset to 0 before every full reload.
     */
    public int pageIndex = 0;
    public static final String GOODS_ALL_TAG = "GoodsAllFragment";
    /**
     * Bundle key under which newInstance stores the type and onCreate reads it.
     */
    public static String TAB_FRAGMENT_KEY = "tab_fragment";

    /**
     * The int is autoboxed to Integer and stored as a Serializable; onCreate unboxes it with a
     * cast.
     */
    public static GoodsFragment newInstance(int type) {
        GoodsFragment allFragment = new GoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB_FRAGMENT_KEY, type);
        allFragment.setArguments(bundle);
        return allFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments, type keeps its default of 0.
            type = (int) getArguments().getSerializable(TAB_FRAGMENT_KEY);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goods_all, container, false);
        ButterKnife.bind(this, v);
        context = getActivity();
        initViews();
        // The instance can outlive its view, so the reset makes the first load after view creation
        // a page-0 load that clears any old items.
        pageIndex = 0;
        loadGoods("0",type+"");
        return v;
    }

    private void initViews() {

        refreshLayout.setDelegate(this);
        // A grid with a span count of 1 lays the rows out as a single column.
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter = new GoodsAdapter2();
        recyclerview.setAdapter(adapter);
        adapterAttached = true;
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * The pageIndex parameter is only the text sent to the server. Whether items are cleared
     * depends on the field GoodsFragment.this.pageIndex, so callers keep the two in step.
     */
    public void loadGoods(final String pageIndex, final String type){
        OkHttpUtils.post()
                .url(ApiUrls.GOODS_LIST_URL)
                .addParams("userId",MyApplication.getInstance().userId)
                .addParams("isBarter","0")
                .addParams("pageIndex",pageIndex)
                .addParams("pageSize","10")
                .addParams("type",type)
                .addParams("sign", CommonUtils.buildSignedUrl(MyApplication.getInstance().userId,"1",pageIndex,"10","1"))
                .build()
                .execute(new Callback<GoodsManageBean>(){

                    @Override
                    public GoodsManageBean parseNetworkResponse(Response response, int id) throws Exception {

                        // Reads the whole body as a string and maps it to GoodsManageBean with
                        // Gson.
                        String json=response.body().string();
                        return new Gson().fromJson(json,GoodsManageBean.class);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shows the waiting overlay for the length of the request; onAfter hides
                        // it once the call ends.
                        ll_wait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        ll_wait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the list and paging state are left
                        // unchanged.
                        LogUtils.logLongMessageWithTag(GOODS_ALL_TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(GoodsManageBean response, int id) {
                        // Only code "0" is treated as success; any other code shows the server's
                        // msg as a toast.
                        if ("0".equals(response.getCode())) {
                            // Example: with pageIndex 0, a page of 10 items and isLastPage "0"
                            // clears the list, adds the 10 items and moves pageIndex to 1, so the
                            // next load-more sends "1". If isLastPage is not "0", pageIndex stays
                            // put and isLastPage blocks further loads.
                            int size = response.getContent().getItemModelList().size();
                            if (size > 0) {
                                if (GoodsFragment.this.pageIndex == 0) {
                                    GoodsFragment.this.items.clear();
                                }
                                GoodsFragment.this.items.addAll(response.getContent().getItemModelList());
                                if (!adapterAttached) {
                                    recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                    adapter = new GoodsAdapter2();
                                    recyclerview.setAdapter(adapter);
                                    adapterAttached = true;
                                }
                                if ("0".equals(response.getContent().getIsLastPage())) {
                                    isLastPage = false;
                                    GoodsFragment.this.pageIndex++;
                                } else {
                                    isLastPage = true;
                                }
                                // At least one item was just added, so this branch always hides
                                // the empty-state layout.
                                if (items.size()==0) {
                                    llWudianpu.setVisibility(View.VISIBLE);
                                } else {
                                    llWudianpu.setVisibility(View.GONE);
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page clears the list only on a page-0 load. An empty
                                // later page leaves the loaded rows in place.
                                if (GoodsFragment.this.pageIndex == 0) {
                                    GoodsFragment.this.items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                if (items.size()==0) {
                                    llWudianpu.setVisibility(View.VISIBLE);
                                } else {
                                    llWudianpu.setVisibility(View.GONE);
                                }
                            }
                        } else {

                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }


    /**
     * Runs the refresh and load-more work the delegate methods post. What 0 means is full reload;
     * what 1 means is next page.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 刷新数据
                    // Clears the rows and notifies the adapter before the request, so stale rows
                    // disappear at once.
                    items.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    // endRefreshing on the next line runs as soon as the request is queued, not
                    // when it returns. The ll_wait overlay shows progress in the meantime.
                    loadGoods("0",type+"");
                    // 结束下拉刷新
                    refreshLayout.endRefreshing();
                    break;
                case 1:// 获取更多数据
                    // Requests whatever page pageIndex points to. The previous successful response
                    // already advanced it.
                    loadGoods(""+pageIndex,type+"");
                    // 结束加载更多
                    refreshLayout.endLoadingMore();
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // With no network, the header is closed at once so the pull-down state does not stay open.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            handler.sendEmptyMessageDelayed(0, 0);
        }else {
            ToastUtils.showToast(getActivity(),"无法访问网络");
            bgaRefreshLayout.endRefreshing();
        }

    }

    /**
     * Returning false tells the refresh layout not to enter the loading-more state. It does so
     * when no more pages remain or there is no network. Returning true lets the layout show the
     * footer until endLoadingMore runs.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            if (isLastPage){
                ToastUtils.showToast(getActivity(),"没有更多数据了");
                return false;
            }else {
                handler.sendEmptyMessageDelayed(1, 0);
                return true;
            }
        }else {
            ToastUtils.showToast(getActivity(),"无法访问网络");
            return false;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Looks up every row view once, so binding only sets values.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameText;
        TextView priceText;
        TextView compareText;
        TextView detailsText;
        TextView sellOutText;
        TextView browseText;
        TextView deleteText;
        TextView needsContentText;
        TextView userNameText;
        TextView creationTimeText;
        RelativeLayout descLayout;
        TextView starText;
        TextView goodsStarText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_item_goods_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_goods_price);
            compareText = (TextView) itemView.findViewById(R.id.tv_compare);
            detailsText = (TextView) itemView.findViewById(R.id.tv_see_details);
            sellOutText = (TextView) itemView.findViewById(R.id.sell_out);
            browseText = (TextView) itemView.findViewById(R.id.tv_browse);
            deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
            needsContentText = (TextView) itemView.findViewById(R.id.tv_needs_content);
            userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            creationTimeText = (TextView) itemView.findViewById(R.id.tv_item_creation_time);
            descLayout = (RelativeLayout) itemView.findViewById(R.id.rl_goods_desc);
            starText = (TextView) itemView.findViewById(R.id.tv_star);
            goodsStarText = (TextView) itemView.findViewById(R.id.tv_goods_star);
        }
    }

    /**
     * Binds each entry of items to a row. Its status and star flags decide which action buttons
     * are visible and clickable.
     */
    private class GoodsAdapter2 extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_all_fragment, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final GoodsViewHolder goodsHolder= (GoodsViewHolder) holder;
            // Glide is skipped when the default image URL is empty. When it loads, it shows a
            // loading placeholder and, on failure, an error image.
            if (items.get(position).getDefaultImg().length()>0) {
                // 加载图片，带占位图和失败图
                Glide.with(getActivity()).load(items.get(position).getDefaultImg())
                        .apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure))
                        .into(goodsHolder.icon);
            }
            goodsHolder.nameText.setText(items.get(position).getName());
            goodsHolder.priceText.setText("￥" + items.get(position).getPrice());
            goodsHolder.needsContentText.setText(items.get(position).getDemandName());
            String status = items.get(position).getStatus();
            // Recycled holders keep their previous state, so clickability of all four actions and
            // the details button's visibility are reset before the status cases change them.
            goodsHolder.browseText.setClickable(true);
            goodsHolder.deleteText.setClickable(true);
            goodsHolder.sellOutText.setClickable(true);
            goodsHolder.detailsText.setClickable(true);
            goodsHolder.detailsText.setVisibility(View.VISIBLE);
            // Example: status "5" shows browse and delete, hides sell-out and disables it. Status
            // "3" hides every action including details. A status with no case keeps the visibility
            // left from the holder's last binding.
            switch (status){
                case "1":
                    goodsHolder.browseText.setVisibility(View.GONE);
                    goodsHolder.sellOutText.setVisibility(View.VISIBLE);
                    goodsHolder.deleteText.setVisibility(View.GONE);
                    goodsHolder.browseText.setClickable(false);
                    goodsHolder.deleteText.setClickable(false);
                    break;
                case "5":
                    goodsHolder.browseText.setVisibility(View.VISIBLE);
                    goodsHolder.sellOutText.setVisibility(View.INVISIBLE);
                    goodsHolder.deleteText.setVisibility(View.VISIBLE);
                    goodsHolder.sellOutText.setClickable(false);
                    break;
                case "3":
                    goodsHolder.browseText.setVisibility(View.GONE);
                    goodsHolder.sellOutText.setVisibility(View.GONE);
                    goodsHolder.deleteText.setVisibility(View.GONE);
                    goodsHolder.detailsText.setVisibility(View.GONE);
                    break;
                case "2":
                    goodsHolder.browseText.setVisibility(View.INVISIBLE);
                    goodsHolder.sellOutText.setVisibility(View.INVISIBLE);
                    goodsHolder.deleteText.setVisibility(View.VISIBLE);
                    goodsHolder.detailsText.setVisibility(View.VISIBLE);
                    goodsHolder.browseText.setClickable(false);
                    goodsHolder.sellOutText.setClickable(false);
                    break;
            }
            // Only when the stored userLevel is 3 is the star button shown, and then only for
            // statuses other than "3" and "2". At other levels its visibility is not changed here.
            if (SpUtils.getLong(context,"userLevel")==3){
                if(!(status.equals("3")||status.equals("2"))){
                    goodsHolder.starText.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.starText.setVisibility(View.GONE);
                }
            }
            // Runs after the userLevel check and overrides it. isStar "1" or "2" always hides the
            // star button, and only "1" shows the starred badge.
            switch (items.get(position).getIsStar()){
                case "0":
                    goodsHolder.goodsStarText.setVisibility(View.GONE);
                    break;
                case "2":
                    goodsHolder.goodsStarText.setVisibility(View.GONE);
                    goodsHolder.starText.setVisibility(View.GONE);
                    break;
                case "1":
                    goodsHolder.goodsStarText.setVisibility(View.VISIBLE);
                    goodsHolder.starText.setVisibility(View.GONE);
                    break;

            }

            goodsHolder.compareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ToastUtils.showToast(context,"一键比价被点击了");
                }
            });
            goodsHolder.detailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    // position is captured when the row is bound, and items is read at click time.
                    data.putString("itemId",items.get(position).getItemId());
                    Intent intent = new Intent(getActivity(),
                            ReleaseGoodsNewActivity.class);
                    intent.putExtras(data);
                    startActivity(intent);
                }
            });
            goodsHolder.sellOutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a click after the list was cleared, for example during a
                    // refresh.
                    if (items.size() > 0) {
                        operateGoods(getItems().get(position).getItemId(), "down");
                    }
                }
            });

            goodsHolder.browseText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateGoods(getItems().get(position).getItemId(), "apply");
                }
            });

            // Delete first asks for confirmation in a non-cancelable dialog; only the sure button
            // sends the delete operation.
            goodsHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) inflater.inflate(
                            R.layout.shanchu, null);
                    dialog.setView(layout);
                    dialog.show();
                    dialog.setCancelable(false);
                    // The buttons are looked up after show(), because the dialog installs its
                    // content view when it is shown.
                    Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    Button sure = (Button) dialog.findViewById(R.id.btn_sure);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            operateGoods(getItems().get(position).getItemId(), "delete");
                        }
                    });
                }
            });

            goodsHolder.descLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    // Passes both the id and the name to the details screen.
                    intent.putExtra("itemId", items.get(position).getItemId());
                    intent.putExtra("itemName", items.get(position).getName());
                    startActivity(intent);
                }
            });


            goodsHolder.starText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    starItem(items.get(position).getItemId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Sends the operation word from the row buttons ("down", "apply" or "delete") for one item id.
     * The stored user id and the shared headers go with it. A success resets pageIndex and reloads
     * page 0, which replaces the whole list through the clearing branch in loadGoods. A non-"0"
     * code is only logged, and no overlay is shown during this call.
     */
    public void operateGoods(String itemId, String handleString){
        OkHttpUtils
                .post()
                .url(ApiUrls.GOODS_OPERATION_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("itemIds", itemId)
                .addParams("operation",handleString)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<IsCommitSucceed>(){

                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {

                        String json=response.body().string();
                        return new Gson().fromJson(json,IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "网络异常信息" + e.getMessage());

                    }

                    @Override
                    public void onResponse(IsCommitSucceed response, int id) {
                        if("0".equals(response.getCode())){
                            ToastUtils.showToast(context,"操作成功");
                            pageIndex = 0;
                            loadGoods("0",type+"");
                        }else {
                            LogUtils.logLongMessageWithTag("TAG",response.getMsg());
                        }
                    }
                });
    }
    //设置物品星级
    public void starItem(String itemId){
        // Posts only the item id. Like operateGoods, a success reloads page 0 so the row picks up
        // its new star state.
        OkHttpUtils
                .post()
                .url(ApiUrls.ITEM_STAR_URL)
                .addParams("itemId", itemId)
                .build()
                .execute(new Callback<IsCommitSucceed>(){

                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {

                        String json=response.body().string();
                        return new Gson().fromJson(json,IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "网络异常信息" + e.getMessage());

                    }

                    @Override
                    public void onResponse(IsCommitSucceed response, int id) {
                        if("0".equals(response.getCode())){
                            ToastUtils.showToast(context,"操作成功");
                            pageIndex = 0;
                            loadGoods("0",type+"");
                        }else {
                            LogUtils.logLongMessageWithTag("TAG",response.getMsg());
                        }
                    }
                });
    }
}
