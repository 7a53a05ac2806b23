/*
 * Binds the fourteen annotated view fields of MyWalletFragment: it looks up each view by id in a
 * root view, casts it to the field's type, and sets the field to null again on unbind.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

/**
 * my wallet界面 的View.
 */
public class MyWalletFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to record that they have been
   * cleared.
   */
  private MyWalletFragment target;

  @UiThread
  public MyWalletFragment_ViewBinding(MyWalletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into that error message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.tvWithdrawalRecord = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_record, "field 'tvWithdrawalRecord'", TextView.class);
    target.tvEnterShopping = Utils.findRequiredViewAsType(source, R.id.tv_enter_shopping, "field 'tvEnterShopping'", TextView.class);
    target.llBalanceVg = Utils.findRequiredViewAsType(source, R.id.ll_balance_vg, "field 'llBalanceVg'", LinearLayout.class);
    target.llMoneyVg = Utils.findRequiredViewAsType(source, R.id.ll_money_vg, "field 'llMoneyVg'", LinearLayout.class);
    target.tvBalanceNoData = Utils.findRequiredViewAsType(source, R.id.tv_balance_no_data, "field 'tvBalanceNoData'", TextView.class);
    target.tvMoneyNoData = Utils.findRequiredViewAsType(source, R.id.tv_money_no_data, "field 'tvMoneyNoData'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
    target.tvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'tvBenefits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the field can be cleared before the views are released.
    MyWalletFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views from the destroyed hierarchy.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.tvMoney = null;
    target.tvReminder = null;
    target.tvWithdrawalRecord = null;
    target.tvEnterShopping = null;
    target.llBalanceVg = null;
    target.llMoneyVg = null;
    target.tvBalanceNoData = null;
    target.tvMoneyNoData = null;
    target.imgShare = null;
    target.tvSeeMore = null;
    target.tvBenefits = null;
  }
}
