/*
 * Builds the member screen as four fixed tabs over a non-swiping pager. Each tab holds a
 * MyMemberFragment whose status argument is the tab's index as a string. The adapter gets the
 * fragment list, and the tab texts are set after the pager is attached.
 */
package com.i1515.ywchangeclient.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.ui.fragment.MyMemberFragment;
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.i1515.ywchangeclient.workorder.OrderManagerViewPagerAdapter;

import java.util.ArrayList;

/**
 * 我的会员: one MyMemberFragment tab per member status, "0" all, "1" not yet paid, "2" valid,
 * "3" expired.
 */
public class MyMemberActivity extends BaseActivity {

    /**
     * The order is significant: the index of each title becomes its fragment's status, so
     * reordering these would show the wrong list under a title.
     */
    private String tabTitles[] = new String[]{"全部", "未充值", "正常", "过期"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.view_nsc_viewpager);
        tvTitle.setText("我的会员");
        tvRightTitle.setVisibility(View.GONE);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Tab i gets status String i; for example the third tab, "正常", gets "2".
            fragments.add(MyMemberFragment.newInstance(i + ""));
        }
        viewPager.setAdapter(new OrderManagerViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the adapter, which is why the titles are set
        // afterwards in the loop below.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#FF520D"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF520D"));
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null for an index with no tab, so a title is skipped rather than
            // crashing.
            if (tab != null) {
                tab.setText(tabTitles[i]);
            }
        }
    }
}
