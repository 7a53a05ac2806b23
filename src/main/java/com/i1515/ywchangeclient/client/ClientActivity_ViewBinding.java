/*
 * Binds ClientActivity's view fields to the views with matching ids under a given root view. It
 * also wires the back button and the right title to ClientActivity.onClick through debouncing
 * click listeners. The one-argument constructor uses the activity window's decor view as that
 * root. unbind reverses every binding and listener, and may run only once.
 */
package com.i1515.ywchangeclient.client;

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

import com.i1515.ywchangeclient.R;

public class ClientActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private ClientActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131821226;

  private View view2131821317;

  @UiThread
  public ClientActivity_ViewBinding(ClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClientActivity_ViewBinding(final ClientActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent, using this description in
    // the message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    view2131821226 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    view2131821317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", BGARefreshLayout.class);
    target.activityClient = Utils.findRequiredViewAsType(source, R.id.activity_client, "field 'activityClient'", RelativeLayout.class);
    target.imgDefault = Utils.findRequiredViewAsType(source, R.id.img_default, "field 'imgDefault'", ImageView.class);
    target.rlDefault = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rlDefault'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity no longer refers to these views.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.recyclerview = null;
    target.refreshlayout = null;
    target.activityClient = null;
    target.imgDefault = null;
    target.rlDefault = null;
    target.tvDesc = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131821226.setOnClickListener(null);
    view2131821226 = null;
    view2131821317.setOnClickListener(null);
    view2131821317 = null;
  }
}
