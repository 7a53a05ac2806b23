/*
 * Connects AddCardActivity's annotated fields to views found under a root view, and routes clicks
 * from nine views to its onViewClicked. ButterKnife.bind(activity) builds it through the
 * one-argument constructor, which searches the whole window. unbind reverses every assignment and
 * listener, and can run only once per instance.
 */
package com.i1515.ywchangeclient.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a second unbind hits the null check and
   * throws.
   */
  private AddCardActivity target;

  /**
   * These references to every clickable view let unbind remove listeners after the activity fields
   * are nulled. ll_bank and ll_city have no activity field, so these are their only references.
   */
  private View imageView2View;
  private View textView18View;
  private View textView19View;
  private View textView26View;
  private View textView25View;
  private View textView24View;
  private View tvLeftTitleView;
  private View llBankView;
  private View llCityView;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    // Views that also take a click are found untyped first, so the plain View can carry the
    // listener while castView fills the typed field.
    view = Utils.findRequiredView(source, R.id.imageView2, "field 'imageView2' and method 'onViewClicked'");
    target.imageView2 = Utils.castView(view, R.id.imageView2, "field 'imageView2'", ImageView.class);
    imageView2View = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until the main
    // thread runs its posted reset. In AddCardActivity this sits on top of ClickThrottle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.textView15 = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'textView15'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.textView16 = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'textView16'", TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.textView17 = Utils.findRequiredViewAsType(source, R.id.textView17, "field 'textView17'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.textView18, "field 'textView18' and method 'onViewClicked'");
    target.textView18 = Utils.castView(view, R.id.textView18, "field 'textView18'", TextView.class);
    textView18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView19, "field 'textView19' and method 'onViewClicked'");
    target.textView19 = Utils.castView(view, R.id.textView19, "field 'textView19'", TextView.class);
    textView19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView26, "field 'textView26' and method 'onViewClicked'");
    target.textView26 = Utils.castView(view, R.id.textView26, "field 'textView26'", TextView.class);
    textView26View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView25, "field 'textView25' and method 'onViewClicked'");
    target.textView25 = Utils.castView(view, R.id.textView25, "field 'textView25'", TextView.class);
    textView25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView24, "field 'textView24' and method 'onViewClicked'");
    target.textView24 = Utils.castView(view, R.id.textView24, "field 'textView24'", TextView.class);
    textView24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click binding need only the typed lookup.
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    target.textView22 = Utils.findRequiredViewAsType(source, R.id.textView22, "field 'textView22'", TextView.class);
    target.addCard1 = Utils.findRequiredViewAsType(source, R.id.add_card1, "field 'addCard1'", LinearLayout.class);
    target.addCard2 = Utils.findRequiredViewAsType(source, R.id.add_card2, "field 'addCard2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle' and method 'onViewClicked'");
    target.tvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    tvLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvCardError = Utils.findRequiredViewAsType(source, R.id.tv_card_error, "field 'tvCardError'", TextView.class);
    target.pbNet = Utils.findRequiredViewAsType(source, R.id.pb_net, "field 'pbNet'", ProgressBar.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // ll_bank has only a click binding, so the view is kept here and never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    llBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_city forwards to onViewClicked as well; that switch has no ll_city case, so the click
    // changes nothing.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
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
    AddCardActivity target = this.target;
    // Guards against a second unbind, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.ibBack = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.textView9 = null;
    target.textView14 = null;
    target.textView13 = null;
    target.imageView2 = null;
    target.linearLayout = null;
    target.textView15 = null;
    target.editText = null;
    target.linearLayout2 = null;
    target.textView16 = null;
    target.editText2 = null;
    target.linearLayout3 = null;
    target.textView17 = null;
    target.checkBox = null;
    target.textView18 = null;
    target.textView19 = null;
    target.textView26 = null;
    target.textView25 = null;
    target.textView24 = null;
    target.editText3 = null;
    target.textView22 = null;
    target.addCard1 = null;
    target.addCard2 = null;
    target.tvLeftTitle = null;
    target.tvBank = null;
    target.tvCardError = null;
    target.pbNet = null;
    target.tvCity = null;

    // Removing listeners breaks the link from each view back to the target through the anonymous
    // listener.
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    textView18View.setOnClickListener(null);
    textView18View = null;
    textView19View.setOnClickListener(null);
    textView19View = null;
    textView26View.setOnClickListener(null);
    textView26View = null;
    textView25View.setOnClickListener(null);
    textView25View = null;
    textView24View.setOnClickListener(null);
    textView24View = null;
    tvLeftTitleView.setOnClickListener(null);
    tvLeftTitleView = null;
    llBankView.setOnClickListener(null);
    llBankView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
  }
}
