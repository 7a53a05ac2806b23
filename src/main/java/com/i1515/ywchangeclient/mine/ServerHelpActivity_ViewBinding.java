/*
 * Binds the help screen's title and right-title text fields. Taps on five views (back, manual,
 * feedback, online chat and phone row) go to onViewClicked, each through a debounced listener.
 * Only the two text views become activity fields; the clickable views are held here so unbind can
 * detach them, after which the binding cannot be reused.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ServerHelpActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked to reject a second call.
   */
  private ServerHelpActivity target;

  /**
   * None of the five clickable views has an activity field, so these references exist only for
   * unbind.
   */
  private View viewBack;

  private View viewInstructions;

  private View viewFeedback;

  private View viewOnlineService;

  private View viewPhone;

  @UiThread
  public ServerHelpActivity_ViewBinding(ServerHelpActivity target) {
    // Searches the decor view, so setContentView must already have run, as
    // ServerHelpActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerHelpActivity_ViewBinding(final ServerHelpActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // Throws if the id is absent, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
    // Every listener forwards to the same method, which switches on the view id, so a new
    // clickable id needs a case there as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_instructions, "method 'onViewClicked'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_online_service, "method 'onViewClicked'");
    viewOnlineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    viewPhone = view;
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
    ServerHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;

    // Removing each listener drops the view's hold on the listener and the activity it captures.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewOnlineService.setOnClickListener(null);
    viewOnlineService = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
