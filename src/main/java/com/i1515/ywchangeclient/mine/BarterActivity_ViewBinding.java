/*
 * Connects BarterActivity's annotated fields and its click handler to the views of the layout. The
 * constructor looks up each required view by id, casts it and stores it in the activity. For the
 * three clickable ids it installs a debouncing listener that forwards to target.onClick. unbind
 * reverses this by clearing the fields and listeners and dropping the target. A second unbind
 * throws IllegalStateException.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class BarterActivity_ViewBinding implements Unbinder {
  private BarterActivity target;

  private View viewTvRightTitle;

  private View viewIbBack;

  private View viewImgCall;

  @UiThread
  public BarterActivity_ViewBinding(BarterActivity target) {
    // With no root given, the lookup searches the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BarterActivity_ViewBinding(final BarterActivity target, View source) {
    this.target = target;

    View view;
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right_title is both a bound field and a click target, so it is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // The clickable views are kept so that unbind can detach their listeners after the activity's
    // fields are cleared.
    viewTvRightTitle = view;
    // The debouncing listener suppresses a repeated click that arrives before the previous one has
    // been handled, then calls the activity's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onClick'");
    viewImgCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BarterActivity target = this.target;
    // The target is copied and then nulled before the cleanup, so a second unbind finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvCompanyName = null;
    target.tvTitle = null;
    target.tvRightTitle = null;

    viewTvRightTitle.setOnClickListener(null);
    viewTvRightTitle = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
  }
}
