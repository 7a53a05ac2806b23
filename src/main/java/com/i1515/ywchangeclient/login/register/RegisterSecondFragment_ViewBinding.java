/*
 * Connects RegisterSecondFragment's annotated fields to views in its layout and sends the clicks
 * on four views to its single onViewClicked handler. unbind undoes both steps.
 */
package com.i1515.ywchangeclient.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

/**
 * The constructor looks up each view by id, stores it in the fragment's field and adds a
 * debouncing click listener to each clickable view. The clickable views are also kept here so
 * unbind can remove those listeners later.
 */
public class RegisterSecondFragment_ViewBinding implements Unbinder {
  private RegisterSecondFragment target;

  private View viewRightTitle;
  private View viewAuthCodeGet;
  private View viewCommit;
  private View viewBack;

  @UiThread
  public RegisterSecondFragment_ViewBinding(final RegisterSecondFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with an error naming the field if the id is missing from the
    // layout or has a different view type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    viewRightTitle = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked,
    // which helps prevent double submissions from the commit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code_get, "field 'tvAuthCodeGet' and method 'onViewClicked'");
    target.tvAuthCodeGet = Utils.castView(view, R.id.tv_auth_code_get, "field 'tvAuthCodeGet'", TextView.class);
    viewAuthCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field on the fragment; it is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSecondFragment target = this.target;
    // A second call to unbind throws, because target is set to null on the first call before
    // anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it keeps no references to the views after unbinding.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.etUsername = null;
    target.etAuthCode = null;
    target.tvAuthCodeGet = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.btnCommit = null;

    // Removing the listeners drops their anonymous classes' references to the fragment.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewAuthCodeGet.setOnClickListener(null);
    viewAuthCodeGet = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
