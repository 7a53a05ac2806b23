/*
 * Connects each view field of DemandSelectActivity to its view by resource id inside a root view,
 * and clears those fields again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, so a missing id or a view of the wrong class stops binding with an
 * error that names the field. unbind nulls the stored target first, which makes a second unbind
 * call throw.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class DemandSelectActivity_ViewBinding implements Unbinder {
  private DemandSelectActivity target;

  /**
   * With no root given, the window's decor view is searched, so the activity's content view must
   * already be set.
   */
  @UiThread
  public DemandSelectActivity_ViewBinding(DemandSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemandSelectActivity_ViewBinding(DemandSelectActivity target, View source) {
    this.target = target;

    // Every field follows the same pattern: the quoted field name only appears in the error
    // message when the lookup fails.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_select_one = Utils.findRequiredViewAsType(source, R.id.tv_select_one, "field 'tv_select_one'", TextView.class);
    target.tv_select_two = Utils.findRequiredViewAsType(source, R.id.tv_select_two, "field 'tv_select_two'", TextView.class);
    target.tv_select_three = Utils.findRequiredViewAsType(source, R.id.tv_select_three, "field 'tv_select_three'", TextView.class);
    target.iv_select_one = Utils.findRequiredViewAsType(source, R.id.iv_select_one, "field 'iv_select_one'", ImageView.class);
    target.iv_select_two = Utils.findRequiredViewAsType(source, R.id.iv_select_two, "field 'iv_select_two'", ImageView.class);
    target.iv_select_three = Utils.findRequiredViewAsType(source, R.id.iv_select_three, "field 'iv_select_three'", ImageView.class);
    target.listview_select = Utils.findRequiredViewAsType(source, R.id.listview_select, "field 'listview_select'", ListView.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.rl_three = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandSelectActivity target = this.target;
    // Clearing target before the fields is what makes a repeated unbind fail instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.ibBack = null;
    target.tv_right_title = null;
    target.tvTitle = null;
    target.tv_select_one = null;
    target.tv_select_two = null;
    target.tv_select_three = null;
    target.iv_select_one = null;
    target.iv_select_two = null;
    target.iv_select_three = null;
    target.listview_select = null;
    target.rl_one = null;
    target.rl_two = null;
    target.rl_three = null;
  }
}
