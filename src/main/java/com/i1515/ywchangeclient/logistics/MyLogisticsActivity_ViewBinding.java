/*
 * Connects MyLogisticsActivity to its layout. The constructor finds each required view by id,
 * stores it in the matching activity field and routes clicks on the back button and the plus image
 * to the activity's onClick. unbind reverses this by clearing the fields and the two click
 * listeners, and it may run only once.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

public class MyLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear its fields; unbind sets it to null, which is how a second call is
   * detected.
   */
  private MyLogisticsActivity target;

  private View ibBackView;

  private View imgSelectView;

  @UiThread
  public MyLogisticsActivity_ViewBinding(MyLogisticsActivity target) {
    // Given only the activity, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLogisticsActivity_ViewBinding(final MyLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not finish twice or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onClick'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    imgSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.activityMyLogistics = Utils.findRequiredViewAsType(source, R.id.activity_my_logistics, "field 'activityMyLogistics'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewNscViewpager = Utils.findRequiredViewAsType(source, R.id.view_nsc_viewpager, "field 'viewNscViewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLogisticsActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.activityMyLogistics = null;
    target.tabLayout = null;
    target.viewNscViewpager = null;

    // Listeners are removed from the stored views so those views no longer reach the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
  }
}
