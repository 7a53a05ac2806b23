/*
 * Binds fourteen views of DemandActivity by id and clears them again in unbind, attaching no
 * listeners, since DemandActivity sets all of its click handlers in initView.
 * ButterKnife.bind(this) in onCreate reaches the single-argument constructor, which searches the
 * window's decor view. An absent id or a wrong view type makes the lookup throw, so the layout
 * must contain every id listed here.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class DemandActivity_ViewBinding implements Unbinder {
  private DemandActivity target;

  @UiThread
  public DemandActivity_ViewBinding(DemandActivity target) {
    // Delegates with the decor view as the root, so the lookups cover the whole inflated content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandActivity_ViewBinding(DemandActivity target, View source) {
    // The only state this binder holds, kept so unbind can reach the same activity.
    this.target = target;

    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_select_one = Utils.findRequiredViewAsType(source, R.id.tv_select_one, "field 'tv_select_one'", TextView.class);
    target.tv_select_two = Utils.findRequiredViewAsType(source, R.id.tv_select_two, "field 'tv_select_two'", TextView.class);
    target.tv_select_three = Utils.findRequiredViewAsType(source, R.id.tv_select_three, "field 'tv_select_three'", TextView.class);
    target.iv_select_one = Utils.findRequiredViewAsType(source, R.id.iv_select_one, "field 'iv_select_one'", ImageView.class);
    target.iv_select_two = Utils.findRequiredViewAsType(source, R.id.iv_select_two, "field 'iv_select_two'", ImageView.class);
    target.iv_select_three = Utils.findRequiredViewAsType(source, R.id.iv_select_three, "field 'iv_select_three'", ImageView.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.rl_three = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandActivity target = this.target;
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of the activity is null, so code that runs later, such as
    // a pending network callback, must not rely on them.
    target.ibBack = null;
    target.tv_right_title = null;
    target.tv_title = null;
    target.iv_add = null;
    target.tv_add = null;
    target.tv_select_one = null;
    target.tv_select_two = null;
    target.tv_select_three = null;
    target.iv_select_one = null;
    target.iv_select_two = null;
    target.iv_select_three = null;
    target.rl_one = null;
    target.rl_two = null;
    target.rl_three = null;
  }
}
