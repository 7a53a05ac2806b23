/*
 * Draws an ImageView's picture inside a circle on a white disc. On each draw it rebuilds a
 * circular Path for the measured size and paints a white circle. It then clips the canvas to that
 * path with anti-alias and bitmap-filter flags and fills the clipped area white. ImageView then
 * draws the picture inside the clip, and the canvas state is restored afterward.
 */
package com.i1515.ywchangeclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class CircleImageViewNew extends ImageView{

    Paint paint;
    Path circlePath;
    public PaintFlagsDrawFilter drawFilter;
    public CircleImageViewNew(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    public CircleImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleImageViewNew(Context context) {
        super(context);
        initPaint();
    }
    /**
     * Every constructor calls this, so paint and drawFilter exist before the first onDraw.
     */
    public void initPaint(){
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);

        paint=new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //使Bitmap在放大绘制的时候可以进行平滑处理
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // The size is inset by 2px: a 100x80 view gives w=98 and h=78, a centre of (49,39) and a
        // radius of 39.
        float h=getMeasuredHeight()-2;
        float w=getMeasuredWidth()-2;
        // The clip path object is created on the first draw and rebuilt for the current size on every draw.
        if (circlePath == null) {
            circlePath = new Path();
        }
        circlePath.reset();
        circlePath.addCircle(w/2, h/2, Math.min(w/2, h/2), Path.Direction.CCW);
        circlePath.close();
        //先绘制白色圆形背景
        canvas.drawCircle(w/2, h/2, Math.min(w/2, h/2), paint);
        // The save count is taken before save() so that restoreToCount removes the clip and the
        // draw filter before returning.
        int sc = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        //把画布图形剪切成圆形
        canvas.clipPath(circlePath);
        canvas.setDrawFilter(drawFilter);//抗锯齿
        //圆形区域内填充白色背景
        canvas.drawColor(Color.WHITE);

        // ImageView draws the picture while the circular clip is still active.
        super.onDraw(canvas);
        canvas.restoreToCount(sc);
    }
}
