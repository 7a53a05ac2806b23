/*
 * Shows the points-mall goods as rows with a Glide-loaded picture, name, points price and an
 * action label that depends on stock. A tap on a row goes to a shared OnItemClickListener with the
 * row's position. Each holder takes that listener when it is created, so setOnItemClickListener
 * has to run before rows are created.
 */
package com.i1515.ywchangeclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.model.netbean.IntegralItemsBean;

import java.util.List;

/**
 * 积分商城商品列表适配器
 */

public class IntegralDisplayAdapter extends RecyclerView.Adapter {

    public IntegralDisplayAdapter(Context context, List<IntegralItemsBean.ScoreItemListBean> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    private Context context;
    /**
     * Held by reference and read on every bind and count; the caller must notify the adapter after
     * changing it.
     */
    private List<IntegralItemsBean.ScoreItemListBean> itemList;

    /**
     * Null until setOnItemClickListener runs; handed to each holder at creation.
     */
    private OnItemClickListener clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralDisplayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_integral_shopping, parent, false),clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntegralDisplayViewHolder integralDisplayViewHolder = (IntegralDisplayViewHolder) holder;
        IntegralItemsBean.ScoreItemListBean scoreItemListBean = itemList.get(position);
        // Exceptions during binding are printed and swallowed, leaving the row partly filled.
        try {
            Glide.with(context).load(scoreItemListBean.picUrl)
                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                    .into(integralDisplayViewHolder.photoImage);
            integralDisplayViewHolder.nameText.setText(scoreItemListBean.name);
            integralDisplayViewHolder.scoreText.setText(scoreItemListBean.exchangeScore+"积分");
            // Stock above 0 selects the label and shows "立即兑换"; 0 or less deselects it and shows
            // "已售罄". Both branches set the selected state and the text, so a reused row never
            // keeps the other branch's state.
            if (scoreItemListBean.stock>0){
                integralDisplayViewHolder.actionText.setSelected(true);
                integralDisplayViewHolder.actionText.setText("立即兑换");
            }else {
                integralDisplayViewHolder.actionText.setSelected(false);
                integralDisplayViewHolder.actionText.setText("已售罄");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    class IntegralDisplayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //商品名称
        TextView nameText;
        //兑换积分
        TextView scoreText;
        //图标
        ImageView photoImage;
        //操作
        TextView actionText;

        private OnItemClickListener listener;

        /**
         * Only the root view gets this handler; the action label has no separate listener here.
         */
        public IntegralDisplayViewHolder(View view,OnItemClickListener listener) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.tv_name);
            scoreText = (TextView)view.findViewById(R.id.tv_account);
            actionText = (TextView)view.findViewById(R.id.tv_action);
            photoImage = (ImageView)view.findViewById(R.id.img_isRead);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be non-null when the row is tapped, since it is used without a
            // check.
            listener.onItemClick(v, getPosition());
        }
    }

    /**
     * Reaches only holders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
