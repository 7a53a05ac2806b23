/*
 * Lists point-history entries using the old row layout, with no click handling. Each bind turns
 * the entry's type code into a title, either a fixed label or the entry's own name. It then
 * formats createTime with DateUtils and shows the score with a plus sign when positive. The row
 * ids member_name, item_status and item_valid come from item_integral_old, which
 * TouchBalanceAdapter and WithdrawDepositAdapter also inflate.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.model.netbean.IntegralDetailBean;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.List;

/**
 * 积分详情列表适配器(旧)
 */

public class IntegralAdapter extends RecyclerView.Adapter {

    public IntegralAdapter(Context context, List<IntegralDetailBean.ScoreListBean> scoreList) {
        this.context = context;
        this.scoreList = scoreList;
    }

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Read by reference on every bind and count; the caller owns it and must notify the adapter of
     * changes.
     */
    private List<IntegralDetailBean.ScoreListBean> scoreList;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integral_old, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralViewHolder integralViewHolder = (IntegralViewHolder) holder;
        IntegralDetailBean.ScoreListBean scoreListBean = scoreList.get(position);
        //积分获取类型,"1":注册赠送,"2":认证赠送,"3":发布赠送,"4":交易赠送,"5"-"7":会员赠送,
        // "15"-"21":签到赠送,"200":分享赠送,其余类型显示名称
        switch (scoreListBean.type) {
            // Types "0", "8" to "14" and "1024" show the entry's name. Codes not listed, such as
            // "22", match no case and leave the title from the holder's previous binding. A null
            // type throws NullPointerException from the switch.
            case "0":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "1":
                integralViewHolder.titleText.setText("注册赠送积分");
                break;
            case "2":
                integralViewHolder.titleText.setText("认证赠送积分");
                break;
            case "3":
                integralViewHolder.titleText.setText("发布赠送积分");
                break;
            case "4":
                integralViewHolder.titleText.setText("交易赠送积分");
                break;
            case "5":
            case "6":
            case "7":
                integralViewHolder.titleText.setText("会员赠送积分");
                break;
            case "8":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "9":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "10":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "11":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "12":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "13":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "14":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
            case "15":
            case "16":
            case "17":
            case "18":
            case "19":
            case "20":
            case "21":
                integralViewHolder.titleText.setText("签到赠送积分");
                break;
            case "200":
                integralViewHolder.titleText.setText("分享赠送积分");
                break;
            case "1024":
                integralViewHolder.titleText.setText(scoreListBean.name);
                break;
        }
        // A createTime of 0 skips formatting, so on a reused row the time field keeps the previous
        // entry's text.
        if (scoreListBean.createTime != 0) {
            integralViewHolder.timeText.setText(DateUtils.formatDate(scoreListBean.createTime));
        }
        // Only strictly positive scores get "+": 20 shows "+20", 0 shows "0", and -50 shows "-50"
        // because the minus sign is already part of the value.
        if (scoreListBean.score > 0) {
            integralViewHolder.scoreText.setText("+" + scoreListBean.score);
        } else {
            integralViewHolder.scoreText.setText("" + scoreListBean.score);
        }
    }

    @Override
    public int getItemCount() {
        return scoreList.size();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder {
        //积分名称
        TextView titleText;
        //时间
        TextView timeText;
        //积分
        TextView scoreText;

        /**
         * The layout's ids are reused under this adapter's meanings: title, time and score.
         */
        public IntegralViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.member_name);
            timeText = (TextView) view.findViewById(R.id.item_status);
            scoreText = (TextView) view.findViewById(R.id.item_valid);
        }
    }
}
