/*
 * Connects SelectLogisticsActivity's annotated fields to views found by id under a root view. It
 * routes back-button clicks to the activity's oncClick through a debouncing listener. unbind
 * reverses this: it nulls every field and detaches the click listener, and it can run only once.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.SideBar;

public class SelectLogisticsActivity_ViewBinding implements Unbinder {
  private SelectLogisticsActivity target;

  private View ibBackView;

  @UiThread
  public SelectLogisticsActivity_ViewBinding(SelectLogisticsActivity target) {
    // Uses the window's decor view as root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLogisticsActivity_ViewBinding(final SelectLogisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given type; the string
    // names the field in that error.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.llManager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'llManager'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.activitySelectLogistics = Utils.findRequiredViewAsType(source, R.id.activity_select_logistics, "field 'activitySelectLogistics'", RelativeLayout.class);
    // The back view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'oncClick'");
    ibBackView = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not call oncClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLogisticsActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.llManager = null;
    target.listview = null;
    target.dialog = null;
    target.sidebar = null;
    target.rlList = null;
    target.activitySelectLogistics = null;

    // Removing the listener drops the button's reference back to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
