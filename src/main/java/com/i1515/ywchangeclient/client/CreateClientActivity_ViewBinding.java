/*
 * Fills the view fields of a CreateClientActivity from a layout root and routes clicks on its two
 * title text views to the activity's onClick, then undoes both in unbind. The constructor looks up
 * each view by id and fails fast if one is absent or has the wrong type. It keeps the two clicked
 * views so unbind can detach their listeners. Build one binder per bound layout and call unbind at
 * most once.
 */
package com.i1515.ywchangeclient.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class CreateClientActivity_ViewBinding implements Unbinder {
  private CreateClientActivity target;

  /**
   * Kept only so unbind can remove the listener from the left title view after the target's own
   * field has been nulled.
   */
  private View viewLeftTitle;

  private View viewRightTitle;

  @UiThread
  public CreateClientActivity_ViewBinding(CreateClientActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClientActivity_ViewBinding(final CreateClientActivity target, View source) {
    this.target = target;

    View view;
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    // Looked up as a plain view first because the same reference feeds both the typed field and
    // the click listener, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tvLeftTitle' and method 'onClick'");
    target.tvLeftTitle = Utils.castView(view, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    viewLeftTitle = view;
    // The debouncing listener drops clicks repeated in quick succession. Both title views call the
    // same target.onClick, so the activity must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onClick'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.activityCreateClient = Utils.findRequiredViewAsType(source, R.id.activity_create_client, "field 'activityCreateClient'", LinearLayout.class);
    target.etClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'etClientName'", EditText.class);
    target.etClientBinding = Utils.findRequiredViewAsType(source, R.id.et_client_binding, "field 'etClientBinding'", EditText.class);
    target.etClientEmail = Utils.findRequiredViewAsType(source, R.id.et_client_email, "field 'etClientEmail'", EditText.class);
    target.etClientQQ = Utils.findRequiredViewAsType(source, R.id.et_client_QQ, "field 'etClientQQ'", EditText.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.view01 = Utils.findRequiredView(source, R.id.view01, "field 'view01'");
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClientActivity target = this.target;
    // Makes unbind single-use: the first call clears target, and any later call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.activityCreateClient = null;
    target.etClientName = null;
    target.etClientBinding = null;
    target.etClientEmail = null;
    target.etClientQQ = null;
    target.view01 = null;
    target.tvAuth = null;
    target.llAuth = null;
    target.tvCreatTime = null;
    target.llRegister = null;

    // Each anonymous listener captures the activity, so leaving it on the view would keep the
    // activity reachable through the view tree.
    viewLeftTitle.setOnClickListener(null);
    viewLeftTitle = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
  }
}
