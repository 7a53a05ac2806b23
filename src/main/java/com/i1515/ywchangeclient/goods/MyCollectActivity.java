/*
 * Shows the goods the user has collected as a paged list that can be refreshed, extended and
 * edited. onCreate binds the views and requests page "0". loadCollectList posts the user id stored
 * in SpUtils, the page and a fixed page size of 10; on success it adds the rows to items, advances
 * pageIndex unless the server reports the last page, and toggles the empty-data text.
 * Pull-to-refresh and load-more post messages to the handler, which calls loadCollectList again.
 * The edit button switches mode so the adapter shows checkboxes and fills selectedIds, the cancel
 * button joins those ids for a confirm dialog, and a successful deleteCollects resets the screen
 * and reloads page "0".
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsSucceed;
import com.i1515.ywchangeclient.bean.ItemsCollectBean;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.DeleteDialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的收藏页面
 */

public class MyCollectActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.activity_my_collect)
    RelativeLayout activityMyCollect;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;

    private final String tag = "MyCollectActivity";
    private Context context;
    /**
     * 接口状态
     */
    private ItemsCollectBean collectBean;
    /**
     * 刷新
     */
    cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder;
    CollectAdapter adapter;

    /**
     * The two values mode can take; onBindViewHolder reads mode to decide whether a row click
     * ticks the row or opens its details.
     */
    private int modeNormal = 0;
    private int modeSelect = 1;
    private int mode = modeNormal;
    /**
     * Assigned in the parse step of deleteCollects and read afterwards in that callback's
     * onResponse.
     */
    private IsSucceed deleteResult;
    /**
     * Set from isLastPage after each successful load; once true, load-more stops before any
     * request is sent.
     */
    private boolean lastPage;
    /**
     * Backing list for the adapter. It is cleared when page "0" arrives and on refresh, and each
     * later page is appended to it.
     */
    List<ItemsCollectBean.ContentBean.ItemCollectListBean> items = new ArrayList<>();
    /**
     * Ids of rows ticked in edit mode, added and removed by the row click and emptied on refresh
     * and after a successful delete.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * Page that the next load-more requests; reset to 0 on refresh and delete, and incremented
     * after each successful response that is not the last page.
     */
    public int pageIndex = 0;
    /**
     * False until the first successful list response, which then puts a new adapter in place of
     * the one set in initViews.
     */
    private boolean adapterInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Binding must come before initTitles and initViews, because both use the bound views.
        ButterKnife.bind(this);
        initTitles();
        initViews();

        // The first request uses page "0", which makes onResponse clear items before adding rows.
        loadCollectList("0");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    /**
     * 设置标题内容
     */
    private void initTitles() {
        tvTitle.setText("我的收藏");
        tvRightTitle.setText("编辑");
    }

    private void initViews() {
        refreshLayout.setDelegate(this);
        // A span count of 1 lays the grid out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        adapter = new CollectAdapter();
        recyclerView.setAdapter(adapter);

        // 自定义下拉刷新
        refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

    }

    /**
     * 加载收藏的商品列表
     *
     * @param page 页码
     */
    private void loadCollectList(final String page) {
        // Every request carries a page size of "10". The callback shows llWait in onBefore and
        // hides it in onAfter, so the wait view covers both success and error.
        OkHttpUtils.post()
                .url(ApiUrls.MY_COLLECT_LIST)
                .addParams("userId", SpUtils.getString(this.context, "userId"))
                .addParams("pageIndex", page)
                .addParams("pageSize", "10")
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The parsed bean is returned, and onResponse stores it in collectBean
                        // on the main thread.
                        return new com.google.gson.Gson().fromJson(response.body().string(), ItemsCollectBean.class);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        llWait.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        llWait.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the code only logs and shows a toast; items, pageIndex and
                        // lastPage keep their previous values, so a later load-more asks for the
                        // same page again.
                        LogUtils.logLongMessageWithTag(tag, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        collectBean = (ItemsCollectBean) response;
                        // Only code "0" changes the list; any other code shows the server's msg
                        // and leaves items and paging as they were.
                        if ("0".equals(collectBean.getCode())) {
                            List<ItemsCollectBean.ContentBean.ItemCollectListBean> datas =
                                    collectBean.getContent().getItemCollectList();
                            //当前页码是第一页的时候就清空容器
                            if ("0".equals(page)) {
                                //清空容器
                                items.clear();
                            }
                            // Each arriving row starts unticked, so edit mode never shows a stale
                            // selection for new rows.
                            for (int i = 0; i < datas.size(); i++) {
                                datas.get(i).setSelector(false);
                            }
                            //添加到服务器返回的新数据
                            items.addAll(datas);
                            //适配器更新
                            adapter.notifyDataSetChanged();
                            // Runs once: later responses rely only on the notify call above.
                            if (!adapterInitialized) {
                                recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
                                adapter = new CollectAdapter();
                                recyclerView.setAdapter(adapter);
                                adapterInitialized = true;
                            }
                            // Example: page 0 answers isLastPage "0", so lastPage becomes false and
                            // pageIndex goes from 0 to 1. The next load-more then asks for page
                            // "1".
                            if ("0".equals(collectBean.getContent().getIsLastPage())) {
                                lastPage = false;
                                pageIndex++;
                            } else {
                                //就不需要获取下一页的数据
                                lastPage = true;
                            }
                            // With no rows, the edit button is hidden along with the list, so edit
                            // mode cannot be entered on an empty screen.
                            if (items.size() == 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                tvRightTitle.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                                tvRightTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils.show(context, collectBean.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.ib_back, R.id.tv_right_title, R.id.tv_cancel_collect})
    void onClick(View view) {
        // Dispatches the three views that the binding class wires to this method.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                //切换编辑状态
                if (mode == modeNormal) {
                    tvRightTitle.setText("完成");
                    mode = modeSelect;
                    adapter.notifyDataSetChanged();
                    tvCancelCollect.setVisibility(View.VISIBLE);
                } else if (mode == modeSelect) {
                    tvRightTitle.setText("编辑");
                    mode = modeNormal;
                    adapter.notifyDataSetChanged();
                    tvCancelCollect.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cancel_collect:
                // The ids are joined with commas and no trailing comma, for example
                // ["12","15","20"] becomes "12,15,20", because the last id is appended without a
                // separator.
                String deleteIds = "";
                if (selectedIds.size() > 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if (i != selectedIds.size() - 1) {
                            deleteIds += selectedIds.get(i) + ",";
                        } else {
                            deleteIds += selectedIds.get(i);
                        }
                    }
                    if (!TextUtils.isEmpty(deleteIds)) {
                            // The dialog gets both the count for its message and the joined ids.
                            DeleteDialogUtil.showDeleteConfirm(context, "确定要删除" + selectedIds.size() + "个收藏吗？", deleteIds);
                    }
                    LogUtils.logLongMessageWithTag("MyCollectActivity", "删除商品id的字符串拼接值=======" + deleteIds);
                } else {
                    // With nothing ticked, only a toast is shown and no dialog opens.
                    ToastUtils.show(context, "请选择要取消收藏的商品");
                }
                break;
        }
    }

    /**
     * 删除收藏的商品
     */
    public void deleteCollects(String deleteIds) {
        // Expects the comma-joined id string in the form built by the cancel button and sends it
        // as the single "ids" parameter.
        OkHttpUtils.post()
                .url(ApiUrls.CANCEL_COLLECT)
                .addParams("ids", deleteIds)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The result is stored in the field as well as returned, because
                        // onResponse reads deleteResult rather than its argument.
                        deleteResult = new com.google.gson.Gson().fromJson(response.body().string(), IsSucceed.class);
                        return deleteResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(context, "网络错误，请稍后重试");
                        LogUtils.logLongMessageWithTag(tag, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // On success the screen goes back to normal mode, drops the rows and
                        // selections, resets pageIndex and reloads page "0"; on failure the mode
                        // and selections stay.
                        if ("0".equals(deleteResult.getCode())) {
                            tvRightTitle.setText("编辑");
                            mode = modeNormal;
                            items.clear();
                            adapter.notifyDataSetChanged();
                            selectedIds.clear();
                            pageIndex = 0;
                            loadCollectList("0");
                            tvCancelCollect.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(context, deleteResult.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The network check comes first; without a network the refresh indicator is closed at once
        // and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Message 0 is queued with no delay and handled on the handler's thread, where the
            // list is cleared and reloaded.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.show(context, "无法访问网络");
            refreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a load-more message has been queued; both false paths tell the
        // layout that nothing is loading.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A true lastPage ends loading here. Returning false tells the layout that nothing is
            // loading.
            if (lastPage) {
                ToastUtils.show(context, "没有更多数据了");
                return false;
            }
            // Message 1 makes the handler request pageIndex, which the last successful response
            // has already advanced.
            handler.sendEmptyMessageDelayed(1, 0);
        } else {
            ToastUtils.show(context, "无法访问网络");
            return false;
        }
        return true;
    }


    /**
     * Caches the views of one item_my_collect row, looked up by id once per holder.
     */
    class CollectViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView goodsIcon;
        ImageView goodsIconMask;
        TextView goodsName;
        TextView goodsPrice;
        TextView needsContent;
        RelativeLayout goodsDesc;

        public CollectViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.img_item_select);
            goodsIcon = (ImageView) itemView.findViewById(R.id.img_item_goods_icon);
            goodsIconMask = (ImageView) itemView.findViewById(R.id.img_item_goods_icon_mask);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            needsContent = (TextView) itemView.findViewById(R.id.tv_needs_content);
            goodsDesc = (RelativeLayout) itemView.findViewById(R.id.rl_goods_desc);
        }
    }

    /**
     * Reads the activity's items, mode and selectedIds directly, so callers change those fields
     * and then call notifyDataSetChanged.
     */
    class CollectAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CollectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_collect, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final CollectViewHolder viewHolder = (CollectViewHolder) holder;
            // Glide shows the loading image while fetching and the failure image if the picture
            // cannot be loaded.
            Glide.with(context)
                    .load(items.get(position).getItemPic())
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(viewHolder.goodsIcon);

            // Statuses "0" and "2" to "6" show the mask over the picture and every other value
            // hides it; both branches set visibility because holders are reused.
            switch (items.get(position).getStatus()) {
                case "0":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                    viewHolder.goodsIconMask.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.goodsIconMask.setVisibility(View.GONE);
                    break;
            }
            viewHolder.goodsName.setText(items.get(position).getName());
            viewHolder.goodsPrice.setText("￥" + items.get(position).getPrice());
            viewHolder.needsContent.setText(items.get(position).getDemandName());
            // A new click listener is set on every bind, so a row's click follows whatever mode
            // was current when it was last bound.
            if (mode == modeSelect) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(items.get(position).getSelector());
                viewHolder.goodsDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles one row. For example, an unticked row with id "12" is added to
                        // selectedIds, its checkbox is checked and its selector becomes true, and
                        // a second click removes "12" and clears both.
                        if (!items.get(position).getSelector()) {
                            selectedIds.add(items.get(position).getId());
                        } else {
                            selectedIds.remove(items.get(position).getId());
                        }
                        viewHolder.checkBox.setChecked(!items.get(position).getSelector());
                        items.get(position).setSelector(!items.get(position).getSelector());
                    }
                });
            } else if (mode == modeNormal) {
                // In normal mode the checkbox is hidden and a click opens GoodsDetailsActivity
                // with the row's itemId and name.
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.goodsDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                        intent.putExtra("itemId", items.get(position).getItemId());
                        intent.putExtra("itemName", items.get(position).getName());
                        startActivity(intent);
                    }
                });
            }


        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Message 0 performs a full refresh from page 0 and message 1 loads the next page; both are
     * queued by the refresh layout callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    selectedIds.clear();
                    pageIndex = 0;
                    loadCollectList(pageIndex + "");
                    // The indicator closes as soon as the request is queued, not when the response
                    // arrives, and llWait is shown while it is pending.
                    refreshLayout.endRefreshing();
                    break;
                case 1:
                    // Uses the current pageIndex, so two load-mores before a response both request
                    // the same page.
                    loadCollectList(pageIndex + "");
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

}
