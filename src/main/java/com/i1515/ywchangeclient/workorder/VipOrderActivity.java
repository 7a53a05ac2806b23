/*
 * Shows the result of a membership payment for the orderNo passed in the launching intent.
 * onCreate binds the views, and initPayQuery sets the title and asks PayingNetwork to query that
 * order. showPayResult fills the status, member level, price, paid amount and order number from a
 * result's content.
 */
package com.i1515.ywchangeclient.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PayResultBean;
import com.i1515.ywchangeclient.pay.PayingNetwork;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.text.DecimalFormat;

public class VipOrderActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_transaction_status)
    TextView tvTransactionStatus;
    @BindView(R.id.img_vip_icon)
    ImageView imgVipIcon;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_order_numb)
    TextView tvOrderNumb;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView tvOrderEndTime;

    /**
     * Gives BaseActivity the layout for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNo");

        // ButterKnife.bind runs after super.onCreate, so the bound views must already be in the
        // window by then.
        ButterKnife.bind(this);

        initPayQuery(orderNo);

    }

    private void initPayQuery(String orderNo) {
        tvTitle.setText("会员充值");
        tvRightTitle.setText("关闭");
        // The right-hand title gets text but stays hidden, so only the back button is shown.
        tvRightTitle.setVisibility(View.GONE);

        PayingNetwork.getInstance(this).queryPayResult(this, orderNo);
    }

    @OnClick({R.id.ib_back, R.id.tv_right_title})
    public void onViewClicked(View view) {
        // Only the back button is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    /**
     * A null content leaves the views unchanged. Status "0" and "4" show the start-time row and
     * hide the end-time row, "2" does the reverse, and other values change none of these.
     */
    public void showPayResult(PayResultBean.ContentBean content) {
        if (null != content) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            String status = content.getStatus();
            //0表示失败 2表示成功 4表示受理中
            switch (status) {
                case "0":
                    tvTransactionStatus.setText("交易失败");
                    imgIcon.setImageResource(R.mipmap.vip_fail);
                    tvOrderStartTime.setText("失败时间：" + DateUtils.formatDate(content.getOverTime()));
                    tvOrderEndTime.setVisibility(View.GONE);
                    break;
                case "2":
                    tvTransactionStatus.setText("交易成功");
                    imgIcon.setImageResource(R.mipmap.vip_success);

                    tvOrderEndTime.setText("完成时间：" + DateUtils.formatDate(content.getOverTime()));
                    tvOrderStartTime.setVisibility(View.GONE);
                    break;
                case "4":
                    tvTransactionStatus.setText("交易处理中");
                    imgIcon.setImageResource(R.mipmap.vip_doing);
                    tvOrderStartTime.setText("交易时间：" + DateUtils.formatDate(content.getCreatTime()));
                    tvOrderEndTime.setVisibility(View.GONE);
                    break;
            }

            String memberLevel = content.getMemberLevel();
            // Any value other than "1" to "3" falls to the registered-member icon and text; a null
            // value throws here.
            switch (memberLevel) {
                case "1":
                    imgVipIcon.setImageResource(R.mipmap.order1);
                    tvVipType.setText("一星会员·1年");
                    break;
                case "2":
                    imgVipIcon.setImageResource(R.mipmap.order2);
                    tvVipType.setText("二星会员·1年");
                    break;
                case "3":
                    imgVipIcon.setImageResource(R.mipmap.order3);
                    tvVipType.setText("三星会员·1年");
                    break;
                default:
                    imgVipIcon.setImageResource(R.mipmap.order4);
                    tvVipType.setText("注册会员");
                    break;
            }

            // price arrives as a string, so a non-numeric value throws NumberFormatException.
            // "##0.00" gives 5 as "5.00", 1234.5 as "1234.50" with no grouping, and 0.456 as
            // "0.46".
            double price = Double.parseDouble(content.getPrice());
            tvVipPrice.setText("¥" + decimalFormat.format(price));

            // totalFee is already a double and uses the same two-decimal format.
            double totalFee = content.getTotalFee();
            tvPaymentAmount.setText("¥" + decimalFormat.format(totalFee));

            tvOrderNumb.setText("订单编号：" + content.getOutTradeNo());
        }
    }
}
