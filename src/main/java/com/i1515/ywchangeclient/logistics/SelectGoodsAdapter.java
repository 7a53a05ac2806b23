/*
 * Shows SelectGoodsActivity's goods as checkable rows: image, name, price, a stock warning and a
 * checkbox that mirrors each bean's checked flag. The list is the activity's own items object, so
 * its in-place clears and appends appear after notifyDataSetChanged. A row click flips the flag
 * unless stock is "0". Several rows can be checked at once; the two getters scan the flag to
 * report the first checked position or every checked id.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsManageBean;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Shows the goods with checkboxes. Toggling writes isChecked on the shared beans, and that is the
 * state getSelectedItemIds and getSelectedPosition read.
 */
public class SelectGoodsAdapter extends RecyclerView.Adapter {
    /**
     * Not assigned anywhere in this class, so it stays -1. getSelectedPosition returns it when no
     * row is checked, and callers test for -1.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * The activity's list itself, not a copy, so changes made on either side are shared.
     */
    private ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> items;
    private Context context;

    public SelectGoodsAdapter(ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;

        // Glide shows the loading image while fetching and the failure image if the load fails.
        Glide.with(context).load(items.get(position).getDefaultImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(viewHolder.imageIcon);
        viewHolder.nameText.setText(items.get(position).getName());
        final String stock = items.get(position).getStock();
        // A non-empty stock must be digits, or parseInt throws. For example, "0" shows the
        // insufficient text, "2" shows the tight-stock text, and "5" hides the label.
        if (!TextUtils.isEmpty(stock)) {
            int stockCount = Integer.parseInt(stock);
            if (stockCount < 4) {
                viewHolder.stockText.setVisibility(View.VISIBLE);
                if (stockCount == 0) {
                    LogUtils.logLongMessageWithTag("错误99", "你好的");
                    viewHolder.stockText.setText("库存不足" + stock + "件");
                } else {
                    LogUtils.logLongMessageWithTag("错误100", "你好的");
                    viewHolder.stockText.setText("库存紧张" + stock + "件");
                }
            } else {
                viewHolder.stockText.setVisibility(View.GONE);
                viewHolder.stockText.setText("库存" + stock + "件");
            }

        } else {
            viewHolder.stockText.setVisibility(View.GONE);
            viewHolder.stockText.setText("");
        }
        viewHolder.priceText.setText("￥" + items.get(position).getPrice());
        // The checkbox is set from the bean on every bind, so a recycled row never shows another
        // row's state.
        viewHolder.checkBox.setChecked(items.get(position).isChecked());


        //点击切换选中状态，库存为0时提示
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is a string compare, so an empty stock still allows toggling. The
                // position is captured at bind time, and notifyDataSetChanged rebinds every row so
                // each listener gets a current position.
                if (!"0".equals(stock)) {
                    items.get(position).setChecked(!items.get(position).isChecked());
                    notifyDataSetChanged();
                } else {
                    LogUtils.logLongMessageWithTag("错误", "尼玛");
                    ToastUtils.show(context, "库存不足");
                }
            }

        });
    }

    public int getSelectedPosition() {
        // The first checked row, as the click listener only toggles isChecked.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) return i;
        }
        return selectedPosition;
    }


    /**
     * Builds one entry per checked row. For example, checked ids "12" and "30" give
     * "12:1:0.00|30:1:0.00|", trailing bar included; with nothing checked it returns "".
     */
    public String getSelectedItemIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                ids.append(items.get(i).getItemId() + ":1:0.00" + "|");
            }

        }

        return ids + "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated row, so that each bind reuses them instead of
     * searching again.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIcon;
        private TextView nameText;
        private TextView stockText;
        private TextView priceText;

        private CheckBox checkBox;

        public GoodsViewHolder(View view) {
            super(view);
            imageIcon = (ImageView) view.findViewById(R.id.img_icon);
            nameText = (TextView) view.findViewById(R.id.tv_goods_name);
            priceText = (TextView) view.findViewById(R.id.tv_goods_price);
            stockText = (TextView) view.findViewById(R.id.tv_goods_stock);
            checkBox = (CheckBox) view.findViewById(R.id.rb_dot);
        }
    }
}
