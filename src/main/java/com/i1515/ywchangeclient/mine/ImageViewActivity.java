/*
 * Shows a fixed app icon in an ImageView and switches it between a same-size copy and a copy
 * stretched to the screen's pixel size on each touch-down. onCreate decodes the icon once and
 * works out the two ratios. onTouchEvent always scales from that original bitmap, so repeated taps
 * never compound the stretch.
 */
package com.i1515.ywchangeclient.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.i1515.ywchangeclient.R;

public class ImageViewActivity extends AppCompatActivity {

    /**
     * Decoded once in onCreate; every copy shown later is built from this unscaled original.
     */
    Bitmap bitmap = null;

    int scale = 0;

    float scaleX = 0;
    float scaleY = 0;

    /**
     * Starts false, so the first tap shows the same-size copy and sets it true; the second tap
     * shows the stretched copy, and so on alternately.
     */
    boolean zoomed = false;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);


        //添加要显示的内容
        imageView = this.findViewById(R.id.imageview);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);



        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);


        int tbWidth = bitmap.getWidth();
        int tbHeight = bitmap.getHeight();

        int windowWidth = dm.widthPixels;
        int widnowHeight = dm.heightPixels;

        // Width and height ratios are separate, so the stretched copy fills the screen without
        // keeping aspect ratio. For example, a 1080x1920 screen and a 192x192 icon give
        // scaleX = 5.625 and scaleY = 10.0.
        scaleX = (float) windowWidth / tbWidth;
        scaleY = (float) widnowHeight / tbHeight;

        imageView.setImageBitmap(bitmap);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger-down of a gesture toggles; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (zoomed) {
                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);

                // The final true turns on bilinear filtering, which smooths the stretched pixels.
                Bitmap copy = Bitmap.createBitmap(bitmap,
                        0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(copy);
                zoomed = false;
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(1, 1);

                Bitmap copy = Bitmap.createBitmap(bitmap,
                        0, 0,
                        bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix, true);
                imageView.setImageBitmap(copy);
                zoomed = true;

            }


        }

        // The toggle does not consume the event; the result comes from the default handling.
        return super.onTouchEvent(event);
    }


}
