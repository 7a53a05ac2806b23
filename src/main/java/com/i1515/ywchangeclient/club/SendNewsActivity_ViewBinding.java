/*
 * Binds every view field of SendNewsActivity by its layout id, and unbind sets them all back to
 * null. Each lookup finds the view under the given source view, casts it to the field's type and
 * assigns it directly to the activity's field.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class SendNewsActivity_ViewBinding implements Unbinder {
  private SendNewsActivity target;

  @UiThread
  public SendNewsActivity_ViewBinding(SendNewsActivity target) {
    // This constructor searches the window's decor view, so the activity's content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendNewsActivity_ViewBinding(SendNewsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted field name goes into that error message.
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.exList = Utils.findRequiredViewAsType(source, R.id.ex_list_news, "field 'exList'", ExpandableListView.class);
    target.img_child_logo = Utils.findRequiredViewAsType(source, R.id.img_child_logo, "field 'img_child_logo'", ImageView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_child_price = Utils.findRequiredViewAsType(source, R.id.tv_child_price, "field 'tv_child_price'", TextView.class);
    target.tv_select_goods = Utils.findRequiredViewAsType(source, R.id.tv_select_goods, "field 'tv_select_goods'", TextView.class);
    target.rl_select_goods = Utils.findRequiredViewAsType(source, R.id.rl_select_goods, "field 'rl_select_goods'", RelativeLayout.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendNewsActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared first, so this binding no longer references the activity even
    // as its fields are reset.
    this.target = null;

    target.ib_back = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.exList = null;
    target.img_child_logo = null;
    target.tv_child_name = null;
    target.tv_child_price = null;
    target.tv_select_goods = null;
    target.rl_select_goods = null;
    target.tv_send = null;
  }
}
