/*
 * Loads a remote image URL into a banner page's image view through Glide. The imageType fixed at
 * construction picks the drawable shown while the image loads and on failure. initView finds the
 * image view that updateUI later fills.
 */
package com.i1515.ywchangeclient.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.i1515.ywchangeclient.R;

public class NetworkImageHolderView extends Holder<String> {
    private ImageView imageView;
    /**
     * Set once per holder; it stays fixed for every item this holder shows.
     */
    private String imageType;

    public NetworkImageHolderView(View itemView,String imageType) {
        super(itemView);
        this.imageType=imageType;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.iv_banner1);
    }

    @Override
    public void updateUI(String data) {
        // Nothing loads unless Util.isOnMainThread() returns true, and an imageType other than "banner" or "goods"
        // also loads nothing, so the view keeps whatever it already shows.
        if (Util.isOnMainThread()) {
            if ("banner".equals(imageType)){//轮播图
                // Each branch uses one drawable for both placeholder and error, so a failed load
                // looks the same as one still in progress.
                Glide.with(itemView.getContext())
                        .load(data)
                        .apply(RequestOptions.placeholderOf(R.mipmap.banner_loading))
                        .apply(RequestOptions.errorOf(R.mipmap.banner_loading))
                        .into(imageView);
                // The scale type is set after the Glide request starts here but before it in the
                // goods branch; both branches end with FIT_XY.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            }else if ("goods".equals(imageType)){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(itemView.getContext())
                        .load(data)
                        .apply(RequestOptions.placeholderOf(R.mipmap.detail_loading))
                        .apply(RequestOptions.errorOf(R.mipmap.detail_loading))
                        .into(imageView);
            }
        }


    }
}
