/*
 * Shows the goods-management screen: a title bar, a filter panel and four status tabs backed by
 * GoodsFragment pages. After binding views, initView posts the stored user id to the item-count
 * endpoint, and the pager, tabs and tab colors are built only when that request finishes. A parsed
 * AllCountBean turns the tab titles into labels with counts. A failed request shows a toast and
 * falls back to the plain titles. In the filter panel, the confirm button only shows a notice and
 * the clear button resets the user-id field.
 */
package com.i1515.ywchangeclient.goods;

import com.i1515.ywchangeclient.utils.ApiUrls;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AllCountBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsManageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @BindView(R.id.et_min_price_screen)
    EditText etMinPriceScreen;
    @BindView(R.id.et_max_price_screen)
    EditText etMaxPriceScreen;
    @BindView(R.id.et_userID)
    EditText etUserID;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    /**
     * Written by parseNetworkResponse and read by onResponse; it stays null until a response body
     * parses into a bean.
     */
    private AllCountBean countBean = null;
    /**
     * Default tab labels in tab order, used as they are when the count request fails; onResponse
     * replaces them with labels that carry counts.
     */
    private String[] tabTitles = new String[]{
            "上架中", "已下架", "审核中", "未通过"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which writes to tvTitle and tvRightTitle.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        tvTitle.setText("商品管理");
        // The right-hand title is not used on this screen, so it is hidden.
        tvRightTitle.setVisibility(View.GONE);

        loadItemCount();
    }

    /**
     * The pager and tabs are built in onResponse with a parsed bean, or with the plain titles in
     * onError. Until then the pager has no adapter.
     */
    private void loadItemCount() {
        // Posts userId from SpUtils with the shared MyApplication headers; the callback below
        // decides which titles the tabs get.
        OkHttpUtils.post().
                url(ApiUrls.server("https://backend.example/cms/app/itemCount"))
                .addParams("userId", SpUtils.getString(this, "userId"))
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String responseToString = response.body().string();
                        Gson gson = new Gson();
                        // Gson maps the body onto AllCountBean, and the bean is kept in the field
                        // so onResponse can read its counts.
                        countBean = gson.fromJson(responseToString, AllCountBean.class);
                        return countBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(GoodsManageActivity.this, "网络异常，请稍后重试");
                        // Builds the tabs with the default titles so the pages still appear
                        // without counts.
                        initViewPager();
                        initTabColors();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        // When parsing gave no bean, neither the pager nor the tab colors are set
                        // up here.
                        if (countBean != null) {
                            // Each label gets its count in parentheses, e.g. an upCount of 3 gives
                            // "上架中(3)"; the order matches the fragments built in initViewPager.
                            tabTitles = new String[]{
                                    "上架中" + "(" + countBean.getContent().getUpCount() + ")",
                                    "已下架" + "(" + countBean.getContent().getDownCount() + ")",
                                    "审核中" + "(" + countBean.getContent().getWaitUpCount() + ")",
                                    "未通过" + "(" + countBean.getContent().getNoPassCount() + ")"
                            };
                            initViewPager();
                            initTabColors();
                        }


                    }
                });

    }

    private void initTabColors() {
        // Unselected tab text is #333333, and the selected tab text and its indicator are #FF520D.
        tablayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#FF520D"));
        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FF520D"));
    }



    private void initViewPager() {
        // Fragments are added in the same order as tabTitles; a new status needs an entry in both
        // lists at the same index.
        List<Fragment> items = new ArrayList<>();
        GoodsFragment shangjiazhong = GoodsFragment.newInstance(1); //1是上架中
        GoodsFragment yixiajia = GoodsFragment.newInstance(5); //5是已下架
        GoodsFragment shenhezhong = GoodsFragment.newInstance(3); //3是审核中
        GoodsFragment weitongguo = GoodsFragment.newInstance(2); //2是未通过


        items.add(shangjiazhong);
        items.add(yixiajia);
        items.add(shenhezhong);
        items.add(weitongguo);
        GoodsPagerAdapter adapter = new GoodsPagerAdapter(getSupportFragmentManager(), items, tabTitles);
        viewpager.setAdapter(adapter);

        // Linking after setAdapter lets the TabLayout create one tab per page, titled from the
        // adapter's page titles.
        tablayout.setupWithViewPager(viewpager);
        // Fixed mode gives the four tabs equal width with no horizontal scrolling.
        tablayout.setTabMode(TabLayout.MODE_FIXED);


    }


    @OnClick({R.id.btn_sure_screen, R.id.ib_back, R.id.btn_empty_screen})
    void onClick(View view) {
        // One handler serves the three ids that the view binding attaches listeners to.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_sure_screen:
                ToastUtils.showToast(this, "此功能暂未开通，敬请期待！");
                break;
            case R.id.btn_empty_screen:
                // Only the user-id field is cleared; the two price fields keep their text.
                etUserID.setText("");
                rbAll.setClickable(true);
                break;
        }
    }

}
