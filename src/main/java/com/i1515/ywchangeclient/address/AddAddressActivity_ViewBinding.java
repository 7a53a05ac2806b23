/*
 * Binder for AddAddressActivity in ButterKnife's generated form. The constructor finds each
 * required view by id, assigns it to the activity's package-visible fields, and attaches a
 * debouncing click listener to each clickable view that forwards to onViewClicked. It keeps its
 * own references to those clickable views so that unbind can detach the listeners. unbind clears
 * every field and listener and may run once only.
 */
package com.i1515.ywchangeclient.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.SwitchButton;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is what marks the bindings as already
   * cleared.
   */
  private AddAddressActivity target;

  /**
   * Six listener-holding views, kept so that unbind can remove their listeners. ib_back, tv_cancel
   * and tv_confirm have no field in the activity, so these references are the only handles on
   * them.
   */
  private View rightTitleView;

  private View cityView;

  private View addressNewView;

  private View backView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // The decor view is used as the root, so ids are searched in the whole window; the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // has another type, rather than leaving the field null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_right_title is both a field and a click source, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    rightTitleView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks. This adds to the setClickable lock on the submit view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etPostcode = Utils.findRequiredViewAsType(source, R.id.et_Postcode, "field 'etPostcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etDetailedAddress = Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'etDetailedAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address_new, "field 'tvAddressNew' and method 'onViewClicked'");
    target.tvAddressNew = Utils.castView(view, R.id.tv_address_new, "field 'tvAddressNew'", TextView.class);
    addressNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listItem1 = Utils.findRequiredViewAsType(source, R.id.list_item1, "field 'listItem1'", ListView.class);
    target.listItem2 = Utils.findRequiredViewAsType(source, R.id.list_item2, "field 'listItem2'", ListView.class);
    target.listItem3 = Utils.findRequiredViewAsType(source, R.id.list_item3, "field 'listItem3'", ListView.class);
    target.rlAddressChooseRelease = Utils.findRequiredViewAsType(source, R.id.rl_address_choose_release, "field 'rlAddressChooseRelease'", RelativeLayout.class);
    // Click-only views are found but not stored on the activity; the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind fails fast here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity, so touching them after unbind
    // throws.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.switchButton = null;
    target.etName = null;
    target.etPhone = null;
    target.etTelephone = null;
    target.etPostcode = null;
    target.tvCity = null;
    target.etDetailedAddress = null;
    target.tvAddressNew = null;
    target.listItem1 = null;
    target.listItem2 = null;
    target.listItem3 = null;
    target.rlAddressChooseRelease = null;

    // Listeners are removed before the references are dropped, so that the views no longer hold
    // the forwarding closures, which capture target.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    addressNewView.setOnClickListener(null);
    addressNewView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
