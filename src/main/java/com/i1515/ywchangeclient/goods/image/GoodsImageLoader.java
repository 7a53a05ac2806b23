package com.i1515.ywchangeclient.goods.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ImageLoader的一些封装
 */
public class GoodsImageLoader {


    /**
     * Each options object is built on first use and reused for every later call.
     */
    public static com.d.a.b.c_2 roundedOptions,roundedOptionsAlt;//带圆角的配置
    public static com.d.a.b.c_2 rgbOptions;
    public static com.d.a.b.c_2 listenerOptions;//带listener时使用的RGB_565配置，两个带listener的方法共用

    /*按给定圆角加载图片*/
    public static void displayRounded(int radius,String url, ImageView iv){
        if (roundedOptionsAlt==null){
            // Cached after the first call, so the radius given then is kept. displayRounded(8,
            // ...) followed by displayRounded(16, ...) rounds both with 8.
            roundedOptionsAlt=new com.d.a.b.c_2.a_2().b(0)
                    .c(0).d(0).b(true).d(true).e(true)
                    .a(new com.d.a.b.c.c_2(radius))
                    .d();
        }
        com.d.a.b.d_2.a().a(url, iv,roundedOptionsAlt);
    }
    /*按给定圆角加载图片，使用另一份配置*/
    public static void displayRoundedAlt(int radius,String url, ImageView iv){
        if (roundedOptions==null){
            // Kept apart from roundedOptionsAlt, so this method can hold a different radius from
            // displayRounded.
            roundedOptions=new com.d.a.b.c_2.a_2().b(0)
                    .c(0).d(0).b(true).d(true).e(true)
                    .a(new com.d.a.b.c.c_2(radius))
                    .d();
        }
        com.d.a.b.d_2.a().a(url, iv,roundedOptions);
    }

    public static void displayRgb(String url,ImageView iv){//RGB_565配置，按2的幂缩放采样
        if (rgbOptions==null){
            rgbOptions=new com.d.a.b.c_2.a_2().b(0).c(0).d(0).b(true).d(true).e(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(com.d.a.b.a.d_2.IN_SAMPLE_POWER_OF_2)
                    .d();
        }
        com.d.a.b.d_2.a().a(url, iv,rgbOptions);
    }

    public static void displayWithListener(String url, ImageView iv, com.d.a.b.f.a_2 listener){
        if (listenerOptions==null){
            // listenerOptions is shared with displayWithListenerAlt, whose chain has one more
            // .d(true) call. Whichever of the two methods runs first fixes the options both use.
            listenerOptions =new com.d.a.b.c_2.a_2().b(0).c(0).d(0).b(true).e(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(com.d.a.b.a.d_2.IN_SAMPLE_POWER_OF_2)
                    .d();
        }
        com.d.a.b.d_2.a().a(url, iv, listenerOptions,listener);
    }

    public static void displayWithListenerAlt(String url, ImageView iv, com.d.a.b.f.a_2 listener){
        if (listenerOptions==null){
            listenerOptions =new com.d.a.b.c_2.a_2().b(0).c(0).d(0).b(true).d(true).e(true)
                    .a(Bitmap.Config.RGB_565)
                    .a(com.d.a.b.a.d_2.IN_SAMPLE_POWER_OF_2)
                    .d();
        }
        com.d.a.b.d_2.a().a(url, iv, listenerOptions,listener);
    }

}
