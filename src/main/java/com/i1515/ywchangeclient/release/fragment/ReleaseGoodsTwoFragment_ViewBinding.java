/*
 * Binds the ReleaseGoodsTwoFragment layout the same way as ReleaseGoodsOneFragment_ViewBinding,
 * but to a smaller set of views. The constructor finds each required view by id in the source root
 * and assigns typed references into the fragment's fields. It also attaches debounced click
 * listeners, all of which forward to the fragment's single onViewClicked. Views with a listener
 * are also kept here, so unbind can detach them after clearing the fragment's fields. Unbind works
 * once and throws on a repeat call.
 */
package com.i1515.ywchangeclient.release.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ReleaseGoodsTwoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which nulls it and treats a null as already unbound.
   */
  private ReleaseGoodsTwoFragment target;

  /**
   * Held only so unbind can remove this view's listener after the fragment's tvRightTitle field
   * has been cleared.
   */
  private View rightTitleView;

  private View uploadingView;

  private View citiesView;

  private View needsView;

  private View goodsWantView;

  private View locationView;

  private View backView;

  private View leftTitleView;

  /**
   * Must run on the main thread. A missing id, or a view of the wrong class, makes the lookup
   * throw an IllegalStateException that names the description string.
   */
  @UiThread
  public ReleaseGoodsTwoFragment_ViewBinding(final ReleaseGoodsTwoFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup feeds both the fragment field and the click listener. The view is cast for the
    // field and kept untyped here.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    rightTitleView = view;
    // Debounced, so a rapid second tap before the posted re-enable runs is ignored. onViewClicked
    // has to tell views apart by the one it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Uses id gv_pic_up_release, unlike the one-fragment binding's gv_pic_up_release_2.
    target.gvPicUpRelease = Utils.findRequiredViewAsType(source, R.id.gv_pic_up_release, "field 'gvPicUpRelease'", GridView.class);
    target.tvCityChoose = Utils.findRequiredViewAsType(source, R.id.tv_city_choose, "field 'tvCityChoose'", TextView.class);
    target.tvNeedsChoose = Utils.findRequiredViewAsType(source, R.id.tv_needs_choose, "field 'tvNeedsChoose'", TextView.class);
    target.tvGoodsWant = Utils.findRequiredViewAsType(source, R.id.tv_goods_want, "field 'tvGoodsWant'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.ibBackPopupwindowRelease = Utils.findRequiredViewAsType(source, R.id.ib_back_popupwindow_release, "field 'ibBackPopupwindowRelease'", ImageButton.class);
    target.tvDeletePopupwindowRelease = Utils.findRequiredViewAsType(source, R.id.tv_delete_popupwindow_release, "field 'tvDeletePopupwindowRelease'", TextView.class);
    target.ivBigPicPopupwindow = Utils.findRequiredViewAsType(source, R.id.iv_big_pic_popupwindow, "field 'ivBigPicPopupwindow'", ImageView.class);
    target.btnSetMainPopupwindow = Utils.findRequiredViewAsType(source, R.id.btn_set_main_popupwindow, "field 'btnSetMainPopupwindow'", Button.class);
    target.rlMainPicWindownRelease = Utils.findRequiredViewAsType(source, R.id.rl_main_pic_windown_release, "field 'rlMainPicWindownRelease'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Listener-only views from here on. No fragment field is filled, so only this binding holds
    // them.
    view = Utils.findRequiredView(source, R.id.tv_uploading, "method 'onViewClicked'");
    uploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cities, "method 'onViewClicked'");
    citiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_needs, "method 'onViewClicked'");
    needsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_want, "method 'onViewClicked'");
    goodsWantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_left_title is bound only in this class, and only for clicks.
    view = Utils.findRequiredView(source, R.id.tv_left_title, "method 'onViewClicked'");
    leftTitleView = view;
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
    // The local copy keeps the fragment reachable for clearing after this.target is nulled.
    ReleaseGoodsTwoFragment target = this.target;
    // A repeat call fails loudly, since a null target means bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.gvPicUpRelease = null;
    target.tvCityChoose = null;
    target.tvNeedsChoose = null;
    target.tvGoodsWant = null;
    target.scrollView = null;
    target.tvRelease = null;
    target.ibBackPopupwindowRelease = null;
    target.tvDeletePopupwindowRelease = null;
    target.ivBigPicPopupwindow = null;
    target.btnSetMainPopupwindow = null;
    target.rlMainPicWindownRelease = null;
    target.tvLocation = null;

    // Listeners are removed before the references are dropped, so no remaining click reaches the
    // fragment after unbind.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    uploadingView.setOnClickListener(null);
    uploadingView = null;
    citiesView.setOnClickListener(null);
    citiesView = null;
    needsView.setOnClickListener(null);
    needsView = null;
    goodsWantView.setOnClickListener(null);
    goodsWantView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftTitleView.setOnClickListener(null);
    leftTitleView = null;
  }
}
