/*
 * Connects `PrepareRegisterActivity`'s annotated fields and its `onClick` method to the views in
 * its layout. The constructor looks up each required id, assigns the matching field, and attaches
 * debouncing click listeners that forward to `target.onClick` for five views. The clickable views
 * are also kept in fields so `unbind` can detach their listeners and clear every target field
 * afterward.
 */
package com.i1515.ywchangeclient.login;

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

public class PrepareRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`, which also serves as the already-unbound guard.
   */
  private PrepareRegisterActivity target;

  /**
   * Listener-holding views are kept only so `unbind` can remove their listeners.
   */
  private View viewBack;

  private View viewRightTitle;

  private View viewAuthCodeGet;

  private View viewServiceAgreement;

  private View viewCommit;

  @UiThread
  public PrepareRegisterActivity_ViewBinding(final PrepareRegisterActivity target) {
    // Searches from the window's decor view, so ids are resolved across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareRegisterActivity_ViewBinding(final PrepareRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has a different type; the quoted text names the field
    // in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    viewRightTitle = view;
    // `DebouncingOnClickListener` ignores further clicks that arrive before the current one has
    // finished being handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_code_get, "field 'tvAuthCodeGet' and method 'onClick'");
    target.tvAuthCodeGet = Utils.castView(view, R.id.tv_auth_code_get, "field 'tvAuthCodeGet'", TextView.class);
    viewAuthCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button and agreement link have no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onClick'");
    viewServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareRegisterActivity target = this.target;
    // A second `unbind` call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.etUsername = null;
    target.etAuthCode = null;
    target.tvAuthCodeGet = null;
    target.etPwd = null;
    target.btnCommit = null;

    // Clearing each listener drops the anonymous classes' references to the activity.
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewAuthCodeGet.setOnClickListener(null);
    viewAuthCodeGet = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewServiceAgreement.setOnClickListener(null);
    viewServiceAgreement = null;
  }
}
