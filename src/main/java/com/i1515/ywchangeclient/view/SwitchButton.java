/*
 * Draws a pill-shaped switch: a green track with the knob at the right when currentStatus is 1,
 * and a grey track with the knob at the left for any other value. The view is its own click
 * listener: a click flips the status, redraws, then notifies the listener. setCurrentStatus only
 * stores and redraws, with no callback.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: status 1 is on, 0 is off. A click turns it over and tells the OnSwitchListener
 * the new status; setCurrentStatus only shows a status.
 */
public class SwitchButton extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Starts on; any value other than 1 draws as off, and a click from such a value goes to 1.
     */
    private int currentStatus = 1;
    private OnSwitchListener onSwitchListener;

    public interface OnSwitchListener {
        void onSwitch(int currentStatus);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        currentStatus = currentStatus == 1 ? 0 : 1;
        invalidate();
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(currentStatus);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 x 30 dp; resolveSize keeps an exact size from the layout, or caps the
        // request at an at-most limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height rounds the track ends fully; the knob is centred one radius in from an
        // edge and is 2 px smaller, leaving a track-coloured ring.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(currentStatus == 1 ? Color.parseColor("#4CD964") : Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float knobX = currentStatus == 1 ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 2, paint);
    }
}
