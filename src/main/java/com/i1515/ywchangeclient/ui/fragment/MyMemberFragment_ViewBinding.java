/*
 * Connects MyMemberFragment's view fields to views found in its inflated layout, and sends clicks
 * on the four time buttons and on tv_e_ke to the fragment's onViewClicked. The constructor looks
 * up each id in source and keeps its own references to the clicked views, so unbind can detach
 * their listeners. unbind reverses all of this: it nulls every field it set on the fragment and
 * removes the five listeners. It may be called only once.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class MyMemberFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private MyMemberFragment target;

  /**
   * These references are kept only so unbind can remove the click listeners.
   */
  private View tvTime0View;
  private View tvTime1View;
  private View tvTime2View;
  private View tvTime3View;
  private View tvEKeView;

  @UiThread
  public MyMemberFragment_ViewBinding(final MyMemberFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has the wrong class; the quoted text
    // names the field in that error.
    target.tvMemberTotal = Utils.findRequiredViewAsType(source, R.id.tv_member_total, "field 'tvMemberTotal'", TextView.class);
    target.llMemberCount = Utils.findRequiredViewAsType(source, R.id.ll_member_count, "field 'llMemberCount'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", TextView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh_layout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
    // For clickable fields, the view is looked up once, cast for the field and given the listener;
    // the text names both the field and the method for errors.
    view = Utils.findRequiredView(source, R.id.tv_time0, "field 'tvTime0' and method 'onViewClicked'");
    target.tvTime0 = Utils.castView(view, R.id.tv_time0, "field 'tvTime0'", TextView.class);
    tvTime0View = view;
    // The debouncing listener ignores a further click that arrives before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time1, "field 'tvTime1' and method 'onViewClicked'");
    target.tvTime1 = Utils.castView(view, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    tvTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time2, "field 'tvTime2' and method 'onViewClicked'");
    target.tvTime2 = Utils.castView(view, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    tvTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time3, "field 'tvTime3' and method 'onViewClicked'");
    target.tvTime3 = Utils.castView(view, R.id.tv_time3, "field 'tvTime3'", TextView.class);
    tvTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    // tv_e_ke has no field on the fragment, only a click handler, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_e_ke, "method 'onViewClicked'");
    tvEKeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMemberFragment target = this.target;
    // The target is read and nulled first, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberTotal = null;
    target.llMemberCount = null;
    target.recyclerView = null;
    target.ivNodata = null;
    target.bgaRefreshLayout = null;
    target.tvCountDesc = null;
    target.tvTime0 = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvCount = null;
    target.llNodata = null;

    // Removing the listeners means the views no longer reach the fragment through target.
    tvTime0View.setOnClickListener(null);
    tvTime0View = null;
    tvTime1View.setOnClickListener(null);
    tvTime1View = null;
    tvTime2View.setOnClickListener(null);
    tvTime2View = null;
    tvTime3View.setOnClickListener(null);
    tvTime3View = null;
    tvEKeView.setOnClickListener(null);
    tvEKeView = null;
  }
}
