/*
 * Connects MyCollectActivity's annotated view fields and its onClick method to the views of its
 * layout. The one-argument constructor searches the activity window's decor view; the two-argument
 * one looks up each id in source through Utils, which fails if a view is missing or has the wrong
 * type. The back, edit and cancel views get debouncing listeners that forward to target.onClick,
 * and each of these views is kept so unbind can detach its listener. unbind clears every field and
 * listener and throws IllegalStateException if it is called a second time.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * Each of these three views is kept only so unbind can remove its click listener.
   */
  private View ibBackView;

  private View tvRightTitleView;

  private View tvCancelCollectView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    // Searching from the decor view covers the whole window, so the layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The listener drops rapid repeat clicks and passes the clicked view on, and onClick switches
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.activityMyCollect = Utils.findRequiredViewAsType(source, R.id.activity_my_collect, "field 'activityMyCollect'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    tvCancelCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // target is nulled before anything else, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.activityMyCollect = null;
    target.tvNoData = null;
    target.llWait = null;
    target.tvCancelCollect = null;

    // Removing the listeners lets go of the anonymous listener objects, which hold a reference to
    // the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    tvCancelCollectView.setOnClickListener(null);
    tvCancelCollectView = null;
  }
}
