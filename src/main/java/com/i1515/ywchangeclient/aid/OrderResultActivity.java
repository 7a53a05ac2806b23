/*
 * Shows the result screen after an order fee payment: it reads the order number and result type
 * from the launching intent, clears ActivityStack.pendingPayment, and for type 0 fills the texts
 * and wires two buttons. Any other type keeps the layout's own texts and sets no click handlers.
 */
package com.i1515.ywchangeclient.aid;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.order.OrderNewDetailActivity;
import com.i1515.ywchangeclient.utils.ActivityStack;

public class OrderResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_home)
    TextView tv_home  ;
    private String orderNo= "";
    /**
     * Read from the intent extra "type" with a default of 0, so a launch without it still shows
     * the payment-success texts.
     */
    private int resultType = 0;   // 0:订单手续费支付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("orderNo");
        resultType = getIntent().getIntExtra("type",0);
        ActivityStack.pendingPayment = "";
        if (resultType == 0){
            tv_title.setText("支付成功");
            tv_state.setText("订单手续费支付成功");
            tv_order.setText("查看订单");
            tv_home.setText("回到首页");
            tv_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderResultActivity.this, OrderNewDetailActivity.class);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    // Finishing after starting the detail screen takes this result screen off the
                    // back stack.
                    finish();
                }
            });
            tv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going home only closes this screen, returning to whatever lies beneath it.
                    finish();
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderresult;
    }
}
