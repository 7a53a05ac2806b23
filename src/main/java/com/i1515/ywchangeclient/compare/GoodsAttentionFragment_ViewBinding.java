/*
 * Binds the fragment's four layout views to its fields by looking each one up under the given
 * root, and fails if an id is missing or has the wrong type. No listeners are attached, so unbind
 * only nulls the fields, and calling it a second time throws IllegalStateException.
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

public class GoodsAttentionFragment_ViewBinding implements Unbinder {
  private GoodsAttentionFragment target;

  @UiThread
  public GoodsAttentionFragment_ViewBinding(GoodsAttentionFragment target, View source) {
    this.target = target;

    target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAttentionFragment target = this.target;
    // The target is checked and cleared before the fields are nulled, so a repeated unbind fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWudianpu = null;
    target.recyclerview = null;
    target.refreshlayout = null;
    target.llWait = null;
  }
}
