/*
 * Connects a RecodeTwoActivity to its views. It fills the activity's cause text field and its two
 * selection icon fields. It then wires four clickable views: the back icon, the two option rows
 * and the confirm button go to back(), toClick01(), toClick02() and replyContent(). Each clickable
 * view is remembered in its own field so unbind() can remove its listener. unbind() then nulls the
 * activity's fields and this binder's references, and may run only once.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class RecodeTwoActivity_ViewBinding implements Unbinder {
  private RecodeTwoActivity target;

  private View backView;

  private View option1View;

  private View option2View;

  private View confirmView;

  @UiThread
  public RecodeTwoActivity_ViewBinding(RecodeTwoActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecodeTwoActivity_ViewBinding(final RecodeTwoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class makes this throw at bind time instead of leaving a null
    // field; the quoted text appears in that message.
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.iv_select_1 = Utils.findRequiredViewAsType(source, R.id.iv_select_1, "field 'iv_select_1'", ImageView.class);
    target.iv_select_2 = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'iv_select_2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // Clicks go through DebouncingOnClickListener, which ignores rapid repeat clicks, so a quick
    // double tap normally reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_1, "method 'toClick01'");
    option1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick01();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_2, "method 'toClick02'");
    option2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick02();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confrim, "method 'replyContent'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replyContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecodeTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind() fail on the null check above instead of
    // touching the views again.
    this.target = null;

    target.tv_cause = null;
    target.iv_select_1 = null;
    target.iv_select_2 = null;

    // Removing each listener drops the anonymous class holding the activity, so the views no
    // longer keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
