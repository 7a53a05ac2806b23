/*
 * Binds MineFragment's views from an inflated layout into the fragment's fields and sends taps on
 * its clickable views to target.onClick, then undoes both in unbind. The constructor looks up each
 * view by id in source and casts it where the fragment keeps a field. For every clickable view it
 * also keeps a reference of its own, so unbind can detach the listener later. Every listener is
 * ButterKnife's DebouncingOnClickListener, which drops a tap that arrives right after one it has
 * just handled. Build one binding per fragment view tree and call unbind once; a second call
 * throws.
 */
package com.i1515.ywchangeclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.view.SetItemView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Each xxxView field holds a clickable view only so unbind can remove its listener; the
   * fragment's own fields are cleared separately.
   */
  private View tvSettingView;

  /**
   * Views such as this one have a click handler but no field on the fragment, so this is the only
   * reference kept to them.
   */
  private View sivInstructionsView;

  private View sivOnlineServiceView;

  private View tvEKeView;

  private View liShowView;

  private View imgMessageView;

  private View civUserIconView;

  private View tvMyToLoginView;

  private View llOrderListView;

  private View rlReplyView;

  private View rlPayView;

  private View rlShipmentsView;

  private View rlReceivingView;

  private View rlRefundView;

  private View tvGoodsManageView;

  private View tvVipcenterView;

  private View tvDemandView;

  private View tvBarterView;

  private View tvBankcardView;

  private View tvInvitationView;

  private View tvCollectionView;

  private View tvChangeView;

  /**
   * source must contain every id looked up below. ButterKnife's Utils throws
   * IllegalStateException, with the quoted description in the message, when an id is missing or a
   * view has the wrong type.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, then stored in the fragment, in this
    // binding and given a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step; it is used for views the fragment only
    // reads and that get no listener.
    target.llWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    target.sivSincerity = Utils.findRequiredViewAsType(source, R.id.siv_sincerity, "field 'sivSincerity'", SetItemView.class);
    target.sivFeedback = Utils.findRequiredViewAsType(source, R.id.siv_feedback, "field 'sivFeedback'", SetItemView.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    // Found and cast in two steps because the same uncast View is also kept in tvMyToLoginView and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_toLogin, "field 'tvMyToLogin' and method 'onClick'");
    target.tvMyToLogin = Utils.castView(view, R.id.tv_my_toLogin, "field 'tvMyToLogin'", TextView.class);
    tvMyToLoginView = view;
    // All listeners call the same target.onClick with the tapped view, so the fragment must tell
    // them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMineWelcome = Utils.findRequiredViewAsType(source, R.id.tv_mine_welcome, "field 'tvMineWelcome'", TextView.class);
    target.imgVipClass = Utils.findRequiredViewAsType(source, R.id.img_vip_class, "field 'imgVipClass'", ImageView.class);
    target.tvMineVipName = Utils.findRequiredViewAsType(source, R.id.tv_mine_vip_name, "field 'tvMineVipName'", TextView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_user_icon, "field 'civUserIcon' and method 'onClick'");
    target.civUserIcon = Utils.castView(view, R.id.civ_user_icon, "field 'civUserIcon'", RoundedImageView.class);
    civUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The message icon, the user icon and the login text are wired like any other view; each tap
    // lands in the shared onClick.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWalletCount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_count, "field 'tvWalletCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_show, "field 'li_show' and method 'onClick'");
    target.li_show = Utils.castView(view, R.id.li_show, "field 'li_show'", LinearLayout.class);
    liShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_club_show and tv_club_time are read-only fields here; only the li_show container above
    // them takes taps.
    target.tv_club_show = Utils.findRequiredViewAsType(source, R.id.tv_club_show, "field 'tv_club_show'", TextView.class);
    target.tv_club_time = Utils.findRequiredViewAsType(source, R.id.tv_club_time, "field 'tv_club_time'", TextView.class);
    target.unreadMsgNumberReply = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_reply, "field 'unreadMsgNumberReply'", TextView.class);
    target.unreadMsgNumberPay = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_pay, "field 'unreadMsgNumberPay'", TextView.class);
    target.unreadMsgNumberShipments = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_shipments, "field 'unreadMsgNumberShipments'", TextView.class);
    target.unreadMsgNumberReceiving = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_receiving, "field 'unreadMsgNumberReceiving'", TextView.class);
    target.unreadMsgNumberRefund = Utils.findRequiredViewAsType(source, R.id.unread_msg_number_refund, "field 'unreadMsgNumberRefund'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_demand, "field 'tv_demand' and method 'onClick'");
    target.tv_demand = Utils.castView(view, R.id.tv_demand, "field 'tv_demand'", TextView.class);
    tvDemandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description string says 'tvchange', matching the fragment field name rather than the id;
    // error messages for this view will name tvchange.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvchange' and method 'onClick'");
    target.tvchange = Utils.castView(view, R.id.tv_change, "field 'tvchange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, only the click handler is bound: the view is never cast or handed to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.siv_instructions, "method 'onClick'");
    sivInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_online_service, "method 'onClick'");
    sivOnlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_e_ke, "method 'onClick'");
    tvEKeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_list, "method 'onClick'");
    llOrderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five order-status rows (reply, pay, shipments, receiving, refund) take taps here, while
    // their unread counters were bound above as plain TextViews.
    view = Utils.findRequiredView(source, R.id.rl_reply, "method 'onClick'");
    rlReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'onClick'");
    rlPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shipments, "method 'onClick'");
    rlShipmentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_receiving, "method 'onClick'");
    rlReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refund, "method 'onClick'");
    rlRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_manage, "method 'onClick'");
    tvGoodsManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vipcenter, "method 'onClick'");
    tvVipcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_barter, "method 'onClick'");
    tvBarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bankcard, "method 'onClick'");
    tvBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation, "method 'onClick'");
    tvInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onClick'");
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local variable before the field is nulled, so the fragment fields can still be
    // cleared through it.
    MineFragment target = this.target;
    // Unbinding twice, or after the field was already cleared, is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the binding counts as unbound from here on.
    this.target = null;

    // Nulling every bound field leaves the fragment with no references into the old view tree.
    // Fragment code that runs after unbind sees null, not stale views.
    target.llWallet = null;
    target.sivSincerity = null;
    target.sivFeedback = null;
    target.llWait = null;
    target.tvMyToLogin = null;
    target.tvMineWelcome = null;
    target.imgVipClass = null;
    target.tvMineVipName = null;
    target.tvMineUsername = null;
    target.civUserIcon = null;
    target.imgMessage = null;
    target.tvWalletCount = null;
    target.li_show = null;
    target.tv_club_show = null;
    target.tv_club_time = null;
    target.unreadMsgNumberReply = null;
    target.unreadMsgNumberPay = null;
    target.unreadMsgNumberShipments = null;
    target.unreadMsgNumberReceiving = null;
    target.unreadMsgNumberRefund = null;
    target.tvSignIn = null;
    target.tvStore = null;
    target.tvText = null;
    target.tvIntegral = null;
    target.tvSetting = null;
    target.tv_demand = null;
    target.tvchange = null;

    // Each clickable view drops its listener, which holds the fragment, and then the binding drops
    // the view. This covers the handler-only views, which have no fragment field to clear.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    sivInstructionsView.setOnClickListener(null);
    sivInstructionsView = null;
    sivOnlineServiceView.setOnClickListener(null);
    sivOnlineServiceView = null;
    tvEKeView.setOnClickListener(null);
    tvEKeView = null;
    liShowView.setOnClickListener(null);
    liShowView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    civUserIconView.setOnClickListener(null);
    civUserIconView = null;
    tvMyToLoginView.setOnClickListener(null);
    tvMyToLoginView = null;
    llOrderListView.setOnClickListener(null);
    llOrderListView = null;
    rlReplyView.setOnClickListener(null);
    rlReplyView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
    rlShipmentsView.setOnClickListener(null);
    rlShipmentsView = null;
    rlReceivingView.setOnClickListener(null);
    rlReceivingView = null;
    rlRefundView.setOnClickListener(null);
    rlRefundView = null;
    tvGoodsManageView.setOnClickListener(null);
    tvGoodsManageView = null;
    tvVipcenterView.setOnClickListener(null);
    tvVipcenterView = null;
    tvDemandView.setOnClickListener(null);
    tvDemandView = null;
    tvBarterView.setOnClickListener(null);
    tvBarterView = null;
    tvBankcardView.setOnClickListener(null);
    tvBankcardView = null;
    tvInvitationView.setOnClickListener(null);
    tvInvitationView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    // The last pair finishes the teardown; after this, every View field of the binding and target
    // are null.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
