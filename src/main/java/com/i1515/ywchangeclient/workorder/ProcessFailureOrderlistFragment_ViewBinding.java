/*
 * Fills ProcessFailureOrderlistFragment's five bound view fields from the inflated layout and
 * clears them again in unbind. Each lookup throws when the id is missing or the view has a
 * different type, so a mismatched layout fails as soon as the fragment's view is created.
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

public class ProcessFailureOrderlistFragment_ViewBinding implements Unbinder {
  private ProcessFailureOrderlistFragment target;

  @UiThread
  public ProcessFailureOrderlistFragment_ViewBinding(ProcessFailureOrderlistFragment target,
      View source) {
    this.target = target;

    target.llWudianpu = Utils.findRequiredViewAsType(source, R.id.ll_wudianpu, "field 'llWudianpu'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessFailureOrderlistFragment target = this.target;
    // Because target is set to null before the fields are cleared, any second call to unbind stops
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these references gone, the fragment no longer keeps the destroyed view hierarchy
    // reachable while the fragment object itself survives.
    target.llWudianpu = null;
    target.recyclerview = null;
    target.refreshlayout = null;
    target.llWait = null;
    target.rlDefault = null;
  }
}
