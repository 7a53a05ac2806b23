// Stand-in for AMap map's com.amap.api.maps.MapView (AMap's renderer is native and draws tiles from AMap's servers).
// It draws a plain map: a grid, the camera's position and its markers as dots with their titles, placed by their
// offset from the camera. The lifecycle calls the app makes are kept as no-ops. Only the members the app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.rgb(238, 236, 228));
        paint.setColor(Color.rgb(210, 208, 200));
        paint.setStrokeWidth(2);
        for (int x = 0; x < w; x += 80) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int y = 0; y < h; y += 80) {
            canvas.drawLine(0, y, w, y, paint);
        }
        CameraPosition camera = map.getCamera();
        paint.setTextSize(28);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(java.util.Locale.ROOT, "%.5f, %.5f", camera.target.latitude,
                camera.target.longitude), 16, h - 16, paint);
        // pixels per degree at this zoom: doubles with each zoom level
        double scale = 256 * Math.pow(2, camera.zoom) / 360.0;
        for (Marker marker : map.getMarkers()) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (w / 2.0 + (p.longitude - camera.target.longitude) * scale);
            float y = (float) (h / 2.0 - (p.latitude - camera.target.latitude) * scale);
            paint.setColor(Color.rgb(220, 60, 50));
            canvas.drawCircle(x, y, 14, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 20, y + 10, paint);
            }
        }
    }
}
