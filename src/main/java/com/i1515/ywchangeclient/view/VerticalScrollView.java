/*
 * Runs a vertical ticker that cannot be dragged: setTabAdapter inflates one view per item from a
 * CircularItemSource into a vertical LinearLayout, and a Handler loop then smooth-scrolls one item
 * every spentTime milliseconds in the chosen direction. At either end wrapAround jumps without
 * animation to an inner item so the cycle repeats. Scroll speed comes from swapping the
 * ScrollView's private scroller, by reflection, for one that scales each scroll's duration. Set
 * the adapter before startAutoScroll, since every tick reads it.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

/**
 * @ClassName: VerticalScrollView
 * @Description: 竖直方向自动滚动的广告轮播控件
 */
public class VerticalScrollView extends ScrollView {
    private ScrollHandler scrollHandler;

    private static final int SCROLL_MSG = 99;

    /**
     * Starts at 1, so the first tick with direction -1 moves to child 0 and with direction 1 to
     * child 2.
     */
    private int currentItem = 1;//滚动到第几个item

    private int direction = -1;//滚动方向,-1向下,1向上

    private int spentTime = 2 * 1000;//自动滚动的间隔时间,单位ms

    CircularItemSource adapter;

    private FactorScroller scroller = null;

    /**
     * Read once, when the scroller is installed; later changes go through setScrollFactor.
     */
    private double scrollFactor = 1;//滚动系数, 1 标志速度不变, 0.x 标志速度降低  x.0 标志速度提升

    private LinearLayout container;

    public VerticalScrollView(Context context) {
        super(context);
        init(context);
    }

    public VerticalScrollView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalScrollView(Context context,
                              AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollHandler = new ScrollHandler();
        initScroller();
    }

    /**
     * 更换整个scroll的做法.
     */
    private void initScroller() {
        try {
            // If the field is missing or cannot be set, the exception is printed and scroller
            // stays null, so scrolls keep the stock speed and setScrollFactor only stores its
            // value.
            Field scrollerField = ScrollView.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new FactorScroller(getContext());
            scroller.setFactor(scrollFactor);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环时,衔接处理
     */
    private void wrapAround() {
        // With 5 children and direction 1 the loop visits 1, 2, 3, 4, then jumps to 1 and scrolls
        // to 2; with direction -1 it goes 1, 0, jumps to 3, then 2. The jump looks seamless only
        // if child count-1 matches child 1 and child 0 matches child count-2.
        if (direction == 1 && currentItem == adapter.getCount() - 1) {
            View toView = container.getChildAt(1);
            scrollTo((int) toView.getX(), (int) toView.getY());
            currentItem = 1;
        } else if (direction == -1 && currentItem == 0) {
            View toView = container.getChildAt(adapter.getCount() - 2);
            scrollTo((int) toView.getX(), (int) toView.getY());
            currentItem = adapter.getCount() - 2;
        }
    }

    /**
     * 基于index的scroll to
     *
     * @param item
     */
    public void setCurrentItem(int item) {
        // item must be a valid child index; positions come from the last layout, so before layout
        // every child reports 0.
        View toView = container.getChildAt(item);
        smoothScrollTo((int) toView.getX(), (int) toView.getY());
        currentItem = item;
    }

    /**
     * 放一下容器的元素.
     */
    private void populateTabs() {
        // Each call discards the previous views, so a new adapter fully replaces the old items.
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter != null) {
                addTab(i);
            }
        }
        requestLayout();
    }

    /**
     * 开始滚动
     */
    public void startAutoScroll() {
        scrollHandler.sendEmptyMessage(SCROLL_MSG);
    }

    /**
     * 暂停滚动
     */
    public void stopAutoScroll() {
        // A null token clears every pending tick, so the loop stays stopped until startAutoScroll
        // is called again.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    private void addTab(int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing the container with attachToRoot false applies the item's XML layout parameters
        // before addView attaches it.
        View itemV = layoutInflater.inflate(adapter.baseValue, container, false);
        adapter.bindItem(itemV, adapter.getItem(i), adapter.getLabel(i));
        container.addView(itemV);
    }

    public void setTabAdapter(CircularItemSource adapter) {
        this.adapter = adapter;
        populateTabs();
    }

    private class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_MSG) {
                wrapAround();
                int nectPage = currentItem + direction;
                setCurrentItem(nectPage);
                // Clearing pending ticks before rescheduling keeps one loop alive even if
                // startAutoScroll was called several times.
                scrollHandler.removeMessages(SCROLL_MSG);
                scrollHandler.sendEmptyMessageDelayed(SCROLL_MSG, spentTime);
            }
        }
    }

    private class FactorScroller extends OverScroller {
        private double factor = 1;//改变滚动的速度. factor * duration

        public FactorScroller(Context context) {
            super(context);
        }

        public void setFactor(double factor) {
            this.factor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // Every smooth scroll's duration is multiplied by factor, so 2.0 doubles it and 0.5
            // halves it.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }

    public int getSpentTime() {
        return spentTime;
    }

    public void setSpentTime(int spentTime) {
        // The tick already queued keeps its old delay; the new interval applies from the next
        // reschedule.
        this.spentTime = spentTime;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * @param direction -1向下,1向上
     */
    public void setDirection(int direction) {
        // wrapAround handles only 1 and -1.
        this.direction = direction;
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
        if (scroller != null) {
            scroller.setFactor(scrollFactor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;//消费触摸事件,禁止手动滚动
    }
}
