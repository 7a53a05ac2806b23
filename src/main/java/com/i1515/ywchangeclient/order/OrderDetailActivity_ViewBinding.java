/*
 * Binds the order-detail screen's fields to the views in its inflated layout and sends clicks on
 * five views to the screen's single onViewClicked handler. The second constructor does all the
 * work in one pass: it looks up each view by id, stores it on the screen, and for the clickable
 * ones also keeps a private reference and attaches a debouncing listener. unbind nulls every
 * screen field first, then uses those private references to remove the listeners. After one unbind
 * the binding cannot be used again.
 */
package com.i1515.ywchangeclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null to detect a repeated call.
   */
  private OrderDetailActivity target;

  /**
   * These five private references are the only way unbind can still reach the clickable views,
   * because it nulls the matching screen fields, such as ibBack, before it removes the listeners.
   */
  private View viewIbBack;

  private View viewTvCancel;

  private View viewTvConfirm;

  private View viewRlLogistics;

  private View viewTvComplain;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id listed below must be in the
    // content already set on the window, or construction fails at the first missing view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups below has no effect on the result, but the first missing or wrongly typed
   * view stops construction with an error, and the fields after it stay unassigned.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back button is looked up once as a plain View, then cast, so the same object serves both
    // as the ImageButton field and as the click target.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    // castView fails if ib_back is not an ImageButton, naming the field from the description text.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // The debouncing listener drops a second click that comes before it re-enables itself, so one
    // fast double tap on back reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners forward to the same handler with the clicked view, so the handler
        // receives every click on this screen.
        target.onViewClicked(v);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgStateIcon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'imgStateIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateCause = Utils.findRequiredViewAsType(source, R.id.tv_state_cause, "field 'tvStateCause'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    target.tvReceiverAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info, "field 'tvReceiverAddressInfo'", TextView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    // rlAddress is bound only as a field here, with no click listener, unlike rl_address on the
    // confirmation screen.
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.llChangeIn = Utils.findRequiredViewAsType(source, R.id.ll_changeIn, "field 'llChangeIn'", LinearLayout.class);
    target.tvExchangeInTotal = Utils.findRequiredViewAsType(source, R.id.tv_exchange_in_total, "field 'tvExchangeInTotal'", TextView.class);
    target.tvPriceSubs = Utils.findRequiredViewAsType(source, R.id.tv_price_subs, "field 'tvPriceSubs'", TextView.class);
    target.llChangeOut = Utils.findRequiredViewAsType(source, R.id.ll_changeOut, "field 'llChangeOut'", LinearLayout.class);
    target.tvExchangeOutTotal = Utils.findRequiredViewAsType(source, R.id.tv_exchange_out_total, "field 'tvExchangeOutTotal'", TextView.class);
    target.tvPriceThrow = Utils.findRequiredViewAsType(source, R.id.tv_price_throw, "field 'tvPriceThrow'", TextView.class);
    target.tvReceiverMy = Utils.findRequiredViewAsType(source, R.id.tv_receiver_my, "field 'tvReceiverMy'", TextView.class);
    target.tvReceiverNameMy = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name_my, "field 'tvReceiverNameMy'", TextView.class);
    target.tvReceiverPhoneMy = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone_my, "field 'tvReceiverPhoneMy'", TextView.class);
    target.tvReceiverAddressMy = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_my, "field 'tvReceiverAddressMy'", TextView.class);
    target.tvReceiverAddressInfoMy = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info_my, "field 'tvReceiverAddressInfoMy'", TextView.class);
    target.tvNoAddressMy = Utils.findRequiredViewAsType(source, R.id.tv_no_address_my, "field 'tvNoAddressMy'", TextView.class);
    // vLine and line are bound as plain View with no cast, so any view type with those ids is
    // accepted.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tv_order_numb, "field 'tvOrderNumb'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.rlAddressMy = Utils.findRequiredViewAsType(source, R.id.rl_address_my, "field 'rlAddressMy'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Cancel and confirm are bound in the same way as back, each both as a field and as a click
    // target, and both call the one handler.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    target.tvLogisticTime = Utils.findRequiredViewAsType(source, R.id.tv_logistic_time, "field 'tvLogisticTime'", TextView.class);
    // rl_logistics is a RelativeLayout, and it still receives clicks through the same handler as
    // the text buttons.
    view = Utils.findRequiredView(source, R.id.rl_logistics, "field 'rlLogistics' and method 'onViewClicked'");
    target.rlLogistics = Utils.castView(view, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
    viewRlLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.waitTv = Utils.findRequiredViewAsType(source, R.id.wait_tv, "field 'waitTv'", TextView.class);
    target.llTransactionStatus = Utils.findRequiredViewAsType(source, R.id.ll_transaction_status, "field 'llTransactionStatus'", LinearLayout.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    target.llCause = Utils.findRequiredViewAsType(source, R.id.ll_cause, "field 'llCause'", LinearLayout.class);
    target.rlRootInclude = Utils.findRequiredViewAsType(source, R.id.rl_root_include, "field 'rlRootInclude'", RelativeLayout.class);
    // tv_complain is the last binding, so a layout missing only this id fails after every other
    // field has been assigned.
    view = Utils.findRequiredView(source, R.id.tv_complain, "field 'tvComplain' and method 'onViewClicked'");
    target.tvComplain = Utils.castView(view, R.id.tv_complain, "field 'tvComplain'", TextView.class);
    viewTvComplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // For example, calling unbind twice in a row: the first call sets target to null, and the
    // second call reads null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other cleanup, so an exception later in this method still leaves the
    // binding marked as unbound.
    this.target = null;

    // Nulling each view field stops the screen from holding views after unbinding, and every field
    // set in the constructor is cleared here.
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.imgStateIcon = null;
    target.tvState = null;
    target.tvStateCause = null;
    target.tvReceiver = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvReceiverAddressInfo = null;
    target.tvNoAddress = null;
    target.rlAddress = null;
    target.llChangeIn = null;
    target.tvExchangeInTotal = null;
    target.tvPriceSubs = null;
    target.llChangeOut = null;
    target.tvExchangeOutTotal = null;
    target.tvPriceThrow = null;
    target.tvReceiverMy = null;
    target.tvReceiverNameMy = null;
    target.tvReceiverPhoneMy = null;
    target.tvReceiverAddressMy = null;
    target.tvReceiverAddressInfoMy = null;
    target.tvNoAddressMy = null;
    target.vLine = null;
    target.tvOrderNumb = null;
    target.tvOrderCreateTime = null;
    target.rlAddressMy = null;
    target.line = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.rlBottom = null;
    target.tvLogistics = null;
    target.tvLogisticTime = null;
    target.rlLogistics = null;
    target.stateTv = null;
    target.timeTv = null;
    target.waitTv = null;
    target.llTransactionStatus = null;
    target.tvCause = null;
    target.llCause = null;
    target.rlRootInclude = null;
    target.tvComplain = null;

    // Each listener captures the screen as its final target, so removing the listeners means the
    // views no longer reach the screen, and dropping the private references releases the views
    // from the binding.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewRlLogistics.setOnClickListener(null);
    viewRlLogistics = null;
    viewTvComplain.setOnClickListener(null);
    viewTvComplain = null;
  }
}
