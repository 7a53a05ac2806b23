/*
 * Binds the two buttons, title texts, date text and back button of SinceSuccessActivity by layout
 * id, and unbind nulls them again. Each required lookup throws if the id is missing or the view
 * has a different type.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class SinceSuccessActivity_ViewBinding implements Unbinder {
  private SinceSuccessActivity target;

  @UiThread
  public SinceSuccessActivity_ViewBinding(SinceSuccessActivity target) {
    // Binding through the decor view needs the content view set first, or the required lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinceSuccessActivity_ViewBinding(SinceSuccessActivity target, View source) {
    this.target = target;

    target.bnt_home = Utils.findRequiredViewAsType(source, R.id.bnt_home, "field 'bnt_home'", Button.class);
    target.bnt_sinced = Utils.findRequiredViewAsType(source, R.id.bnt_sinced, "field 'bnt_sinced'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_logistics_time = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tv_logistics_time'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinceSuccessActivity target = this.target;
    // unbind can run only once, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnt_home = null;
    target.bnt_sinced = null;
    target.tvTitle = null;
    target.tv_logistics_time = null;
    target.tvRightTitle = null;
    target.ib_back = null;
  }
}
