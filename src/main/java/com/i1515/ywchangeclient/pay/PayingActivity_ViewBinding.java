/*
 * Connects PayingActivity's annotated fields and its onClick handler to views in its layout. The
 * constructor finds each view by id under the given root, casts it to the field's type and writes
 * it into the activity. For the six clickable ids it installs a listener that forwards to
 * target.onClick and keeps that view so the listener can be removed later. unbind reverses all of
 * this by nulling the activity fields and detaching those listeners, and it may run only once per
 * binding.
 */
package com.i1515.ywchangeclient.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class PayingActivity_ViewBinding implements Unbinder {
  private PayingActivity target;
  /**
   * Views kept only so unbind can detach the click listeners installed on them.
   */
  private View wxPayView;
  private View aliPayView;
  private View bankPayView;
  private View okView;
  private View addCardView;
  private View backView;

  @UiThread
  public PayingActivity_ViewBinding(PayingActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayingActivity_ViewBinding(final PayingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is missing, so
    // the layout must contain every bound id.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    // img_wx, img_ali and img_bank are bound as plain View, matching the field types, because only
    // setEnabled is used on them.
    target.imgWx = Utils.findRequiredView(source, R.id.img_wx, "field 'imgWx'");
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'llWx' and method 'onClick'");
    // castView checks that the view found for the listener has the field's type before it is
    // stored, and fails with a message naming the field if it does not.
    target.llWx = Utils.castView(view, R.id.ll_wx_pay, "field 'llWx'", LinearLayout.class);
    wxPayView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled and
    // clicks are re-enabled on the next main-thread pass, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgAli = Utils.findRequiredView(source, R.id.img_ali, "field 'imgAli'");
    target.tvUpgradeMoney = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_money, "field 'tvUpgradeMoney'", TextView.class);
    target.llUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_upgrade, "field 'llUpgrade'", LinearLayout.class);
    target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.tv_deduction_money, "field 'tvDeductionMoney'", TextView.class);
    target.llDeduction = Utils.findRequiredViewAsType(source, R.id.ll_deduction, "field 'llDeduction'", LinearLayout.class);
    target.tvPracticalMoney = Utils.findRequiredViewAsType(source, R.id.tv_practical_money, "field 'tvPracticalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onClick'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgBank = Utils.findRequiredView(source, R.id.img_bank, "field 'imgBank'");
    view = Utils.findRequiredView(source, R.id.ll_bank_pay, "field 'llBankPay' and method 'onClick'");
    target.llBankPay = Utils.castView(view, R.id.ll_bank_pay, "field 'llBankPay'", LinearLayout.class);
    bankPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.tvPromotionsMoney = Utils.findRequiredViewAsType(source, R.id.tv_promotions_money, "field 'tvPromotionsMoney'", TextView.class);
    target.rlPromotions = Utils.findRequiredViewAsType(source, R.id.rl_promotions, "field 'rlPromotions'", RelativeLayout.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.rcListView = Utils.findRequiredViewAsType(source, R.id.rc_list_view, "field 'rcListView'", RecyclerView.class);
    target.rlBankcardMask = Utils.findRequiredViewAsType(source, R.id.rl_bankcard_mask, "field 'rlBankcardMask'", RelativeLayout.class);
    target.pbNet = Utils.findRequiredViewAsType(source, R.id.pb_net, "field 'pbNet'", ProgressBar.class);
    target.tv_agreement_diamond = Utils.findRequiredViewAsType(source, R.id.tv_agreement_diamond, "field 'tv_agreement_diamond'", TextView.class);
    // ll_add_card and img_back have a listener but no field, so they are kept only in addCardView
    // and backView.
    view = Utils.findRequiredView(source, R.id.ll_add_card, "method 'onClick'");
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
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
    PayingActivity target = this.target;
    // A second unbind throws instead of silently running again, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.imgWx = null;
    target.llWx = null;
    target.imgAli = null;
    target.tvUpgradeMoney = null;
    target.llUpgrade = null;
    target.tvDeductionMoney = null;
    target.llDeduction = null;
    target.tvPracticalMoney = null;
    target.llAliPay = null;
    target.imgBank = null;
    target.llBankPay = null;
    target.tvOk = null;
    target.tvVipName = null;
    target.tvPromotionsMoney = null;
    target.rlPromotions = null;
    target.tvOriginalPrice = null;
    target.rcListView = null;
    target.rlBankcardMask = null;
    target.pbNet = null;
    target.tv_agreement_diamond = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are already
    // null.
    wxPayView.setOnClickListener(null);
    wxPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    bankPayView.setOnClickListener(null);
    bankPayView = null;
    okView.setOnClickListener(null);
    okView = null;
    addCardView.setOnClickListener(null);
    addCardView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
