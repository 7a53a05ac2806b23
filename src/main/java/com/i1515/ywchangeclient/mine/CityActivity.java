/*
 * Runs a three-level address picker: province, city and district pages sit in a NoScrollViewPager
 * bound to a TabLayout, and the views, adapter, fragment manager and region ids live in static
 * fields so the picker pages can reach them. onCreate reads the region ids from the Intent, wires
 * the tabs, then calls resetAddressPicker. That method rebuilds the adapter and, when a district
 * id was passed, preloads every level and jumps to the last page. pageState records whether the
 * picker header is showing, so Back first hides it and then asks through a dialog before
 * finishing.
 */
package com.i1515.ywchangeclient.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.mine.cityFragment.Address_1Fragment;
import com.i1515.ywchangeclient.mine.cityFragment.Address_2Fragment;
import com.i1515.ywchangeclient.mine.cityFragment.Address_3Fragment;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class CityActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    /**
     * Static so the picker pages can write the chosen names into these views; onDestroy nulls them
     * along with the other shared views.
     */
    public static TextView  address2Text, address3Text;
    private LinearLayout chooseLayout;
    public static TabLayout tabLayout;
    public static NoScrollViewPager viewPager;

    /**
     * Shared with the picker pages; onDestroy compares fragmentManager against its own manager to
     * tell whether these statics still belong to this instance.
     */
    public static AddressPagerAdapter pagerAdapter;
    public static FragmentManager fragmentManager;
    private boolean hasPendingReset = false;
    private String pendingText1 = "", pendingText2 = "", pendingText3 = "", pendingText4 = "", pendingText5 = "", pendingText6 = "", pendingText7 = "";

    /**
     * Filled from the Intent in onCreate; getStringExtra gives null for an absent extra, so these
     * may be null rather than empty.
     */
    public  static String regionProvinceId = "" ,regionProvinceName="",regionCityId = "",regionVillageId = "",regionDistrictId = "",regionName= "" ;
    public String source;
    public static List<Integer> selectedIds = new ArrayList<>();

    /**
     * resetAddressPicker sets this to 1 during onCreate, so the first Back press finds state 1,
     * not 0.
     */
    private int pageState = 0;  //0--选择地址首界面 1--地址选择页已显示
    /**
     * Each AddressPagerAdapter constructor appends three pages to this list, and getItem and
     * getCount read it, so it must be emptied before another adapter is built.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();//页面控件初始化
        fragmentManager = getSupportFragmentManager();
        // With no district extra this is null; TextUtils.isEmpty treats null as empty, so
        // resetAddressPicker then skips the preload.
        regionDistrictId = getIntent().getStringExtra("regionDistrictId");//县id

        regionCityId = getIntent().getStringExtra("regionCityId");//市id

        regionProvinceId = getIntent().getStringExtra("regionProvinceId");//省id

        regionName = getIntent().getStringExtra("regionName");//名
        String type = getIntent().getStringExtra("type");//传递标记
        if ("add".equals(type)) {
        } else if ("edit".equals(type)) {
            titleView.setText("编辑地址");
        }
        // Hidden here only briefly, because resetAddressPicker at the end of onCreate makes the
        // header visible again.
        chooseLayout.setVisibility(View.GONE);

        // This adapter adds three pages to the list; resetAddressPicker clears them and builds a
        // second adapter in its place.
        pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);//ViewPager设置适配器
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//均分的固定模式
        tabLayout.setupWithViewPager(viewPager);//tabLayout与ViewPager联动
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#C80000"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#C80000"));//红色指示条

        resetAddressPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when the static manager is still this activity's; if a newer CityActivity
        // has already stored its own manager in onCreate, its views and ids are left alone.
        if (fragmentManager == getSupportFragmentManager()) {
            address2Text = null;
            address3Text = null;
            tabLayout = null;
            viewPager = null;
            pagerAdapter = null;
            fragmentManager = null;
            // The picker pages relabel tabLayout when a loaded id matches these, also on
            // ExchangeActivity and after this screen is gone; onCreate sets them again.
            regionProvinceId = null;
            regionCityId = null;
            regionDistrictId = null;
        }
    }

    private void initViews() {
        chooseLayout = (LinearLayout) findViewById(R.id.rl_address_choose_release);//头
        tabLayout = (TabLayout) findViewById(R.id.tl_address_choose_release);//选择省市县
        address2Text = (TextView) findViewById(R.id.tv_address2);

        address3Text = (TextView) findViewById(R.id.tv_address3);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_address_class_release);//省/市/县页面
        // With three pages, a limit of 2 keeps every page alive from any position, so pages loaded
        // in resetAddressPicker keep their data while the user moves between tabs.
        viewPager.setOffscreenPageLimit(2);//预加载量

        titleView = (TextView) findViewById(R.id.tv_title);//标题
        ImageView titleBack = (ImageView) findViewById(R.id.iv_setting_fanhui);//标题返回按钮
        RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.rl_title);//标题栏
        titleBack.setOnClickListener(this);
        source=getIntent().getStringExtra("source");
        // A source of "goodsFragment" hides the whole title bar; a null, empty or other source
        // keeps it.
        if(!TextUtils.isEmpty(source)) {
            if("goodsFragment".equals(source)){
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }
    //弹窗
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // State 1 hides the header, drops to 0 and consumes the key; only a Back press in
            // state 0 raises the exit dialog.
            switch (pageState) {
                case 0://首界面返回
                    final AlertDialog dialog = new AlertDialog.Builder(CityActivity.this).create();
                    LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.dizhi, null);
                    dialog.setView(layout);
                    dialog.show();
                    // Not cancelable, so Back or an outside touch cannot close the dialog; only
                    // its two buttons can.
                    dialog.setCancelable(false);
                    Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
                    Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    sureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Leaves the screen only on confirmation; the cancel button just
                            // dismisses the dialog and stays in state 0.
                            finish();
                        }
                    });
                    Log.i("TAG", "点击的返回按钮：0");
                    return true;
                case 1:
                    Log.i("TAG", "点击的返回按钮：1");
                    chooseLayout.setVisibility(View.GONE);
                    pageState = 0;
                    break;
                default:
                    Log.i("TAG", "点击的返回按钮：默认");
                    return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        // Back is handled above (true marks it consumed, so the dialog decides in state 0); every
        // other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address_choose_release:
                chooseLayout.setVisibility(View.GONE);
                break;
            // The title back arrow shows the same exit dialog as Back in state 0, whatever
            // pageState holds.
            case R.id.iv_setting_fanhui:
                final AlertDialog dialog = new AlertDialog.Builder(CityActivity.this).create();
                LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.dizhi, null);
                dialog.setView(layout);
                dialog.show();
                dialog.setCancelable(false);
                Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
                Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            default:
                break;
        }
    }

    //父地址栏设置
    private void resetAddressPicker() {
        Address_1Fragment.firstLoad=true;
        // Without this clear, the three pages from onCreate's adapter plus three more from the new
        // one give six entries, and getCount would report 6.
        fragments.clear();//添加碎片时先清空集合
        pagerAdapter = new AddressPagerAdapter(getSupportFragmentManager());//滑动的页面
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//使顶部省市县左右滑动切换
        chooseLayout.setVisibility(View.VISIBLE);//头布局 显示状态
        // Marks the header as showing, so Back hides it before offering to exit.
        pageState = 1;
        // Preloading needs all three ids: the city page loads by province id and the district page
        // loads by city id.
        if (!TextUtils.isEmpty(regionDistrictId)) {//已有县id时直接加载各级数据
            ((Address_1Fragment) pagerAdapter.getItem(0)).loadFirstLevel();
            ((Address_2Fragment) pagerAdapter.getItem(1)).loadSecondLevel(regionProvinceId);
            ((Address_3Fragment) pagerAdapter.getItem(2)).loadAreas(regionCityId);

            // Opens on the district page, since the earlier levels are already loaded.
            viewPager.setCurrentItem(2);//切换到县页面
        }
    }

    /**
     * Pages come from the activity's shared list, so getItem returns the same instances on every
     * call, which lets resetAddressPicker call load methods on them directly.
     */
    class AddressPagerAdapter extends FragmentStatePagerAdapter {//适合多页面
        /**
         * Only the first tab starts with a label; the others stay blank until the picker pages set
         * tab text.
         */
        String[] titles = {"请选择", "", ""};

        public AddressPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new Address_1Fragment());
            fragments.add(new Address_2Fragment());
            fragments.add(new Address_3Fragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The three titles match the three pages, so valid positions are 0 to 2.
            return titles[position];
        }
    }
}
