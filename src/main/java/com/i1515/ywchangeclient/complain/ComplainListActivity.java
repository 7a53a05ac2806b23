/*
 * Hosts a three-tab screen for complaints, refunds and abnormal orders, with a phone icon in the
 * title bar that offers a call. onCreate binds the views and puts three fragments into a
 * NoScrollViewPager. It then ties the TabLayout to that pager and sets the tab titles and colours.
 * After layout, adjustTabStyle reads TabLayout's private fields by reflection to resize each tab.
 * Confirming the call dialog places a call, asking for CALL_PHONE first when it is missing;
 * onRequestPermissionsResult places the call once the permission is granted.
 */
package com.i1515.ywchangeclient.complain;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.fragment.OrderFragment;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 申述退款列表
 */

public class ComplainListActivity extends BaseActivity {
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
    private Context context;
    /**
     * Same order as the fragments added in initFragments: index 0 complaints, 1 refunds, 2
     * abnormal orders.
     */
    private String[] tabTitles = {"申诉", "退款", "异常订单"};
    /**
     * Holds the selected tab's index as a string; the tab listener sets it.
     */
    private String currentType = "0";//申诉流程为0，退款订单为1
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("申诉退款");
        tvRightTitle.setVisibility(View.GONE);
        imgSelect.setImageResource(R.mipmap.phone);
        imgSelect.setVisibility(View.VISIBLE);

        initFragments();
        initTabLayout();
    }

    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment complainFragment = new ComplainFragment();
        Fragment refundFragment = new RefundFragment();
        fragments.add(complainFragment);
        fragments.add(refundFragment);
        OrderFragment orderFragment = new OrderFragment();
        fragments.add(orderFragment.newInstance("12"));
        // The pager shows fragments in list order, so each tab index equals its fragment index.
        viewNscViewpager.setAdapter(new ComplainAdapter(getSupportFragmentManager(), fragments));
    }

    private void initTabLayout() {
        //Tab平分屏幕宽度的空间
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager rebuilds the tabs from the pager adapter, so titles are set after it;
        // getTabAt(0) to getTabAt(2) expect exactly three pages.
        tabLayout.setupWithViewPager(viewNscViewpager);
        tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#C80000"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#C80000"));
        tabLayout.getTabAt(0).setText(tabTitles[0]);
        tabLayout.getTabAt(1).setText(tabTitles[1]);
        tabLayout.getTabAt(2).setText(tabTitles[2]);

        // Each tab moves the pager to the page with the same index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        viewNscViewpager.setCurrentItem(0);
                        currentType = "0";
                        break;
                    case 1:
                        viewNscViewpager.setCurrentItem(1);
                        currentType = "1";
                        break;
                    case 2:
                        viewNscViewpager.setCurrentItem(2);
                        currentType = "2";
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
        // Posted so it runs after the TabLayout has been laid out, when the tab text views can
        // report real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Both values are in px; 60 becomes each tab's left and right margin.
                int labelWidth = 60;
                int labelPadding = 60;
                adjustTabStyle(tabLayout, labelWidth, labelPadding);
            }
        });
    }

    @OnClick({R.id.ib_back,R.id.img_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_select:
                showCallDialog("4001234567");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_list;
    }

    //使用反射 实现动态设置tab的大小
    public void adjustTabStyle(TabLayout layout, int labelWidth, int labelPadding) {
        try {

            // Reads TabLayout's private tab strip, whose children are the tab views. If the field
            // is not found, the lookup throws and the catch below leaves the tabs unchanged.
            Field mTabStrip = tabLayout.getClass().getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);

            LinearLayout llTabs = (LinearLayout) mTabStrip.get(tabLayout);

            for (int i = 0; i < llTabs.getChildCount(); i++) {

                View child = llTabs.getChildAt(i);
                Field mTextView = child.getClass().getDeclaredField("mTextView");

                mTextView.setAccessible(true);
                TextView textView = (TextView) mTextView.get(child);
                // The text size is given in px, converted from 28 dp so that it scales with screen
                // density.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPx(context, 28.0F));
                child.setPadding(0, 0, 0, 0);

                int width = textView.getWidth();
                // A width of 0 means the text view is not laid out yet; measure(0, 0) passes
                // UNSPECIFIED specs, so it reports the text's natural width.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // Each tab becomes as wide as its text; for example, a 120 px label with 60 px
                // margins takes 240 px of the strip.
                params.width = width;
                // Margins on each side come from labelPadding, in px.
                params.leftMargin = labelPadding;
                params.rightMargin = labelPadding;

                child.setLayoutParams(params);
                child.invalidate();

            }

        } catch (Throwable e) {
            // Any failure, including a missing private field or a failed cast, is only logged, and
            // the tabs keep their default style.
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; only its two buttons close it.
     */
    private void showCallDialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_call_phone, null);
        builder.setView(view);
        builder.setCancelable(false);
        final Dialog dialog = builder.create();
        dialog.show();

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnEnsure = (Button) view.findViewById(R.id.btn_ensure);
        TextView tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        tvMobile.setText(phone);

        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Without CALL_PHONE, no call is placed here; the request uses code 1, and
                // onRequestPermissionsResult places the call if it is granted. The dialog closes
                // in both cases.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the CALL_PHONE request made from the dialog. When granted, the call goes to
        // the same number the title-bar click uses. A denial, or an empty result array when the
        // request is interrupted, shows a toast pointing to the app settings.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }
            } else {
                Toast.makeText(ComplainListActivity.this, "请在应用管理中打开拨打电话的权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
