/*
 * Connects the activity's layout to its fields and click handler. Each required view is fetched by
 * ID from the source view, cast to its field's type and stored, and four of them get listeners
 * that forward to target.onClick. unbind() reverses this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.i1515.ywchangeclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class OfficialRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null target means the bindings have already been released.
   */
  private OfficialRegisterActivity target;

  /**
   * Kept only so unbind() can remove their click listeners.
   */
  private View rightTitleView;
  private View commitView;
  private View backView;
  private View cityView;

  @UiThread
  public OfficialRegisterActivity_ViewBinding(OfficialRegisterActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialRegisterActivity_ViewBinding(final OfficialRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the ID is missing from the layout, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    rightTitleView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etRecommendCode = Utils.findRequiredViewAsType(source, R.id.recommend_code, "field 'etRecommendCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    // tv_city has no field in the activity, so only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_city, "method 'onClick'");
    cityView = view;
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
    OfficialRegisterActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.btnCommit = null;
    target.etRecommendCode = null;
    target.ibBack = null;
    target.etPwd = null;
    target.etConfirmPwd = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
