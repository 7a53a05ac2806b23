/*
 * Binds the start button, title texts and back button of SinceFristActivity by layout id, and
 * unbind nulls them again. The one-argument constructor searches the window's decor view, and each
 * required lookup throws if a view is missing or has the wrong type. A second unbind throws
 * IllegalStateException.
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

public class SinceFristActivity_ViewBinding implements Unbinder {
  private SinceFristActivity target;

  @UiThread
  public SinceFristActivity_ViewBinding(SinceFristActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SinceFristActivity_ViewBinding(SinceFristActivity target, View source) {
    this.target = target;

    target.bnt_start = Utils.findRequiredViewAsType(source, R.id.bnt_start, "field 'bnt_start'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ib_back = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ib_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SinceFristActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so calling unbind again reaches the
    // exception above.
    this.target = null;

    target.bnt_start = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.ib_back = null;
  }
}
