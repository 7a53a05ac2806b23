/*
 * Lets the image selector show images through Glide, with a placeholder while loading and
 * center-crop scaling into the view.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.yancy.imageselector.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    /**
     * Glide.with(context) scopes the request to the lifecycle of the given context.
     */
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {

        // Implements ImageLoader from the image selector library by passing path to Glide.
        Glide.with(context).load(path).apply(RequestOptions.placeholderOf(R.mipmap.imageselector_photo)).apply(RequestOptions.centerCropTransform()).into(imageView);

    }
}
