/*
 * Shows one paged history list in a pull-to-refresh RecyclerView: balance entries for type "0"
 * (titled 余额明细) or withdrawal records for type "1" (titled 提现记录). The type goes into the arguments
 * in newInstance and is read back in onCreate. initView then binds the views, sets the title,
 * picks the adapter for that type, wires the back button and asks the presenter for page 0.
 * Pull-down and pull-up callbacks from BGARefreshLayout reset or advance pageIndex and ask again.
 * The presenter answers through showBalance or showWithdrawItems, which fill the matching list,
 * update lastPage and stop both indicators; any other type gets no title, adapter or request.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.adapter.TouchBalanceAdapter;
import com.i1515.ywchangeclient.adapter.WithdrawDepositAdapter;
import com.i1515.ywchangeclient.bean.BalanceListsBean;
import com.i1515.ywchangeclient.bean.WithdrawItemsBean;
import com.i1515.ywchangeclient.fragment.mvp.BaseNewFragment;
import com.i1515.ywchangeclient.fragment.mvp.Presenter;
import com.i1515.ywchangeclient.goods.view.RecycleViewDivider;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.wallet.presenter.WithdrawContract;
import com.i1515.ywchangeclient.wallet.presenter.WithdrawPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类名：余额明细、提现记录
 */

public class TouchBalanceFragment  extends BaseNewFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, WithdrawContract.View2{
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
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.img_select2)
    ImageView imgSelect2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bga_refresh_layout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    /**
     * Bundle key for the type argument, written in newInstance and read in onCreate.
     */
    private static final String TAG = "TouchBalanceFragment";
    /**
     * Filled from SpUtils under "userId" in initView and sent with every list request.
     */
    private String userId = "";
    /**
     * "0" selects the balance list and TouchBalanceAdapter, "1" the withdrawal list and
     * WithdrawDepositAdapter; the title, adapter and each request all branch on it.
     */
    private String type;

    public TouchBalanceAdapter adapter;
    /**
     * Handed to TouchBalanceAdapter in initRecyclerView; showBalance clears and fills this same
     * object before calling notifyDataSetChanged.
     */
    public List<BalanceListsBean.ContentBean.BalanceListBean> balanceList = new ArrayList<>();
    /**
     * Zero-based page of the latest request; an answer while it is 0 replaces the rows instead of
     * appending.
     */
    private int pageIndex;
    /**
     * Page count taken from the latest non-empty answer.
     */
    private int totalPage;
    /**
     * Set when the page just shown is the last one or an answer came back empty; load-more is then
     * refused.
     */
    private boolean lastPage;

    public WithdrawDepositAdapter withdrawAdapter;
    /**
     * Handed to WithdrawDepositAdapter and filled by showWithdrawItems the same way balanceList
     * is.
     */
    public List<WithdrawItemsBean.ContentBean.WithdrawDepositListBean> withdrawList = new ArrayList<>();

    /**
     * Putting type in the arguments lets it be read again if the system re-creates the fragment.
     */
    public static TouchBalanceFragment newInstance(String type){
        TouchBalanceFragment touchBalanceFragment = new TouchBalanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, type);
        touchBalanceFragment.setArguments(bundle);
        return touchBalanceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays null, so no title, adapter or request is set up later.
        if(getArguments()!=null){
            type = ((String)getArguments().getSerializable(TAG));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_deatil;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ButterKnife.bind(this,rootView);
        userId = SpUtils.getString(getActivity(), "userId");
        initTitle();
        initRecyclerView();
        initListeners();
        // First request is page 0 with page size "10"; loadBalanceList takes the user id before
        // the size, loadWithdrawItems after it.
        if("0".equals(type)){
            ((WithdrawContract.Presenter) presenter).loadBalanceList(pageIndex+"", userId,"10");
        }else if("1".equals(type)){
            ((WithdrawContract.Presenter) presenter).loadWithdrawItems(pageIndex+"","10", userId);
        }
    }

    @Override
    public Presenter createPresenter() {
        // The load calls cast the inherited presenter field to WithdrawContract.Presenter, which
        // the WithdrawPresenter built here satisfies.
        return newPresenter();
    }

    public WithdrawContract.Presenter newPresenter() {
        // Passing this fragment as the view routes answers back to showBalance and
        // showWithdrawItems.
        return new WithdrawPresenter(this);
    }

    @Override
    public void showBalance(BalanceListsBean.ContentBean content) {
        // The refresh and load-more indicators end on every answer. A null content changes nothing
        // else, so the rows and the no-data text stay as they were.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        if(content!=null){
            List<BalanceListsBean.ContentBean.BalanceListBean> list = content.getBalanceList();
            int size = list.size();
            if(size>0){
                totalPage = content.getTotalPage();
                // Example: totalPage 3 means pages 0, 1 and 2; when page 2 arrives 2 + 1 equals 3,
                // so lastPage becomes true.
                if(pageIndex+1 == totalPage)
                    lastPage = true;
                else
                    lastPage = false;
                // Only a page-0 answer, from the first load or a pull-down refresh, drops the old
                // rows; later pages append.
                if(pageIndex == 0)
                    balanceList.clear();

                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                balanceList.addAll(list);
                adapter.notifyDataSetChanged();
            }else {
                // An empty page, even one after earlier rows, hides the list and refresh layout,
                // shows the no-data text and stops further load-more.
                lastPage = true;
                recyclerView.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showWithdrawItems(WithdrawItemsBean.ContentBean content) {
        // Same flow as showBalance for withdrawal records: both indicators end on each answer, and
        // a null content changes nothing else.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        if(content!=null){
            List<WithdrawItemsBean.ContentBean.WithdrawDepositListBean> list = content.getWithdrawDepositList();
            int size = list.size();
            if(size>0){
                totalPage = content.getTotalPage();
                // Example: pageIndex 0 with totalPage 1 sets lastPage at once, so the first
                // pull-up shows the no-more-data toast.
                if(pageIndex+1 == totalPage)
                    lastPage = true;
                else
                    lastPage = false;
                if(pageIndex == 0)
                    withdrawList.clear();

                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                tvNodata.setVisibility(View.GONE);
                withdrawList.addAll(list);
                withdrawAdapter.notifyDataSetChanged();
            }else {
                lastPage = true;
                recyclerView.setVisibility(View.GONE);
                tvNodata.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Presenter messages and loading-dismiss calls have no effect on this page.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * 设置标题
     */
    private void initTitle(){
        // Any type other than "0" or "1" keeps the title text from the layout.
        if("0".equals(type))
            tvTitle.setText("余额明细");
        else if("1".equals(type))
            tvTitle.setText("提现记录");

        tvRightTitle.setVisibility(View.GONE);
    }

    private void initRecyclerView(){
        // This fragment receives the pull-down and pull-up callbacks below.
        bgaRefreshLayout.setDelegate(this);
        // The true argument turns on the pull-up load-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));

        // Only the adapter for the current type is created; the other adapter field stays null.
        if("0".equals(type)){
            adapter = new TouchBalanceAdapter(getActivity(), balanceList);
            recyclerView.setAdapter(adapter);
        }else if("1".equals(type)){
            withdrawAdapter = new WithdrawDepositAdapter(getActivity(), withdrawList);
            recyclerView.setAdapter(withdrawAdapter);
        }
    }

    /**
     * 返回事件
     */
    private void initListeners(){
        // throttleFirst ignores taps within two seconds of the one acted on, so a quick double tap
        // pops only once.
        RxView.clicks(ibBack).throttleFirst(2, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popFragment();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, a toast says the network cannot be reached and the spinner is ended here,
        // because no answer will arrive to end it.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            // Restarting at page 0 makes the answer clear the old rows rather than append to them.
            pageIndex=0;
            if("0".equals(type)){
                ((WithdrawContract.Presenter) presenter).loadBalanceList(pageIndex+"", userId,"10");
            }else if("1".equals(type)){
                ((WithdrawContract.Presenter) presenter).loadWithdrawItems(pageIndex+"","10", userId);
            }
        }else {
            ToastUtils.show(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            if(lastPage){
                ToastUtils.show(getActivity(), "没有更多数据了");
                return false;
            }else {
                // Advanced before the request so the answer is treated as an appended page.
                pageIndex+=1;
                if("0".equals(type)){
                    ((WithdrawContract.Presenter) presenter).loadBalanceList(pageIndex+"", userId,"10");
                }else if("1".equals(type)){
                    ((WithdrawContract.Presenter) presenter).loadWithdrawItems(pageIndex+"","10", userId);
                }
            }
            return true;
        }else {
            ToastUtils.show(getActivity(), "无法访问网络");
            return false;
        }
    }
}
