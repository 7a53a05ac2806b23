/*
 * Binds the verification screen's views into the activity's fields and sends clicks from eight
 * views to the activity's single onClick handler. The constructor looks each view up under a root
 * view and fails if an id is missing or has the wrong type. Each clickable view is also kept in a
 * private field so unbind can remove its listener later. unbind clears the activity's fields and
 * those listeners, and a second call throws IllegalStateException.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class SinceTwoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null is the marker that the bindings were already cleared.
   */
  private SinceTwoActivity target;

  /**
   * The click views are kept here because three of them (photo, album, cancel) have no activity
   * field, so these fields are the only handles unbind has for removing their listeners.
   */
  private View backView;
  private View cardFrontView;
  private View cardConView;
  private View cardSonView;
  private View confirmView;
  private View takePhotoView;
  private View albumView;
  private View cancelView;

  @UiThread
  public SinceTwoActivity_ViewBinding(SinceTwoActivity activity) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SinceTwoActivity_ViewBinding(final SinceTwoActivity target, View source) {
    this.target = target;

    // The quoted description only names the field in the failure message raised when the id is
    // absent or the view is of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // Looked up as a plain View first so the same reference can carry both the typed field and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.ib_back, "field 'ib_back' and method 'onClick'");
    target.ib_back = Utils.castView(view, R.id.ib_back, "field 'ib_back'", ImageButton.class);
    backView = view;
    // Every listener forwards to the same target.onClick, so that method has to tell the views
    // apart by the clicked view's id; the debouncing base class drops a repeat click that follows
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'iv_card_front' and method 'onClick'");
    target.iv_card_front = Utils.castView(view, R.id.iv_card_front, "field 'iv_card_front'", ImageView.class);
    cardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_con, "field 'iv_card_con' and method 'onClick'");
    target.iv_card_con = Utils.castView(view, R.id.iv_card_con, "field 'iv_card_con'", ImageView.class);
    cardConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_son, "field 'iv_card_son' and method 'onClick'");
    target.iv_card_son = Utils.castView(view, R.id.iv_card_son, "field 'iv_card_son'", ImageView.class);
    cardSonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound only as a field with no listener, so unbind just nulls it.
    target.rlApplymoneyZhaopian = Utils.findRequiredViewAsType(source, R.id.rl_applymoney_zhaopian, "field 'rlApplymoneyZhaopian'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.bnt_confrim, "field 'bnt_confrim' and method 'onClick'");
    target.bnt_confrim = Utils.castView(view, R.id.bnt_confrim, "field 'bnt_confrim'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Click-only binding: no activity field is set, and the view is reachable afterwards only
    // through takePhotoView.
    view = Utils.findRequiredView(source, R.id.rl_applymoney_paizhao, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_applymoney_xiangce, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_quxiao, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SinceTwoActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails loudly instead of hitting the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer points at the activity even if a later step throws.
    this.target = null;

    target.tvTitle = null;
    target.tv_reason = null;
    target.tvRightTitle = null;
    target.ib_back = null;
    target.iv_card_front = null;
    target.iv_card_con = null;
    target.iv_card_son = null;
    target.rlApplymoneyZhaopian = null;
    target.bnt_confrim = null;

    // Removing each listener drops the anonymous classes that captured target, so the views no
    // longer reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    cardFrontView.setOnClickListener(null);
    cardFrontView = null;
    cardConView.setOnClickListener(null);
    cardConView = null;
    cardSonView.setOnClickListener(null);
    cardSonView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
