/*
 * Binds four child views of the source view, looked up by id, into a SendLogisticsFragment's
 * fields, and clears them again on unbind. The constructor fills the fields, and unbind may run
 * only once.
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

public class SendLogisticsFragment_ViewBinding implements Unbinder {
  private SendLogisticsFragment target;

  @UiThread
  public SendLogisticsFragment_ViewBinding(SendLogisticsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoLogistics = Utils.findRequiredViewAsType(source, R.id.tv_no_logistics, "field 'tvNoLogistics'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendLogisticsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to its views.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.pbLoading = null;
    target.tvNoLogistics = null;
  }
}
