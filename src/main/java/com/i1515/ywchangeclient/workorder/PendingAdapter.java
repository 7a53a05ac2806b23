/*
 * Binds a list of order entries to RecyclerView rows. onCreateViewHolder inflates one row layout
 * and wraps it in OrderViewHolder, which looks up the row's child views once. onBindViewHolder
 * then fills those views from the entry at the given position. The list is held by reference, so
 * the owner adds or clears entries on that same list and then calls notifyDataSetChanged for the
 * rows to follow. Each row has two click targets: one starts an order-details screen and the other
 * a goods-details screen, each receiving identifiers as intent extras.
 */
package com.i1515.ywchangeclient.workorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.OrderListBean;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.utils.DateUtils;

import java.util.List;

public class PendingAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the list object the caller passed in, stored as is. getItemCount and every bind read
     * it directly, so the owner's edits show up after a notify call.
     */
    private List<OrderListBean.ContentBean.OrdersListBean> orders;

    public PendingAdapter(Context context, List<OrderListBean.ContentBean.OrdersListBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to parent,
        // while parent still supplies the layout params.
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orderlist_fragment,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // Shows the loading image until the picture arrives and the failure image if it cannot be
        // loaded. Binding a reused holder starts a new load into the same ImageView.
        Glide.with(context)
                .load(orders.get(position).getImgUil())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(orderHolder.imgGoodsIcon);
        orderHolder.tvGoodsName.setText(orders.get(position).getItemName());
        // The price text is the ￥ sign followed by the raw value from getPrice, with no number
        // formatting.
        orderHolder.tvGoodsPrice.setText("￥"+orders.get(position).getPrice());
        orderHolder.tvCreationTime.setText(DateUtils.formatDate(orders.get(position).getCreateTime()));
        orderHolder.tvOrderNumber.setText(orders.get(position).getOrderNo());
        orderHolder.tvGoodsSpecification.setText(orders.get(position).getContent());
        //订单列表详情
        orderHolder.tvSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OrderDetailsActivity.class);
                // The position is read again at click time because the one given to
                // onBindViewHolder can be stale after items are inserted or removed. NO_POSITION
                // means the holder is no longer tied to an item, and the size check covers a list
                // that shrank before a rebind; in both cases the click is ignored.
                int currentPosition = orderHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= orders.size()) return;
                intent.putExtra("orderNo",orders.get(currentPosition).getOrderNo());
                context.startActivity(intent);
            }
        });
        //商品详情
        orderHolder.rlGoodsDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, GoodsDetailsActivity.class);
                // Same click-time position check as the order-details listener, for the same
                // reasons.
                int currentPosition = orderHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= orders.size()) return;
                // Goods details receive both the item id and its name as extras.
                intent.putExtra("itemId",orders.get(currentPosition).getItemId());
                intent.putExtra("itemName",orders.get(currentPosition).getItemName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size, so an empty list shows no rows.
        return orders.size();
    }

    /**
     * Holds the child views of one row so binding does not search the view tree again each time a
     * row is reused.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber;
        TextView tvCreationTime;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvGoodsSpecification;
        TextView tvSeeDetails;
        ImageView imgGoodsIcon;
        RelativeLayout rlGoodsDetails;
        public OrderViewHolder(View view) {
            super(view);
            tvOrderNumber = (TextView) view.findViewById(R.id.tv_item_number);
            tvCreationTime = (TextView) view.findViewById(R.id.tv_item_creation_time);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
            tvGoodsSpecification = (TextView) view.findViewById(R.id.tv_goods_specification);
            tvSeeDetails = (TextView) view.findViewById(R.id.tv_see_details);
            imgGoodsIcon = (ImageView) view.findViewById(R.id.img_item_goods_icon);
            rlGoodsDetails = (RelativeLayout) view.findViewById(R.id.rl_goods_details);
        }
    }
}
