/*
 * Connects SettingActivity's fields and click handler to its layout. The constructor finds each
 * required view by id, casts it, and assigns it into the target's field. It wraps the five
 * clickable views in DebouncingOnClickListener so that every click is sent to target.onClick. It
 * keeps those five views so unbind can detach their listeners. unbind then nulls all fields and
 * throws if it is called a second time.
 */
package com.i1515.ywchangeclient.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * References to the five click-bound views, kept only so unbind can remove their listeners.
   */
  private View fanhuiView;

  private View tuichuView;

  private View clearCacheView;

  private View callView;

  private View feedbackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place. findRequiredView throws for any id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_setting_fanhui, "field 'ivSettingFanhui' and method 'onClick'");
    target.ivSettingFanhui = Utils.castView(view, R.id.iv_setting_fanhui, "field 'ivSettingFanhui'", ImageView.class);
    fanhuiView = view;
    // DebouncingOnClickListener shares one flag across all its instances. After a click, further
    // clicks from any bound view are ignored until a re-enable step posted to the main looper
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSetting1 = Utils.findRequiredViewAsType(source, R.id.rl_setting_1, "field 'rlSetting1'", RelativeLayout.class);
    target.llQianzhibijia = Utils.findRequiredViewAsType(source, R.id.ll_qianzhibijia, "field 'llQianzhibijia'", LinearLayout.class);
    target.llHouzhibijia = Utils.findRequiredViewAsType(source, R.id.ll_houzhibijia, "field 'llHouzhibijia'", LinearLayout.class);
    target.llQingchuhuanchun = Utils.findRequiredViewAsType(source, R.id.ll_qingchuhuanchun, "field 'llQingchuhuanchun'", LinearLayout.class);
    target.llDangqianbanben = Utils.findRequiredViewAsType(source, R.id.ll_dangqianbanben, "field 'llDangqianbanben'", LinearLayout.class);
    target.llGeiwomenguli = Utils.findRequiredViewAsType(source, R.id.ll_geiwomenguli, "field 'llGeiwomenguli'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_tuichu, "field 'btnSettingTuichu' and method 'onClick'");
    target.btnSettingTuichu = Utils.castView(view, R.id.btn_setting_tuichu, "field 'btnSettingTuichu'", Button.class);
    tuichuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activitySetting = Utils.findRequiredViewAsType(source, R.id.activity_setting, "field 'activitySetting'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onClick'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCurrentVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_current_version_code, "field 'tvCurrentVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The feedback row has no field in SettingActivity, only the click handler, so it is kept only
    // in feedbackView.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettingFanhui = null;
    target.rlSetting1 = null;
    target.llQianzhibijia = null;
    target.llHouzhibijia = null;
    target.llQingchuhuanchun = null;
    target.llDangqianbanben = null;
    target.llGeiwomenguli = null;
    target.btnSettingTuichu = null;
    target.activitySetting = null;
    target.tvClearCache = null;
    target.tvCurrentVersionCode = null;
    target.llCall = null;
    target.tvDesc = null;

    // Removing each listener drops the anonymous listener's reference to the activity through
    // target.
    fanhuiView.setOnClickListener(null);
    fanhuiView = null;
    tuichuView.setOnClickListener(null);
    tuichuView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    callView.setOnClickListener(null);
    callView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
