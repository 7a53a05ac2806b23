package com.i1515.ywchangeclient.goods;

/**
 * Clicks on a goods row; the same callbacks as OnItemClickListener.
 */
public interface OnGoodsItemClickListener extends OnItemClickListener {
}
