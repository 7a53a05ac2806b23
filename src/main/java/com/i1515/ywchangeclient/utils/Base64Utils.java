package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片、字节转 Base64 字符串（上传用）
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** JPEG 编码后转 Base64；bitmap 为 null 时为 "" */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return encode(out.toByteArray());
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return encode(bitmap);
    }

    public static String encodeBitmap(Context context, Bitmap bitmap) {
        return encode(bitmap);
    }
}
