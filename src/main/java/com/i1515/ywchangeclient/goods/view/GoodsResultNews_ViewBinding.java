/*
 * Binds GoodsResultNews's view fields from a source view and sends clicks on tv_add and ib_back to
 * target.onClick. DebouncingOnClickListener drops rapid repeat clicks. The constructor does every
 * lookup at once, so a missing view or one of the wrong type fails right away with the given
 * description. unbind clears the fields and listeners and may run only once; a second call throws.
 */
package com.i1515.ywchangeclient.goods.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.i1515.ywchangeclient.R;

public class GoodsResultNews_ViewBinding implements Unbinder {
  private GoodsResultNews target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View tvAddView;

  private View ibBackView;

  @UiThread
  public GoodsResultNews_ViewBinding(final GoodsResultNews target, View source) {
    this.target = target;

    View view;
    // The same view fills the tv_add field and takes clicks.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.pbWait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pbWait'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsResultNews target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add = null;
    target.recyclerView = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.pbWait = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the target.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
