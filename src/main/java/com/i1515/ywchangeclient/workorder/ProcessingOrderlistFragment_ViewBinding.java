/*
 * Looks up the fragment's five views by id and stores them in its fields, and unbind sets those
 * fields back to null. ButterKnife.bind creates it.
 */
package com.i1515.ywchangeclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class ProcessingOrderlistFragment_ViewBinding implements Unbinder {
  private ProcessingOrderlistFragment target;

  @UiThread
  public ProcessingOrderlistFragment_ViewBinding(ProcessingOrderlistFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type; the quoted field name goes into the
    // message.
    target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessingOrderlistFragment target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWudianpu = null;
    target.recyclerview = null;
    target.refreshlayout = null;
    target.llWait = null;
    target.rlDefault = null;
  }
}
