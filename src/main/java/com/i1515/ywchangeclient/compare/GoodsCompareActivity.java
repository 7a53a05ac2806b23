/*
 * Shows a goods comparison screen with three fragment tabs (composite, price, attention) over a
 * ViewPager, plus a right-hand filter drawer. onCreate reads the searched item name from the
 * intent, binds the views, builds the fragments and pager adapter, then wires the tabs; repeated
 * clicks on the price tab switch between ascending and descending sort. Filter values (site, brand
 * and category ids and a price range) live in this activity's public fields. The tag groups and
 * price inputs write them, and the confirm button or a restart pushes them into the fragments
 * through refreshFragments, reloading the current tab first. sortTab and sortOrder are shared
 * state read by both the tab listeners and that reload path.
 */
package com.i1515.ywchangeclient.compare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsCompareBean;
import com.i1515.ywchangeclient.goods.GoodsManagerViewPagerAdapter;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GoodsCompareActivity extends BaseActivity {


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.ll_tablayout)
    LinearLayout llTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.img_toggle)
    ImageView imgToggle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_up_down_shopping)
    TextView tvUpDownShopping;
    @BindView(R.id.et_min_price_screen)
    EditText etMinPriceScreen;
    @BindView(R.id.et_max_price_screen)
    EditText etMaxPriceScreen;
    @BindView(R.id.ll_search_shopping)
    LinearLayout llSearchShopping;
    @BindView(R.id.tv_up_down_brand)
    TextView tvUpDownBrand;
    @BindView(R.id.flowlayout_brand)
    TagFlowLayout flowlayoutBrand;

    @BindView(R.id.flowlayout_category)
    TagFlowLayout flowlayoutCategory;
    @BindView(R.id.ll_search_category)
    LinearLayout llSearchCategory;
    @BindView(R.id.btn_empty_screen)
    Button     btnEmptyScreen;
    @BindView(R.id.btn_sure_screen)
    Button     btnSureScreen;
    @BindView(R.id.tv_up_down_category)
    TextView tvUpDownCategory;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.ll_right_screen)
    RelativeLayout llRightScreen;
    @BindView(R.id.activity_goods_manage)
    DrawerLayout activityGoodsManage;
    @BindView(R.id.ll_search_brand)
    LinearLayout llSearchBrand;

    /**
     * Set to this in onCreate and used later to inflate tag views and to convert dp sizes.
     */
    private Context context;
    /**
     * 选项卡标题列表
     */
    private String[] tabTitles = new String[]{"综合", "价格", "关注度"};
    /**
     * 商品综合信息Fragment
     */
    public GoodsCompositeFragment compositeFragment;
    /**
     * 商品价格Fragment
     */
    public GoodsPriceFragment priceFragment;
    /**
     * Index of the selected tab: 0 composite, 1 price, 2 attention. It is written only in
     * onTabSelected and starts at 0 to match the pager's first page. The price tab click handler
     * acts only when it is 1, and refreshFragments uses it to choose which fragment reloads first.
     */
    public int sortTab = 0;
    /**
     * Replaced in onCreate by the intent extra "itemName", which is null when the extra is absent.
     * It is passed unchanged to every loadGoods call.
     */
    public String itemName = "";
    /**
     * 商品关注度信息Fragment
     */
    public GoodsAttentionFragment attentionFragment;
    /**
     * Fragment列表
     */
    private ArrayList<Fragment> fragments;
    /**
     * False means the group is in its starting state, so the next header click expands it to
     * WRAP_CONTENT. True means the next click clips it to 145dp. Each flag is toggled only by its
     * own header click in onClick.
     */
    private boolean shoppingExpanded = false;
    private boolean brandExpanded = false;
    private boolean categoryExpanded = false;



    @Override
    protected int getLayoutId() {

        return R.layout.activity_goods_compare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before binding, because the tag adapters and the dp conversions in onClick read
        // this field rather than the activity.
        context = this;
        Intent intent = getIntent();
        itemName = intent.getStringExtra("itemName");
        // Must run before initViews, since every @BindView field is null until this call.
        ButterKnife.bind(this);

        // 初始化视图
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        tvTitle.setText("商品管理");
        tvRightTitle.setVisibility(View.GONE);
        // 初始化Fragment
        setupFragments();

        // 初始化TabLayout
        setupTabs();
        // Locking the drawer closed stops swipe gestures from opening it. It opens only through
        // openDrawer in the img_toggle click, which first fills the tag groups.
        activityGoodsManage.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    private void setupTabs() {
        // setupWithViewPager creates the tabs from the pager's adapter, so setupFragments must
        // already have run for getTabAt(0..2) to return tabs. The titles and custom view are
        // applied afterwards.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        tablayout.setupWithViewPager(viewpager);
        // Grey #333333 is the normal colour and red #C80000 the selected one. The price tab's
        // custom view gets these same two colours by hand in the listener below.
        tablayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#C80000"));
        TabLayout.Tab compositeTab = tablayout.getTabAt(0);//综合tab
        final TabLayout.Tab priceTab = tablayout.getTabAt(1);//价格tab
        TabLayout.Tab attentionTab = tablayout.getTabAt(2);//关注度tab
        if (compositeTab != null && priceTab != null && attentionTab != null) {
            compositeTab.setText(tabTitles[0]);
            // 设置价格Tab
            priceTab.setCustomView(createPriceTabView(1));
            attentionTab.setText(tabTitles[2]);
        }
        // 获取价格Tab的父布局并设置点击事件
        View parent = (View) priceTab.getCustomView().getParent();
        if (parent != null) {
            parent.setOnClickListener(new View.OnClickListener() {
                // Starts false, so the first handled click takes the else branch: sortOrder
                // becomes "1" with the price_down icon. The next click gives "0" with price_up,
                // and the two keep alternating.
                boolean ascending;

                @Override
                public void onClick(View v) {
                    // Does nothing unless sortTab is 1, meaning the price tab was the current tab.
                    if (sortTab == 1) {
                        TextView textView = (TextView) priceTab.getCustomView();
                        if (ascending) {
                            sortOrder = "0";
                            Drawable drawableUp = getResources().getDrawable(R.mipmap.price_up);
                            // setCompoundDrawables draws using the drawable's own bounds, so
                            // without setBounds the icon would have zero size.
                            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                            textView.setCompoundDrawables(null, null, drawableUp, null);
                            // Each direction change restarts paging. The list is emptied and
                            // pageIndex reset to 0 before loading, so new results are not appended
                            // after the old order. sortType is kept equal to sortOrder on the
                            // fragment.
                            priceFragment.itemList.clear();
                            priceFragment.pageIndex = 0;
                            priceFragment.sortType = "0";
                            priceFragment.loadGoods("0", itemName, sortOrder, minPrice, maxPrice, siteId, brandId, classId);
                        } else {
                            sortOrder = "1";
                            Drawable drawableDown = getResources().getDrawable(R.mipmap.price_down);
                            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                            textView.setCompoundDrawables(null, null, drawableDown, null);

                            priceFragment.itemList.clear();
                            priceFragment.pageIndex = 0;
                            priceFragment.sortType = "1";
                            priceFragment.loadGoods("0", itemName, sortOrder, minPrice, maxPrice, siteId, brandId, classId);
                        }
                        // Flipped only after the load, so the next click takes the other branch.
                        ascending = !ascending;

                    }
                }
            });
        }
        // Tab切换时更新文字颜色和图标
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Besides moving the pager, each case records sortTab, which refreshFragments and
                // the price click handler read.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setText(tabTitles[0]);

                        viewpager.setCurrentItem(0);
                        sortTab = 0;
                        break;
                    case 1:
                        TextView priceTextView = (TextView) tab.getCustomView();
                        // On selection the custom view turns red and gets the arrow for the
                        // current sortOrder: "1" shows price_down, anything else price_up.
                        // Returning to the price tab therefore shows the last chosen direction.
                        if (priceTextView != null) {
                            // 设置文字颜色为红色
                            priceTextView.setTextColor(Color.parseColor("#C80000"));
                            // 设置图标

                            Drawable drawableSort = getResources().getDrawable("1".equals(sortOrder) ? R.mipmap.price_down : R.mipmap.price_up);
                            drawableSort.setBounds(0, 0, drawableSort.getMinimumWidth(), drawableSort.getMinimumHeight());
                            priceTextView.setCompoundDrawables(null, null, drawableSort, null);
                            viewpager.setCurrentItem(1);
                            sortTab = 1;
                        }
                        break;
                    case 2:
                        tab.setText(tabTitles[2]);

                        viewpager.setCurrentItem(2);
                        sortTab = 2;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the price tab needs work when it is left. Its custom view goes back to grey
                // text and the neutral price_normal icon, while sortOrder keeps its value.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setText(tabTitles[0]);
                        break;
                    case 1:
                        TextView priceTextView = (TextView) tab.getCustomView();
                        if (priceTextView != null) {
                            // 设置文字颜色为黑色
                            priceTextView.setTextColor(Color.parseColor("#333333"));
                            // 恢复默认图标
                            Drawable drawableNormal = getResources().getDrawable(R.mipmap.price_normal);
                            drawableNormal.setBounds(0, 0, drawableNormal.getMinimumWidth(), drawableNormal.getMinimumHeight());
                            priceTextView.setCompoundDrawables(null, null, drawableNormal, null);
                        }
                        break;
                    case 2:
                        tab.setText(tabTitles[2]);
                        break;
                    default:
                        break;
                }
            }

            // Reselection does nothing here. Repeated taps on the price tab are handled by the
            // click listener on its view.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates item_compare without a parent and sets its tv_title text to tabTitles[position];
     * position 1 gives "价格". The tab listeners cast the returned root straight to TextView, so
     * that layout's root has to be a TextView.
     */
    private View createPriceTabView(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);

        // 创建自定义布局
        View customView = inflater.inflate(R.layout.item_compare, null);

        // 设置标题
        TextView tvTitle = (TextView) customView.findViewById(R.id.tv_title);
        tvTitle.setText(tabTitles[position]);

        return customView;
    }



    /**
     * 初始化Fragment
     */
    private void setupFragments() {
        // 创建Fragment实例
        compositeFragment = new GoodsCompositeFragment();
        priceFragment = new GoodsPriceFragment();
        attentionFragment = new GoodsAttentionFragment();

        // 将Fragment添加到列表中
        fragments = new ArrayList<>();
        // List order fixes the page index (0 composite, 1 price, 2 attention), matching tabTitles
        // and the sortTab cases.
        fragments.add(compositeFragment);
        fragments.add(priceFragment);
        // With three pages, the offscreen limit of 2 set next keeps every page's fragment attached
        // from any position.
        fragments.add(attentionFragment);

        // 设置ViewPager的离屏页数量为2
        viewpager.setOffscreenPageLimit(2);

        // 创建ViewPager的适配器并设置给ViewPager
        viewpager.setAdapter(new GoodsManagerViewPagerAdapter(getSupportFragmentManager(), fragments));
    }


    /**
     * True until the drawer is first opened. The tag groups are then built once and reused.
     */
    private boolean needsFilterLoad = true;
    private TagAdapter brandAdapter;
    private TagAdapter categoryAdapter;
    /**
     * An empty string means no filter of that kind. The tag select listeners set these ids and
     * reset them to "" when nothing is selected.
     */
    public String brandId = "";//筛选用的商品品牌id
    public String siteId = "";//筛选用的商店id
    public String classId = "";//筛选用的商品分类id
    /**
     * Held as trimmed text from the two inputs, read only when 确定 is pressed, and passed to
     * loadGoods as strings.
     */
    public String minPrice = "";//筛选用的最低价格
    public String maxPrice = "";//筛选用的最高价格
    private List<GoodsCompareBean.ContentBean.SiteListBean> siteList;
    private List<GoodsCompareBean.ContentBean.BrandListBean> brandList;
    private TagAdapter siteAdapter;
    /**
     * Price sort direction: "0" is shown with the up arrow and "1" with the down arrow. Clicks on
     * the price tab toggle it, and it is passed to the price fragment on every reload.
     */
    private String sortOrder = "0";

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity reloads the fragments with the current filters, starting with
        // the current tab.
        refreshFragments();
    }

    @OnClick({R.id.btn_empty_screen, R.id.btn_sure_screen,
            R.id.img_toggle, R.id.tv_up_down_shopping, R.id.tv_up_down_brand, R.id.tv_up_down_category, R.id.ib_back})
    void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.btn_empty_screen://清空
                // The three tag groups are asked to rebuild from their adapters before the filter
                // values are cleared. No reload happens here.
                siteAdapter.notifyDataChanged();
                brandAdapter.notifyDataChanged();
                categoryAdapter.notifyDataChanged();
                resetFilters();
                break;
            case R.id.btn_sure_screen://确定
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    // The keyboard is hidden only when a view has focus, since its window token is
                    // read here.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Prices take effect only here, so values typed into the inputs do nothing until
                // confirm.
                minPrice=etMinPriceScreen.getText().toString().trim();
                maxPrice=etMaxPriceScreen.getText().toString().trim();
                // 获取当前显示的Fragment并重新加载商品
                refreshFragments();

                // 关闭抽屉
                activityGoodsManage.closeDrawer(llRightScreen);
                break;
            case R.id.img_toggle://右拉抽屉菜单控件
                // On first opening, the tags are built from the lists the composite fragment holds
                // at that moment. Later openings reuse the same tags and selections.
                if (needsFilterLoad) {
                    LogUtils.logLongMessageWithTag("tag", "商层的长度"+compositeFragment.brandList.size());
                    List<GoodsCompareBean.ContentBean.SiteListBean> siteList = compositeFragment.siteList;
                    List<GoodsCompareBean.ContentBean.BrandListBean> brandList = compositeFragment.brandList;
                    List<GoodsCompareBean.ContentBean.ClassListBean> classList = compositeFragment.classList;
                    LogUtils.logLongMessageWithTag("tag", "商品分类的长度"+compositeFragment.classList.size());
                    setupSiteFlow(siteList);
                    setupBrandFlow(brandList);
                    setupCategoryFlow(classList);
                    needsFilterLoad = false;
                }
                // 打开抽屉
                activityGoodsManage.openDrawer(llRightScreen);
                break;
            case R.id.tv_up_down_shopping://商店分类的
                // When expanded, the click collapses the site tags to a fixed 145dp height with a
                // down arrow; otherwise they expand to WRAP_CONTENT with an up arrow. The flag
                // flips afterwards, so it always describes the state just applied.
                if (shoppingExpanded) {
                    drawable = getResources().getDrawable(R.mipmap.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownShopping.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPx(context, 145.0F));
                    llSearchShopping.setLayoutParams(params);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownShopping.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llSearchShopping.setLayoutParams(params);
                }
                shoppingExpanded = !shoppingExpanded;
                break;
            case R.id.tv_up_down_brand://品牌的
                // Same expand and collapse pattern as the site tags, applied to the brand group.
                if (brandExpanded) {
                    drawable = getResources().getDrawable(R.mipmap.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownBrand.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPx(context, 145.0F));
                    llSearchBrand.setLayoutParams(params);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownBrand.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    llSearchBrand.setLayoutParams(params);
                }
                brandExpanded = !brandExpanded;
                break;
            case R.id.tv_up_down_category://分类的
                if (categoryExpanded) {
                    drawable = getResources().getDrawable(R.mipmap.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownCategory.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPx(context, 145.0F));
                    // The 50dp bottom margin is set in both branches because the new LayoutParams
                    // replace the old ones, margins included.
                    params.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 50.0F));
                    llSearchCategory.setLayoutParams(params);
                } else {
                    drawable = getResources().getDrawable(R.mipmap.arrow_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvUpDownCategory.setCompoundDrawables(null, null, drawable, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 50.0F));
                    llSearchCategory.setLayoutParams(params);
                }
                categoryExpanded = !categoryExpanded;
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * Leaves the minPrice and maxPrice fields untouched. The inputs are emptied, so both prices
     * become "" at the next confirm.
     */
    private void resetFilters() {
        etMinPriceScreen.setText(null);
        etMaxPriceScreen.setText(null);
        siteId = "";
        brandId = "";
        classId = "";
    }

    /**
     * For each fragment it empties the list, resets pageIndex to 0, copies the filter fields, then
     * calls loadGoods with "0" as the first argument plus itemName and the filters. The price
     * fragment also receives sortOrder. sortTab only sets the order, current tab first, and every
     * non-null fragment is reloaded; a sortTab outside 0 to 2 reloads none.
     */
    private void refreshFragments() {
        // 先重新加载当前显示的Fragment，再加载其余的
        switch (sortTab) {
            case 0:
                if (compositeFragment != null) {
                    compositeFragment.itemList.clear();
                    compositeFragment.pageIndex = 0;
                    compositeFragment.minPrice = minPrice;
                    compositeFragment.maxPrice = maxPrice;
                    compositeFragment.siteId = siteId;
                    compositeFragment.brandId = brandId;
                    compositeFragment.classId = classId;
                    compositeFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (priceFragment != null) {
                    priceFragment.itemList.clear();
                    priceFragment.pageIndex = 0;
                    priceFragment.minPrice = minPrice;
                    priceFragment.maxPrice = maxPrice;
                    priceFragment.siteId = siteId;
                    priceFragment.brandId = brandId;
                    priceFragment.loadGoods("0", itemName, sortOrder, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (attentionFragment != null) {
                    attentionFragment.goodsList.clear();
                    attentionFragment.pageIndex = 0;
                    attentionFragment.minPrice = minPrice;
                    attentionFragment.maxPrice = maxPrice;
                    attentionFragment.siteId = siteId;
                    attentionFragment.brandId = brandId;
                    attentionFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                break;
            // Price tab current: price reloads first, then attention, then composite.
            case 1:
                if (priceFragment != null) {
                    priceFragment.itemList.clear();
                    priceFragment.pageIndex = 0;
                    priceFragment.minPrice = minPrice;
                    priceFragment.maxPrice = maxPrice;
                    priceFragment.siteId = siteId;
                    priceFragment.brandId = brandId;
                    priceFragment.loadGoods("0", itemName, sortOrder, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (attentionFragment != null) {
                    attentionFragment.goodsList.clear();
                    attentionFragment.pageIndex = 0;
                    attentionFragment.minPrice = minPrice;
                    attentionFragment.maxPrice = maxPrice;
                    attentionFragment.siteId = siteId;
                    attentionFragment.brandId = brandId;
                    attentionFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (compositeFragment != null) {
                    compositeFragment.itemList.clear();
                    compositeFragment.pageIndex = 0;
                    compositeFragment.minPrice = minPrice;
                    compositeFragment.maxPrice = maxPrice;
                    compositeFragment.siteId = siteId;
                    compositeFragment.brandId = brandId;
                    compositeFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                break;
            // Attention tab current: attention reloads first, then price, then composite.
            case 2:
                if (attentionFragment != null) {
                    attentionFragment.goodsList.clear();
                    attentionFragment.pageIndex = 0;
                    attentionFragment.minPrice = minPrice;
                    attentionFragment.maxPrice = maxPrice;
                    attentionFragment.siteId = siteId;
                    attentionFragment.brandId = brandId;
                    attentionFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (priceFragment != null) {
                    priceFragment.itemList.clear();
                    priceFragment.pageIndex = 0;
                    priceFragment.minPrice = minPrice;
                    priceFragment.maxPrice = maxPrice;
                    priceFragment.siteId = siteId;
                    priceFragment.brandId = brandId;
                    priceFragment.loadGoods("0", itemName, sortOrder, minPrice, maxPrice, siteId, brandId, classId);
                }
                if (compositeFragment != null) {
                    compositeFragment.itemList.clear();
                    compositeFragment.pageIndex = 0;
                    compositeFragment.minPrice = minPrice;
                    compositeFragment.maxPrice = maxPrice;
                    compositeFragment.siteId = siteId;
                    compositeFragment.brandId = brandId;
                    compositeFragment.loadGoods("0", itemName, minPrice, maxPrice, siteId, brandId, classId);
                }
                break;
        }
    }

    /**
     * 商品分类类别的流式布局
     * @param classList 商品分类列表
     */
    private void setupCategoryFlow(final List<GoodsCompareBean.ContentBean.ClassListBean> classList) {
        // Each tag is an inflated item_compare_one view, cast to TextView and showing the class
        // name at that position.
        categoryAdapter = new TagAdapter(classList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View tv = View.inflate(GoodsCompareActivity.this.context, R.layout.item_compare_one, null);
                ((TextView) tv).setText(classList.get(position).getClassName());
                return tv;
            }
        };
        flowlayoutCategory.setAdapter(categoryAdapter);
        flowlayoutCategory.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Only one id is kept. Each selected position overwrites classId, so with several
                // selected the last position the set yields wins. An empty set clears the filter
                // to "".
                if (selectPosSet.size() != 0) {
                    for (int position : selectPosSet) {
                        classId = classList.get(position).getClassId();
                    }
                } else {
                    classId = "";
                }
            }
        });
    }

    /**
     * 商品品牌的流式布局
     * @param brandList 商品品牌列表
     */
    private void setupBrandFlow(final List<GoodsCompareBean.ContentBean.BrandListBean> brandList) {
        // Brand tags are built the same way as the category tags, showing brand names.
        brandAdapter = new TagAdapter(brandList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View tv = View.inflate(GoodsCompareActivity.this.context, R.layout.item_compare_one, null);
                ((TextView) tv).setText(brandList.get(position).getBrandName());
                return tv;
            }
        };
        flowlayoutBrand.setAdapter(brandAdapter);
        flowlayoutBrand.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same single-id rule as the category listener, writing brandId.
                if (selectPosSet.size() != 0) {
                    for (int position : selectPosSet) {
                        brandId = brandList.get(position).getBrandId();
                    }
                } else {
                    brandId = "";
                }
            }
        });
    }

    /**
     * 商店的流式布局
     * @param siteList 商店列表
     */
    private void setupSiteFlow(final List<GoodsCompareBean.ContentBean.SiteListBean> siteList) {
        // Site tags are built the same way, showing site names in the flowlayout group.
        siteAdapter = new TagAdapter(siteList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View tv = View.inflate(GoodsCompareActivity.this.context, R.layout.item_compare_one, null);
                ((TextView) tv).setText(siteList.get(position).getSiteName());
                return tv;
            }
        };
        flowlayout.setAdapter(siteAdapter);
        flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Same single-id rule, writing siteId; an empty selection resets it to "".
                if (selectPosSet.size() != 0) {
                    for (int position : selectPosSet) {
                        siteId = siteList.get(position).getSiteId();
                    }
                } else {
                    siteId = "";
                }
            }
        });
    }

}
