/*
 * Binds each refund record to a row of items_complain_list, showing its picture, item name, refund
 * number, reason, amount and a status label. Tapping a row opens ComplainDetailActivity. The
 * refunds list is the caller's own instance, so the rows follow whatever RefundFragment puts into
 * it.
 */
package com.i1515.ywchangeclient.complain;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.RefundItemsBean;

import java.text.DecimalFormat;
import java.util.List;

public class RefundItemsAdapter extends RecyclerView.Adapter {
    private Context context;
    public List<RefundItemsBean.ContentBean.OrdersRefundBean> refunds;

    public RefundItemsAdapter(Context context, List<RefundItemsBean.ContentBean.OrdersRefundBean> refunds) {
        this.context = context;
        this.refunds = refunds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundItemViewHolder(LayoutInflater.from(context).inflate(R.layout.items_complain_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RefundItemsAdapter.RefundItemViewHolder refundItemViewHolder = ((RefundItemViewHolder) holder);
        // Glide shows the loading image until the picture arrives, and the failure image if it
        // cannot be loaded.
        Glide.with(context)
                .load(refunds.get(position).getItemPictureUrl())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(refundItemViewHolder.image);

        refundItemViewHolder.companyName.setText(refunds.get(position).getItemName());
        refundItemViewHolder.oddNumber.setText(refunds.get(position).getRefundNo());
        refundItemViewHolder.cause.setText(refunds.get(position).getRefundReasonString());
        // Always prints two decimals: 12.5 becomes 12.50 and 8 becomes 8.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String price = decimalFormat.format(refunds.get(position).getRefundMoney());
        refundItemViewHolder.ketubbahAmount.setText("担保金金额：￥" + price);

        // Statuses "1" and "3" both show the in-progress label; a value outside "0" to "3" sets no
        // text.
        switch (refunds.get(position).getRefundStatus()) {
            case "0":
                refundItemViewHolder.detail.setText("未退款");
                break;

            case "1":
                refundItemViewHolder.detail.setText("退款中");
                break;

            case "2":
                refundItemViewHolder.detail.setText("退款成功");
                break;

            case "3":
                refundItemViewHolder.detail.setText("退款中");
                break;
            default:
                break;
        }
        refundItemViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ComplainDetailActivity.class);
                // Reads the record at the position captured when the row was bound and sends its
                // id under complainId with source "1".
                intent.putExtra("complainId", refunds.get(position).getId());
                intent.putExtra("source", "1");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return refunds.size();
    }

    class RefundItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView detail;
        TextView companyName;
        TextView oddNumber;
        TextView cause;
        TextView ketubbahAmount;
        LinearLayout rootLayout;


        public RefundItemViewHolder(View view) {
            super(view);
            // Each view is looked up once here, so binding a recycled row does not search its
            // layout again.
            image = (ImageView) view.findViewById(R.id.img_icon);
            companyName = (TextView) view.findViewById(R.id.tv_company_name);
            oddNumber = (TextView) view.findViewById(R.id.tv_odd_numb_digital);
            cause = (TextView) view.findViewById(R.id.tv_cause);
            detail = (TextView) view.findViewById(R.id.tv_detail);
            ketubbahAmount = (TextView) view.findViewById(R.id.tv_Ketubbah);
            rootLayout = (LinearLayout) view.findViewById(R.id.rl_root);
        }
    }
}
