/*
 * Looks up each view bound in ChangeOrderListFragment by its id and stores it in the matching
 * field, then clears those fields again on unbind. The fragment keeps this instance as its
 * Unbinder and calls unbind from onDestroyView.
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

public class ChangeOrderListFragment_ViewBinding implements Unbinder {
  private ChangeOrderListFragment target;

  @UiThread
  public ChangeOrderListFragment_ViewBinding(ChangeOrderListFragment target, View source) {
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;
    target.tvNodata = null;
  }
}
