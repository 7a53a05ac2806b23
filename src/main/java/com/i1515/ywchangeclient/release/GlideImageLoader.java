package com.i1515.ywchangeclient.release;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.e.h;
import com.bumptech.glide.load.DecodeFormat;
import com.i1515.ywchangeclient.R;

public class GlideImageLoader implements com.lcw.library.imagepicker.g.b_2 {
    /**
     * RGB_565 decoding uses 2 bytes per pixel instead of 4, so a 1000×1000 image takes about 2 MB
     * rather than 4 MB.
     */
    private h  imageOptions = new h().k()
                .a(DecodeFormat.PREFER_RGB_565)
                .a(R.mipmap.icon_image_default)
                .c(R.mipmap.icon_image_default);
    private h thumbnailOptions = new h().d(true)
                .c(R.mipmap.icon_image_default);
    /**
     * Kept for a(), which has no ImageView to take a context from.
     */
    private Context context;

    public GlideImageLoader(Context context) {
        this.context=context;
    }

    @Override
    public void a(ImageView imageView, String imagePath) {
        Glide.c(imageView.getContext()).b(imagePath).a(imageOptions).a(imageView);
    }

    @Override
    public void b(ImageView imageView, String thumbPath) {
        Glide.c(imageView.getContext()).b(thumbPath).a(thumbnailOptions).a(imageView);
    }

    @Override
    public void a() {
        Glide.b(context).g();
    }
}
