/*
 * Assigns each view of CashApplyFragment's layout to the matching fragment field and later sets
 * those fields back to null, acting as the Unbinder for that fragment. The constructor does every
 * lookup at once, so binding fails right away if the layout lacks a view or holds the wrong type.
 * unbind may run only once.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class CashApplyFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the binding as cleared.
   */
  private CashApplyFragment target;

  @UiThread
  public CashApplyFragment_ViewBinding(CashApplyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts it. A missing view or a wrong
    // type throws with the quoted field description, so ids, view types and field names must stay
    // in step with the layout and the fragment's @BindView fields.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgSelect1 = Utils.findRequiredViewAsType(source, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
    target.imgSelect2 = Utils.findRequiredViewAsType(source, R.id.img_select2, "field 'imgSelect2'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    target.tvWithdrawTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_total_count, "field 'tvWithdrawTotalCount'", TextView.class);
    target.tvWithdrawTotal = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_total, "field 'tvWithdrawTotal'", TextView.class);
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    // tv_bank_name binds as an EditText, matching the field type declared in the fragment.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", EditText.class);
    target.llBank = Utils.findRequiredViewAsType(source, R.id.ll_bank, "field 'llBank'", LinearLayout.class);
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
    target.evSubBranchName = Utils.findRequiredViewAsType(source, R.id.ev_sub_branch_name, "field 'evSubBranchName'", EditText.class);
    target.llSubBranch = Utils.findRequiredViewAsType(source, R.id.ll_sub_branch, "field 'llSubBranch'", LinearLayout.class);
    target.tvSubTip = Utils.findRequiredViewAsType(source, R.id.tv_sub_tip, "field 'tvSubTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashApplyFragment target = this.target;
    // A second call throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the fragment.
    this.target = null;

    // Every field is nulled so the views can be collected after the fragment's view is destroyed;
    // any later use of these fields in the fragment meets null.
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;
    target.llHeaderView = null;
    target.tvWithdraw = null;
    target.tvRmb = null;
    target.tvWithdrawTotalCount = null;
    target.tvWithdrawTotal = null;
    target.btnWithdraw = null;
    target.tvBankName = null;
    target.llBank = null;
    target.etWithdraw = null;
    target.evSubBranchName = null;
    target.llSubBranch = null;
    target.tvSubTip = null;
  }
}
