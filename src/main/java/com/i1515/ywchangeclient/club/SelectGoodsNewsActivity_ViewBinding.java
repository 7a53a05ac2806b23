/*
 * Connects SelectGoodsNewsActivity's annotated fields to views in its layout and routes taps on
 * tv_add to the activity's onClick; unbind undoes both.
 */
package com.i1515.ywchangeclient.club;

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

public class SelectGoodsNewsActivity_ViewBinding implements Unbinder {
  private SelectGoodsNewsActivity target;

  private View tvAddView;

  @UiThread
  public SelectGoodsNewsActivity_ViewBinding(SelectGoodsNewsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGoodsNewsActivity_ViewBinding(final SelectGoodsNewsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_add is looked up once and serves both the field and the click listener; its view is kept
    // in tvAddView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread re-enables
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.pbWait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pbWait'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGoodsNewsActivity target = this.target;
    // A second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means this binding no longer holds the activity.
    this.target = null;

    target.tvTitle = null;
    target.tv_add = null;
    target.tvRightTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.pbWait = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
