/*
 * Wires ChargeActivity's view fields and click handlers to the views in its layout. The
 * constructor looks up each required id, assigns the view to the matching target field and
 * attaches a debouncing listener that forwards to the matching method. Every clickable view is
 * also kept in a private field so unbind can detach its listener. unbind nulls the fields and
 * listeners and works once per binding.
 */
package com.i1515.ywchangeclient.aid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  private View accountPayView;

  private View wxPayView;

  private View aliPayView;

  private View bankPayView;

  private View backView;

  private View payView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with a message built from this description when the id is absent. Every
    // listed view is therefore mandatory in the layout.
    view = Utils.findRequiredView(source, R.id.ll_account_pay, "field 'll_account_pay' and method 'accountPay'");
    // castView checks that the found view really is a LinearLayout before it is stored in the
    // field.
    target.ll_account_pay = Utils.castView(view, R.id.ll_account_pay, "field 'll_account_pay'", LinearLayout.class);
    // The reference is kept only so unbind can later remove this listener.
    accountPayView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accountPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'll_wx_pay' and method 'wxPay'");
    target.ll_wx_pay = Utils.castView(view, R.id.ll_wx_pay, "field 'll_wx_pay'", LinearLayout.class);
    wxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'll_ali_pay' and method 'aliPay'");
    target.ll_ali_pay = Utils.castView(view, R.id.ll_ali_pay, "field 'll_ali_pay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aliPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank_pay, "field 'll_bank_pay' and method 'bankPay'");
    target.ll_bank_pay = Utils.castView(view, R.id.ll_bank_pay, "field 'll_bank_pay'", LinearLayout.class);
    bankPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bankPay();
      }
    });
    // These fields are declared as plain View, so no cast is needed after the lookup.
    target.img_account = Utils.findRequiredView(source, R.id.img_account, "field 'img_account'");
    target.img_wx = Utils.findRequiredView(source, R.id.img_wx, "field 'img_wx'");
    target.img_ali = Utils.findRequiredView(source, R.id.img_ali, "field 'img_ali'");
    target.img_bank = Utils.findRequiredView(source, R.id.img_bank, "field 'img_bank'");
    // findRequiredViewAsType combines the lookup and the type check into one step.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
    // The back and pay buttons have no field on the target, only handler methods. Their views are
    // stored solely so the listeners can be cleared later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'payOrder'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind on the same instance throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, even if a later line fails.
    this.target = null;

    target.ll_account_pay = null;
    target.ll_wx_pay = null;
    target.ll_ali_pay = null;
    target.ll_bank_pay = null;
    target.img_account = null;
    target.img_wx = null;
    target.img_ali = null;
    target.img_bank = null;
    target.tv_price = null;
    target.ll_wait = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    accountPayView.setOnClickListener(null);
    accountPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    bankPayView.setOnClickListener(null);
    bankPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
