/*
 * Binds the fragment's annotated view fields in the ButterKnife pattern: the constructor finds
 * each required view in the inflated layout, and unbind clears them. The fragment must be bound
 * before its views are used.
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

public class GoodsCompositeFragment_ViewBinding implements Unbinder {
    private GoodsCompositeFragment target;

    @UiThread
    public GoodsCompositeFragment_ViewBinding(GoodsCompositeFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or has the
        // wrong type.
        target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsCompositeFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWudianpu = null;
        target.recyclerview = null;
        target.refreshLayout = null;
        target.ll_wait = null;
    }
}
