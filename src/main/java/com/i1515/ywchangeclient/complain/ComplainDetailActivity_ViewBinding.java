/*
 * Connects ComplainDetailActivity's fields to the views of its layout and sends clicks on the
 * right title and the back button to its onViewClicked method. The constructor resolves every id
 * in the given root view, casts it to the field's declared type and writes it into the activity.
 * The two clickable views are also kept here, so that unbind can detach their listeners. unbind
 * nulls all bound fields on the activity, removes both listeners, and may run only once per
 * instance.
 */
package com.i1515.ywchangeclient.complain;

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

public class ComplainDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to refuse a second call.
   */
  private ComplainDetailActivity target;

  /**
   * Stored only so that unbind can remove its click listener; ibBackView below serves the same
   * purpose.
   */
  private View tvRightTitleView;

  private View ibBackView;

  /**
   * Searches from the window's decor view, so the activity must have set its content view before
   * this runs.
   */
  @UiThread
  public ComplainDetailActivity_ViewBinding(ComplainDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes the lookup throw, and the quoted description
   * names the field or method in that message. Binding therefore fails as a whole if the layout
   * lacks even one of these views.
   */
  @UiThread
  public ComplainDetailActivity_ViewBinding(final ComplainDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched without a type first, so the same view object can be cast into the field and also be
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    tvRightTitleView = view;
    // Rapid repeat clicks are suppressed before onViewClicked is called. The view passed along
    // lets the activity tell this view from the back button by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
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
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img_01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img_02, "field 'img02'", ImageView.class);
    target.img03 = Utils.findRequiredViewAsType(source, R.id.img_03, "field 'img03'", ImageView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.llLeave = Utils.findRequiredViewAsType(source, R.id.ll_leave, "field 'llLeave'", LinearLayout.class);
    target.tvRefundCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_count, "field 'tvRefundCount'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
    // viewLine is a plain View field, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.imgPoint1 = Utils.findRequiredViewAsType(source, R.id.img_point_1, "field 'imgPoint1'", ImageView.class);
    target.tvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tvLogisticsInfo'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'", TextView.class);
    target.tvWait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tvWait'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.leaveMsgType = Utils.findRequiredViewAsType(source, R.id.leave_msg_type, "field 'leaveMsgType'", TextView.class);
    target.tvQuestionDesc = Utils.findRequiredViewAsType(source, R.id.tv_question_desc, "field 'tvQuestionDesc'", TextView.class);
    target.llComplainImg = Utils.findRequiredViewAsType(source, R.id.ll_complain_img, "field 'llComplainImg'", LinearLayout.class);
    target.tvRefundLeave = Utils.findRequiredViewAsType(source, R.id.tv_refund_leave, "field 'tvRefundLeave'", TextView.class);
    // ib_back has no field in the activity and is looked up only to attach the click listener. It
    // is still required, so if it is missing, binding fails.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after the first unbind, since target is null by
   * then.
   */
  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every view field of the activity is null and must not be used.
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.tvType = null;
    target.tvTypeName = null;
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
    target.tvId = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.img01 = null;
    target.img02 = null;
    target.img03 = null;
    target.llImg = null;
    target.llLeave = null;
    target.tvRefundCount = null;
    target.llRefund = null;
    target.imgPoint = null;
    target.viewLine = null;
    target.imgPoint1 = null;
    target.tvLogisticsInfo = null;
    target.tvLogisticsTime = null;
    target.tvWait = null;
    target.llInfo = null;
    target.leaveMsgType = null;
    target.tvQuestionDesc = null;
    target.llComplainImg = null;
    target.tvRefundLeave = null;

    // The listeners are detached last. Until then each view still holds an anonymous listener that
    // refers to the activity.
    tvRightTitleView.setOnClickListener(null);
    tvRightTitleView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
