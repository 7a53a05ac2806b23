package com.i1515.ywchangeclient.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.GoodsListBean;

import java.util.ArrayList;

/**
 * Stands in for GoodsAdapter when a first page comes back empty: one row saying there are no
 * goods. It takes the list as GoodsAdapter does, and does not read it.
 */
public class NoGoodsAdapter extends RecyclerView.Adapter {

    private Context context;

    public NoGoodsAdapter(ArrayList<GoodsListBean.ItemBean> items, Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
