package com.i1515.ywchangeclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /** 逐步降低 JPEG 质量（再不够则缩小尺寸），直到不超过 maxKb 千字节 */
    public static Bitmap compress(Bitmap bitmap, double maxKb) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        int quality = 90;
        while (true) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            byte[] bytes = out.toByteArray();
            if (bytes.length / 1024.0 <= maxKb || (quality <= 10 && current.getWidth() <= 1)) {
                Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return result == null ? current : result;
            }
            if (quality > 10) {
                quality -= 10;
            } else {
                current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                        Math.max(1, current.getHeight() / 2), true);
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double maxKb) {
        return compress(bitmap, maxKb);
    }
}
