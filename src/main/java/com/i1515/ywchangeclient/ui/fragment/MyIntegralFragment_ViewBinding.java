/*
 * Fills the eight annotated view fields of a MyIntegralFragment by looking up each id in the given
 * root view. unbind sets the same eight fields back to null and drops the target, so the fragment
 * must not touch those views after it.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class MyIntegralFragment_ViewBinding implements Unbinder {
  private MyIntegralFragment target;

  @UiThread
  public MyIntegralFragment_ViewBinding(MyIntegralFragment target, View source) {
    this.target = target;

    // Fails if no view with this id exists in source or if it has another type; the quoted field
    // name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvIntegralDetail = Utils.findRequiredViewAsType(source, R.id.tv_integral_detail, "field 'tvIntegralDetail'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'tvMyCount'", TextView.class);
    target.tvConversionOrder = Utils.findRequiredViewAsType(source, R.id.tv_conversion_order, "field 'tvConversionOrder'", TextView.class);
    target.tvEnterShopping = Utils.findRequiredViewAsType(source, R.id.tv_enter_shopping, "field 'tvEnterShopping'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.tvIntegralDetail = null;
    target.llRoot = null;
    target.ibBack = null;
    target.tvMyCount = null;
    target.tvConversionOrder = null;
    target.tvEnterShopping = null;
  }
}
