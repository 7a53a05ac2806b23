/*
 * Wires ComplainNewActivity's annotated fields and click methods to the views of its layout, as
 * ButterKnife.bind does in onCreate; unbind undoes both.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.HorizontalListView;

public class ComplainNewActivity_ViewBinding implements Unbinder {
  private ComplainNewActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public ComplainNewActivity_ViewBinding(ComplainNewActivity target) {
    // With no explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplainNewActivity_ViewBinding(final ComplainNewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is absent or the view is not
    // of the given type.
    target.etCause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'etCause'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap cannot call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confrim, "method 'toComlpain'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toComlpain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainNewActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCause = null;
    target.tvNumber = null;
    target.gvPic = null;

    // Clearing the listeners drops the views' references back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
