/*
 * Centres a left compound drawable and the text together as one group. Before TextView draws, the
 * canvas is shifted right by half of the space that the text width, drawable width and padding
 * leave free.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * 自定类DrawableCenterTextView，让文字图片等一起居中
 */

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    /**
     * 平移画布，使左侧图片和文字整体居中
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            // Only the left drawable is considered; without one the view draws as a plain
            // TextView.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Example: a 300px view with 100px of text, a 24px drawable and 8px padding gives
                // a 132px body and a shift of 84px.
                float textWidth = this.getPaint().measureText(this.getText().toString());
                int drawablePadding = this.getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                // 文字宽度 + 图片宽度 + 图片与文字的间距
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                //设置这个控件移动宽度的一半距离，使其居中
                canvas.translate((this.getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
