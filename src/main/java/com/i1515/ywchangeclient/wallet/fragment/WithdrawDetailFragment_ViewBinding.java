/*
 * Connects WithdrawDetailFragment's view fields to the views of its layout and later disconnects
 * them. The constructor finds each id under the root view and casts it to the field's type,
 * throwing with the field name if a view is missing or of another type. unbind nulls the same
 * fields and throws when called a second time.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class WithdrawDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; a null here means unbind already ran.
   */
  private WithdrawDetailFragment target;

  @UiThread
  public WithdrawDetailFragment_ViewBinding(WithdrawDetailFragment target, View source) {
    this.target = target;

    // Lookups search below the source view passed in, so it must be the inflated layout root.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields means none of them may be used after unbind.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.btnWithdraw = null;
    target.tvBankNumber = null;
    target.llBank = null;
    target.tvMoney = null;
    target.llMoney = null;
    target.tvWay = null;
    target.tvTip = null;
  }
}
