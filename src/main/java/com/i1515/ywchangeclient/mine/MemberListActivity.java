/*
 * Membership level picker in which five rows act as a single-choice list. Each toSelectN() sets
 * its own icon to the selected image and the other four to the plain image, then stores the
 * matching level string "1" to "5". onCreate preselects the level passed in the intent extra. The
 * confirm button then opens PayingActivity with the current level and an isXu value of "0". Levels
 * stay strings throughout and are passed on unchanged.
 */
package com.i1515.ywchangeclient.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.pay.PayingActivity;

public class MemberListActivity extends BaseActivity {

    @BindView(R.id.iv_select_1)
    ImageView iv_select_1;
    @BindView(R.id.iv_select_2)
    ImageView iv_select_2;
    @BindView(R.id.iv_select_3)
    ImageView iv_select_3;
    @BindView(R.id.iv_select_4)
    ImageView iv_select_4;
    @BindView(R.id.iv_select_5)
    ImageView iv_select_5;

    /**
     * Current selection as text, taken from the intent in onCreate and overwritten by every row
     * tap.
     */
    public String level = "";
    private String xuFlag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        level = getIntent().getStringExtra("level");
        xuFlag = getIntent().getStringExtra("isXu");
        // Reuses the click handlers to apply the starting selection, so the icons and level stay
        // consistent. For example, level "3" calls only toSelect3(). Any value outside "1" to "5"
        // leaves the icons as laid out and keeps level as received.
        if (level.equals("1")) {
            toSelect1();
        }
        if (level.equals("2")) {
            toSelect2();
        }
        if (level.equals("3")) {
            toSelect3();
        }
        if (level.equals("4")) {
            toSelect4();
        }
        if (level.equals("5")) {
            toSelect5();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @OnClick(R.id.rl_1)
    public void toSelect1() {
        // Sets all five icons every time rather than just the old and new one, so the previous
        // choice never needs tracking.
        iv_select_1.setImageResource(R.mipmap.ic_single_select);
        iv_select_2.setImageResource(R.mipmap.ic_single);
        iv_select_3.setImageResource(R.mipmap.ic_single);
        iv_select_4.setImageResource(R.mipmap.ic_single);
        iv_select_5.setImageResource(R.mipmap.ic_single);
        level = "1";
    }

    @OnClick(R.id.rl_2)
    public void toSelect2() {
        iv_select_1.setImageResource(R.mipmap.ic_single);
        iv_select_2.setImageResource(R.mipmap.ic_single_select);
        iv_select_3.setImageResource(R.mipmap.ic_single);
        iv_select_4.setImageResource(R.mipmap.ic_single);
        iv_select_5.setImageResource(R.mipmap.ic_single);
        level = "2";
    }

    @OnClick(R.id.rl_3)
    public void toSelect3() {
        iv_select_1.setImageResource(R.mipmap.ic_single);
        iv_select_2.setImageResource(R.mipmap.ic_single);
        iv_select_3.setImageResource(R.mipmap.ic_single_select);
        iv_select_4.setImageResource(R.mipmap.ic_single);
        iv_select_5.setImageResource(R.mipmap.ic_single);
        level = "3";
    }

    @OnClick(R.id.rl_4)
    public void toSelect4() {
        iv_select_1.setImageResource(R.mipmap.ic_single);
        iv_select_2.setImageResource(R.mipmap.ic_single);
        iv_select_3.setImageResource(R.mipmap.ic_single);
        iv_select_4.setImageResource(R.mipmap.ic_single_select);
        iv_select_5.setImageResource(R.mipmap.ic_single);
        level = "4";
    }

    @OnClick(R.id.rl_5)
    public void toSelect5() {
        iv_select_1.setImageResource(R.mipmap.ic_single);
        iv_select_2.setImageResource(R.mipmap.ic_single);
        iv_select_3.setImageResource(R.mipmap.ic_single);
        iv_select_4.setImageResource(R.mipmap.ic_single);
        iv_select_5.setImageResource(R.mipmap.ic_single_select);
        level = "5";
    }

    @OnClick(R.id.btn_confrim)
    public void toPay() {
        Intent intent = new Intent(MemberListActivity.this, PayingActivity.class);
        intent.putExtra("level", level);
        // The flag passed on is "0" here regardless of the isXu value this screen received.
        intent.putExtra("isXu", "0");
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
