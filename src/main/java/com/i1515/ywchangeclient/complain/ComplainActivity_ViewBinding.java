/*
 * Connects ComplainActivity's view fields to the views of its layout and sends clicks on the back
 * button, the right title and the exchange text to its onViewClicked method. The constructor finds
 * each view by id inside the given root, casts it to the field's type and stores it on the
 * activity. unbind reverses this: it nulls every field and detaches the three click listeners. One
 * instance binds one activity once, and unbind can run only once.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ComplainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which lets a second unbind call be detected
   * and rejected.
   */
  private ComplainActivity target;

  /**
   * Kept only so that unbind can remove the click listener attached to this view; the two fields
   * below serve the same purpose.
   */
  private View ibBackView;

  private View tvRightTitleView;

  private View tvExchangeView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source, and the cast throws if the view
   * has another type. The quoted description names the field or method in that error message.
   */
  @UiThread
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched once without a type and then cast, so the same View object fills
    // the field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener suppresses a quick repeat click before calling onViewClicked.
    // onViewClicked receives the tapped view, so it can tell the three clickable views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    tvRightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", GridView.class);
    target.tvLinkman = Utils.findRequiredViewAsType(source, R.id.tv_linkman, "field 'tvLinkman'", TextView.class);
    target.tvLinkmanName = Utils.findRequiredViewAsType(source, R.id.tv_linkman_name, "field 'tvLinkmanName'", TextView.class);
    target.tvHone = Utils.findRequiredViewAsType(source, R.id.tv_hone, "field 'tvHone'", TextView.class);
    target.tvHoneName = Utils.findRequiredViewAsType(source, R.id.tv_hone_name, "field 'tvHoneName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.tvSelectTotal = Utils.findRequiredViewAsType(source, R.id.tv_select_total, "field 'tvSelectTotal'", TextView.class);
    // The line field is a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.etCause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'etCause'", EditText.class);
    target.tflComplainType = Utils.findRequiredViewAsType(source, R.id.tfl_complain_type, "field 'tflComplainType'", TagFlowLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.gvPic = null;
    target.tvLinkman = null;
    target.tvLinkmanName = null;
    target.tvHone = null;
    target.tvHoneName = null;
    target.tvAddress = null;
    target.tvAddressName = null;
    target.tvOrder = null;
    target.tvOrderName = null;
    target.tvTime = null;
    target.tvTimeName = null;
    target.tvSelectTotal = null;
    target.line = null;
    target.tvExchange = null;
    target.rlBottom = null;
    target.etCause = null;
    target.tflComplainType = null;
    target.tvNumber = null;

    // Listeners are removed after the fields are nulled. Until this point each view still holds an
    // anonymous listener that refers to the activity.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
