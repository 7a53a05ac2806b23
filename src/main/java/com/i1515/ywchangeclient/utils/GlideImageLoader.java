package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.i1515.ywchangeclient.R;
import com.yancy.imageselector.c_2;

public class GlideImageLoader implements c_2 {

    @Override
    public void a(Context context, String path, ImageView imageView) {

        // Implements c_2 from the image selector library by passing path to Glide.
        Glide.c(context).b(path).a(R.mipmap.imageselector_photo).k().a(imageView);

    }
}
