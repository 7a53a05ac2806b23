/*
 * Wires MyWorkOrderActivity to its layout: the constructor looks up eight required views, casts
 * each into the matching activity field and sends back-button clicks to onClick. unbind undoes
 * this once by nulling those fields and detaching the click listener.
 */
package com.i1515.ywchangeclient.workorder;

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

public class MyWorkOrderActivity_ViewBinding implements Unbinder {
  @UiThread
  public MyWorkOrderActivity_ViewBinding(MyWorkOrderActivity target) {
    // Defaults the lookup root to the window's decor view, so the activity's content has to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkOrderActivity_ViewBinding(final MyWorkOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted
    // description names the field, and here the method, in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field \'ibBack\' and method \'onClick\'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field \'ibBack\'", ImageButton.class);
    this.backButtonView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field \'tvRightTitle\'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field \'imgSelect\'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field \'llHeaderView\'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field \'tabLayout\'", TabLayout.class);
    target.viewNscViewpager = Utils.findRequiredViewAsType(source, R.id.view_nsc_viewpager, "field \'viewNscViewpager\'", NoScrollViewPager.class);
    target.activityMyWorkOrder = Utils.findRequiredViewAsType(source, R.id.activity_my_work_order, "field \'activityMyWorkOrder\'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkOrderActivity target = this.target;
    // unbind may run only once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.tabLayout = null;
    target.viewNscViewpager = null;
    target.activityMyWorkOrder = null;

    // The listener is removed through the saved view because target.ibBack has just been nulled.
    backButtonView.setOnClickListener(null);
    this.backButtonView = null;
  }

  private MyWorkOrderActivity target;

  private View backButtonView;
}
