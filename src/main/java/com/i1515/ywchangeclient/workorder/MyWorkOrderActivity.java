/*
 * Hosts the user's work orders in four pages (pending, processing, succeeded, failed) on a
 * NoScrollViewPager with a TabLayout above it. onCreate binds views, then initViews builds the
 * four list fragments into the adapter before attaching the tabs and their titles. The tab
 * listener moves the pager and records currentTab, and onRestart uses that index to clear and
 * reload only the visible fragment's orders. Tab positions, tabTitles entries, the fragments list
 * and the status strings passed to loadOrders all share the same 0–3 order.
 */
package com.i1515.ywchangeclient.workorder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

import java.util.ArrayList;

public class MyWorkOrderActivity extends BaseActivity{


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_nsc_viewpager)
    NoScrollViewPager viewNscViewpager;
    @BindView(R.id.activity_my_work_order)
    RelativeLayout activityMyWorkOrder;


    /**
     * Indexed by tab position; the entries must stay in the same order as the fragments added in
     * setupViewPager.
     */
    private String tabTitles[] = new String[]{"待处理", "处理中", "处理成功", "处理失败"};
    private ArrayList<Fragment> fragments;
    /**
     * Kept as fields so onRestart can reach the fragment of the current tab directly.
     */
    private PendingOrderlistFragment pendingFragment;
    private ProcessingOrderlistFragment processingFragment;
    private ProcessFailureOrderlistFragment processFailureFragment;
    private ProcessSuccessOrderlistFragment processSuccessFragment;
    /**
     * The last selected tab of this instance, read by onRestart. It starts at 0 until a tab is
     * selected.
     */
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_work_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();

    }

    /**
     * The pager gets its adapter before setupTabs runs, since setupWithViewPager creates one tab
     * per adapter page; with no adapter the getTabAt lookups would come back null.
     */
    private void initViews() {
        tvTitle.setText("我的工单");
        tvRightTitle.setVisibility(View.GONE);
        //设置viewpager
        setupViewPager();
        //设置tab默认标题
        setupTabs();
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewNscViewpager);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#C80000"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#C80000"));
        // getTabAt returns null for a position past the tab count, so if fewer than four pages
        // exist no title is set at all.
        TabLayout.Tab tabPending = tabLayout.getTabAt(0);
        TabLayout.Tab tabOngoing = tabLayout.getTabAt(1);
        TabLayout.Tab tabSuccess = tabLayout.getTabAt(2);
        TabLayout.Tab tabFailure = tabLayout.getTabAt(3);
        if (tabPending != null && tabOngoing != null && tabSuccess != null && tabFailure != null) {
            tabPending.setText(tabTitles[0]);
            tabOngoing.setText(tabTitles[1]);
            tabSuccess.setText(tabTitles[2]);
            tabFailure.setText(tabTitles[3]);
        }
            // Selecting a tab moves the pager to the same position and stores it in currentTab for
            // onRestart; positions outside 0–3 fall through the switch unchanged.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setText(tabTitles[0]);
                            viewNscViewpager.setCurrentItem(0);
                            currentTab = 0;
                            break;
                        case 1:
                            tab.setText(tabTitles[1]);
                            viewNscViewpager.setCurrentItem(1);
                            currentTab = 1;
                            break;
                        case 2:
                            tab.setText(tabTitles[2]);
                            viewNscViewpager.setCurrentItem(2);
                            currentTab = 2;
                            break;
                        case 3:
                            tab.setText(tabTitles[3]);
                            viewNscViewpager.setCurrentItem(3);
                            currentTab = 3;
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            tab.setText(tabTitles[0]);
                            break;
                        case 1:
                            tab.setText(tabTitles[1]);
                            break;
                        case 2:
                            tab.setText(tabTitles[2]);
                            break;
                        case 3:
                            tab.setText(tabTitles[3]);
                            break;
                    }
                }

                // Reselecting does nothing, so currentTab and the pager stay as they are.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        pendingFragment=new PendingOrderlistFragment();
        processingFragment=new ProcessingOrderlistFragment();
        processFailureFragment=new ProcessFailureOrderlistFragment();
        processSuccessFragment=new ProcessSuccessOrderlistFragment();
        fragments.add(pendingFragment);
        fragments.add(processingFragment);
        // Success is added before failure, so page 2 is the succeeded list and page 3 the failed
        // one, matching tabTitles and the onRestart cases.
        fragments.add(processSuccessFragment);
        fragments.add(processFailureFragment);
        OrderManagerViewPagerAdapter adapter = new OrderManagerViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewNscViewpager.setAdapter(adapter);
    }



    /**
     * Runs when the activity comes back after being stopped, and refreshes only the page in
     * currentTab. For example, with the succeeded tab (2) shown, returning from another screen
     * clears processSuccessFragment's orders, sets its pageIndex to 0 and calls loadOrders("2",
     * "0"); the other three lists keep what they hold.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        switch (currentTab){
            case 0:
                // The list is emptied and pageIndex reset before loadOrders, so the reload starts
                // over from index 0 instead of continuing from the earlier state.
                pendingFragment.getOrders().clear();
                pendingFragment.pageIndex=0;
                pendingFragment.loadOrders("0","0");
                break;
            case 1:
                processingFragment.getOrders().clear();
                processingFragment.pageIndex=0;
                processingFragment.loadOrders("1","0");
                break;
            case 2:
                processSuccessFragment.getOrders().clear();
                processSuccessFragment.pageIndex=0;
                processSuccessFragment.loadOrders("2","0");
                break;
            case 3:
                processFailureFragment.getOrders().clear();
                processFailureFragment.pageIndex=0;
                processFailureFragment.loadOrders("3","0");
                break;
        }
    }

    /**
     * Back closes this screen.
     */
    @OnClick(R.id.ib_back)
    void onClick() {
        finish();
    }
}
