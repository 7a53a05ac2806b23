/*
 * Connects FastResultActivity to its layout. The constructor looks up the search text, tab layout
 * and view pager into the activity's fields, and wires the clicks of two views to onViewClicked;
 * unbind undoes both. The two click views are kept in this object's own fields because the
 * activity holds no reference to them, and unbind needs them to detach the listeners. Binding
 * needs the activity's content view to exist already, and unbind may run only once.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class FastResultActivity_ViewBinding implements Unbinder {
  private FastResultActivity target;

  private View tvMessageView;
  private View llSearchTitleView;

  @UiThread
  public FastResultActivity_ViewBinding(FastResultActivity target) {
    // With no explicit source, every lookup runs against the window's decor view, so the content
    // view must be set before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastResultActivity_ViewBinding(final FastResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the member in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onViewClicked'");
    tvMessageView = view;
    // Both listeners forward to the same method, so onViewClicked has to tell tv_message and
    // ll_search_title apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_title, "method 'onViewClicked'");
    llSearchTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastResultActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the first call nulls target
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tabLayout = null;
    target.viewpager = null;

    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    llSearchTitleView.setOnClickListener(null);
    llSearchTitleView = null;
  }
}
