/*
 * Binds GoodsFragment's four @BindView fields to views found in the inflated layout and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws if a view
 * is missing or has another type. unbind nulls the same fields and may run only once.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWudianpu = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.ll_wait = null;
  }
}
