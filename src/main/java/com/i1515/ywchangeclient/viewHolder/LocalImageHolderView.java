/*
 * Binds a drawable resource id to a banner page's image view and stretches the image to fill the
 * view.
 */
package com.i1515.ywchangeclient.viewHolder;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.i1515.ywchangeclient.R;

public class LocalImageHolderView extends Holder<Integer> {
    private ImageView imageView;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.iv_banner1);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void updateUI(Integer data) {
        // data is unboxed here, so it must be a valid drawable resource id, and a null Integer
        // throws a NullPointerException.
        imageView.setImageResource(data);
    }
}
