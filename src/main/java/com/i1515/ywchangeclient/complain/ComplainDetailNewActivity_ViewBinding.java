/*
 * Connects ComplainDetailNewActivity's annotated fields to views in its layout and wires two click
 * handlers: tv_order to toOrder and iv_back to back. The listener-bearing views are kept in fields
 * so that unbind can detach them. unbind also nulls every field it assigned on the activity.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ComplainDetailNewActivity_ViewBinding implements Unbinder {
  private ComplainDetailNewActivity target;

  private View tvOrderView;

  private View ivBackView;

  @UiThread
  public ComplainDetailNewActivity_ViewBinding(ComplainDetailNewActivity target) {
    // Searches from the decor view, so the lookup covers the activity's whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainDetailNewActivity_ViewBinding(final ComplainDetailNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails right away if the id is missing or the view has a different type.
    // A layout mismatch therefore surfaces at bind time, not as a later null field.
    target.tv_comno = Utils.findRequiredViewAsType(source, R.id.tv_comno, "field 'tv_comno'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_reply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'll_reply'", LinearLayout.class);
    target.tv_complain_content = Utils.findRequiredViewAsType(source, R.id.tv_complain_content, "field 'tv_complain_content'", TextView.class);
    target.tv_complain_time = Utils.findRequiredViewAsType(source, R.id.tv_complain_time, "field 'tv_complain_time'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    target.tv_reply_time = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tv_reply_time'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    // tv_order is both a field and a click target, so it is found once, cast for the field, and
    // then also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'toOrder'");
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    tvOrderView = view;
    // The debouncing listener ignores quick repeated taps, so a double tap does not start two
    // order detail activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local first, so its fields can still be cleared after
    // this.target is nulled; a second unbind throws.
    ComplainDetailNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comno = null;
    target.tv_time = null;
    target.recyclerView = null;
    target.ll_reply = null;
    target.tv_complain_content = null;
    target.tv_complain_time = null;
    target.tv_reply_content = null;
    target.tv_reply_time = null;
    target.tv_state = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_no = null;
    target.tv_creat_time = null;
    target.tv_order = null;

    // The listeners capture the activity, so they are detached here to stop the views from keeping
    // it reachable after unbinding.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
