/*
 * Connects ChangeCartFragment's annotated fields to the views in its inflated layout and sends
 * clicks on the exchange button to onViewClicked. Each lookup is required, so a missing id or a
 * view of the wrong type throws during binding with a message naming the field. unbind nulls every
 * bound field, removes the click listener and can succeed only once.
 */
package com.i1515.ywchangeclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ChangeCartFragment_ViewBinding implements Unbinder {
  private ChangeCartFragment target;

  /**
   * Keeps the exchange button so unbind can remove the click listener it set.
   */
  private View exchangeView;

  @UiThread
  public ChangeCartFragment_ViewBinding(final ChangeCartFragment target, View source) {
    this.target = target;

    View view;
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.exList = Utils.findRequiredViewAsType(source, R.id.ex_list, "field 'exList'", ExpandableListView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvSelectTotal = Utils.findRequiredViewAsType(source, R.id.tv_select_total, "field 'tvSelectTotal'", TextView.class);
    target.tvSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_price, "field 'tvSelectPrice'", TextView.class);
    target.tvPriceCount = Utils.findRequiredViewAsType(source, R.id.tv_price_count, "field 'tvPriceCount'", TextView.class);
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    exchangeView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so one quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCartFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.exList = null;
    target.line = null;
    target.tvSelectTotal = null;
    target.tvSelectPrice = null;
    target.tvPriceCount = null;
    target.tvExchange = null;
    target.rlBottom = null;
    target.ibBack = null;
    target.rlRoot = null;
    target.tvNodata = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
