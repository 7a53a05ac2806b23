/*
 * Converts between dp and px using the display density, reads the screen's pixel size from the
 * default display, and logs density and smallest-width figures through LogUtils.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 像素工具类
 */
public class DisplayUtils {
    /**
     * 将dp转换成px
     */
    public static int dpToPx(Context context ,float dp){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs: 10 dp at
        // density 2.75 gives 27.5 + 0.5, cast to 28 px.
        return (int) (dp*scale+0.5f);
    }

    /**
     * 将px转换成dp
     */
    public static int pxToDp(Context context,float px){
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 2.75 gives 36.36 + 0.5, cast to 36 dp.
        return (int) (px/scale + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place, and the pixel size follows the current
        // orientation.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕尺寸：宽*高（像素）
     */
    public static String getScreenSize(Context context) {
        // Width comes first, so a 1080 by 1920 portrait screen gives "1080*1920".
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    /**
     * 输出屏幕密度和分辨率，返回屏幕密度
     */
    public static double logDisplayMetrics(Context context){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The freshly built instance is replaced by the resources' own metrics object, which is
        // the one read below.
        displaymetrics = context.getResources().getDisplayMetrics();
        float density = displaymetrics.density;//屏幕密度的缩放比例，float   
        int densityDPI = displaymetrics.densityDpi;//屏幕密度，整型   
        LogUtils.logLongMessageWithTag("tag","density="+density);
        LogUtils.logLongMessageWithTag("tag", "densityDPI=" + densityDPI);
        LogUtils.logLongMessageWithTag("TAG","screenWidth=" + displaymetrics.widthPixels + "; screenHeight=" + displaymetrics.heightPixels);
        return density;
    }

    /**
     * 获取最小宽度
     */
    public static void logSmallestWidthDp(Context context){
        // 这个类描述了一般的显示信息，比如显示的尺寸，密度，字体缩放，并不是所有的信息在所有版本都有效
        DisplayMetrics dm=new DisplayMetrics();
        // 调用方法获取被初始化过的DisplayMetrics实例
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenHeight=dm.heightPixels;
        int screenWidth=dm.widthPixels;
        float density=dm.density;
        float viewDpHeight=screenHeight/density;
        float viewDpWidth=screenWidth/density;
        float smallestWidthDp;
        // Takes the smaller dp dimension so the result is the same in either orientation:
        // 1080x1920 at density 3 gives 360 by 640 dp, logging 360.
        if(viewDpHeight<viewDpWidth){
            smallestWidthDp=viewDpHeight;
        }else{
            smallestWidthDp=viewDpWidth;
        }
        LogUtils.logLongMessage("smallestWidthDP="+smallestWidthDp);
    }
}
