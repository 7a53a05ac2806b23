/*
 * A RecyclerView adapter whose getItemCount returns 0, so a RecyclerView using it never asks
 * onCreateViewHolder or onBindViewHolder for a row.
 */
package com.i1515.ywchangeclient.goods;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class FastResultAdapter extends RecyclerView.Adapter {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
