/*
 * Wires MessageActivity to its layout: the constructor looks up five required views, casts them
 * into the activity's fields and routes back-button clicks to onViewClicked, while unbind reverses
 * this once by nulling the fields and removing the click listener.
 */
package com.i1515.ywchangeclient.workorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class MessageActivity_ViewBinding implements Unbinder {
  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Without an explicit root, lookups run against the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw; the quoted text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.ib_back, "field \'ibBack\' and method \'onViewClicked\'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field \'ibBack\'", ImageButton.class);
    // Held only so unbind can detach the listener after the activity's field is cleared.
    this.backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field \'tvRightTitle\'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field \'rv\'", RecyclerView.class);
    target.tvNoNews = Utils.findRequiredViewAsType(source, R.id.tv_no_news, "field \'tvNoNews\'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.rv = null;
    target.tvNoNews = null;

    backButtonView.setOnClickListener(null);
    this.backButtonView = null;
  }

  private MessageActivity target;

  private View backButtonView;
}
