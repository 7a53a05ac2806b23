/*
 * Shows orders in a tabbed pager of seven OrderFragment pages, each built with a status string.
 * Call order matters: initViews builds the fragments and then starts the count request, and the
 * callback fills tabTitles, creates the adapter, links the tab strip and selects the tab given by
 * the "position" extra. The adapter reads the activity's fragments list and tabTitles array, so
 * both must be filled before it is attached.
 */
package com.i1515.ywchangeclient.aid;

import com.i1515.ywchangeclient.utils.ApiUrls;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.fragment.OrderFragment;
import com.i1515.ywchangeclient.bean.AllCountBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Order list with seven tabs, one OrderFragment per status. The tab titles carry counts from the
 * server, and the pager is attached once the count request finishes (without counts if it fails).
 */
public class AllOrderActivity extends BaseActivity {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;

    /**
     * Set inside parseNetworkResponse and read back in onResponse instead of the response
     * argument.
     */
    private AllCountBean countBean = null;
    /**
     * Must hold seven entries in fragment order before the adapter is attached, since getPageTitle
     * indexes it directly.
     */
    private String[] tabTitles = null;
    private List<Fragment> fragments;
    /**
     * Index of the tab selected on open, taken from the "position" extra; it must lie in 0 to 6,
     * because getTabAt returns null outside the tab range.
     */
    private int initialPosition = 0 ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allorder_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    private void initViews() {
        initialPosition = getIntent().getIntExtra("position", 0);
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
        // Seven fragments in all, and each one's index matches its tab title index and pageCount;
        // the status strings skip 5 and 7 and are passed as given.
        fragments.add(new OrderFragment().newInstance("0"));
        fragments.add(new OrderFragment().newInstance("1"));
        fragments.add(new OrderFragment().newInstance("2"));
        fragments.add(new OrderFragment().newInstance("3"));
        fragments.add(new OrderFragment().newInstance("4"));
        fragments.add(new OrderFragment().newInstance("6"));

        fragments.add(new OrderFragment().newInstance("8"));

        // Fragments are built first, and they appear once the count request finishes.
        loadOrderCounts();
    }


    private void loadOrderCounts() {
        OkHttpUtils.post()
                .url(ApiUrls.server("https://cms.exchange-app.example/cms/app/orderCount"))
                .addParams("userId", SpUtils.getString(AllOrderActivity.this, "userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson gson = new Gson();
                        String json = response.body().string();
                        countBean = gson.fromJson(json, AllCountBean.class);
                        return countBean;
                    }

                    // On failure the tabs are shown without counts, and a short message appears.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(AllOrderActivity.this, "订单数量加载失败", Toast.LENGTH_SHORT).show();
                        // The fallback titles keep the same seven labels in the same order as the
                        // counted ones, so tab i still matches fragments[i].
                        tabTitles = new String[]{"全部", "待回复", "待确认", "待发货", "待收货", "已完成", "已关闭"};
                        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        // Scrollable mode lets the seven tabs run past the screen width instead of
                        // squeezing them.
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        tabLayout.getTabAt(initialPosition).select();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only a non-null parse result builds the titles and attaches the pager.
                        if(countBean != null) {
                            // Each title appends its count in parentheses; for example, a
                            // getWaitAnswerCount() of 3 makes the second title end in "(3)". The
                            // counts are taken in the same order as the fragments.
                            tabTitles = new String[]{"全部(" + countBean.getContent().getAllOrderCount() + ")",
                                    "待回复(" + countBean.getContent().getWaitAnswerCount() + ")",
                                    "待确认(" + countBean.getContent().getWaitPayCount() + ")",
                                    "待发货(" + countBean.getContent().getWaitSendGoodsCount() + ")",
                                    "待收货(" + countBean.getContent().getWaitReceivingGoodsCount() + ")",
                                    "已完成(" + countBean.getContent().getSuccessCount() + ")",
                                    "已关闭(" + countBean.getContent().getCloseCount() + ")"};
                            pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
                            // setAdapter must come before setupWithViewPager, which builds the
                            // tabs from the adapter's count and titles; without that there would
                            // be no tab for getTabAt to return.
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                            tabLayout.getTabAt(initialPosition).select();
                        }
                    }
                });

    }


    /**
     * An inner class, so it reads the activity's fragments and tabTitles at call time rather than
     * holding copies of them.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed at seven to match the fragments list and both title arrays; changing the page set
         * means changing all three.
         */
        final int pageCount = 7;

        public SimpleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
