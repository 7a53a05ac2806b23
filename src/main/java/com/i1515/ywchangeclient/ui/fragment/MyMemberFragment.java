/*
 * Shows a paged, filterable list of members for the status value passed as an argument, with a
 * total count and total price above it. When the view is created, the views are bound, the status
 * label is set, an adapter is attached over memberList, and page 0 is requested through
 * MemberRequest, which is handed this fragment. showMemberData takes a page's content and either
 * replaces or appends rows depending on pageIndex. Pull-to-refresh and the four time buttons post
 * message 0 to the handler, which restarts from page 0. Load-more posts message 1, which fetches
 * the next page unless isLastPage is set. Every request reads the shared pageIndex, status and
 * filterType, so these must be set before the handler runs.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.adapter.MemberAdapter;
import com.i1515.ywchangeclient.mine.QRCodeActivity;
import com.i1515.ywchangeclient.model.netbean.MemberBean;
import com.i1515.ywchangeclient.utils.MemberRequest;
import com.i1515.ywchangeclient.utils.NetworkUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh layout's delegate, so pull-down and load-more gestures arrive at the two
 * BGARefreshLayout callbacks below.
 */
public class MyMemberFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.tv_member_total)
    TextView tvMemberTotal;
    @BindView(R.id.ll_member_count)
    LinearLayout llMemberCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_nodata)
    TextView ivNodata;
    @BindView(R.id.bga_refresh_layout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.tv_count_desc)
    TextView tvCountDesc;
    @BindView(R.id.tv_time0)
    TextView tvTime0;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_time3)
    TextView tvTime3;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private MemberAdapter adapter;
    private Context context;
    /**
     * Zero-based page number, sent as a string with each request; message 0 resets it to 0 and
     * message 1 increments it.
     */
    public int pageIndex = 0;
    private int totalPage;
    /**
     * Set when the last page reported by the server has been loaded or when a page comes back
     * empty; it stops load-more.
     */
    private boolean isLastPage;
    /**
     * The adapter is given this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<MemberBean.ContentBean.UserBean> memberList = new ArrayList<>();
    // Message 0 reloads from the first page, message 1 loads the next page
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The old rows are cleared and shown as cleared before the reload, so rows
                    // from a previous filter do not stay visible while the request runs.
                    memberList.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    MemberRequest.getInstance().requestMembers(MyMemberFragment.this, pageIndex + "", status, filterType, "");
                    bgaRefreshLayout.endRefreshing();
                    break;
                case 1:
                    // The index is raised before the request because the request reads it; after
                    // page 0, for example, load-more asks for "1".
                    pageIndex++;
                    MemberRequest.getInstance().requestMembers(MyMemberFragment.this, pageIndex + "", status, filterType, "");
                    bgaRefreshLayout.endLoadingMore();
                    break;
            }
        }
    };
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * An empty string means no time filter; the time buttons set it to "1" through "4".
     */
    private String filterType = "";
    private String status;

    /**
     * Stores status in the arguments, where initViews reads it back when the view is built.
     */
    public static MyMemberFragment newInstance(String status) {

        Bundle args = new Bundle();
        args.putString("status", status);
        MyMemberFragment fragment = new MyMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_member, null);
        ButterKnife.bind(this, root);
        initViews();
        initRefreshLayout();
        return root;
    }

    private void initRefreshLayout() {
        bgaRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Sets the count label from status ("0" to "3"); any other value keeps the layout's text. It
     * then wires the adapter and fires the first request with page 0 and no filter.
     */
    private void initViews() {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            if (!TextUtils.isEmpty(status)) {
                switch (status) {
                    case "0":
                        tvCountDesc.setText("全部会员总数：");
                        break;
                    case "1":
                        tvCountDesc.setText("未充值会员总数：");
                        break;
                    case "2":
                        tvCountDesc.setText("正常会员总数：");
                        break;
                    case "3":
                        tvCountDesc.setText("过期会员总数：");
                        break;
                }
            }
        }
        context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MemberAdapter(context, memberList);
        recyclerView.setAdapter(adapter);
        MemberRequest.getInstance().requestMembers(this, pageIndex + "", status, filterType, "");
    }

    /**
     * Each time button toggles itself and deselects the other three, so at most one is selected.
     * filterType follows the selected button, or is "" when none is selected. For example, tapping
     * tv_time2 twice sets "3" and then "". The tv_e_ke view only opens QRCodeActivity.
     */
    @OnClick({R.id.tv_time0, R.id.tv_time1, R.id.tv_time2, R.id.tv_time3, R.id.tv_e_ke})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_time0:
                tvTime0.setSelected(!tvTime0.isSelected());
                tvTime1.setSelected(false);
                tvTime2.setSelected(false);
                tvTime3.setSelected(false);
                if (tvTime0.isSelected()) {
                    filterType = "1";
                } else {
                    filterType = "";
                }
                // A zero delay still queues the reload, so it runs after this click handler has
                // returned.
                handler.sendEmptyMessageDelayed(0, 0);
                break;
            case R.id.tv_time1:
                tvTime1.setSelected(!tvTime1.isSelected());
                tvTime0.setSelected(false);
                tvTime2.setSelected(false);
                tvTime3.setSelected(false);
                if (tvTime1.isSelected()) {
                    filterType = "2";
                } else {
                    filterType = "";
                }
                handler.sendEmptyMessageDelayed(0, 0);
                break;
            case R.id.tv_time2:
                tvTime2.setSelected(!tvTime2.isSelected());
                tvTime1.setSelected(false);
                tvTime0.setSelected(false);
                tvTime3.setSelected(false);
                if (tvTime2.isSelected()) {
                    filterType = "3";
                } else {
                    filterType = "";
                }
                handler.sendEmptyMessageDelayed(0, 0);
                break;
            case R.id.tv_time3:
                tvTime3.setSelected(!tvTime3.isSelected());
                tvTime1.setSelected(false);
                tvTime2.setSelected(false);
                tvTime0.setSelected(false);
                if (tvTime3.isSelected()) {
                    filterType = "4";
                } else {
                    filterType = "";
                }
                handler.sendEmptyMessageDelayed(0, 0);
                break;
            case R.id.tv_e_ke:
                getActivity().startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
        }
    }

    /**
     * A null content is ignored. An empty total price is shown as "0".
     */
    public void showMemberData(MemberBean.ContentBean memberBean) {
        if (memberBean != null) {
            int totalCount = memberBean.getTotalCount();
            tvMemberTotal.setText(totalCount + "人");
            tvCount.setText(TextUtils.isEmpty(memberBean.getTotalPrice()) ? "0" : memberBean.getTotalPrice());
            List<MemberBean.ContentBean.UserBean> user = memberBean.getUser();
            if (user.size() > 0) {
                totalPage = memberBean.getTotalPage();
                // Example: with totalPage 3, loading pageIndex 2 gives 2 + 1 == 3, so this is the
                // last page.
                if (pageIndex + 1 == totalPage) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                // Page 0 is a fresh load, so it replaces the rows instead of appending to them.
                if (pageIndex == 0) {
                    memberList.clear();
                }
                // Makes the list visible again in case an earlier empty first page had swapped it
                // for the no-data view.
                llMemberCount.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                llNodata.setVisibility(View.GONE);
                memberList.addAll(user);
                adapter.notifyDataSetChanged();
            } else {

                // An empty page ends paging; on the first page it swaps the list for the no-data view.
                isLastPage = true;
                if (pageIndex == 0) {
                    llMemberCount.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    llNodata.setVisibility(View.VISIBLE);
                    bgaRefreshLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Without a network, refreshing is ended at once so the header does not keep spinning.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            refreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (isLastPage) {
                ToastUtils.showToast(getActivity(), "没有更多数据了");
                return false;
            }
            handler.sendEmptyMessageDelayed(1, 0);
            return true;
        }else {
            ToastUtils.showToast(getActivity(), "无法访问网络");
            return false;
        }
    }

    /**
     * Only stores the value; it is used by the next request made by the handler.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}
