/*
 * Connects OrderDetailsActivity's fields to the views of its layout and routes their clicks to its
 * onClick. The constructor looks up each id under the source view, casts it to the field's type
 * and assigns it. For the seven clickable views it also installs a listener that forwards to
 * target.onClick and keeps the view in a field of its own. unbind reverses all of this: it nulls
 * every field of the activity, removes the seven listeners and drops its own references, and it
 * may run only once.
 */
package com.i1515.ywchangeclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.AutofitTextView;

/**
 * View bindings for {@link com.i1515.ywchangeclient.workorder.OrderDetailsActivity OrderDetailsActivity}.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /** A reference to the binding target, which will be set to null after unbind(). */
  private OrderDetailsActivity target;

  /**
   * These seven views carry click listeners; they are held here so unbind can detach the listeners
   * after the activity's fields are cleared.
   */
  private View ibBackView;
  private View imgOppositeIconView;
  private View tvBtnSuccessView;
  private View tvBtnFailureView;
  private View tvBtnDoingView;
  private View tvBtnDeleteView;
  private View imgMineIconView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // With no explicit source, the activity's window decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    // castView checks the found view against the field's type, again naming the field when it does
    // not match.
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener filters clicks repeated in quick succession before doClick passes
    // the view to onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Fields without a click handler are found and cast in one step.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.tvTitleStatus = Utils.findRequiredViewAsType(source, R.id.tv_title_status, "field 'tvTitleStatus'", TextView.class);
    target.tvOrderNumb = Utils.findRequiredViewAsType(source, R.id.tv_order_numb, "field 'tvOrderNumb'", TextView.class);
    target.tvOrderCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_order_creat_time, "field 'tvOrderCreatTime'", TextView.class);
    target.tvOrderContext = Utils.findRequiredViewAsType(source, R.id.tv_order_context, "field 'tvOrderContext'", TextView.class);
    target.tvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    // view01 and view02 are plain View fields, so they need no cast.
    target.view01 = Utils.findRequiredView(source, R.id.view01, "field 'view01'");
    target.tvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tvOrderEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.view02 = Utils.findRequiredView(source, R.id.view02, "field 'view02'");
    target.iconVip = Utils.findRequiredViewAsType(source, R.id.icon_vip, "field 'iconVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_opposite_icon, "field 'imgOppositeIcon' and method 'onClick'");
    target.imgOppositeIcon = Utils.castView(view, R.id.img_opposite_icon, "field 'imgOppositeIcon'", ImageView.class);
    imgOppositeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvOppositeName = Utils.findRequiredViewAsType(source, R.id.tv_opposite_name, "field 'tvOppositeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_success, "field 'tvBtnSuccess' and method 'onClick'");
    target.tvBtnSuccess = Utils.castView(view, R.id.tv_btn_success, "field 'tvBtnSuccess'", TextView.class);
    tvBtnSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_failure, "field 'tvBtnFailure' and method 'onClick'");
    target.tvBtnFailure = Utils.castView(view, R.id.tv_btn_failure, "field 'tvBtnFailure'", TextView.class);
    tvBtnFailureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llProcessing = Utils.findRequiredViewAsType(source, R.id.ll_processing, "field 'llProcessing'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_doing, "field 'tvBtnDoing' and method 'onClick'");
    target.tvBtnDoing = Utils.castView(view, R.id.tv_btn_doing, "field 'tvBtnDoing'", TextView.class);
    tvBtnDoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llWaitingProcess = Utils.findRequiredViewAsType(source, R.id.ll_waiting_process, "field 'llWaitingProcess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_delete, "field 'tvBtnDelete' and method 'onClick'");
    target.tvBtnDelete = Utils.castView(view, R.id.tv_btn_delete, "field 'tvBtnDelete'", TextView.class);
    tvBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llProcessFailure = Utils.findRequiredViewAsType(source, R.id.ll_process_failure, "field 'llProcessFailure'", LinearLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.activityOrderDetails = Utils.findRequiredViewAsType(source, R.id.activity_order_details, "field 'activityOrderDetails'", RelativeLayout.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    // The cast requires the layout to use the project's AutofitTextView for this id.
    target.tvOppositePrice = Utils.findRequiredViewAsType(source, R.id.tv_opposite_price, "field 'tvOppositePrice'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.img_mine_icon, "field 'imgMineIcon' and method 'onClick'");
    target.imgMineIcon = Utils.castView(view, R.id.img_mine_icon, "field 'imgMineIcon'", ImageView.class);
    imgMineIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
    target.tvMinePrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_price, "field 'tvMinePrice'", AutofitTextView.class);
    target.etDecs = Utils.findRequiredViewAsType(source, R.id.et_decs, "field 'etDecs'", EditText.class);
    target.llOrderDesc = Utils.findRequiredViewAsType(source, R.id.ll_order_desc, "field 'llOrderDesc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer reaches the activity.
    this.target = null;

    // Every bound field is reset to null; activity code that runs after unbind would find these
    // views null.
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.tvTitleStatus = null;
    target.tvOrderNumb = null;
    target.tvOrderCreatTime = null;
    target.tvOrderContext = null;
    target.tvOrderStartTime = null;
    target.llStartTime = null;
    target.view01 = null;
    target.tvOrderEndTime = null;
    target.llEndTime = null;
    target.view02 = null;
    target.iconVip = null;
    target.imgOppositeIcon = null;
    target.tvOppositeName = null;
    target.tvBtnSuccess = null;
    target.tvBtnFailure = null;
    target.llProcessing = null;
    target.tvBtnDoing = null;
    target.llWaitingProcess = null;
    target.tvBtnDelete = null;
    target.llProcessFailure = null;
    target.llWait = null;
    target.activityOrderDetails = null;
    target.tvVipName = null;
    target.tvOppositePrice = null;
    target.imgMineIcon = null;
    target.tvMineName = null;
    target.tvMinePrice = null;
    target.etDecs = null;
    target.llOrderDesc = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity as target.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    imgOppositeIconView.setOnClickListener(null);
    imgOppositeIconView = null;
    tvBtnSuccessView.setOnClickListener(null);
    tvBtnSuccessView = null;
    tvBtnFailureView.setOnClickListener(null);
    tvBtnFailureView = null;
    tvBtnDoingView.setOnClickListener(null);
    tvBtnDoingView = null;
    tvBtnDeleteView.setOnClickListener(null);
    tvBtnDeleteView = null;
    imgMineIconView.setOnClickListener(null);
    imgMineIconView = null;
  }
}
