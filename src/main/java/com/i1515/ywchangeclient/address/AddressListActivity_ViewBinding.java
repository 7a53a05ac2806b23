/*
 * Binder for AddressListActivity in ButterKnife's generated form. The constructor assigns the
 * title views and the RecyclerView to the activity's fields. It forwards clicks on ib_back and
 * tv_address_new, through debouncing listeners, to onViewClicked. unbind nulls those fields,
 * detaches both listeners, and may run once only.
 */
package com.i1515.ywchangeclient.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View backView;

  private View addressNewView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // The decor view is the search root, so the content layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // Click-only views: they get no activity field, so the binder holds them for unbind.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_new, "method 'onViewClicked'");
    addressNewView = view;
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
    AddressListActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.rvAddress = null;

    // Listeners are detached before the references are dropped, so that the views no longer keep
    // the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    addressNewView.setOnClickListener(null);
    addressNewView = null;
  }
}
