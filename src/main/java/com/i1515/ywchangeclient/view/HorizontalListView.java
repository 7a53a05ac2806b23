/*
 * Creates a child for every adapter item in one pass, without view recycling, and scrolls by
 * moving its own scrollX between 0 and maxScrollX. A registered DataSetObserver rebuilds all
 * children on any data change. onMeasure sums the children's widths, and onLayout places them and
 * sets maxScrollX. A GestureDetector sees every touch in dispatchTouchEvent: a sideways drag sets
 * dragging and moves the row, a fling drives the OverScroller that computeScroll follows, and a
 * tap becomes an item click.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out in one row that the finger scrolls sideways. Each adapter item becomes a child,
 * left to right; tapping an item reports it to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * True from the first horizontal scroll of a gesture until the next ACTION_DOWN.
     */
    private boolean dragging;
    /**
     * Ensures the children receive only one ACTION_CANCEL per gesture.
     */
    private boolean childrenCancelled;
    /**
     * Content width plus padding minus the view's width, never below 0. It is set in onLayout.
     */
    private int maxScrollX;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking ACTION_DOWN keeps the detector tracking the gesture, so the later scroll,
                // fling and tap callbacks arrive.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Before a drag starts, a move that is more vertical than horizontal is left
                // alone. Once dragging has begun, every move scrolls the row.
                if (!dragging && Math.abs(distanceX) < Math.abs(distanceY)) {
                    return false;
                }
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is positive when the finger moves left, which raises scrollX and
                // brings items further right into view.
                scrollTo(clamp(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the content moves opposite to the finger. The
                // fling is bounded by maxScrollX as it stands now.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch point into the children's layout coordinates.
                // Child index i equals the adapter position because rebuildChildren adds items in
                // order.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // A child that handles its own clicks keeps the tap.
                        if (!child.isClickable()) {
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering stops the previous adapter from rebuilding this view after it has been
            // replaced.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        scrollTo(0, 0);
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the row so that the item at this position starts at the left edge, as far as the row
     * allows.
     */
    @Override
    public void setSelection(int position) {
        // position is a child index and is read against the last layout. An index outside the
        // children is ignored.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // getView receives no convertView, so every rebuild makes new views for all items.
                // Items without layout params get the ViewGroup default of wrap_content.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                // Adding in layout avoids a layout request per child, and a single requestLayout
                // follows the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed width is measured exactly. wrap_content and match_parent get UNSPECIFIED, so
            // each child takes its natural width.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Example: three 120px children with 10px padding on each side want 380px, and resolveSize
        // gives 300 under an exact 300px spec.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // With those numbers, x ends at 370, so maxScrollX is 370 + 10 - 300 = 80.
        maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // If the content shrank, for example with scrollX at 80 but maxScrollX now 0, the row is
        // moved back into range.
        if (getScrollX() != clamp(getScrollX())) {
            scrollTo(clamp(getScrollX()), 0);
        }
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScrollX));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamped again because the layout may have changed since the fling began.
            scrollTo(clamp(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            childrenCancelled = false;
            // A new touch stops any running fling, so the finger catches the moving row.
            scroller.forceFinished(true);
        }
        // The detector sees every event before any child does.
        boolean handled = gestureDetector.onTouchEvent(ev);
        if (dragging) {
            // Once the row scrolls, the children lose the gesture.
            if (!childrenCancelled) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                childrenCancelled = true;
            }
            return true;
        }
        // While the row is not dragging, children get the event. It counts as handled if either a
        // child or the detector took it.
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event keeps the gesture with this view when no child takes ACTION_DOWN.
        return true;
    }
}
