/*
 * Pages result fragments for two item strings passed in the launching Intent. onCreate binds the
 * views, fills the search text with the opposite item, and builds one FastResultFragment per tab
 * title. The fragments are shown through a scrollable TabLayout. Tapping either the search title
 * or the message view closes the screen.
 */
package com.i1515.ywchangeclient.goods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

import java.util.ArrayList;
import java.util.List;

public class FastResultActivity extends BaseActivity {

    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * One tab per entry. The array length sets both the number of fragments built and the
     * adapter's page count.
     */
    private String[] titles = {"我要换的，对方也要换我的", "我要换的", "他人要换我的"};
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView so the bound ids exist in the window.
        ButterKnife.bind(this);
        setupViewPager();

    }

    private void setupViewPager() {
        // Absent extras come back as null and are passed unchanged to every fragment.
        String ownItem = getIntent().getStringExtra("ownItem");
        String oppItem = getIntent().getStringExtra("oppItem");
        etSearch.setText(oppItem);
        fragments = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            // The loop index ties fragment i to titles[i] and is passed to the fragment.
            fragments.add(FastResultFragment.newInstance(ownItem, oppItem, i));
        }

        ResultPagerAdapter adapter = new  ResultPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Tabs are built from the adapter's getPageTitle, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


 @OnClick({R.id.ll_search_title, R.id.tv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_title:
                finish();
                break;
            case R.id.tv_message:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_result;
    }

    private class ResultPagerAdapter extends FragmentPagerAdapter {
        public ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of creating one. The position must stay below
            // fragments.size(), which equals titles.length.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
