/*
 * Copies four views from the fragment's inflated layout into its fields, and clears them again
 * when unbinding. The constructor fails if a required id is missing or has the wrong view type.
 * unbind nulls the fields, and a second call throws IllegalStateException, because the stored
 * target is already null.
 */
package com.i1515.ywchangeclient.compare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class GoodsPriceFragment_ViewBinding implements Unbinder{
    private GoodsPriceFragment target;

    @UiThread
    public GoodsPriceFragment_ViewBinding(GoodsPriceFragment target, View source) {
        this.target = target;

        // Each lookup names its field, so a missing or mistyped view produces an error saying
        // which field failed.
        target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsPriceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so any further unbind call hits the check
        // above.
        this.target = null;

        target.llWudianpu = null;
        target.recyclerview = null;
        target.refreshlayout = null;
        target.llWait = null;
    }
}
