/*
 * A RecyclerView adapter for picture entries that inflates item_feed_new rows, each holder keeping
 * the picture, close, failure and wait views also used by ComplainNewActivity's grid.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PubGoodsData;

import java.util.ArrayList;
import java.util.List;

public class ImgAdapter extends RecyclerView.Adapter {
    private List<PubGoodsData.PicPutBeen> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemViewHolder((ImgViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Keeps the caller's list reference rather than a copy of it.
     */
    public void setItems(List<PubGoodsData.PicPutBeen> items) {
        this.items = items;
    }

    @NonNull
    public ImgViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_new, null));
    }

    public void bindItemViewHolder(@NonNull ImgViewHolder holder, int position) {
        holder.bindData(position);
    }


    /**
     * Looks up the four child views once, when the row is created.
     */
    class ImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivClose;
        LinearLayout llFailure;
        LinearLayout llWait;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic_item_release);
            ivClose = (ImageView) itemView.findViewById(R.id.img_close);
            llFailure = (LinearLayout) itemView.findViewById(R.id.ll_failure_to_add);
            llWait = (LinearLayout) itemView.findViewById(R.id.ll_wait);

        }

        void bindData(int position) {
        }
    }
}
