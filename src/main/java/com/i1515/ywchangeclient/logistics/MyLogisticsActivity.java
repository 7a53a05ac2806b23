/*
 * Hosts three logistics list pages in a pager under a fixed tab bar and offers a plus button that
 * starts adding a logistics entry. initFragments builds the pages and the pager adapter, and
 * initTabs ties the tab bar to that pager and records the chosen tab in currentTabType. onRestart
 * reads currentTabType to reload only the visible page, starting again from its first page. The
 * plus button first asks the server whether the user has published goods: with at least one it
 * opens AddLogisticsActivity, otherwise it shows a dialog that leads to publishing.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class MyLogisticsActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.activity_my_logistics)
    RelativeLayout activityMyLogistics;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_nsc_viewpager)
    NoScrollViewPager viewNscViewpager;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;

    /**
     * Tab captions in pager order; initTabs reads indexes 0 to 2, so the array needs at least
     * three entries.
     */
    private String[] tabTitles = {"我发出的", "我收到的", "已结束的"};
    private ArrayList<Fragment> fragments;
    private Context context;
    private SendLogisticsFragment sendFragment;
    private ReceivedLogisticsFragment receivedFragment;
    private OverLogisticsFragment overFragment;
    private final String TAG = "MyLogisticsActivity";
    /**
     * Position of the selected tab as a string, "0", "1" or "2"; onRestart switches on it to pick
     * the page to reload. It starts at "0" because the pager opens on the first page.
     */
    private String currentTabType = "0";
    /**
     * Last parsed answer of checkPublishedGoods; parseNetworkResponse writes it and onResponse
     * reads it back.
     */
    private GoodsManageBean goodsManageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // bind fills the @BindView fields, and initViews dereferences them, so bind has to come
        // first.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_logistics;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //回到页面时刷新当前标签页的数据
        switch (currentTabType) {
            case "0":
                sendFragment.logisticsItems.clear();
                sendFragment.pageIndex = 0;
                sendFragment.loadPage("0");
                break;
            case "1":
                receivedFragment.logisticsList.clear();
                receivedFragment.pageIndex = 0;
                receivedFragment.loadLogistics("0");
                break;
            case "2":
                overFragment.logisticsList.clear();
                overFragment.pageIndex = 0;
                overFragment.loadLogisticsList("0");
                break;
            default:
                break;
        }
    }

    private void initViews() {
        tvRightTitle.setVisibility(View.GONE);
        tvTitle.setText("我的物流");
        imgSelect.setVisibility(View.VISIBLE);
        imgSelect.setImageResource(R.mipmap.plus);
        // The pager adapter must be set before initTabs, because setupWithViewPager creates the
        // tabs from it and getTabAt(0..2) would otherwise return null.
        initFragments();
        initTabs();

    }


    private void initTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewNscViewpager);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#FF520D"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF520D"));
        tabLayout.getTabAt(0).setText(tabTitles[0]);
        tabLayout.getTabAt(1).setText(tabTitles[1]);
        tabLayout.getTabAt(2).setText(tabTitles[2]);
        // Besides switching the pager, selection stores the position in currentTabType; a position
        // outside 0 to 2 leaves the stored value unchanged.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewNscViewpager.setCurrentItem(0);
                        currentTabType = "0";
                        break;
                    case 1:
                        viewNscViewpager.setCurrentItem(1);
                        currentTabType = "1";
                        break;
                    case 2:
                        viewNscViewpager.setCurrentItem(2);
                        currentTabType = "2";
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
        // Posted so it runs after the tab bar has been laid out and the tab text views have real
        // widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                adjustTabWidths(tabLayout, 60, 60);
            }
        });

    }

    //调整Tab的宽度和左右间距
    public void adjustTabWidths(TabLayout tabLayout, int leftDp, int rightDp) {
        // Reads the private mTabStrip container and each tab's private mTextView by reflection. If
        // a field is absent or any cast or call fails, the handlers only print the stack trace,
        // and the tabs keep their default layout. For each tab, the padding is removed, the width
        // is set to the text width, and leftDp and rightDp become the side margins; initTabs
        // passes 60 and 60.
        try {
            Field mTabsFields = tabLayout.getClass().getDeclaredField("mTabStrip");
            mTabsFields.setAccessible(true);
            LinearLayout mTabStrip = (LinearLayout) mTabsFields.get(tabLayout);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                Field mTextViewFiled = tabView.getClass().getDeclaredField("mTextView");
                mTextViewFiled.setAccessible(true);
                TextView mTextView = (TextView) mTextViewFiled.get(tabView);

                //自定义字体大小
                float size = DisplayUtils.dpToPx(context, 28);
                // COMPLEX_UNIT_PX uses the value as pixels as given, so the dp conversion above is
                // not scaled a second time.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                int mWidth = mTextView.getWidth();
                tabView.setPadding(0, 0, 0, 0);
                // A view not laid out yet reports width 0; measure(0, 0) passes UNSPECIFIED specs,
                // so the text view reports the width its text wants.
                if (mWidth == 0) {
                    mTextView.measure(0, 0);
                    mWidth = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = mWidth;
                params.leftMargin = DisplayUtils.dpToPx(context, leftDp);
                params.rightMargin = DisplayUtils.dpToPx(context, rightDp);
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        sendFragment = new SendLogisticsFragment();
        receivedFragment = new ReceivedLogisticsFragment();
        overFragment = new OverLogisticsFragment();
        fragments.add(sendFragment);
        fragments.add(receivedFragment);
        fragments.add(overFragment);

        // This list order fixes the page positions 0, 1 and 2 that the tab listener and onRestart
        // rely on.
        viewNscViewpager.setAdapter(new LogisticsAdapter(getSupportFragmentManager(), fragments));
    }

    @OnClick({R.id.ib_back, R.id.img_select})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            // The plus button checks for published goods before opening the add screen, always
            // asking for page "0".
            case R.id.img_select:
                //加物流
                // 先检验当前用户有没有发布过商品
                checkPublishedGoods("0");
                break;
        }
    }

    /**
     * Requests one item of the user's goods list, which is enough to tell whether any item exists.
     * The sign is built from userId, isBarter, pageIndex, pageSize and type in that order. Any
     * change to those parameters must therefore be made in both places.
     */
    public void checkPublishedGoods(String pageIndex) {
        LogUtils.logLongMessageWithTag(TAG, "开始请求");
        OkHttpUtils.post()
                .url(ApiUrls.GOODS_MANAGE_LIST)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("isBarter", "1")
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "1")
                .addParams("type", "1")
                .addParams("sign", CommonUtils.buildSignedUrl(SpUtils.getString(context, "userId"), "1", pageIndex, "1", "1"))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // Stores the parsed body in goodsManageBean, which onResponse reads
                        // instead of the object it is handed.
                        Gson parser = new Gson();
                        String body = response.body().string();
                        goodsManageBean = parser.fromJson(body, GoodsManageBean.class);
                        return goodsManageBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.logLongMessageWithTag(TAG, "---------exception--------" + e.getMessage());
                        ToastUtils.show(context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        // Code "0" means success; any other code shows the server's message. An
                        // empty item list means nothing is published, so the publish dialog
                        // appears instead of the add screen.
                        if ("0".equals(goodsManageBean.getCode())) {
                            LogUtils.logLongMessageWithTag(TAG, "请求成功");
                            if (goodsManageBean.getContent().getItemModelList().size() > 0) {
                                startActivity(new Intent(context, AddLogisticsActivity.class));
                            } else {
                                showPublishDialog();
                            }
                        } else {
                            ToastUtils.show(context, goodsManageBean.getMsg());
                        }
                    }
                });
    }

    private void showPublishDialog() {
        // Cancel only closes the dialog; OK opens the publish screen and then closes it.
        final ConfirmDialog dialog = new ConfirmDialog(context, R.layout.update_dialog,
                "您还没有发布过商品，\n请您先发布商品。", "取消", "发布商品");

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入发布物品Activity
                startActivity(new Intent(context, ReleaseGoodsNewActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
