/*
 * Connects each view field of ChangeOrderDetailFragment to its view in the inflated layout, and
 * clears those fields again. ButterKnife.bind in the fragment builds this class, and the
 * constructor fills every field at once from the given root view. The returned instance is the
 * Unbinder the fragment keeps and calls in onDestroyView. That call nulls the same fields, so the
 * fragment holds no views after its view is destroyed. One instance binds once and can be unbound
 * once.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ChangeOrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. unbind also uses its null state to detect a second
   * call.
   */
  private ChangeOrderDetailFragment target;

  /**
   * Runs on the UI thread with the fragment's inflated root view as source. Every lookup below is
   * required, so a missing id or a wrong view type stops binding with an error naming the field.
   */
  @UiThread
  public ChangeOrderDetailFragment_ViewBinding(ChangeOrderDetailFragment target, View source) {
    this.target = target;

    // Each line finds the view by id under source, checks it against the field's declared class
    // and assigns it directly to the fragment's field. This is why those fields cannot be private.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.imgSelect1 = Utils.findRequiredViewAsType(source, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
    target.imgSelect2 = Utils.findRequiredViewAsType(source, R.id.img_select2, "field 'imgSelect2'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.imgStateIcon = Utils.findRequiredViewAsType(source, R.id.img_state_icon, "field 'imgStateIcon'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    target.tvReceiverAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info, "field 'tvReceiverAddressInfo'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
    target.tvGoodsNumb = Utils.findRequiredViewAsType(source, R.id.tv_goods_numb, "field 'tvGoodsNumb'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvExchangeOrder = Utils.findRequiredViewAsType(source, R.id.tv_exchange_order, "field 'tvExchangeOrder'", TextView.class);
    target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time, "field 'tvExchangeTime'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    target.tvBtnOne = Utils.findRequiredViewAsType(source, R.id.tv_btn_one, "field 'tvBtnOne'", TextView.class);
    // The last lookup fills tvBtnTwo, whose text the fragment later reads to choose the right
    // button's action.
    target.tvBtnTwo = Utils.findRequiredViewAsType(source, R.id.tv_btn_two, "field 'tvBtnTwo'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderDetailFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    // Each field is reset to null in the same order it was bound, which releases every view
    // reference held by the fragment.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.tvLeftTitle = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;
    target.llHeaderView = null;
    target.imgStateIcon = null;
    target.tvState = null;
    target.tvReceiver = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvReceiverAddressInfo = null;
    target.rlAddress = null;
    target.imgPicture = null;
    target.tvGoodName = null;
    target.tvGoodCount = null;
    target.tvGoodsNumb = null;
    target.tvGoodsCount = null;
    target.tvCount = null;
    target.tvExchangeOrder = null;
    target.tvExchangeTime = null;
    target.tvFinishTime = null;
    target.tvCustomerService = null;
    target.tvBtnOne = null;
    // After this line, every field bound by the constructor is null. Any fragment code that
    // touches a view after onDestroyView would then find null.
    target.tvBtnTwo = null;
  }
}
