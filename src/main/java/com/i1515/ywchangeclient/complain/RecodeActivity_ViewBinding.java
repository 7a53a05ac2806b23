/*
 * Binds a RecodeActivity to its layout. The constructor looks up the list, the input field and two
 * text views by id and stores them in the activity's fields. It then forwards clicks on the back
 * icon to back() and on the confirm button to replyContent(). Both clickable views are kept in
 * fields so unbind() can detach their listeners later.
 */
package com.i1515.ywchangeclient.complain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class RecodeActivity_ViewBinding implements Unbinder {
  private RecodeActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public RecodeActivity_ViewBinding(RecodeActivity target) {
    // Searches from the window's decor view, so each id may sit anywhere in the activity's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecodeActivity_ViewBinding(final RecodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different class; the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etCause = Utils.findRequiredViewAsType(source, R.id.et_cause, "field 'etCause'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confrim, "method 'replyContent'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.replyContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecodeActivity target = this.target;
    // Because target is nulled just below, a second call fails here, so unbind() is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etCause = null;
    target.tvNumber = null;
    target.tv_info = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
