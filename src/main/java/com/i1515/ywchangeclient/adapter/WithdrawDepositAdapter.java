/*
 * Lists withdrawal records in the shared item_integral_old row layout. Each bind maps the status
 * code to a label and restyles that label. It then builds a "提现…元" title with the amount coloured
 * orange and formats the creation time with DateUtils. No clicks are handled.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.WithdrawItemsBean;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.List;

public class WithdrawDepositAdapter extends RecyclerView.Adapter {

    public WithdrawDepositAdapter(Context context,List<WithdrawItemsBean.ContentBean.WithdrawDepositListBean> withdrawList) {
        this.context = context;
        this.withdrawList = withdrawList;
    }

    private Context context;
    /**
     * Read by reference on every bind and count; the caller must notify the adapter after changing
     * it.
     */
    private List<WithdrawItemsBean.ContentBean.WithdrawDepositListBean> withdrawList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawDepositViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_old, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WithdrawDepositViewHolder withdrawDepositViewHolder = (WithdrawDepositViewHolder) holder;
        WithdrawItemsBean.ContentBean.WithdrawDepositListBean withdrawDepositListBean = withdrawList.get(position);
        // Statuses other than "0" to "3" match no case and keep the previous row's label; a null
        // status throws NullPointerException.
        switch (withdrawDepositListBean.getStatus()){
            case "0":
                withdrawDepositViewHolder.statusText.setText("审核中");
                break;
            case "1":
                withdrawDepositViewHolder.statusText.setText("打款失败");
                break;
            case "2":
                withdrawDepositViewHolder.statusText.setText("部分打款");
                break;
            case "3":
                withdrawDepositViewHolder.statusText.setText("已打款");
                break;
        }
        // The size (in sp, TextView's default unit) and colour are set on every bind, so this view
        // looks different here than in the other adapters that share the layout.
        withdrawDepositViewHolder.statusText.setTextSize(14);
        withdrawDepositViewHolder.statusText.setTextColor(Color.parseColor("#333333"));
        String tips = "提现" + withdrawDepositListBean.getPrice() + "元";
        //金额部分高亮显示
        Spannable wordtoSpan = new SpannableStringBuilder(tips);
        // The span runs from index 2, just after the two-character "提现", up to but not including
        // the final "元". For a price of 50 the text "提现50元" has length 5, and characters 2 to 3,
        // "50", are coloured.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff520d")), 2, tips.length() - 1, Spannable .SPAN_EXCLUSIVE_EXCLUSIVE );
        withdrawDepositViewHolder.titleText.setText(wordtoSpan);
        // A createTime of 0 skips formatting, so a reused row keeps the previous entry's time
        // text.
        if (withdrawDepositListBean.getCreateTime() != 0) {
            withdrawDepositViewHolder.timeText.setText(DateUtils.formatDate(withdrawDepositListBean.getCreateTime()));
        }
    }

    @Override
    public int getItemCount() {
        return withdrawList.size();
    }

    class WithdrawDepositViewHolder extends RecyclerView.ViewHolder {
        //提现名称
        TextView titleText;
        //时间
        TextView timeText;
        //状态
        TextView statusText;

        /**
         * The layout's member_name, item_status and item_valid ids are reused as title, time and
         * status.
         */
        public WithdrawDepositViewHolder(View view) {
            super(view);
            titleText = (TextView)view.findViewById(R.id.member_name);
            timeText = (TextView)view.findViewById(R.id.item_status);
            statusText = (TextView)view.findViewById(R.id.item_valid);
        }
    }
}
