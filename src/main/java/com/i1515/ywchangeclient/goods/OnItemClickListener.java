package com.i1515.ywchangeclient.goods;

import android.view.View;

/**
 * Clicks on a list row (onItemClick) and on the views inside it. A listener overrides the callbacks
 * its adapter fires; the others do nothing.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    default void onItemLongClick(View view, int position) {
    }

    default void onItemChildClick(View view, int position) {
    }

    /** The row's first button. */
    default void onButtonOneClick(View view, int position) {
    }

    /** The row's second button. */
    default void onButtonTwoClick(View view, int position) {
    }
}
