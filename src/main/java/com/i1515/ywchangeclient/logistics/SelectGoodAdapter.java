/*
 * Shows a list of goods, each row with an image, a name, a price and a checkbox, and lets the user
 * pick exactly one row. selectedPosition holds the picked index, with -1 meaning none, and
 * getSelectedPosition hands it to callers. onBindViewHolder loads the image with Glide, using a
 * loading placeholder and a failure image. It also sets each checkbox from selectedPosition, so
 * the rows' checked state always follows that one field. A row click changes the field and redraws
 * rows as needed.
 */
package com.i1515.ywchangeclient.logistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

public class SelectGoodAdapter extends RecyclerView.Adapter {
    private ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> goods;
    private Context context;
    /**
     * -1 until the first click; after that it always holds a valid row index, because a click
     * never clears it.
     */
    private int selectedPosition = -1;

    public SelectGoodAdapter(ArrayList<GoodsManageBean.ContentBean.ItemModelListBean> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GoodViewHolder viewHolder = (GoodViewHolder) holder;
        Glide
                .with(context)
                .load(goods.get(position).getDefaultImg())
                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                .into(viewHolder.icon);

        viewHolder.goodsName.setText(goods.get(position).getName() );
        viewHolder.goodsPrice.setText("￥" + goods.get(position).getPrice());
        // Set on every bind, so a recycled holder does not carry a checkmark from its previous
        // row.
        viewHolder.checkBox.setChecked(selectedPosition == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already picked does nothing, so a pick cannot be
                // undone.
                if (selectedPosition != position) {
                    viewHolder.checkBox.setChecked(true);
                    // When an earlier pick exists, all rows are redrawn so its checkbox clears;
                    // the redraw happens on a later layout pass, after selectedPosition is updated
                    // below.
                    if (selectedPosition != -1) {
                        notifyDataSetChanged();
                    }
                    selectedPosition = position;
                }
            }
        });

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // The goods list passed to the constructor must not be null.
        return goods.size();
    }

    class GoodViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView goodsName;
        private TextView goodsPrice;
        private CheckBox checkBox;

        public GoodViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_icon);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            // rb_dot is the checkbox that shows which row is selected.
            checkBox = (CheckBox) itemView.findViewById(R.id.rb_dot);
        }
    }
}
