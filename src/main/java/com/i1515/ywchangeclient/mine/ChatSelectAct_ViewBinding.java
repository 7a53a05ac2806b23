/*
 * ButterKnife view binding for ChatSelectAct: the constructor looks up three views by id in the
 * source view, the decor view by default, and assigns them to the activity's fields. unbind clears
 * those fields and throws if called again after clearing.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ChatSelectAct_ViewBinding implements Unbinder {
  private ChatSelectAct target;

  @UiThread
  public ChatSelectAct_ViewBinding(ChatSelectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSelectAct_ViewBinding(ChatSelectAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the view is absent or of
    // another type.
    target.chat_select_customer = Utils.findRequiredViewAsType(source, R.id.chat_select_customer_service, "field 'chat_select_customer'", LinearLayout.class);
    target.chat_select_call = Utils.findRequiredViewAsType(source, R.id.chat_select_call_num, "field 'chat_select_call'", LinearLayout.class);
    target.backIm = Utils.findRequiredViewAsType(source, R.id.iv_setting_fanhui, "field 'backIm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelectAct target = this.target;
    // target is nulled below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_select_customer = null;
    target.chat_select_call = null;
    target.backIm = null;
  }
}
