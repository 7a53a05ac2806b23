/*
 * Hands back the given RecyclerView item animator or ViewPager page transformer only while Prefs
 * reports animations enabled, and null otherwise, so setting the result on a view leaves that view
 * without the animation.
 */
package com.i1515.ywchangeclient.utils;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.i1515.ywchangeclient.utils.prefs.Prefs;

public class AnimationFilter {

    public static RecyclerView.ItemAnimator filterItemAnimator(RecyclerView.ItemAnimator animator) {
        return Prefs.getAnimationsEnabled() ? animator : null;
    }

    public static ViewPager.PageTransformer filterPageTransformer(ViewPager.PageTransformer transformer) {
        return Prefs.getAnimationsEnabled() ? transformer : null;
    }

}
