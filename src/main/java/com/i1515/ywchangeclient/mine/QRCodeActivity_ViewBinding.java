/*
 * Binds QRCodeActivity's nine annotated view fields from the given root. Clicks on the two share
 * icons go to onViewClicked through debounced listeners. The back button is bound only as a field,
 * because the activity sets its click itself. unbind clears every field, detaches the two
 * listeners and can run only once.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes a repeat call throw.
   */
  private QRCodeActivity target;

  /**
   * Kept apart from the activity field so the listener can be removed after that field is nulled.
   */
  private View viewSelect1;

  private View viewSelect2;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Looks views up in the decor view, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with the field name in the message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.imgQuickMark = Utils.findRequiredViewAsType(source, R.id.img_quick_mark, "field 'imgQuickMark'", ImageView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_select1, "field 'imgSelect1' and method 'onViewClicked'");
    target.imgSelect1 = Utils.castView(view, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
    viewSelect1 = view;
    // Debounced: a second tap before the first is handled is dropped, so a burst of taps starts
    // one share request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select2, "field 'imgSelect2' and method 'onViewClicked'");
    target.imgSelect2 = Utils.castView(view, R.id.img_select2, "field 'imgSelect2'", ImageView.class);
    viewSelect2 = view;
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
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.imgQuickMark = null;
    target.tvAuth = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;

    // Detaching stops a late click from calling onViewClicked on an activity whose fields are now
    // null.
    viewSelect1.setOnClickListener(null);
    viewSelect1 = null;
    viewSelect2.setOnClickListener(null);
    viewSelect2 = null;
  }
}
