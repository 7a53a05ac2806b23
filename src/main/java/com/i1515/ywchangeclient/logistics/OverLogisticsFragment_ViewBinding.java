/*
 * Fills the four view fields of OverLogisticsFragment from the fragment's inflated view and clears
 * them in unbind, which may run only once.
 */
package com.i1515.ywchangeclient.logistics;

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

public class OverLogisticsFragment_ViewBinding implements Unbinder {
  private OverLogisticsFragment target;

  @UiThread
  public OverLogisticsFragment_ViewBinding(OverLogisticsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the given view, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoLogistics = Utils.findRequiredViewAsType(source, R.id.tv_no_logistics, "field 'tvNoLogistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverLogisticsFragment target = this.target;
    // Clearing target marks the binding as released, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The loadLogisticsList response check on tvNoLogistics relies on these nulls.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.pbLoading = null;
    target.tvNoLogistics = null;
  }
}
