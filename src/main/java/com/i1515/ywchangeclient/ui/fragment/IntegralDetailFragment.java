/*
 * Shows the signed-in user's score entries as a paged, pull-to-refresh list, fetching pages
 * through the presenter of the hosting IntegralActivity. initView binds the views, reads the user
 * id from shared preferences and requests page 0. The public showScoreList and onError apply a
 * page result or a failure. The page field links the two sides: the refresh and load-more
 * callbacks set it before each request, and showScoreList and onError read it to decide whether to
 * replace or append items and whether to step back.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.adapter.IntegralAdapter;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.model.netbean.IntegralDetailBean;
import com.i1515.ywchangeclient.ui.activity.IntegralActivity;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IntegralDetailFragment extends ChangeBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Bundle key under which newInstance stores the string argument and onCreate reads it back.
     */
    private static final String ARG_FIRST_FRAGMENT = "first_fragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bga_refresh_layout)
    BGARefreshLayout bgaRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Copied from the arguments in onCreate; stays null when the fragment was created without
     * arguments.
     */
    private String argument;
    /**
     * Zero-based index of the page most recently requested. It starts at 0, so the first fetch in
     * initView asks for page 0.
     */
    private int page;
    private String userId;
    //总页数
    private int totalPage;
    /**
     * The same list instance is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned.
     */
    public List<IntegralDetailBean.ScoreListBean> scoreList=new ArrayList<>();
    public IntegralAdapter adapter;
    /**
     * Set in showScoreList; while true, the load-more callback shows a toast instead of requesting
     * another page.
     */
    private boolean noMoreData;

    /**
     * The argument goes into the arguments bundle rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static IntegralDetailFragment newInstance(String arg) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FIRST_FRAGMENT, arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_deatil;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = (String) getArguments().getSerializable(ARG_FIRST_FRAGMENT);
        }
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first because initTitle, initRecyclerView and initBackButton all use
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Read once here and sent with every page request, including refreshes and load-more.
        userId = SpUtils.getString(getActivity(), "userId");
        initTitle();
        initRecyclerView();
        initBackButton();
        ((IntegralActivity)activity).presenter.fetchPage(userId,"",page);

    }

    private void initRecyclerView() {
        bgaRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which is what leads to
        // onBGARefreshLayoutBeginLoadingMore being called.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares scoreList, so showScoreList only has to change the list and call
        // notifyDataSetChanged.
        adapter = new IntegralAdapter(getActivity(), scoreList);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(),LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void initTitle() {
        tvTitle.setText("积分明细");
        tvRightTitle.setVisibility(View.GONE);
    }
    private void initBackButton() {
        // throttleFirst lets only the first click in any two-second window through, so a double
        // tap pops just one fragment.
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });
    }

    /**
     * Applies one page of results. Page 0 replaces the list and later pages append to it. An empty
     * page ends paging, and an empty page 0 shows the no-data view. A null bean is ignored.
     */
    public void showScoreList(IntegralDetailBean bean) {
        // For a null bean nothing happens, and the refresh or loading spinner is not ended either.
        if (bean != null) {
            bgaRefreshLayout.endRefreshing();
            bgaRefreshLayout.endLoadingMore();
            // bean.scoreList must not be null, because size() is called on it directly.
            List<IntegralDetailBean.ScoreListBean> list = bean.scoreList;
            if (list.size() > 0) {
                totalPage = bean.totalPage;
                // For example, with totalPage 3 a result for page 2 gives 2 + 1 == 3, so paging
                // stops; a result for page 0 or 1 leaves paging on.
                noMoreData = (page + 1) == totalPage;
                if (page == 0){
                    // Clearing happens only after a non-empty page 0 has arrived, so a refresh
                    // swaps in the new items in one step.
                    scoreList.clear();
                }
                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                scoreList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // When an empty page arrives after page 0, the items already loaded stay visible
                // and only paging stops.
                noMoreData = true;
                if (page == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvNodata.setVisibility(View.VISIBLE);
                    bgaRefreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Resetting page before the request makes showScoreList treat the result as page 0 and
            // replace the list.
            page = 0;
            ((IntegralActivity)activity).presenter.fetchPage(userId, "", page);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            // No request is sent here, so no result will end the refresh; it has to be ended now
            // or the spinner keeps running.
            bgaRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (noMoreData) {
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                // Returning false tells the refresh layout not to enter its loading-more state.
                return false;
            }
            // The page is advanced before the request so showScoreList sees the number of the page
            // it is receiving.
            page += 1;
            ((IntegralActivity)activity).presenter.fetchPage(userId, "", page);
            return true;
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            return false;
        }
    }

    /**
     * The message is not shown. The layout gets the same two calls as after a result, the list
     * stays as it was, and a failed load-more steps the page back so it is requested again.
     */
    public void onError(String error) {
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        // The guard keeps page from going below 0. After a failed refresh it stays 0, so the next
        // refresh or load-more asks for a valid page.
        if (page > 0) {
            page -= 1;
        }
    }
}
