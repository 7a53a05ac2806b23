/*
 * Shows a message screen titled by the "type" string extra of its launching intent. onCreate binds
 * the views with ButterKnife, then setTitleForType picks the title and hides the right-hand header
 * text, and the back button finishes the activity.
 */
package com.i1515.ywchangeclient.workorder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

public class MessageActivity extends BaseActivity{


    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_no_news)
    TextView tvNoNews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before setTitleForType, which writes to tvTitle and tvRightTitle.
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        setTitleForType(type);
    }

    /**
     * Type "0" gives the work-order-messages title and "1" the system-messages title. A null or
     * any other value leaves the title as laid out, and the constant-first equals keeps a missing
     * extra from throwing.
     */
    private void setTitleForType(String type) {
        tvRightTitle.setVisibility(View.GONE);
        if ("0".equals(type)){
            tvTitle.setText("工单消息");
        }else if ("1".equals(type)){
            tvTitle.setText("系统消息");
        }
    }

    public void onDataLoaded(String url) {

    }

    public void onDataError(String url) {

    }

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        finish();
    }
}
