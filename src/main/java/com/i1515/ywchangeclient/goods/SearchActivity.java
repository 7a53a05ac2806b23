/*
 * Lists the goods of one province in a pull-to-refresh list, ten per request. onCreate reads the
 * province id, wires the back button, the refresh layout and the adapter, then asks for page 0.
 * The refresh layout's delegate callbacks call loadGoods, with page 0 for a pull-down and
 * pageIndex + 1 for a pull-up. goodsList is the adapter's backing list and is changed in place.
 * pageIndex and lastPage change only when a response succeeds, so after a failed request the next
 * pull-up asks for the same page again.
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.fragment.GoodsAdapter;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Goods of one region: the city picker (CityActivity opened with a source) hands over the chosen
 * province id as the extra "address". Pull down reloads, pull up loads the next page.
 */
public class SearchActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "SearchActivity";

    private Context context;
    private BGARefreshLayout refreshLayout;
    private TextView tvNoGoods;
    private GoodsAdapter goodsAdapter;
    private ArrayList<GoodsListBean.ItemBean> goodsList = new ArrayList<>();
    /**
     * Stays empty when the intent has no "address" extra, and is sent as provinceId on every
     * request either way.
     */
    private String provinceId = "";
    /**
     * The last page that loaded successfully; pull-up asks for the one after it.
     */
    private int pageIndex = 0;
    /**
     * Starts false, so a pull-up is allowed before any response has arrived.
     */
    private boolean lastPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getIntent().getStringExtra("address") != null) {
            provinceId = getIntent().getStringExtra("address");
        }
        ((TextView) findViewById(R.id.tv_title)).setText("商品搜索");
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNoGoods = (TextView) findViewById(R.id.tv_no_goods);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is handed goodsList itself, so loadGoods only has to change that list and
        // call notifyDataSetChanged.
        goodsAdapter = new GoodsAdapter(goodsList, context, 1, false);
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                // The clicked position indexes goodsList directly, because that list is what the
                // adapter shows.
                intent.putExtra("itemId", goodsList.get(position).getItemId());
                intent.putExtra("itemName", goodsList.get(position).getName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(goodsAdapter);
        // The first load goes through the same path as a pull-down.
        loadGoods(0);
    }

    /**
     * Posts one page request; on success, page 0 replaces the list and any other page is added to
     * its end.
     */
    private void loadGoods(final int page) {
        OkHttpUtils.post().url(ApiUrls.GOODS_LIST)
                .addParams("pageIndex", page + "")
                .addParams("pageSize", "10")
                .addParams("provinceId", provinceId)
                .build().execute(new Callback<GoodsListBean>() {
            @Override
            public GoodsListBean parseNetworkResponse(Response response, int id) throws Exception {
                return new Gson().fromJson(response.body().string(), GoodsListBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                ToastUtils.show(context, "网络错误，请稍后重试");
                // Both spinners are stopped because the same callback serves a pull-down and a
                // pull-up.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onResponse(GoodsListBean bean, int id) {
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Only code "0" is a success; any other code shows the server's msg and leaves the
                // list and the paging state unchanged.
                if (bean == null || !"0".equals(bean.getCode())) {
                    ToastUtils.show(context, bean == null ? "网络错误，请稍后重试" : bean.getMsg());
                    return;
                }
                // For example, after pages 0 to 2 have loaded (30 rows), a pull-down drops all of
                // them and shows the 10 rows of the new page 0.
                if (page == 0) {
                    goodsList.clear();
                }
                goodsList.addAll(bean.getContent().getItemList());
                goodsAdapter.notifyDataSetChanged();
                tvNoGoods.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
                // "0" means more pages follow.
                lastPage = !"0".equals(bean.getContent().getIsLastPage());
                // Set only here: if pageIndex is 2 and the request for page 3 fails, the next
                // pull-up requests page 3 again.
                pageIndex = page;
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadGoods(0);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout from starting its load-more state, so no request is
        // made.
        if (lastPage) {
            ToastUtils.show(context, "没有更多了");
            return false;
        }
        loadGoods(pageIndex + 1);
        return true;
    }
}
