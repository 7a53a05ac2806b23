/*
 * Wires StoreActivity's views and click handling to its layout. The constructor looks up each view
 * by id, stores it in the activity's field, and attaches click listeners that all call
 * onViewClicked. unbind reverses this by clearing those fields and detaching the listeners, and it
 * may run only once per binding. The four clickable views are also kept here because unbind still
 * needs them after the activity's own fields have been cleared.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickyNavLayout;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.round.RoundedImageView;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View viewTvChat;

  private View viewIbBack;

  private View viewImgCall;

  private View viewImgChat;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type; the quoted
    // text names the field in that error message.
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", RoundedImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    // tv_chat needs both a field and a listener, so the view is looked up once, cast into the
    // field, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onViewClicked'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rvGrid'", RecyclerView.class);
    // ib_back uses the same lookup-then-cast pattern as tv_chat and goes to the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    target.bgaScrollView = Utils.findRequiredViewAsType(source, R.id.bga_scrollView, "field 'bgaScrollView'", BGAStickyNavLayout.class);
    target.rlTitleThis = Utils.findRequiredViewAsType(source, R.id.rl_title_this, "field 'rlTitleThis'", RelativeLayout.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", TextView.class);
    // img_call and img_chat get only listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onViewClicked'");
    viewImgCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat, "method 'onViewClicked'");
    viewImgChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // A second call to unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipIcon = null;
    target.tvVipName = null;
    target.tvDeadline = null;
    target.tvChat = null;
    target.tvTotalCount = null;
    target.rvGrid = null;
    target.ibBack = null;
    target.tvTitle = null;
    target.imgVipIcon = null;
    target.refreshlayout = null;
    target.bgaScrollView = null;
    target.rlTitleThis = null;
    target.ivNodata = null;

    // Removing the listeners drops their references to the activity, which the views would
    // otherwise keep alive.
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
    viewImgChat.setOnClickListener(null);
    viewImgChat = null;
  }
}
