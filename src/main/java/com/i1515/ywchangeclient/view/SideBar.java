/*
 * Draws 27 index entries in equal-height cells and maps the finger's Y to a cell index. The field
 * choose is shared between drawing, which highlights that cell, and touch handling, which reports
 * only when the index changes. Lifting or cancelling resets it to -1, hides the dialog TextView
 * and clears the highlight.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: A to Z and #, top to bottom. Touching or sliding over it reports
 * the letter under the finger once per change, and shows it in the TextView given by setTextView
 * until the finger lifts.
 */
public class SideBar extends View {

    /**
     * The array order is the cell order from the top; its length sets the cell count used in both
     * onDraw and onTouchEvent.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView textDialog;
    /**
     * -1 means no cell is highlighted; it also makes the first touched cell always count as a
     * change.
     */
    private int choose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. height 540 gives 20 px cells; with width 30 the text size is min(16, 24) = 16 px.
        float cellHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // until the glyphs are centred in the cell.
            float baseline = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. height 540 and y 100: 100 / 540 * 27 = 5, so "F". The cast truncates toward zero,
        // so y just above the top (-0.5) still gives 0 ("A"), while -1 or 27 and above are dropped
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // DOWN, MOVE and any other action end here; a finger staying in one cell reports
                // nothing more.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming after DOWN.
        return true;
    }
}
