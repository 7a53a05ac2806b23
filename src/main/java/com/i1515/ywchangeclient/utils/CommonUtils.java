/*
 * Static helpers for the client: formatting timestamps as yyyy-MM-dd HH:mm:ss and roughly
 * comparing such a string with the current date, drawing a Drawable into a Bitmap, turning picker,
 * file and content Uris into filesystem paths through MediaStore's DATA column, and building the
 * MD5 signature for a paged list request. getFilePath is the entry point for Uris and hands each
 * kind to one private resolver. The only shared state is signKey, which the signing helper reads
 * on every call.
 */
package com.i1515.ywchangeclient.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    /**
     * Appended as the last key parameter in buildSignedUrl; it is public and not final, so
     * reassigning it changes every signature built afterwards.
     */
    public static String signKey = "YOUR_SIGN_KEY";

    public static final String EMPTY = "";

    public static String formatTime(long times) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads; the output uses the device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(times));
    }

    /**
     * 比较参数日期与当前日期
     *
     * @param dateIt
     * @return 1、0 或 -1，解析失败时返回1
     */
    public static int compareDateWithNow(String dateIt) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted with the same pattern dateIt is expected in, so both strings split the
        // same way below.
        String nowDate = sdr.format(new Date(System.currentTimeMillis()));
        try {
            // A dateIt without a space or with non-numeric date fields throws here or in a parse
            // below, and the catch turns that into 1.
            String[] nowDateHead = nowDate.split(" ")[0].split("-");
            String[] dateItHead = dateIt.split(" ")[0].split("-");
            String[] nowDateTail = nowDate.split(" ")[1].split(":");
            String[] dateItTail = dateIt.split(" ")[1].split(":");
            // 先比较年份
            if (Integer.parseInt(dateItHead[0]) - Integer.parseInt(nowDateHead[0]) > 1) {
                return 1;
            } else if (Integer.parseInt(dateItHead[0]) - Integer.parseInt(nowDateHead[0]) == 1) { // 比现在日期大一年
                // For next year, a month difference above -11 is 1: now in month 11 and dateIt in
                // month 1 gives 1 - 11 = -10, so 1. Only dateIt January against now December (-11)
                // falls to the day check.
                if (Integer.parseInt(dateItHead[1]) - Integer.parseInt(nowDateHead[1]) > -11) {
                    return 1;
                } else if (Integer.parseInt(dateItHead[1]) - Integer.parseInt(nowDateHead[1]) == -11) { // 比较日份
                    if (Integer.parseInt(dateItHead[2]) > Integer.parseInt(nowDateHead[2])) {
                        return 1;
                    } else { // 不比较时分秒了，返回为0
                        return 0;
                    }
                } else {
                    return -1;
                }
            } else if (Integer.parseInt(dateItHead[0]) - Integer.parseInt(nowDateHead[0]) == 0) { // 同一年份，比较月份
                // In the same year, two or more months ahead is 1, and exactly one month ahead is
                // 1 only when its day number is later than today's, otherwise 0.
                if (Integer.parseInt(dateItHead[1]) - Integer.parseInt(nowDateHead[1]) > 1) {
                    return 1;
                } else if (Integer.parseInt(dateItHead[1]) - Integer.parseInt(nowDateHead[1]) == 1) { // 比现在日期大一月
                    if (Integer.parseInt(dateItHead[2]) > Integer.parseInt(nowDateHead[2])) {
                        return 1;
                    } else {
                        return 0;
                    }
                } else if (Integer.parseInt(dateItHead[1]) - Integer.parseInt(nowDateHead[1]) == 0) { // 同年同月，比较日份
                    // In the same month, today or a later day gives 0 and an earlier day -1; so 0
                    // covers roughly today up to one month ahead, while earlier months or years
                    // give -1.
                    if (Integer.parseInt(dateItHead[2]) >= Integer.parseInt(nowDateHead[2])) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable){
        // Sizes the bitmap from the intrinsic size; Bitmap.createBitmap throws for a width or
        // height of 0 or less, which drawables without an intrinsic size report as -1.
        int width=drawable.getIntrinsicWidth();
        int height=drawable.getIntrinsicHeight();
        Bitmap bitmap=Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(bitmap);
        // Bounds are set before drawing because a drawable paints only inside its bounds, which
        // start empty.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据Uri获取文件路径. Document-picker, file and content Uris give a path (null when the
     * provider has no row or no data column for it); any other scheme gives null.
     *
     * @param uri
     */
    public static String getFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        // 处理来自文档选择器的情况（其 Uri 也是 content）
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromDocumentUri(context, uri);
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) { // 处理来自文件管理器的情况
            return getPathFromFileUri(context, uri);
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) { // 处理来自相册等情况
            return getPathFromContentUri(context, uri);
        } else {
            return null;
        }
    }

    private static String getPathFromFileUri(Context context, Uri uri) {
        String uriToString = uri.toString();
        return uriToString.substring(uriToString.indexOf(":") + 3);
    }

    /**
     * 从文档Uri获取图片路径
     *
     * @param context
     * @param uri
     * @return
     */
    @SuppressLint("NewApi")
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String imgPath = null;
        // A document id of the form type:number, such as image:42, is split at the colon and the
        // part after it is used as the MediaStore _ID.
        String wholeID = DocumentsContract.getDocumentId(uri);
        // 使用':'分割
        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};
        // where id is '?'
        String sel = MediaStore.Images.Media._ID + "=?";

        // The id is passed as a selection argument bound to the ? placeholder rather than pasted
        // into the selection text.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel
                , new String[]{id}, null);
        int columnIndex = cursor.getColumnIndex(column[0]);

        // No matching row leaves imgPath null.
        if (cursor.moveToFirst()) {
            imgPath = cursor.getString(columnIndex);
        }
        cursor.close();

        return imgPath;

    }

    /**
     * 处理来自相册等的情况
     *
     * @param context
     * @param uri
     * @return
     */
    private static String getPathFromContentUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String imgPath = null;

        // loadInBackground runs the query on the calling thread despite its name; a null cursor, a
        // missing DATA column or an empty result all give null.
        CursorLoader loader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();

        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                imgPath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        return imgPath;
    }

    /**
     * 将Uri转换为路径
     *
     * @param context
     * @param uri
     * @return
     */
    private static String getPathFromUri(Context context, Uri uri) {
        // Same lookup as getPathFromContentUri, done through ContentResolver.query directly, with
        // the same null results for a null cursor, missing column or no rows.
        String imgPath = null;

        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columns[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                imgPath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        return imgPath;
    }

    /**
     * 依照请求参数运算签名
     *
     * @param userId
     * @param isBarter
     * @param pageIndex 当前页
     * @param pageSize 每页的条数
     * @param type
     * @return
     */
    public static String buildSignedUrl(String userId, String isBarter, String pageIndex, String pageSize, String type) {
        // Keys are joined in alphabetical order with key last; values go in unencoded, and a null
        // argument becomes the text null inside the hashed string.
        String source = "";
        // isBarter=0&pageIndex=1&pageSize=5&type=&userId=...&key=...
        source = "isBarter=" + isBarter + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&type=" + type +
                "&userId=" + userId + "&key=" + signKey;
        // The MD5 hex digest from SignUtils of that string is the returned signature.
        return SignUtils.md5Hex(source);
    }

    public synchronized static String getPackageName(Context mContext){
        try {
            // Returns the packageName of the PackageInfo looked up for the context's own package
            // name; any exception, such as NameNotFoundException, is printed and gives null.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
