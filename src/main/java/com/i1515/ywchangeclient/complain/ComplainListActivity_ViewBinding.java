/*
 * Binds ComplainListActivity's title bar, tabs and pager by id, and wires the back button and
 * phone icon to its onViewClicked. The click handlers use ButterKnife's DebouncingOnClickListener,
 * which ignores a second rapid tap. The one-argument constructor binds against the activity
 * window's decor view. unbind clears the fields and removes both click listeners, which is why the
 * two clickable views are kept.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

/**
 * 申述退款列表
 */

public class ComplainListActivity_ViewBinding  implements Unbinder{
    private ComplainListActivity target;
    private View viewImgSelect;
    private View viewIbBack;

    @UiThread
    public ComplainListActivity_ViewBinding(ComplainListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplainListActivity_ViewBinding(final ComplainListActivity target, View source) {
        this.target = target;
        View view;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        // The phone icon is both a field and a click target, so it is found once as a plain View,
        // then cast to the field's type and kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onViewClicked'");
        target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
        viewImgSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        }) ;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewNscViewpager = Utils.findRequiredViewAsType(source, R.id.view_nsc_viewpager, "field 'viewNscViewpager'", NoScrollViewPager.class);
        // The back button has no field; it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        })    ;
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainListActivity target = this.target;
        // The first unbind clears the target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightTitle = null;
        target.imgSelect = null;
        target.tabLayout = null;
        target.viewNscViewpager = null;

        // Removing the listeners drops the anonymous click classes' references to the activity.
        viewImgSelect.setOnClickListener(null);
        viewImgSelect = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
    }
}
