/*
 * Wires a MemberActivity's view fields and clicks to a layout. The constructor looks up each
 * required view under the source root and stores it in the activity's fields. It also attaches
 * debounced click listeners to the right-title text and the back button, both forwarding to
 * onViewClicked. Those two clickable views are kept here so unbind can detach their listeners and
 * clear every field it set, after which this binding is spent.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.round.RoundedImageView;

public class MemberActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what makes a second unbind throw.
   */
  private MemberActivity target;

  /**
   * Same view as target.tvRightTitle, held separately so its listener can still be removed after
   * that field is nulled.
   */
  private View viewRightTitle;

  /**
   * The back button gets no activity field, so this is the only reference unbind has to detach its
   * listener.
   */
  private View viewBack;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Searches the window's decor view, so the activity's content must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source and names the field in the
    // message, so a layout that drops one of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    viewRightTitle = view;
    // Debounced: a second tap posted before the first is handled is dropped, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", RoundedImageView.class);
    target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tvVipName'", TextView.class);
    target.vpMember = Utils.findRequiredViewAsType(source, R.id.vp_member, "field 'vpMember'", ViewPager.class);
    target.imgVipIcon = Utils.findRequiredViewAsType(source, R.id.img_vip_icon, "field 'imgVipIcon'", ImageView.class);
    target.tvVipClass = Utils.findRequiredViewAsType(source, R.id.tv_vip_class, "field 'tvVipClass'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    target.tvCallCount = Utils.findRequiredViewAsType(source, R.id.tv_call_count, "field 'tvCallCount'", TextView.class);
    // Bound for its click only; onViewClicked must tell it apart from the right title by view id.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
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
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.vipIcon = null;
    target.tvVipName = null;
    target.vpMember = null;
    target.imgVipIcon = null;
    target.tvVipClass = null;
    target.tvDeadline = null;
    target.tvCallCount = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that capture the activity.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
