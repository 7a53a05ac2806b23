/*
 * Draws a circular direction pad from four bitmaps and turns touches on it into D-pad key codes
 * for an OnInputListener. A press is classified by its distance from the centre and by which side
 * of the two diagonals it falls on; the chosen key is kept in pressedKey, which drawKeys uses to
 * pick the highlight. All geometry starts in design pixels for a 584-pixel-wide pad and is scaled
 * once, on the first draw, to the view's actual width. The bitmap fields must be non-null whenever
 * the view draws.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class VirtualKeyView extends View {

    private static final String TAG = "VirtualKeyView";

    private static final boolean DEBUG = true;

    private Context context;

    private int designWidth = 584;

    private int designHeight = 220;

    private Bitmap background;

    private Bitmap arrowBitmap;

    private Bitmap buttonsBitmap;

    private Bitmap centerBitmap;

    /**
     * Centre, radii and key offsets hold design-pixel values until scaleLayout overwrites them;
     * touches that arrive before the first draw are measured against the unscaled values.
     */
    private int centerX = 292;

    private int centerY = 292;

    /**
     * Touches closer to the centre than this count as the centre key; between this and outerRadius
     * they count as an arrow.
     */
    private int innerRadius = 110;

    private int outerRadius = 292;

    private int keyOffsetX = 182;

    private int keyOffsetY = 182;

    private int width;

    /**
     * Guards scaleLayout so the multiplications run once; a second pass would scale the values
     * again. It is never reset, so a later size change keeps the first scale.
     */
    private boolean laidOut = false;

    private float scale = 1.0f;

    // -1 - no key pressed
    // otherwise the code of corresponding key
    private int pressedKey = -1;

    public VirtualKeyView(Context context) {
        super(context);
        this.context = context;
    }

    public VirtualKeyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public VirtualKeyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 回收bitmap资源
     */
    public void recycleBitmaps() {
        // Each bitmap is recycled and then nulled, so the view must not draw again after this
        // call.
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
        if (arrowBitmap != null && !arrowBitmap.isRecycled()) {
            arrowBitmap.recycle();
            arrowBitmap = null;
        }
        if (buttonsBitmap != null && !buttonsBitmap.isRecycled()) {
            buttonsBitmap.recycle();
            buttonsBitmap = null;
        }
        if (centerBitmap != null && !centerBitmap.isRecycled()) {
            centerBitmap.recycle();
            centerBitmap = null;
        }
        System.gc();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scaling waits for onDraw because getWidth is 0 before layout.
        if (!laidOut) {
            scaleLayout();
        }
        // Turns on anti-aliasing and bitmap filtering for the draws below, which all pass a null
        // Paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        drawKeys(canvas);
    }

    private void scaleLayout() {
        width = this.getWidth();
        // A 300 px wide view gives scale ≈ 0.5137, and innerRadius 110 × 0.5137 ≈ 56.5 is cut to
        // 56 by the int compound assignment.
        scale = width * 1.0f / designWidth;

        centerX *= scale;
        centerY *= scale;
        outerRadius *= scale;
        innerRadius *= scale;
        keyOffsetX *= scale;
        keyOffsetY *= scale;

        releaseMemory();

        laidOut = true;
    }

    /**
     * 释放内存
     */
    private void releaseMemory() {
        System.gc();
    }

    private void drawKeys(Canvas canvas) {
        if (pressedKey != -1) {
            // An arrow press draws the rotated arrow bitmap in place of the background with the
            // buttons over it; a centre press swaps the buttons for centerBitmap; any other code
            // draws nothing.
            switch (pressedKey) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    drawArrow(canvas, 180);// 顺时针
                    canvas.drawBitmap(buttonsBitmap, keyOffsetX, keyOffsetY, null);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    drawArrow(canvas, 0);
                    canvas.drawBitmap(buttonsBitmap, keyOffsetX, keyOffsetY, null);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    drawArrow(canvas, 90);
                    canvas.drawBitmap(buttonsBitmap, keyOffsetX, keyOffsetY, null);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    drawArrow(canvas, 270);
                    canvas.drawBitmap(buttonsBitmap, keyOffsetX, keyOffsetY, null);
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    canvas.drawBitmap(background, 0, 0, null);
                    canvas.drawBitmap(centerBitmap, keyOffsetX, keyOffsetY, null);
                    break;
                default:
                    break;
            }
        } else {
            canvas.drawBitmap(background, 0, 0, null);
            canvas.drawBitmap(buttonsBitmap, keyOffsetX, keyOffsetY, null);
        }
    }

    private void drawArrow(Canvas canvas, int degrees) {
        canvas.save();
        // Rotation is clockwise about the scaled centre, so the unrotated arrow marks down: 90
        // gives left, 180 up, 270 right. save and restore keep the rotation off the buttons drawn
        // next.
        canvas.rotate(degrees, centerX, centerY);
        canvas.drawBitmap(arrowBitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "event.getAction() = " + event.getAction());
        // Only the raw getAction value is compared, so ACTION_MOVE and secondary-pointer actions
        // fall through; sliding across the pad does not change the pressed key.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = 0;
            int y = 0;
            x = (int) (event.getX() - centerX);// 计算现在位置和中心的位置
            y = (int) (event.getY() - centerY);// 计算出相对坐标

            Log.d(TAG, "x= " + x + ", y = " + y);
            int outer = outerRadius * outerRadius;
            int inner = innerRadius * innerRadius;
            // Squared distances avoid a square root. At scale 1, a touch at (292, 450) gives x =
            // 0, y = 158, len = 24964, between inner 12100 and outer 85264; y > x and y > -x, so
            // it is DOWN, since screen y grows downward.
            int len = x * x + y * y;

            // A press outside the outer circle sets no key but is still consumed and redraws.
            if (len < outer) {// 在最外的圆内
                if (len < inner) {// 中心点
                    setOnKeyDown(KeyEvent.KEYCODE_DPAD_CENTER);
                } else if (y > x) {
                    if (y > -x) {
                        setOnKeyDown(KeyEvent.KEYCODE_DPAD_DOWN);
                    } else {
                        setOnKeyDown(KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                } else if (y < x) {
                    if (y > -x) {
                        setOnKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT);
                    } else {
                        setOnKeyDown(KeyEvent.KEYCODE_DPAD_UP);
                    }
                }
            }
            postInvalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = 0;
            int y = 0;
            x = (int) (event.getX() - centerX);// 计算现在位置和中心的位置
            y = (int) (event.getY() - centerY);// 计算出相对坐标

            Log.d(TAG, "x= " + x + ", y = " + y);
            int outer = outerRadius * outerRadius;
            int inner = innerRadius * innerRadius;
            int len = x * x + y * y;

            // The key here comes from the release point, independent of the one sent on DOWN. A
            // release outside the outer circle or on a diagonal releases the key still pressed.
            if (len < outer) {// 在最外的圆内
                if (len < inner) {// 中心点
                    setOnKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
                } else if (y > x) {
                    if (y > -x) {
                        setOnKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
                    } else {
                        setOnKeyUp(KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                } else if (y < x) {
                    if (y > -x) {
                        setOnKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT);
                    } else {
                        setOnKeyUp(KeyEvent.KEYCODE_DPAD_UP);
                    }
                }
            }
            // setOnKeyUp above already cleared pressedKey, so this fallback runs only when the
            // release point matched no key. A release inside the circle after a press outside it
            // sends onKeyUp with no matching onKeyDown.
            if (pressedKey != -1) {
                setOnKeyUp(pressedKey);
            }
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture releases the held key so the listener is not left with a key
            // stuck down.
            if (pressedKey != -1) {
                setOnKeyUp(pressedKey);
            }
            postInvalidate();
        }

        return true;
    }

    private void setOnKeyDown(int keyCode) {
        Log.d(TAG, "keyCode = " + keyCode);
        // Stored even when no listener is set, so the redraw still shows the highlight.
        pressedKey = keyCode;
        if (inputListener != null) {
            inputListener.onKeyDown(keyCode);
        }
    }

    private void setOnKeyUp(int keyCode) {
        pressedKey = -1;
        if (inputListener != null) {
            inputListener.onKeyUp(keyCode);
        }
    }

    private OnInputListener inputListener = null;

    public void setOnInputCallBack(OnInputListener listener) {
        inputListener = listener;
    }

    public interface OnInputListener {
        void onKeyDown(int keyCode);

        void onKeyUp(int keyCode);
    }
}
