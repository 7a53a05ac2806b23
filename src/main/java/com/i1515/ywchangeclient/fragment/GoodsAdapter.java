/*
 * Turns a caller-owned list of goods items into RecyclerView rows and reports taps through an
 * OnItemClickListener. Every holder uses one layout, chosen by mode when the holder is created.
 * onBindViewHolder then fills the holder from the item at that position and formats the price with
 * formatPrice. tvCity and tvStock are null-checked on bind, so a layout may leave those views out.
 * The holder turns clicks into current adapter positions before calling the listener.
 */
package com.i1515.ywchangeclient.fragment;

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
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.goods.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Goods rows of the home grid, search results, market lists and the release result. mode 0 is a
 * grid cell (item_store_goods), mode 1 a list row (item_goods_list). showFlag adds the stock line
 * to list rows (the company clearance market). The list is the caller's; changes to it must be
 * followed by a notify call.
 */
public class GoodsAdapter extends RecyclerView.Adapter {

    private ArrayList<GoodsListBean.ItemBean> items;
    private Context context;
    /**
     * A value of 0 picks the grid cell layout; any other value picks the list row.
     */
    private int mode;
    /**
     * This only has an effect in layouts that contain tv_stock.
     */
    private boolean showFlag;
    private OnItemClickListener itemClickListener;

    public GoodsAdapter(ArrayList<GoodsListBean.ItemBean> items, Context context, int mode, boolean showFlag) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.showFlag = showFlag;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mode is fixed for the adapter's lifetime, so all holders share one layout. That is why
        // getItemViewType is not overridden.
        int layout = mode == 0 ? R.layout.item_store_goods : R.layout.item_goods_list;
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        GoodsListBean.ItemBean item = items.get(position);
        // The loading image is used both as the placeholder and as the error image, so a failed
        // load looks the same as one still in progress.
        Glide.with(context).load(item.getDefaultImg()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.loading)).into(viewHolder.imgIcon);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvPrice.setText(formatPrice(item.getPrice()));
        viewHolder.tvNeeds.setText(item.getDemandName());
        // isStar is text, and only "1" shows the badge. Setting GONE otherwise also clears a badge
        // left on a recycled holder.
        viewHolder.tvStar.setVisibility("1".equals(item.getIsStar()) ? View.VISIBLE : View.GONE);
        if (viewHolder.tvCity != null) {
            viewHolder.tvCity.setText(item.getCityName());
        }
        if (viewHolder.tvStock != null) {
            // Both branches set visibility, so a recycled row that showed stock for one item hides
            // it for the next. For example, stock "12" with showFlag set shows 库存：12, while a null
            // or empty stock hides the line.
            if (showFlag && !TextUtils.isEmpty(item.getStock())) {
                viewHolder.tvStock.setVisibility(View.VISIBLE);
                viewHolder.tvStock.setText("库存：" + item.getStock());
            } else {
                viewHolder.tvStock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prices from 10000 up are shown in units of ten thousand with two decimals ("1.23万"); other
     * text is shown as it is.
     */
    private static String formatPrice(String price) {
        // The pattern accepts whole numbers or up to two decimals, with an optional minus, such as
        // "12345.6". Text like "1,000", "1e5" or "12.345" fails it and is shown unchanged, so
        // parseDouble only sees text it can read.
        if (!TextUtils.isEmpty(price) && Pattern.compile("^(\\-)?\\d+(\\.\\d{1,2})?$").matcher(price).find()) {
            double priceNum = Double.parseDouble(price);
            // For example, 10000 gives "1.00万" and 12345.6 gives 1.234 56, shown as "1.23万".
            // 9999.99 and any negative value stay as they were.
            if (priceNum >= 10000) {
                return new DecimalFormat("##0.00").format(priceNum / 10000) + "万";
            }
        }
        return price;
    }

    @Override
    public int getItemCount() {
        // items must not be null; the constructor does not check it, and a null list would throw
        // here on the first layout pass.
        return items.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView imgIcon;
        TextView tvName;
        TextView tvPrice;
        TextView tvNeeds;
        TextView tvStar;
        TextView tvCity;
        TextView tvStock;

        GoodsViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_item_goods_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvNeeds = (TextView) itemView.findViewById(R.id.tv_needs_content);
            tvStar = (TextView) itemView.findViewById(R.id.tv_star);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            tvStock = (TextView) itemView.findViewById(R.id.tv_stock);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the rows exist still applies.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // getAdapterPosition accounts for pending inserts and removals, so the index
                // matches the caller's list even if the row was bound at another position.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            return true;
        }
    }
}
