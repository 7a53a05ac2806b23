/*
 * Builds a scrolling picker from one TextView per item, padded with offset blank rows at each end
 * so that the first and last real items can sit in the middle. onMeasure fixes the view's height
 * to offset*2+1 rows. After a finger lifts, onTouchEvent starts scrollerTask, which polls the
 * scroll position every 50 ms until it stops changing, then snaps to the nearest row, recolours
 * the rows and calls the listener. setOffset must come before setItems, because the padding and
 * the first selection are built from the offset as it stands at that call.
 */
package com.i1515.ywchangeclient.aid.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items scrolled vertically, showing offset items above and below the selected
 * one in the middle. When the scrolling stops it settles on the nearest item and reports it.
 * Indexes count the offset blank rows padded before the items: with offset 2, the first item is
 * index 2.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int CHECK_DELAY_MS = 50;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex = 1;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int scrollY = getScrollY();
            // While the view is still moving, the task stores this position and checks again in 50
            // ms; it repeats until two checks read the same scrollY.
            if (scrollY != lastScrollY) {
                lastScrollY = scrollY;
                postDelayed(this, CHECK_DELAY_MS);
                return;
            }
            // With only padding rows and no real items, there is nothing to select.
            if (items.size() <= offset * 2) {
                return;
            }
            // Rounds to the nearest row. With rows 120 px high, a scrollY of 170 gives 1.42, which
            // rounds to row 1.
            int position = itemHeight == 0 ? 0 : Math.round((float) scrollY / itemHeight);
            // Clamps the result to the real items. With offset 1 and 5 real items there are 7
            // rows, so position stays within 0..4.
            position = Math.max(0, Math.min(position, items.size() - offset * 2 - 1));
            smoothScrollTo(0, position * itemHeight);
            // Adds offset back to turn a scroll row into an index in the padded list.
            selectedIndex = position + offset;
            refreshItems();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Each row is 40 dp converted to pixels, so measuring and snapping agree on any screen
        // density.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The items to choose from; the first one is selected.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setText(item);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            container.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        selectedIndex = offset;
        refreshItems();
        requestLayout();
    }

    /**
     * Selects the item at this position of the list given to setItems (0 is its first item).
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        refreshItems();
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the scroll runs after the pending layout, when the rows already
                // exist.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private void refreshItems() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view shows exactly offset*2+1 rows, whatever height the parent offers. With offset 1
        // that is 3 rows.
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Records where the finger left off, so the first check can tell whether a fling is
            // still moving.
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, CHECK_DELAY_MS);
        }
        return super.onTouchEvent(ev);
    }
}
