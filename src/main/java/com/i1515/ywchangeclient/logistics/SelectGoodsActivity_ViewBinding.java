/*
 * Connects SelectGoodsActivity's views and clicks to the inflated layout. The constructor looks up
 * each required view by id and stores it in the activity's fields. It routes clicks on the back
 * button and on the add view to the activity's onClick through debouncing listeners. unbind undoes
 * all of this. The lookups throw if the layout lacks any of these ids.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class SelectGoodsActivity_ViewBinding implements Unbinder {
    private SelectGoodsActivity target;

    private View ibBackView;
    private View tvAddView;

    @UiThread
    public SelectGoodsActivity_ViewBinding(SelectGoodsActivity target) {
        // Uses the window's decor view as the root for every lookup, so the layout must already be
        // in the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGoodsActivity_ViewBinding(final SelectGoodsActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.pbWait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pbWait'", ProgressBar.class);
        // This one view serves as both a field and a click target, so it is kept in ibBackView for
        // unbind to detach.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClick'");
        target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_add gets a click listener but no field in the activity.
        tvAddView = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        tvAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGoodsActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvRightTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.pbWait = null;
        target.ib_back = null;

        // The listeners are removed so that the views stop holding the anonymous listeners that
        // reference the activity.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
