/*
 * Binds VipOrderActivity's views by id: the constructors look up each required view under a root,
 * cast it and store it in the activity's fields. They also attach click handlers to the back
 * button and the right title, and both handlers forward to onViewClicked. unbind undoes this by
 * clearing those fields and listeners, and it can succeed only once per binding.
 */
package com.i1515.ywchangeclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class VipOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already released.
   */
  private VipOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View ibBackView;
  private View tvRightTitleView;

  @UiThread
  public VipOrderActivity_ViewBinding(VipOrderActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's content view
    // must already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipOrderActivity_ViewBinding(final VipOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent; the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap does not reach
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.tvTransactionStatus = Utils.findRequiredViewAsType(source, R.id.tv_transaction_status, "field 'tvTransactionStatus'", TextView.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'tvVipType'", TextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tv_order_numb, "field 'tvOrderNumb'", TextView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tvOrderEndTime'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderActivity target = this.target;
    // A second unbind fails fast here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.tvTransactionStatus = null;
    target.imgVipIcon = null;
    target.tvVipType = null;
    target.tvVipPrice = null;
    target.tvPaymentAmount = null;
    target.tvOrderNumb = null;
    target.tvOrderStartTime = null;
    target.tvOrderEndTime = null;
    target.imgIcon = null;

    // Removing the listeners drops the anonymous classes that capture target, so the activity is
    // no longer held by its own views.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
  }
}
