/*
 * Connects TouchBalanceFragment's view fields to the views of its layout and later disconnects
 * them. The constructor looks up each id under the given root view and assigns the cast result to
 * the matching field, and unbind sets the same fields back to null. findRequiredViewAsType throws,
 * naming the field, when a view is missing or of another type, and a second unbind throws as well.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class TouchBalanceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses null to detect a repeated call.
   */
  private TouchBalanceFragment target;

  @UiThread
  public TouchBalanceFragment_ViewBinding(TouchBalanceFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when this view cannot be found or
    // cast.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgSelect1 = Utils.findRequiredViewAsType(source, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
    target.imgSelect2 = Utils.findRequiredViewAsType(source, R.id.img_select2, "field 'imgSelect2'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding the old view tree after its view
    // is destroyed.
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;
    target.tvNodata = null;
  }
}
