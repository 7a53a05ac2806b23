/*
 * Fills the view fields of an IntegralDetailFragment by looking up each one by id in a given root
 * view, and clears them again on unbind. The only state it holds is the target reference, which
 * unbind sets to null.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class IntegralDetailFragment_ViewBinding implements Unbinder {
    private IntegralDetailFragment target;

    @UiThread
    public IntegralDetailFragment_ViewBinding(IntegralDetailFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata,"field 'tvNodata'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralDetailFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightTitle = null;
        target.ibBack = null;
        target.recyclerView = null;
        target.bgaRefreshLayout = null;
        target.tvNodata = null;
    }
}
