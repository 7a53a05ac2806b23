/*
 * Adapts Glide to the image picker's ImageLoader interface, so the picker can show full images and
 * thumbnails and can free Glide's memory cache. The two RequestOptions are built once per loader
 * and reused for every request. Full images are center-cropped and decoded as RGB_565, with the
 * default icon as placeholder and error image. Thumbnails skip the memory cache and fall back to
 * the same icon only on error.
 */
package com.i1515.ywchangeclient.release;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.i1515.ywchangeclient.R;

public class GlideImageLoader implements com.lcw.library.imagepicker.utils.ImageLoader {
    private RequestOptions  imageOptions = new RequestOptions().centerCrop()
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.icon_image_default)
                .error(R.mipmap.icon_image_default);
    private RequestOptions thumbnailOptions = new RequestOptions().skipMemoryCache(true)
                .error(R.mipmap.icon_image_default);
    /**
     * Kept for clearMemoryCache(), which has no ImageView to take a context from.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context=context;
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The request is tied to the ImageView's own context, so Glide can stop it when that
        // screen goes away.
        Glide.with(imageView.getContext()).load(imagePath).apply(imageOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String thumbPath) {
        Glide.with(imageView.getContext()).load(thumbPath).apply(thumbnailOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide.clearMemory must run on the main thread, and it empties only the in-memory cache.
        Glide.get(context).clearMemory();
    }
}
