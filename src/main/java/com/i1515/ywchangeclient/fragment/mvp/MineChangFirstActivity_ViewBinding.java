/*
 * Binds MineChangFirstActivity to its layout with ButterKnife: the constructor finds each
 * @BindView view by id in the source view and stores it in the activity's field, then routes
 * clicks on the back button to onViewClicked through a debouncing listener. unbind clears those
 * fields and that listener so the views can be released, and it may run only once per binder.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class MineChangFirstActivity_ViewBinding implements Unbinder {
  private MineChangFirstActivity target;

  private View ibBackView;

  @UiThread
  public MineChangFirstActivity_ViewBinding(MineChangFirstActivity target) {
    // Searches the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineChangFirstActivity_ViewBinding(final MineChangFirstActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_change_first, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.tv_no_logistics = Utils.findRequiredViewAsType(source, R.id.tv_no_logistics, "field 'tv_no_logistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    // Kept only so unbind can remove its listener; the activity has no field for this view.
    ibBackView = view;
    // DebouncingOnClickListener ignores repeat clicks until a posted reset runs, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineChangFirstActivity target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.refreshLayout = null;
    target.tv_no_logistics = null;

    // The listener captures target, so clearing it drops that last reference to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
