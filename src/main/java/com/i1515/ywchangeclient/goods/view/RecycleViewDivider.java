/*
 * Reserves space after each item in getItemOffsets and draws the theme divider into that space in
 * onDraw; both use size() for the thickness. When the theme has no divider, no space is reserved
 * and nothing is drawn. Any orientation other than LinearLayoutManager.VERTICAL is treated as
 * horizontal.
 */
package com.i1515.ywchangeclient.goods.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider (android:listDivider) between the items of a linear list: under
 * each item in a vertical list (orientation LinearLayoutManager.VERTICAL, 1), right of each item in
 * a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public RecycleViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        // Reads the one attribute from the context's theme; the array has to be recycled after
        // use.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = array.getDrawable(0);
        array.recycle();
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no intrinsic size, which reports -1, still gets 1 pixel.
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only the children currently laid out get a divider, and the last of them gets one too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // For example, a child bottom of 200 with an 8 pixel margin and a size of 2 gives
                // a divider from 208 to 210, spanning the padded width.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
