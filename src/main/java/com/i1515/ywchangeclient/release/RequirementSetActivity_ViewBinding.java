/*
 * Binds RequirementSetActivity's annotated view fields for ButterKnife. The constructor finds each
 * view by id under a root view, checks its type and assigns it to the activity. It routes clicks
 * on tv_right_title and ib_back to onViewClicked through DebouncingOnClickListener. unbind
 * reverses all of this and may run only once.
 */
package com.i1515.ywchangeclient.release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class RequirementSetActivity_ViewBinding implements Unbinder {
  private RequirementSetActivity target;

  private View rightTitleView;

  private View backView;

  @UiThread
  public RequirementSetActivity_ViewBinding(RequirementSetActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequirementSetActivity_ViewBinding(final RequirementSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in the error.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This view is both a bound field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    rightTitleView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so "完成" cannot return a result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputGoods = Utils.findRequiredViewAsType(source, R.id.et_input_goods, "field 'etInputGoods'", EditText.class);
    // The back button follows the same find, cast and store steps as the done button.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    backView = view;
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
    RequirementSetActivity target = this.target;
    // Calling unbind again throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.etInputGoods = null;
    target.ibBack = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
