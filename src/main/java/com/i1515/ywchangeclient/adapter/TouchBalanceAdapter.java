/*
 * Lists balance transactions in the shared item_integral_old row layout. Each bind turns the
 * detail code into a label, formats createTime with DateUtils and shows the price with a plus sign
 * when positive. No clicks are handled.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BalanceListsBean;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.List;

/**
 * 余额明细列表适配器
 */
public class TouchBalanceAdapter extends RecyclerView.Adapter {

    public TouchBalanceAdapter(Context context, List<BalanceListsBean.ContentBean.BalanceListBean> balanceList) {
        this.context = context;
        this.balanceList = balanceList;
    }

    private Context context;
    /**
     * Read by reference on every bind and count; the caller must notify the adapter after changing
     * it.
     */
    private List<BalanceListsBean.ContentBean.BalanceListBean> balanceList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TouchBalanceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_old, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TouchBalanceViewHolder touchBalanceViewHolder = (TouchBalanceViewHolder) holder;
        BalanceListsBean.ContentBean.BalanceListBean balanceListBean = balanceList.get(position);
        // Codes "0" to "7" map to fixed labels, and any other detail string is shown as it is, so
        // every bind overwrites the label. A null detail throws NullPointerException from the
        // switch.
        switch (balanceListBean.getDetail()) {
            case "0":
                touchBalanceViewHolder.detailText.setText("会员充值-收益");
                break;
            case "1":
                touchBalanceViewHolder.detailText.setText("提现");
                break;
            case "2":
                touchBalanceViewHolder.detailText.setText("注册-收益");
                break;
            case "3":
                touchBalanceViewHolder.detailText.setText("实名认证-收益");
                break;
            case "4":
                touchBalanceViewHolder.detailText.setText("发布商品-收益");
                break;
            case "5":
                touchBalanceViewHolder.detailText.setText("分享-收益");
                break;
            case "6":
                touchBalanceViewHolder.detailText.setText("打款失败原路退还");
                break;
            case "7":
                touchBalanceViewHolder.detailText.setText("邀请的用户注册-收益");
                break;
            default:
                touchBalanceViewHolder.detailText.setText(balanceListBean.getDetail());
                break;
        }
        // A createTime of 0 skips formatting, so a reused row keeps the previous entry's time
        // text.
        if (balanceListBean.getCreateTime() != 0) {
            touchBalanceViewHolder.timeText.setText(DateUtils.formatDate(balanceListBean.getCreateTime()));
        }
        // Only a price above zero gets a leading "+"; zero and negative prices are printed as
        // their value, and a negative value already carries its minus sign.
        if (balanceListBean.getPrice() > 0) {
            touchBalanceViewHolder.amountText.setText("+" + balanceListBean.getPrice());
        } else {
            touchBalanceViewHolder.amountText.setText("" + balanceListBean.getPrice());
        }
    }

    @Override
    public int getItemCount() {
        return balanceList.size();
    }

    class TouchBalanceViewHolder extends RecyclerView.ViewHolder {
        //明细说明
        TextView detailText;
        //时间
        TextView timeText;
        //金额
        TextView amountText;

        /**
         * Uses the same three ids as IntegralAdapter's rows, here meaning detail, time and amount.
         */
        public TouchBalanceViewHolder(View view) {
            super(view);
            detailText = (TextView) view.findViewById(R.id.member_name);
            timeText = (TextView) view.findViewById(R.id.item_status);
            amountText = (TextView) view.findViewById(R.id.item_valid);
        }
    }
}
