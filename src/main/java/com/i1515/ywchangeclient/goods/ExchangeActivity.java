/*
 * Shows a goods-exchange listing screen, with a list view and a category view swapped inside one
 * content frame, a right-hand filter drawer and a two-step address picker. The intent's title
 * picks an exchange type code. Every click stores sort, category, district, area, shop type,
 * condition level, price and location values in fields. The ExchangeView getters hand those fields
 * back, and each presenter.loadGoods call starts a reload. Results return through showGoodsList
 * and showCategories, which forward them to the fragments. Coordinates come from saved preferences
 * or from one AMap location fix, which is saved and then triggers a reload.
 */
package com.i1515.ywchangeclient.goods;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.map.LocationHelper;
import com.i1515.ywchangeclient.mine.AuthActivity;
import com.i1515.ywchangeclient.mine.cityFragment.Address_1Fragment;
import com.i1515.ywchangeclient.mine.cityFragment.Address_2Fragment;
import com.i1515.ywchangeclient.order.ConfirmOrderActivity;
import com.i1515.ywchangeclient.order.OrderNet;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.view.ConfirmDialog;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ExchangeView so the presenter built in onCreate can query filter state and push
 * results back, and AMapLocationListener so LocationHelper can deliver fixes to onLocationChanged.
 */
public class ExchangeActivity extends BaseActivity implements AMapLocationListener, ExchangeView {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;


    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Replaced with a new instance whenever the address picker is reopened while its label still
     * shows the default text.
     */
    AddressPagerAdapter pagerAdapter;

    @BindView(R.id.rl_xuqiufenlei_2)
    RelativeLayout rlXuqiufenlei2;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;

    /**
     * Pages of the address picker; each AddressPagerAdapter constructor appends two fragments
     * here, so the list is cleared before a second adapter is built to keep exactly two entries.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The shop-type and condition choices each span two RadioGroups; a click in one group clears
     * the other, so only one choice stays checked across both rows.
     */
    @BindView(R.id.rg_shoptype)
    RadioGroup rgShoptype;
    @BindView(R.id.rg_shoptype1)
    RadioGroup rgShoptype1;
    @BindView(R.id.rg_new_old)
    RadioGroup rgNewOld;
    @BindView(R.id.rg_new_old1)
    RadioGroup rgNewOld1;

    @BindView(R.id.et_min_price_screen)
    EditText etMinPriceScreen;
    @BindView(R.id.et_max_price_screen)
    EditText etMaxPriceScreen;
    @BindView(R.id.ib_select_address_screen)
    ImageView ibSelectAddressScreen;
    @BindView(R.id.btn_empty_screen)
    Button btnEmptyScreen;
    @BindView(R.id.btn_sure_screen)
    Button btnSureScreen;

    @BindView(R.id.rg_hot_city)
    RadioGroup rgHotCity;
    @BindView(R.id.rg_hot_city1)
    RadioGroup rgHotCity1;
    @BindView(R.id.ll_degree)
    LinearLayout llDegree;

    @BindView(R.id.ll_right_screen)
    RelativeLayout llRightScreen;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;


    @BindView(R.id.rb_old0)
    RadioButton rbOld0;
    @BindView(R.id.rb_old1)
    RadioButton rbOld1;
    @BindView(R.id.rb_old2)
    RadioButton rbOld2;
    @BindView(R.id.rb_old3)
    RadioButton rbOld3;
    @BindView(R.id.rb_old4)
    RadioButton rbOld4;
    @BindView(R.id.rb_old5)
    RadioButton rbOld5;

    @BindView(R.id.rb_all1)
    RadioButton rbAll1;
    @BindView(R.id.rb_normal1)
    RadioButton rbNormal1;

    @BindView(R.id.rb_shanghai)
    RadioButton rbShanghai;
    @BindView(R.id.rb_beijing)
    RadioButton rbBeijing;
    @BindView(R.id.rb_jiaxing)
    RadioButton rbJiaxing;
    @BindView(R.id.rb_changchun)
    RadioButton rbChangchun;
    @BindView(R.id.rb_yichang)
    RadioButton rbYichang;
    @BindView(R.id.rb_yiwu)
    RadioButton rbYiwu;

    @BindView(R.id.rb_vip)
    RadioButton rbVip;
    @BindView(R.id.rb_normal)
    RadioButton rbNormal;
    @BindView(R.id.rb_vip1)
    RadioButton rbVip1;

    @BindView(R.id.id_content)
    FrameLayout idContent;

    /**
     * Request code for the coarse-location permission prompt; onRequestPermissionsResult only
     * reacts to this code.
     */
    private static final int REQUEST_LOCATION = 2;
    @BindView(R.id.tv_app)
    TextView tvApp;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_price)
    LinearLayout rlPrice;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.ll_shaixuan)
    LinearLayout llShaixuan;
    @BindView(R.id.root)
    DrawerLayout root;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    GoodsPresenter presenter;
    private GoodsSosuoResultListFragment listFragment;
    private GoodsSosuoResultTypeFragment typeFragment;

    /**
     * The platform FragmentManager drives the content frame (list/category fragments), while the
     * address pager uses the support manager.
     */
    private FragmentManager fragmentManager;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * 0 means the price sort has not been tapped yet; after that it alternates between sortAsc (2)
     * and sortDesc (1).
     */
    private int sortState;
    private int sortDesc = 1, sortAsc = 2;

    /**
     * 0 while the list fragment is showing, 1 after the category fragment was shown; price and
     * filter clicks use it to return to the list first.
     */
    private int contentMode = 0;
    /**
     * Filter values sent with each load; the empty string is the cleared value that resetFilter,
     * resetDistrict and resetLocationFilter restore.
     */
    private String firstLevelId = "";
    private String areaId = "";
    private String typeId = "";
    private String sortOrder = "";
    private String secondLevelId = "";
    private String districtId = "";
    private String shopType = "";
    private String exchangeType = "";
    private String newOldLevel = "";
    private String userLatitude = "";
    private String userLongitude = "";
    private String userCity = "";

    /**
     * Set by the first onPause, so onResume skips its location retry on the resume that directly
     * follows onCreate.
     */
    private boolean paused = false;
    /**
     * True only for the "企业清库" title; passed to the list fragment when it is created.
     */
    private boolean enterpriseMode = false;
    private boolean pendingFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        // Must run before showFragment(0), because the list fragment receives the coordinates
        // once, at creation.
        initLocation();
        String title = getIntent().getStringExtra("title");
        // Sets exchangeType and enterpriseMode, which the list fragment also takes at creation, so
        // this also has to precede showFragment(0).
        initTitle(title);
        presenter = new GoodsPresenter(this);
        fragmentManager = getFragmentManager();
        showFragment(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retries location only when no longitude is saved, the activity has paused at least once,
        // and permission is now granted, e.g. after the user returns from the app settings page
        // opened by showLocationSettingsDialog.
        if (TextUtils.isEmpty(SpUtils.getString(context, "userLongitude")) && paused
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationHelper.getInstance().startLocation(context, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location helper so it no longer calls back into this destroyed
        // activity.
        LocationHelper.getInstance().release();
    }

    private void initTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            // The condition-level row in the filter drawer is shown only for these two titles.
            if ("闲余换".equals(title) || "企业清库".equals(title)) {
                llDegree.setVisibility(View.VISIBLE);
            } else {
                llDegree.setVisibility(View.GONE);
            }
            tvTitle.setText(title);
            // Maps the title to an exchange type code; any other non-empty title leaves
            // exchangeType empty and enterpriseMode false.
            switch (title) {
                case "换产品":
                    exchangeType = "3";
                    break;
                case "换服务":
                    exchangeType = "4";
                    break;
                case "闲余换":
                    exchangeType = "5";
                    break;
                case "企业清库":
                    exchangeType = "6";
                    enterpriseMode = true;
                    break;
            }
        } else {
            // A missing or empty title gets the default heading and no exchange type code.
            tvTitle.setText("商品交换");
        }
        tvRightTitle.setVisibility(View.GONE);
        imgSelect.setImageResource(R.mipmap.search);
        imgSelect.setVisibility(View.VISIBLE);
        tvAll.setSelected(true);
        initTabs();
    }

    private void initTabs() {
        // Building the adapter appends the two address fragments to the shared list.
        pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Ties tab count and titles to the adapter; the tabs' initial text therefore comes from
        // getPageTitle.
        tablayout.setupWithViewPager(viewpager);
        tablayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#FF520D"));// 设置tab文字默认颜色和选中后的颜色
        tablayout.setSelectedTabIndicatorColor(Color.parseColor("#FF520D"));// 设置Tab指示器的颜色
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewpager.setCurrentItem(0);
                        break;
                    case 1:
                        viewpager.setCurrentItem(1);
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
    }

    /**
     * Single click handler for the sort bar, the filter drawer, the address picker and the toolbar
     * buttons.
     */
    @OnClick({R.id.ll_all, R.id.rl_price, R.id.tv_app, R.id.ll_shaixuan, R.id.tv_select_address,
            R.id.rb_shanghai, R.id.rb_beijing, R.id.rb_jiaxing, R.id.rb_changchun, R.id.rb_yichang, R.id.rb_yiwu,
            R.id.rb_normal, R.id.rb_vip, R.id.rb_all1, R.id.rb_normal1, R.id.rb_vip1, R.id.rb_old0, R.id.rb_old1,
            R.id.rb_old2, R.id.rb_old3, R.id.rb_old4, R.id.rb_old5,
            R.id.btn_empty_screen, R.id.btn_sure_screen, R.id.img_arrow_up, R.id.ib_back, R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Brings up the category fragment; contentMode becomes 1 until a list-oriented action
            // calls showFragment(0).
            case R.id.ll_all:
                tvAll.setSelected(true);
                ivAll.setImageResource(R.mipmap.type_select);
                showFragment(1);
                break;
            case R.id.rl_price:
                // Sorting applies to the list, so the list fragment is brought back if the
                // category view is showing.
                if (contentMode == 1) {
                    showFragment(0);
                }
                tvPrice.setSelected(true);
                tvAll.setSelected(false);
                // A price sort drops the chosen category: the label returns to the default and
                // typeId is cleared before the reload.
                tvAll.setText("分类");
                typeId = "";
                ivAll.setImageResource(R.mipmap.type_down);
                // Tap cycle traced: first tap 0 → ascending, sortOrder "0"; second tap →
                // descending, "1"; third → ascending, "0" again, and so on.
                if (sortState == 0) {
                    sortState = sortAsc;
                    ivPrice.setImageResource(R.mipmap.price_down_up);
                    sortOrder = "0";
                } else if (sortState == sortAsc) {
                    sortState = sortDesc;
                    ivPrice.setImageResource(R.mipmap.price_up_down);
                    sortOrder = "1";
                } else if (sortState == sortDesc) {
                    sortState = sortAsc;
                    ivPrice.setImageResource(R.mipmap.price_down_up);
                    sortOrder = "0";
                }
                // Page "0" asks for the first page; showGoodsList then resets the list fragment's
                // page counter.
                presenter.loadGoods("0", exchangeType);
                break;
            case R.id.tv_app:
                tvApp.setSelected(true);
                // Uses the city saved by onLocationChanged; resetDistrict clears any picked
                // district so the reload filters by city alone.
                userCity = SpUtils.getString(context, "userLocation");
                resetDistrict();
                presenter.loadGoods("0", exchangeType);
                break;
            case R.id.ll_shaixuan:
                if (contentMode == 1) {
                    showFragment(0);
                }
                root.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_select_address:
                // While the label still shows the default text, the picker is rebuilt with fresh
                // pages. Clearing the list first keeps it at two entries, since the new adapter
                // appends again. Otherwise the picker just reopens with its earlier selection.
                if ("所有区域".equals(tvSelectAddress.getText().toString())) { // 重新创建碎片
                    fragments.clear();
                    pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager());
                    viewpager.setAdapter(pagerAdapter);
                    tablayout.setupWithViewPager(viewpager);
                    rlXuqiufenlei2.setVisibility(View.VISIBLE);
                } else {
                    rlXuqiufenlei2.setVisibility(View.VISIBLE);
                }
                break;
            // Shop-type codes by button: rb_normal "0", rb_vip "1", rb_all1 "2", rb_normal1 "3";
            // each clears the other group.
            case R.id.rb_normal:
                shopType = "0";
                rgShoptype1.clearCheck();
                break;
            case R.id.rb_vip:
                shopType = "1";
                rgShoptype1.clearCheck();
                break;
            case R.id.rb_all1:
                shopType = "2";
                rgShoptype1.clearCheck();
                break;
            case R.id.rb_normal1:
                shopType = "3";
                rgShoptype.clearCheck();
                break;

            // Condition levels run from "10" down to "6"; rb_old0 to rb_old2 sit in the first
            // group and clear the second, rb_old3 and rb_old4 clear the first.
            case R.id.rb_old0:
                newOldLevel = "10";
                rgNewOld1.clearCheck();
                break;
            case R.id.rb_old1:
                newOldLevel = "9";
                rgNewOld1.clearCheck();
                break;
            case R.id.rb_old2:
                newOldLevel = "8";
                rgNewOld1.clearCheck();
                break;
            case R.id.rb_old3:
                newOldLevel = "7";
                rgNewOld.clearCheck();
                break;
            case R.id.rb_old4:
                newOldLevel = "6";
                rgNewOld.clearCheck();
                break;
            // Clears every drawer filter, reloads from the first page and closes the drawer.
            case R.id.btn_empty_screen:
                hideKeyboard(btnEmptyScreen);
                resetFilter();
                presenter.loadGoods("0", exchangeType);
                root.closeDrawer(Gravity.RIGHT);
                break;
            // The radio choices were already stored on click, and the price fields are read by the
            // getters at load time, so confirming only marks the filter icon and reloads.
            case R.id.btn_sure_screen:
                hideKeyboard(btnSureScreen);
                tvFilter.setSelected(true);
                ivShaixuan.setImageResource(R.mipmap.filter_select);
                presenter.loadGoods("0", exchangeType);
                root.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.img_arrow_up:
                rlXuqiufenlei2.setVisibility(View.GONE);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_select:
                startActivity(new Intent(context, SearchNewActivity.class));
                break;
        }
    }

    private void resetFilter() {
        tvFilter.setSelected(false);
        ivShaixuan.setImageResource(R.mipmap.filter_normal);
        // Resets the picker label to the default text and clears districtId. The next tap on the
        // picker then rebuilds its pages.
        onDistrictSelected("所有区域", "");
        areaId = "";
        shopType = "";
        rgShoptype1.clearCheck();
        rgShoptype.clearCheck();
        newOldLevel = "";
        rgNewOld.clearCheck();
        rgNewOld1.clearCheck();
        // Empties the price fields, so getMinPrice and getMaxPrice return "".
        etMinPriceScreen.setText(null);
        etMaxPriceScreen.setText(null);
    }

    /**
     * Switching category clears the price sort mark and every drawer and location filter;
     * resetLocationFilter performs the single reload for this pick.
     */
    public void selectCategory(String typeName, String typeId, String secondId) {
        tvPrice.setSelected(false);
        ivPrice.setImageResource(R.mipmap.price_unselect);
        tvAll.setText(typeName);
        tvAll.setSelected(true);
        ivAll.setImageResource(R.mipmap.type_select_down);
        this.typeId = typeId;
        this.sortOrder = "";
        resetFilter();
        resetLocationFilter();
    }

    /**
     * Each fragment is created once and then only shown, so the arguments given to newInstance
     * (exchange type, coordinates, city, mode) stay fixed from first creation; later changes reach
     * the data only through the getters.
     */
    public void showFragment(int index) {
        FragmentTransaction tr = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                // Hides both fragments so only the list is visible after this transaction.
                hideFragments(tr);
                if (listFragment == null) {
                    listFragment = GoodsSosuoResultListFragment.newInstance(exchangeType, userLatitude, userLongitude, userCity, enterpriseMode);
                    tr.add(R.id.id_content, listFragment);
                } else {
                    tr.show(listFragment);
                }
                contentMode = 0;
                break;
            case 1:
                if (typeFragment == null) {
                    typeFragment = GoodsSosuoResultTypeFragment.newInstance(exchangeType);
                    tr.add(R.id.id_content, typeFragment);
                } else {
                    tr.show(typeFragment);
                }
                contentMode = 1;
                break;
        }
        tr.commit();
    }

    private void hideFragments(FragmentTransaction tr) {
        if (listFragment != null) {
            tr.hide(listFragment);
        }
        if (typeFragment != null) {
            tr.hide(typeFragment);
        }
    }

    /**
     * ExchangeView accessors; each returns the current field, so a load sees the values from the
     * latest clicks at the moment it asks.
     */
    @Override
    public String getCity() {
        return userCity;
    }

    @Override
    public String getLatitude() {
        return userLatitude;
    }

    @Override
    public String getLongitude() {
        return userLongitude;
    }

    @Override
    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public String getSecondLevelId() {
        return secondLevelId;
    }

    @Override
    public String getDistrictId() {
        return districtId;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public String getShopType() {
        return shopType;
    }

    @Override
    public String getNewOldLevel() {
        return newOldLevel;
    }

    @Override
    public String getMinPrice() {
        // Read straight from the drawer field and trimmed; an empty field yields "".
        return etMinPriceScreen.getText().toString().trim();
    }

    @Override
    public String getMaxPrice() {
        return etMaxPriceScreen.getText().toString().trim();
    }

    @Override
    public String getTypeId() {
        return typeId;
    }

    @Override
    public void showGoodsList(GoodsListBean bean, String page) {
        if (listFragment != null) {
            // A first-page result resets the fragment's page counter before the new items are
            // shown; results arriving before the list fragment exists are dropped.
            if ("0".equals(page)) {
                listFragment.setPage(0);
            }
            listFragment.showGoodsList(bean);
        }
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showCategories(PubClassBeen bean) {
        // Categories are shown only if the category fragment has been created by showFragment(1).
        if (typeFragment != null) {
            typeFragment.showClasses(bean);
        }
    }

    @Override
    public void showLoading() {
        // A new non-cancelable spinner is built on each call, so back presses and outside touches
        // cannot close it; hideLoading dismisses the most recent one.
        progressDialog = new ProgressDialog(this, R.style.CustomDialog);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    public void onFirstLevelSelected(String title, String levelId) {
        // First step of the address picker: stores the chosen id, moves to the second page and
        // shows the chosen name on tab 0 with a prompt on tab 1.
        this.firstLevelId = levelId;
        viewpager.setCurrentItem(1);
        tablayout.getTabAt(0).setText(title);
        tablayout.getTabAt(1).setText("请选择");
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }

    /**
     * Sets areaId and closes the picker; onDistrictSelected does the same for districtId, and
     * resetFilter clears both.
     */
    public void onAreaSelected(String areaName, String areaId) {
        tvSelectAddress.setText(areaName);
        this.areaId = areaId;
        rlXuqiufenlei2.setVisibility(View.GONE);
    }

    public void onDistrictSelected(String districtName, String districtId) {
        tvSelectAddress.setText(districtName);
        this.districtId = districtId;
        rlXuqiufenlei2.setVisibility(View.GONE);
    }

    /**
     * Unlike onDistrictSelected, it leaves the picker's visibility unchanged.
     */
    private void resetDistrict() {
        districtId = "";
        tvSelectAddress.setText("所有区域");
    }

    public void resetLocationFilter() {
        // Clearing userCity drops the city restriction set by tv_app; the list reloads with the
        // filters now held (a picked district, a picked category).
        tvApp.setSelected(false);
        userCity = "";
        presenter.loadGoods("0", exchangeType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the activity has left the foreground at least once; read by onResume.
        paused = true;
    }

    /**
     * Page count follows the shared fragments list (two after construction). The first tab title
     * is "请选择" and the second is empty until onFirstLevelSelected renames both.
     */
    class AddressPagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"请选择", "", ""};

        public AddressPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            fragments.add(new Address_1Fragment());
            fragments.add(new Address_2Fragment());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Three cases: a saved latitude is reused with no request. With none saved and no permission,
     * the user is asked and the flow continues in onRequestPermissionsResult. With none saved and
     * permission held, a fix is requested and arrives in onLocationChanged.
     */
    public void initLocation() {
        userLatitude = SpUtils.getString(context, "userLatitude");
        userLongitude = SpUtils.getString(context, "userLongitude");
        if (TextUtils.isEmpty(userLatitude)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        } else if (TextUtils.isEmpty(userLatitude)) {
            LocationHelper.getInstance().startLocation(context, this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null callback is ignored; error code 0 means a valid fix.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Coordinates are kept as strings, e.g. 31.2 becomes "31.2", because every getter
                // and preference value is a String.
                userLatitude = "" + amapLocation.getLatitude();
                userLongitude = "" + amapLocation.getLongitude();
                SpUtils.putString(context, "userLongitude", "" + amapLocation.getLongitude());
                SpUtils.putString(context, "userLatitude", "" + amapLocation.getLatitude());
                // Saved for later launches; initLocation and onResume skip locating once these
                // keys hold values, and the tv_app button reads the saved city.
                SpUtils.putString(context, "userLocation", amapLocation.getCity());
                // One fix is enough, so the helper is released before the list reloads with the
                // new coordinates.
                LocationHelper.getInstance().release();
                presenter.loadGoods("0", exchangeType);
            } else {
                // On failure only a log line is written; the coordinate fields keep their previous
                // values.
                LogUtils.logLongMessageWithTag("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    // 检查是否发布过商品
    public void checkReleasedGoods(List<GoodsManageBean.ContentBean.ItemModelListBean> beanList, String userId, String id, String num) {
        // Expects a non-null list. With at least one published item it starts order confirmation
        // with an item string built as id:num:0.00, e.g. id "88" and num "2" give "88:2:0.00";
        // otherwise it prompts the user to publish goods first.
        if (beanList.size() > 0) {
            OrderNet.getInstance().startConfirmOrder(context, userId, "0", "", id + ":" + num + ":" + "0.00", 2);
        } else {
            showPromptDialog("您还没有发布过商品，\n请您先发布商品。", "取消", "发布商品", -1, 0);
        }

    }

    // 开启确认订单
    public void openOrderConfirm(String oppositeUserId) {
        // Passes the other party's user id to the order confirmation screen under the
        // "oppositeUserId" extra.
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("oppositeUserId", oppositeUserId);
        startActivity(intent);
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the given button's window token, and only while an input
        // method is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array does nothing. A grant starts locating, and a denial offers the
        // settings dialog.
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().startLocation(this, this);
            } else if (grantResults.length > 0) {
                showLocationSettingsDialog();
            }
        }
    }

    private void showLocationSettingsDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout content_view = (LinearLayout) inflater.inflate(
                R.layout.logout, null);
        alertDialog.setView(content_view);
        // The dialog must be shown before findViewById, because an AlertDialog installs its
        // content view only when shown.
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView tv_kefunum = (TextView) alertDialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) alertDialog.findViewById(R.id.btn_sure);
        btn_sure.setText("设置");
        tv_kefunum.setText("我爱换需要您开启“定位服务”");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // Opens this app's details page in system settings, where the location permission
                // can be enabled; onResume retries locating after the user comes back.
                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                mIntent.addCategory(Intent.CATEGORY_DEFAULT);
                mIntent.setData(Uri.parse("package:" + getPackageName()));
                // The settings page runs in its own task, leaves no history entry and stays out of
                // the recents list.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(mIntent);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the same two-button layout as the location prompt; confirming opens the real-name
     * authentication screen.
     */
    public void showRealNameDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout content_view = (LinearLayout) inflater.inflate(
                R.layout.logout, null);
        alertDialog.setView(content_view);
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView tv_kefunum = (TextView) alertDialog.findViewById(R.id.tv_kefunum);
        Button btn_cancel = (Button) alertDialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) alertDialog.findViewById(R.id.btn_sure);
        tv_kefunum.setText("请您先实名认证");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AuthActivity.class));
                alertDialog.dismiss();
            }
        });
    }

    private void showPromptDialog(String content, final String left_text, final String right_text, int mOrderId, int js) {
        final ConfirmDialog mDialog = new ConfirmDialog(context,
                R.layout.update_dialog, content, left_text, right_text);
        mDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setOkListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm button opens the publish screen only when its label is "发布商品"; the
                // dialog is dismissed either way.
                if ("发布商品".equals(right_text)) {
                    startActivity(new Intent(context, ReleaseGoodsNewActivity.class));
                }
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

}
