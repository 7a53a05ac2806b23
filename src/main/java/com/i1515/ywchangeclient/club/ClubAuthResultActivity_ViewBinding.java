/*
 * Connects ClubAuthResultActivity to its layout. It finds the back view and routes its clicks to
 * target.back(), keeping both references so unbind can detach them later.
 */
package com.i1515.ywchangeclient.club;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ClubAuthResultActivity_ViewBinding implements Unbinder {
  private ClubAuthResultActivity target;

  private View backView;

  @UiThread
  public ClubAuthResultActivity_ViewBinding(ClubAuthResultActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubAuthResultActivity_ViewBinding(final ClubAuthResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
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
    // A second unbind call fails here instead of running into a null backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener matters because the anonymous listener captures target, and the view
    // would otherwise keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
