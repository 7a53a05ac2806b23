/*
 * Connects the order-confirmation screen's fields to the views in its inflated layout and routes
 * clicks on four of those views to the screen's single onViewClicked handler. Construction runs
 * every lookup and listener setup at once, and unbind later reverses it. Between the two calls the
 * binding holds the screen and the clicked views, and unbind clears the screen's view fields
 * before it detaches the listeners. The binding can be unbound only once.
 */
package com.i1515.ywchangeclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks a binding that was already
   * unbound.
   */
  private ConfirmOrderActivity target;

  /**
   * The binding keeps its own references to the clickable views because ib_back and rl_address
   * have no field on the screen, and unbind nulls the screen's fields before it detaches their
   * listeners.
   */
  private View viewTvSelectGoods;

  private View viewIbBack;

  private View viewRlAddress;

  private View viewTvExchange;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches the whole window from the decor view, so the layout must already be inflated and
    // set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    // Each lookup below throws if its id is missing under source or the view is not of the
    // requested class, and the quoted text names the failing field in that error.
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    target.tvReceiverAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info, "field 'tvReceiverAddressInfo'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    target.tvPriceSubs = Utils.findRequiredViewAsType(source, R.id.tv_price_subs, "field 'tvPriceSubs'", TextView.class);
    target.tvPriceThrow = Utils.findRequiredViewAsType(source, R.id.tv_price_throw, "field 'tvPriceThrow'", TextView.class);
    // Bound as a plain View, so no type check is made for this id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSelectTotal = Utils.findRequiredViewAsType(source, R.id.tv_select_total, "field 'tvSelectTotal'", TextView.class);
    target.tvPriceCount = Utils.findRequiredViewAsType(source, R.id.tv_price_count, "field 'tvPriceCount'", TextView.class);
    target.llValue = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'llValue'", LinearLayout.class);
    // The description names both the field and the click method, so a missing tv_exchange reports
    // both uses of the view.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    viewTvExchange = view;
    // Repeat clicks that arrive before the listener re-enables itself are dropped, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener here calls the same handler and passes the clicked view as its only
        // argument.
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_goods, "field 'tvSelectGoods' and method 'onViewClicked'");
    target.tvSelectGoods = Utils.castView(view, R.id.tv_select_goods, "field 'tvSelectGoods'", TextView.class);
    viewTvSelectGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llChangeIn = Utils.findRequiredViewAsType(source, R.id.ll_changeIn, "field 'llChangeIn'", LinearLayout.class);
    target.llChangeOut = Utils.findRequiredViewAsType(source, R.id.ll_changeOut, "field 'llChangeOut'", LinearLayout.class);
    target.tvExchangeInTotal = Utils.findRequiredViewAsType(source, R.id.tv_exchange_in_total, "field 'tvExchangeInTotal'", TextView.class);
    target.tvExchangeOutTotal = Utils.findRequiredViewAsType(source, R.id.tv_exchange_out_total, "field 'tvExchangeOutTotal'", TextView.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    // Looked up only for its click listener, so the screen gets no field for it.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    viewRlAddress = view;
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
    ConfirmOrderActivity target = this.target;
    // A second unbind finds target already null and fails here instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.tvReceiver = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvReceiverAddressInfo = null;
    target.imgArrow = null;
    target.tvPriceSubs = null;
    target.tvPriceThrow = null;
    target.line = null;
    target.tvSelectTotal = null;
    target.tvPriceCount = null;
    target.llValue = null;
    target.tvExchange = null;
    target.rlBottom = null;
    target.tvSelectGoods = null;
    target.llChangeIn = null;
    target.llChangeOut = null;
    target.tvExchangeInTotal = null;
    target.tvExchangeOutTotal = null;
    target.tvNoAddress = null;

    // Each anonymous listener captures the screen, so clearing it breaks the link from a view that
    // outlives the binding back to the screen.
    viewTvExchange.setOnClickListener(null);
    viewTvExchange = null;
    viewTvSelectGoods.setOnClickListener(null);
    viewTvSelectGoods = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewRlAddress.setOnClickListener(null);
    viewRlAddress = null;
  }
}
