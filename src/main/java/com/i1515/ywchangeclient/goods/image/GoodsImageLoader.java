/*
 * Wraps the Universal Image Loader singleton so callers can show a URL in an ImageView with one of
 * four lazily built option sets: two rounded-corner sets, an RGB_565 set with power-of-two
 * sampling, and a low-memory set used with a loading listener. Each set sits in a static field
 * that its method builds on first need and then reuses. All methods hand the download, caching and
 * display to ImageLoader.getInstance(), so that loader must be configured before any call.
 */
package com.i1515.ywchangeclient.goods.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ImageLoader的一些封装
 */
public class GoodsImageLoader {


    /**
     * Each options object is built on first use and reused for later calls; rounded options are rebuilt when the radius changes.
     */
    public static com.nostra13.universalimageloader.core.DisplayImageOptions roundedOptions,roundedOptionsAlt;//带圆角的配置
    /**
     * Radius each rounded set was last built with; it starts at 0, but the null check still forces
     * a build on the first call whatever radius is passed.
     */
    private static int roundedRadius,roundedRadiusAlt;
    public static com.nostra13.universalimageloader.core.DisplayImageOptions rgbOptions;
    public static com.nostra13.universalimageloader.core.DisplayImageOptions listenerOptions;//带listener时使用的RGB_565配置，两个带listener的方法共用

    /*按给定圆角加载图片*/
    public static void displayRounded(int radius,String url, ImageView iv){
        if (roundedOptionsAlt==null || roundedRadiusAlt!=radius){
            // Cached after a call, and rebuilt when a later call gives a different radius.
            roundedRadiusAlt=radius;
            // Placeholder ids of 0 mean no image is shown while loading, for an empty URL or on
            // failure; images are cached in memory and on disk, and EXIF orientation is honoured
            // before the corners are drawn.
            roundedOptionsAlt=new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(0)
                    .showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius))
                    .build();
        }
        // Alternating radii, such as 8 then 12 then 8, rebuild this set on every call, because
        // only the last radius is kept.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv,roundedOptionsAlt);
    }
    /*按给定圆角加载图片，使用另一份配置*/
    public static void displayRoundedAlt(int radius,String url, ImageView iv){
        // Same check as displayRounded but on the other field pair, so the two methods keep
        // separate radii and never rebuild each other's options.
        if (roundedOptions==null || roundedRadius!=radius){
            roundedRadius=radius;
            roundedOptions=new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(0)
                    .showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(radius))
                    .build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv,roundedOptions);
    }

    public static void displayRgb(String url,ImageView iv){//RGB_565配置，按2的幂缩放采样
        if (rgbOptions==null){
            // RGB_565 stores two bytes per pixel instead of four, so a 500 by 500 bitmap takes
            // about 500 KB rather than 1 MB; IN_SAMPLE_POWER_OF_2 shrinks the decoded size only by
            // factors such as 2 or 4, never 3.
            rgbOptions=new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv,rgbOptions);
    }

    /**
     * Same RGB_565 decoding as displayRgb, but the options built here leave disk caching at the
     * builder default.
     */
    public static void displayWithListener(String url, ImageView iv, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener){
        if (listenerOptions==null){
            // listenerOptions is shared with displayWithListenerAlt, whose chain has one more
            // .cacheOnDisk(true) call. Whichever of the two methods runs first fixes the options both use.
            listenerOptions =new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }
        // The listener goes with this call only and is not stored in the shared options; it is
        // told when loading starts, completes, fails or is cancelled.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, listenerOptions,listener);
    }

    public static void displayWithListenerAlt(String url, ImageView iv, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener){
        if (listenerOptions==null){
            listenerOptions =new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(0).showImageForEmptyUri(0).showImageOnFail(0).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iv, listenerOptions,listener);
    }

}
