/*
 * Connects a HomeActivity to its layout. The constructor looks up eleven views by id and stores
 * them in the activity's fields. It then attaches click listeners to five container views, and all
 * five forward to the activity's single onClick(View). Those five views are also kept in fields so
 * that unbind() can detach their listeners later. Every lookup is required, so binding must happen
 * after the content view is set, and unbind() may run only once.
 */
package com.i1515.ywchangeclient.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); unbind() uses null here to detect a
   * repeated call.
   */
  private HomeActivity target;

  private View viewHomeLayout;

  private View viewHomeMessage;

  private View viewSpecialistLayout;

  private View viewLlOrder;

  private View viewBtnTabBottomPublish;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // This form binds against the window's decor view, so the whole activity hierarchy is searched
    // for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.homeImage = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'homeImage'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.specialistImage = Utils.findRequiredViewAsType(source, R.id.specialist_image, "field 'specialistImage'", ImageView.class);
    target.specialistText = Utils.findRequiredViewAsType(source, R.id.specialist_text, "field 'specialistText'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    target.ivHomeMessage = Utils.findRequiredViewAsType(source, R.id.iv_home_message, "field 'ivHomeMessage'", ImageView.class);
    target.tvHomeMessage = Utils.findRequiredViewAsType(source, R.id.tv_home_message, "field 'tvHomeMessage'", TextView.class);
    target.ivHomeOrder = Utils.findRequiredViewAsType(source, R.id.iv_home_order, "field 'ivHomeOrder'", ImageView.class);
    target.tvHomeOrder = Utils.findRequiredViewAsType(source, R.id.tv_home_order, "field 'tvHomeOrder'", TextView.class);
    // Looked up as a plain View with no type check, unlike the fields above.
    target.unread = Utils.findRequiredView(source, R.id.unread, "field 'unread'");
    // The local 'view' is reused for each clickable, so the field copy is what survives for
    // unbind().
    view = Utils.findRequiredView(source, R.id.home_layout, "method 'onClick'");
    viewHomeLayout = view;
    // DebouncingOnClickListener drops a click that follows another one before the main thread's
    // next turn, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the five listeners calls the same method, so the passed view is the only thing
        // that tells the sources apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_message, "method 'onClick'");
    viewHomeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.specialist_layout, "method 'onClick'");
    viewSpecialistLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
    viewLlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_bottom_publish, "method 'onClick'");
    viewBtnTabBottomPublish = view;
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
    HomeActivity target = this.target;
    // The first call nulled target, so a second call fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the guard above.
    this.target = null;

    // Dropping these references lets the views be released even if the activity object is still
    // referenced somewhere.
    target.homeImage = null;
    target.homeText = null;
    target.tv_num = null;
    target.specialistImage = null;
    target.specialistText = null;
    target.tvPublish = null;
    target.ivHomeMessage = null;
    target.tvHomeMessage = null;
    target.ivHomeOrder = null;
    target.tvHomeOrder = null;
    target.unread = null;

    // Removing each listener breaks the path from the view back to the target through the
    // anonymous listener class.
    viewHomeLayout.setOnClickListener(null);
    viewHomeLayout = null;
    viewHomeMessage.setOnClickListener(null);
    viewHomeMessage = null;
    viewSpecialistLayout.setOnClickListener(null);
    viewSpecialistLayout = null;
    viewLlOrder.setOnClickListener(null);
    viewLlOrder = null;
    viewBtnTabBottomPublish.setOnClickListener(null);
    viewBtnTabBottomPublish = null;
  }
}
