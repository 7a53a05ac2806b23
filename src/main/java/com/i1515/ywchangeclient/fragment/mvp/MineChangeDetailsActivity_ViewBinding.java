/*
 * Binds MineChangeDetailsActivity to its layout with ButterKnife: the constructor finds title
 * views, a tab layout, a NoScrollViewPager and two image views by id and stores them in the
 * activity's fields. The back button and the select image are both stored as fields and wired to
 * onViewClicked through debouncing listeners, so the activity tells them apart by view id. unbind
 * nulls every field, removes both listeners, and fails if called a second time.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

public class MineChangeDetailsActivity_ViewBinding implements Unbinder {
  private MineChangeDetailsActivity target;

  private View ibBackView;

  private View imgSelectView;

  @UiThread
  public MineChangeDetailsActivity_ViewBinding(MineChangeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineChangeDetailsActivity_ViewBinding(final MineChangeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // findRequiredView and then castView, since this view is both a field and a click target; the
    // quoted text names both uses in any error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onViewClicked'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageView.class);
    // Kept so unbind can detach the listener from this view.
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The select image is handled like the back button: looked up, cast to ImageView, stored and
    // given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onViewClicked'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    // Kept so unbind can detach its listener.
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewNscViewpager = Utils.findRequiredViewAsType(source, R.id.view_nsc_viewpager, "field 'viewNscViewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineChangeDetailsActivity target = this.target;
    // Throws on a second unbind instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.ib_back = null;
    target.imgSelect = null;
    target.tabLayout = null;
    target.viewNscViewpager = null;

    // Both listeners capture target, so removing them drops those references to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
  }
}
