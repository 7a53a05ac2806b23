/*
 * Attaches a MemberListActivity to its layout. It fills the activity's five selection icon fields
 * and wires seven clickable views: the five level rows go to toSelect1() through toSelect5(), the
 * confirm button to toPay() and the back icon to back(). The clickable views are held in fields so
 * unbind() can detach their listeners. unbind() then clears the activity's icon fields and these
 * references, and throws if called a second time.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View level1View;

  private View level2View;

  private View level3View;

  private View level4View;

  private View level5View;

  private View payView;

  private View backView;

  @UiThread
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    // Delegates with the window's decor view as the root that is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or its view is not an ImageView; the quoted text names the field
    // in that error.
    target.iv_select_1 = Utils.findRequiredViewAsType(source, R.id.iv_select_1, "field 'iv_select_1'", ImageView.class);
    target.iv_select_2 = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'iv_select_2'", ImageView.class);
    target.iv_select_3 = Utils.findRequiredViewAsType(source, R.id.iv_select_3, "field 'iv_select_3'", ImageView.class);
    target.iv_select_4 = Utils.findRequiredViewAsType(source, R.id.iv_select_4, "field 'iv_select_4'", ImageView.class);
    target.iv_select_5 = Utils.findRequiredViewAsType(source, R.id.iv_select_5, "field 'iv_select_5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'toSelect1'");
    level1View = view;
    // Taps are debounced, so a burst of quick taps may reach toSelectN() fewer times. The level
    // ends up as whichever row's handler ran last.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'toSelect2'");
    level2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect2();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'toSelect3'");
    level3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect3();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'toSelect4'");
    level4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect4();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'toSelect5'");
    level5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSelect5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confrim, "method 'toPay'");
    payView = view;
    // Debouncing matters most on this button, where each delivered tap starts a new
    // PayingActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity target = this.target;
    // unbind() is single-use: target is nulled right after this check, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_1 = null;
    target.iv_select_2 = null;
    target.iv_select_3 = null;
    target.iv_select_4 = null;
    target.iv_select_5 = null;

    // Each listener is removed before its view reference is dropped, because every anonymous
    // listener keeps a reference to the activity.
    level1View.setOnClickListener(null);
    level1View = null;
    level2View.setOnClickListener(null);
    level2View = null;
    level3View.setOnClickListener(null);
    level3View = null;
    level4View.setOnClickListener(null);
    level4View = null;
    level5View.setOnClickListener(null);
    level5View = null;
    payView.setOnClickListener(null);
    payView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
