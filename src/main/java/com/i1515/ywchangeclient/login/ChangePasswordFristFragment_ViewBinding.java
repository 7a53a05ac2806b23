/*
 * ButterKnife binding for the first change-password step: the constructor looks up the fragment's
 * five views by id and routes clicks on back and next to onViewClicked through debouncing
 * listeners. unbind undoes all of it and may be called only once per binding.
 */
package com.i1515.ywchangeclient.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ChangePasswordFristFragment_ViewBinding implements Unbinder {
  private ChangePasswordFristFragment target;

  private View backView;

  private View nextView;

  @UiThread
  public ChangePasswordFristFragment_ViewBinding(final ChangePasswordFristFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the view is missing or has the wrong
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etAffirmPassword = Utils.findRequiredViewAsType(source, R.id.et_affirm_password, "field 'etAffirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    // The clicked views are kept so unbind can remove their listeners later.
    backView = view;
    // The debouncing listener drops clicks that come right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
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
    ChangePasswordFristFragment target = this.target;
    // A second unbind throws, which is why the fragment sets its Unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the destroyed view hierarchy be collected.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etAffirmPassword = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
