/*
 * Binds ComplainFragment's four views by id and releases them. The constructor looks each id up in
 * the inflated layout and casts it to the field's type, failing with the quoted field name when
 * the id is absent. unbind sets the same fields back to null.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

/**
 * 用户投诉
 */

public class ComplainFragment_ViewBinding implements Unbinder{
    private ComplainFragment target;

    @UiThread
    public ComplainFragment_ViewBinding(ComplainFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.tvNoLogistics = Utils.findRequiredViewAsType(source, R.id.tv_no_logistics, "field 'tvNoLogistics'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComplainFragment target = this.target;
        // The target is cleared before the fields, so a second unbind reaches this throw instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.pbLoading = null;
        target.tvNoLogistics = null;
    }
}
