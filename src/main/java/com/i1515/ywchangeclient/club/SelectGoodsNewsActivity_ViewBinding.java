package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.f_2;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

/**
 * Binds the activity's BindView fields and routes tv_add clicks to the activity's onClick.
 */
public class SelectGoodsNewsActivity_ViewBinding implements Unbinder {
  private SelectGoodsNewsActivity target;

  private View tvAddView;

  @UiThread
  public SelectGoodsNewsActivity_ViewBinding(SelectGoodsNewsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGoodsNewsActivity_ViewBinding(final SelectGoodsNewsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = f_2.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = f_2.a(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = f_2.c(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRightTitle = f_2.b(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.recyclerView = f_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = f_2.b(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.pbWait = f_2.b(source, R.id.pb_wait, "field 'pbWait'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGoodsNewsActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_add = null;
    target.tvRightTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.pbWait = null;

    // Drops the click listener so the view no longer holds the activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
