/*
 * Connects SearchTypeActivity to its layout. It stores the flow layout and the two price fields in
 * the activity. Clicks on the back arrow and the confirm text are routed to onViewClicked(View),
 * which branches on the view id. unbind() clears those fields and listeners and may run only once.
 */
package com.i1515.ywchangeclient.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchTypeActivity_ViewBinding implements Unbinder {
  private SearchTypeActivity target;

  private View viewImgArrowUp;

  private View viewTvOkSearch;

  @UiThread
  public SearchTypeActivity_ViewBinding(SearchTypeActivity target) {
    // Binds against the window's decor view, so the activity's whole hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTypeActivity_ViewBinding(final SearchTypeActivity target, View source) {
    this.target = target;

    View view;
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.etMinPriceScreenSearch = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen_search, "field 'etMinPriceScreenSearch'", EditText.class);
    target.etMaxPriceScreenSearch = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen_search, "field 'etMaxPriceScreenSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_arrow_up, "method 'onViewClicked'");
    viewImgArrowUp = view;
    // The debouncing listener drops a click that follows another before the main thread's next
    // turn, so a double tap on confirm sets the result once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_search, "method 'onViewClicked'");
    viewTvOkSearch = view;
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
    SearchTypeActivity target = this.target;
    // The first unbind nulled target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout = null;
    target.etMinPriceScreenSearch = null;
    target.etMaxPriceScreenSearch = null;

    // Removing the listeners breaks the reference from each view back to the activity.
    viewImgArrowUp.setOnClickListener(null);
    viewImgArrowUp = null;
    viewTvOkSearch.setOnClickListener(null);
    viewTvOkSearch = null;
  }
}
