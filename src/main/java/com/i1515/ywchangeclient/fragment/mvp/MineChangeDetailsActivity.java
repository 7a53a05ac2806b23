package com.i1515.ywchangeclient.fragment.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.complain.ComplainAdapter;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Shows exchange messages with one other user in unread and read tabs. The ids and display name
 * come from the intent extras.
 */
public class MineChangeDetailsActivity extends com.i1515.ywchangeclient.BaseActivity {
    private String[] tabTitles = new String[]{"未读", "已读"};
    private String readStatus = "0";
    private Context context;
    private String oppUserId = "";
    private String ownUserId = "";
    private String oppRealName = "";
    @BindView(R.id.ib_back)
    ImageView ib_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_nsc_viewpager)
    NoScrollViewPager viewNscViewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_change_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setVisibility(View.INVISIBLE);
        imgSelect.setVisibility(View.INVISIBLE);
        // This runs after ButterKnife.bind, so it replaces the listener the binding put on
        // ib_back.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields null and overwrites the "" defaults.
        oppUserId = getIntent().getStringExtra("oppUserId");
        ownUserId = getIntent().getStringExtra("ownUserId");
        oppRealName = getIntent().getStringExtra("oppRealName");
        tvTitle.setText(oppRealName);
        tvRightTitle.setVisibility(View.GONE);
        setupViewPager();
        setupTabLayout();
    }

    /**
     * List order fixes tab order: index 0 is ChangeNewsFragment, index 1 is ChangeNoNewsFragment,
     * matching tabTitles.
     */
    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ChangeNewsFragment fragmentCleared = new ChangeNewsFragment();
        fragmentCleared.setOppUserId(oppUserId);
        fragmentCleared.setOwnUserId(ownUserId);
        fragmentCleared.setOppRealName(oppRealName);
        ChangeNoNewsFragment fragmentExpiration = new ChangeNoNewsFragment();
        fragmentExpiration.setOppUserId(oppUserId);
        fragmentExpiration.setOwnUserId(ownUserId);
        fragmentExpiration.setOppRealName(oppRealName);
        fragments.add(fragmentCleared);
        fragments.add(fragmentExpiration);
        ComplainAdapter adapter = new ComplainAdapter(getSupportFragmentManager(), fragments);
        viewNscViewpager.setAdapter(adapter);
    }

    private void setupTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are created from the adapter here, so getTabAt(0) and getTabAt(1) depend on this
        // call and on exactly two fragments.
        tabLayout.setupWithViewPager(viewNscViewpager);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#C80000"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#C80000"));
        tabLayout.getTabAt(0).setText(tabTitles[0]);
        tabLayout.getTabAt(1).setText(tabTitles[1]);
        // readStatus follows the selected tab: "0" for tab 0, "1" for tab 1.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewNscViewpager.setCurrentItem(0);
                        readStatus = "0";
                        break;
                    case 1:
                        viewNscViewpager.setCurrentItem(1);
                        readStatus = "1";
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
        // Posted so the sizing runs after a layout pass, when tab text views may already have a
        // width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabWidth(tabLayout, 60, 60);
            }
        });
    }


    @OnClick({R.id.ib_back, R.id.img_select})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_back) {
            MineChangeDetailsActivity.this.finish();
        }
    }

    // Reaches into the TabLayout's private tab strip via reflection to size each tab to its text
    public void adjustTabWidth(TabLayout layout, int unusedMargin, int margin) {
        try {
            // mTabStrip and mTextView are private field names read by reflection. If any lookup or
            // cast fails, the exception is printed and the remaining tabs keep their default size.
            Field tabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
            tabStripField.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStripField.get(tabLayout);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Field textViewField = child.getClass().getDeclaredField("mTextView");
                textViewField.setAccessible(true);
                TextView tabTextView = (TextView) textViewField.get(child);
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 28.0F));
                child.setPadding(0, 0, 0, 0);
                int width = 0;
                width = tabTextView.getWidth();
                // Before the first layout the width is 0, so an unspecified measure supplies the
                // text's natural width.
                if (width == 0) {
                    tabTextView.measure(0, 0);
                    width = tabTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = width;
                // Both side margins are set to margin, in px; unusedMargin is not read.
                params.leftMargin = margin;
                params.rightMargin = margin;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
