/*
 * Binds ReleaseSuccessActivity's annotated view fields for ButterKnife. The constructor finds each
 * view by id under a root view, checks its type and assigns it to the activity's field. It routes
 * clicks on tv_publish and tv_home to onViewClicked through DebouncingOnClickListener. unbind
 * nulls the fields, removes both listeners and may be called only once.
 */
package com.i1515.ywchangeclient.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.i1515.ywchangeclient.R;

public class ReleaseSuccessActivity_ViewBinding implements Unbinder {
  private ReleaseSuccessActivity target;

  private View publishView;

  private View homeView;

  @UiThread
  public ReleaseSuccessActivity_ViewBinding(ReleaseSuccessActivity target) {
    // Uses the window's decor view as the root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSuccessActivity_ViewBinding(final ReleaseSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.rlSetting1 = Utils.findRequiredViewAsType(source, R.id.rl_setting_1, "field 'rlSetting1'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    // The two clickable views are kept so unbind can remove their listeners.
    publishView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.refershlayout = Utils.findRequiredViewAsType(source, R.id.refershlayout, "field 'refershlayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSuccessActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSetting1 = null;
    target.tvMessage = null;
    target.tvPublish = null;
    target.tvHome = null;
    target.myRecyclerView = null;
    target.refershlayout = null;

    publishView.setOnClickListener(null);
    publishView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
