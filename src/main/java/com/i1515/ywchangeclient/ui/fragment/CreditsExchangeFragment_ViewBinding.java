/*
 * Binds the views of a CreditsExchangeFragment layout to its fields, and clears them again in
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing or the
 * view has another type.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class CreditsExchangeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is null after unbind, which makes a second unbind throw.
     */
    private CreditsExchangeFragment target;

    /**
     * Runs on the UI thread with the fragment's root view. Assignments made before a failing
     * lookup remain in place.
     */
    @UiThread
    public CreditsExchangeFragment_ViewBinding(CreditsExchangeFragment target, View source) {
        this.target = target;

        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.tvConversion = Utils.findRequiredViewAsType(source, R.id.tv_conversion, "field 'tvConversion'", TextView.class);
        target.imgGoodPic = Utils.findRequiredViewAsType(source, R.id.img_good_pic, "field 'imgGoodPic'", ImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
        target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
        target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'tvMyCount'", TextView.class);
    }

    /**
     * Clears the target reference first, then nulls each field assigned in the constructor. A new
     * bound field must be added to both places.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreditsExchangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.tvTitle = null;
        target.tvRightTitle = null;
        target.imgSelect = null;
        target.tvConversion = null;
        target.imgGoodPic = null;
        target.tvGoodName = null;
        target.tvGoodCount = null;
        target.tvGoodsDesc = null;
        target.tvMyCount = null;
    }
}
