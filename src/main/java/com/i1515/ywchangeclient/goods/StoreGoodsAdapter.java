/*
 * Shows a store's goods in a RecyclerView, binding the image, name, price, demand text and star
 * badge of each item from the list given at construction. Prices are checked against a numeric
 * pattern, and large ones are scaled to units of ten thousand. Click and long-click listeners set
 * on the adapter are handed to each view holder when it is created, and the holder reports its
 * position back through them.
 */
package com.i1515.ywchangeclient.goods;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.StoreItemsBean;
import com.i1515.ywchangeclient.view.AutofitTextView;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

public class StoreGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StoreItemsBean.ContentBean.ItemModelListBean> items;
    /**
     * Both listeners are copied into each holder in onCreateViewHolder, so a listener set after
     * holders exist does not reach those holders.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public StoreGoodsAdapter(Context context, List<StoreItemsBean.ContentBean.ItemModelListBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every item uses the same layout; viewType is not consulted.
        return new StoreGoodsAdapter.GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_goods, parent, false), itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StoreGoodsAdapter.GoodsViewHolder viewHolder = (StoreGoodsAdapter.GoodsViewHolder) holder;
        // The loading image serves as both placeholder and error image, so a failed load still
        // fills the slot.
        Glide.with(context).load(items.get(position).getDefaultImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(viewHolder.imgIcon);
        viewHolder.tvName.setText(items.get(position).getName());

        String price = items.get(position).getPrice();

        // Accepts an optional minus, digits, and at most two decimals. "12.5" matches, while
        // "12.345", "1e5" and " 12" do not; for those the price view is cleared.
        String reg = "^(\\-)?\\d+(\\.\\d{1,2})?$";

        Pattern pattern = Pattern.compile(reg);

        // An empty or null price skips the pattern check and clears the view, the same as a price
        // that does not match.
        if (!TextUtils.isEmpty(price) && pattern.matcher(price).find()) {
            double priceNum = Double.parseDouble(price);
            // prices from 10000 on are shown in units of ten thousand
            if (priceNum >= 10000) {
                DecimalFormat format = new DecimalFormat("##0.00");
                // Example: "123456" becomes 12.3456, formatted to "12.35" and shown as "12.35万";
                // negative prices never reach this branch.
                String priceFormat = format.format(priceNum / 10000);
                viewHolder.tvPrice.setText(priceFormat + "万");
            } else {
                // Below the threshold the original text is shown unchanged, so "12.5" stays "12.5"
                // rather than being padded to two decimals.
                viewHolder.tvPrice.setText(price);
            }
        } else {
            viewHolder.tvPrice.setText("");
        }
        viewHolder.tvNeeds.setText(items.get(position).getDemandName());

        // Only the exact string "1" shows the star; holders are reused, so the GONE branch is
        // needed to hide a star left from an earlier item.
        if ("1".equals(items.get(position).getIsStar())) {
            viewHolder.tvStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvStar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Looks up the item views once per inflated row and routes row clicks to the listeners it was
     * given.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private OnItemClickListener clickListener;
        private OnItemLongClickListener longClickListener;

        ImageView imgIcon;
        TextView tvName;
        AutofitTextView  tvPrice;
        TextView tvNeeds;
        TextView tvStar;

        public GoodsViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {

            super(itemView);

            imgIcon = (ImageView) itemView.findViewById(R.id.img_item_goods_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (AutofitTextView) itemView.findViewById(R.id.tv_goods_price);
            tvNeeds = (TextView) itemView.findViewById(R.id.tv_needs_content);
            tvStar = (TextView) itemView.findViewById(R.id.tv_star);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, getPosition());
            }
            // Returns true even when no listener is set, so the long press is always consumed and
            // no ordinary click follows it.
            return true;
        }
    }
}
