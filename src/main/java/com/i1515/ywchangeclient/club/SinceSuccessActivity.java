/*
 * Confirmation screen shown after a certification submission, showing today's date. Each of its
 * three controls closes the screen. The right-hand title just finishes. The home button first sets
 * the static HomeActivity.sFromH5 flag. The certification button reopens SinceFristActivity in its
 * under-review state.
 */
package com.i1515.ywchangeclient.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SinceSuccessActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.bnt_home)
    Button bnt_home;
    @BindView(R.id.bnt_sinced)
    Button bnt_sinced;
    @BindView(R.id.tv_logistics_time)
    TextView tv_logistics_time;
    @Override
    protected int getLayoutId() {
        return R.layout.activitiy_since_success;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back arrow is hidden, leaving the three controls below as the ways to leave this
        // screen.
        ib_back.setVisibility(View.INVISIBLE );
        tvTitle.setText("提交完成");
        tvRightTitle.setTextColor(this.getResources().getColor(R.color.yzm_no));
        tvRightTitle.setText("完成");
        // The date comes from the current time, formatted as year-month-day with the device's
        // default locale and time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = sdr.format(new Date(System.currentTimeMillis()));
        tv_logistics_time.setText(datetime);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bnt_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is a static field on HomeActivity, set just before this screen closes.
                HomeActivity.sFromH5 = true;

                finish();
            }
        });
        bnt_sinced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SinceSuccessActivity.this,SinceFristActivity.class);
                // Status "1" makes SinceFristActivity show its disabled under-review button.
                // idcardStatus is not passed, but that branch never reads it.
                intent.putExtra("isCertification","1");
                startActivity(intent);
                finish();
            }
        });
    }
}
