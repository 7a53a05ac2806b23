/*
 * Lists the user's orders in six tabs over a ViewPager. Each tab is an OrderNewFragment created
 * with a status code from "0" to "5". The inner adapter pairs the fragments list with its titles
 * array by index, so both must stay in the same order. The tab shown first comes from the
 * "position" intent extra.
 */
package com.i1515.ywchangeclient.aid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.fragment.OrderNewFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity{

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout from getLayoutId is set here explicitly before any findViewById call.
        setContentView(getLayoutId());
        initViews();
    }

    private void initViews() {
        // The position must lie between 0 and 5 because there are six tabs. getTabAt returns null
        // for any other index.
        int position = getIntent().getIntExtra("position", 0);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutOrder);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // The order of these status codes must match the titles array: all, awaiting payment,
        // awaiting shipment, awaiting receipt, completed and closed.
        fragments.add(OrderNewFragment.newInstance("0"));
        fragments.add(OrderNewFragment.newInstance("1"));
        fragments.add(OrderNewFragment.newInstance("2"));
        fragments.add(OrderNewFragment.newInstance("3"));
        fragments.add(OrderNewFragment.newInstance("4"));
        fragments.add(OrderNewFragment.newInstance("5"));
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(position).select();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allorder_new;
    }

    /**
     * The adapter is a non-static inner class, so it reads the outer fragments list directly.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
         private String titles[] = new String[] {"  全部  ", "待支付", "待发货", "待收货", "已完成", "已关闭"};

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from titles, so fragments must hold at least six entries, or getItem
            // would fail with an index error.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
