/*
 * Turns the complaint list handed in by its owner into RecyclerView rows. The list is kept by
 * reference, so the owner changes it and calls notifyDataSetChanged to refresh the rows. Binding a
 * row loads the item image with Glide and fills in the name, complaint number, reason and a status
 * label. Tapping the row opens ComplainDetailActivity for that complaint's id.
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
import com.i1515.ywchangeclient.bean.ComplainItemsBean;

import java.util.List;

public class ComplainItemsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Same list object the caller passed in; getItemCount reads its size at the moment it is
     * called.
     */
    public List<ComplainItemsBean.ContentBean.CompListBean> items;
    /** The signed-in user, set by AppealActivity. */
    public String userId;

    public ComplainItemsAdapter(Context context, List<ComplainItemsBean.ContentBean.CompListBean> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.items_complain_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Shows a loading image while the picture downloads and a failure image if it cannot be
        // loaded.
        Glide.with(context).load(items.get(position).getItemInfo().getItemUrl()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(itemViewHolder.icon);
        itemViewHolder.companyName.setText(items.get(position).getItemInfo().getItemName());
        itemViewHolder.oddNumber.setText(items.get(position).getComplainInfo().getCopmNo());
        itemViewHolder.cause.setText(items.get(position).getComplainInfo().getTypeName());
        // The extra text view in this row layout is always hidden in this list.
        itemViewHolder.ketubbahText.setVisibility(View.GONE);
        // Status strings "0", "1" and "2" map to pending, in progress and closed; any other value
        // sets no text, so a recycled row keeps the label of the item it showed before.
        switch (items.get(position).getComplainInfo().getStatus()) {
            case "0":
                itemViewHolder.detail.setText("待处理");
                break;
            case "1":
                itemViewHolder.detail.setText("处理中");
                break;
            case "2":
                itemViewHolder.detail.setText("关闭");
                break;
        }

        itemViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComplainDetailActivity.class);
                // The detail screen gets the complaint id, read at click time from the bound
                // position, plus a source value of "0".
                intent.putExtra("complainId", items.get(position).getComplainInfo().getId());
                intent.putExtra("source", "0");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once per inflated row, so binding only sets their contents.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView companyName;
        TextView oddNumber;
        TextView cause;
        TextView detail;
        TextView ketubbahText;
        LinearLayout rootLayout;
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_icon);
            companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            oddNumber = (TextView) itemView.findViewById(R.id.tv_odd_numb_digital);
            cause = (TextView) itemView.findViewById(R.id.tv_cause);
            detail = (TextView) itemView.findViewById(R.id.tv_detail);
            ketubbahText = (TextView) itemView.findViewById(R.id.tv_Ketubbah);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
