/*
 * Wires GoodsManageActivity's annotated fields and click handler to views, in the form ButterKnife
 * generates. The constructor looks up every view under the given root and assigns it to the
 * target's fields. It then attaches debouncing click listeners that forward to the activity's
 * onClick. unbind reverses this exactly once: it nulls the fields, detaches the listeners and
 * clears the target, so a second call throws.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View sureScreenView;

  private View emptyScreenView;

  private View backView;

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted name only feeds that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.etMinPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen, "field 'etMinPriceScreen'", EditText.class);
    target.etMaxPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen, "field 'etMaxPriceScreen'", EditText.class);
    target.etUserID = Utils.findRequiredViewAsType(source, R.id.et_userID, "field 'etUserID'", EditText.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    // Only these three ids get listeners, and all go to the same onClick, which switches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_sure_screen, "method 'onClick'");
    sureScreenView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_empty_screen, "method 'onClick'");
    emptyScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    backView = view;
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
    GoodsManageActivity target = this.target;
    // A null target means unbind already ran, and clearing the bindings a second time is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.tablayout = null;
    target.viewpager = null;
    target.etMinPriceScreen = null;
    target.etMaxPriceScreen = null;
    target.etUserID = null;
    target.rbAll = null;

    // Listeners are removed so the views no longer reference the activity through them.
    sureScreenView.setOnClickListener(null);
    sureScreenView = null;
    emptyScreenView.setOnClickListener(null);
    emptyScreenView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
