package com.i1515.ywchangeclient.goods;

import android.view.View;

/**
 * Long presses on a list row.
 */
public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
