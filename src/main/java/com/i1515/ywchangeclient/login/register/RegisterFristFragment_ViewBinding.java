/*
 * Links the fragment's @BindView fields to views in its inflated layout and clears them again.
 * ButterKnife.bind creates this object, and unbind reverses it.
 */
package com.i1515.ywchangeclient.login.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class RegisterFristFragment_ViewBinding implements Unbinder {
  private RegisterFristFragment target;

  /**
   * Each lookup requires the id to exist with the given type; the quoted field name appears in the
   * error raised otherwise.
   */
  @UiThread
  public RegisterFristFragment_ViewBinding(RegisterFristFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    target.tvAuthCodeGet = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_get, "field 'tvAuthCodeGet'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFristFragment target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the views.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.etUsername = null;
    target.etAuthCode = null;
    target.tvAuthCodeGet = null;
    target.btnCommit = null;
    target.ibBack = null;
    target.tvServiceAgreement = null;
  }
}
