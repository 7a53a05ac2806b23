/*
 * Binds an activity's view fields to views found by resource id under a root view, and routes
 * clicks on seven of those views to the activity's onClick. The constructor fills each target
 * field and keeps each clickable view in a field of its own. unbind later nulls the same target
 * fields, removes those listeners and drops the target, so it can run only once per binding. A
 * lookup that finds no view, or a view of the wrong class, throws during construction; the strings
 * passed to Utils name the field in that error.
 */
package com.i1515.ywchangeclient.compare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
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
import com.i1515.ywchangeclient.view.NoScrollViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsCompareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private GoodsCompareActivity target;

  /**
   * Each view* field keeps a view that got a click listener below, so unbind can remove that
   * listener after the target's own fields are nulled.
   */
  private View viewIbBack;

  private View viewImgToggle;

  private View viewUpDownShopping;

  private View viewUpDownBrand;

  private View viewEmptyScreen;

  private View viewSureScreen;

  private View viewUpDownCategory;

  /**
   * Uses the window's decor view as the search root, so every id must already be in the activity's
   * layout when this runs, which means after the content view is set.
   */
  @UiThread
  public GoodsCompareActivity_ViewBinding(GoodsCompareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For each id it looks up the view under source, casts it and assigns the target field. For the
   * seven ids that also have a click method, it stores the view and attaches a listener.
   */
  @UiThread
  public GoodsCompareActivity_ViewBinding(final GoodsCompareActivity target, View source) {
    this.target = target;

    // Reused for every clickable view, so each one must be copied into its own view* field before
    // the next lookup overwrites it, or unbind could not reach that listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // dispatched, so a quick double tap reaches onClick once. All seven listeners call the same
    // target.onClick and pass the clicked view, which is how the activity can tell them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click method are found and cast in a single call, and no reference to them is
    // kept here.
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_toggle, "field 'imgToggle' and method 'onClick'");
    target.imgToggle = Utils.castView(view, R.id.img_toggle, "field 'imgToggle'", ImageView.class);
    viewImgToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llTablayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout, "field 'llTablayout'", LinearLayout.class);
    // The field is typed as the project's NoScrollViewPager, so the layout must use that class for
    // this id or the cast throws.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.etMinPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen, "field 'etMinPriceScreen'", EditText.class);
    target.etMaxPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen, "field 'etMaxPriceScreen'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_up_down_shopping, "field 'tvUpDownShopping' and method 'onClick'");
    target.tvUpDownShopping = Utils.castView(view, R.id.tv_up_down_shopping, "field 'tvUpDownShopping'", TextView.class);
    viewUpDownShopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_up_down_brand, "field 'tvUpDownBrand' and method 'onClick'");
    target.tvUpDownBrand = Utils.castView(view, R.id.tv_up_down_brand, "field 'tvUpDownBrand'", TextView.class);
    viewUpDownBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_empty_screen, "field 'btnEmptyScreen' and method 'onClick'");
    target.btnEmptyScreen = Utils.castView(view, R.id.btn_empty_screen, "field 'btnEmptyScreen'", Button.class);
    viewEmptyScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_screen, "field 'btnSureScreen' and method 'onClick'");
    target.btnSureScreen = Utils.castView(view, R.id.btn_sure_screen, "field 'btnSureScreen'", Button.class);
    viewSureScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llRightScreen = Utils.findRequiredViewAsType(source, R.id.ll_right_screen, "field 'llRightScreen'", RelativeLayout.class);
    target.activityGoodsManage = Utils.findRequiredViewAsType(source, R.id.activity_goods_manage, "field 'activityGoodsManage'", DrawerLayout.class);
    target.flowlayoutBrand = Utils.findRequiredViewAsType(source, R.id.flowlayout_brand, "field 'flowlayoutBrand'", TagFlowLayout.class);
    target.llSearchShopping = Utils.findRequiredViewAsType(source, R.id.ll_search_shopping, "field 'llSearchShopping'", LinearLayout.class);
    target.llSearchBrand = Utils.findRequiredViewAsType(source, R.id.ll_search_brand, "field 'llSearchBrand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_up_down_category, "field 'tvUpDownCategory' and method 'onClick'");
    target.tvUpDownCategory = Utils.castView(view, R.id.tv_up_down_category, "field 'tvUpDownCategory'", TextView.class);
    viewUpDownCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.flowlayoutCategory = Utils.findRequiredViewAsType(source, R.id.flowlayout_category, "field 'flowlayoutCategory'", TagFlowLayout.class);
    target.llSearchCategory = Utils.findRequiredViewAsType(source, R.id.ll_search_category, "field 'llSearchCategory'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version; otherwise the
   * target keeps its views and listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local variable before clearing the field, so the lines below can
    // still reach it. A second call finds null and throws.
    GoodsCompareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, even if the activity
    // object itself is still referenced somewhere.
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.llHeaderView = null;
    target.tablayout = null;
    target.imgToggle = null;
    target.llTablayout = null;
    target.viewpager = null;
    target.etMinPriceScreen = null;
    target.etMaxPriceScreen = null;
    target.tvUpDownShopping = null;
    target.flowlayout = null;
    target.tvUpDownBrand = null;
    target.btnEmptyScreen = null;
    target.btnSureScreen = null;
    target.llBottom = null;
    target.llRightScreen = null;
    target.activityGoodsManage = null;
    target.flowlayoutBrand = null;
    target.llSearchShopping = null;
    target.llSearchBrand = null;
    target.tvUpDownCategory = null;
    target.flowlayoutCategory = null;
    target.llSearchCategory = null;

    // Listeners are removed through the saved views because the target fields were just nulled.
    // Each anonymous listener captures target, so a listener left attached would keep the activity
    // reachable from its view.
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewImgToggle.setOnClickListener(null);
    viewImgToggle = null;
    viewUpDownShopping.setOnClickListener(null);
    viewUpDownShopping = null;
    viewUpDownBrand.setOnClickListener(null);
    viewUpDownBrand = null;
    viewEmptyScreen.setOnClickListener(null);
    viewEmptyScreen = null;
    viewSureScreen.setOnClickListener(null);
    viewSureScreen = null;
    viewUpDownCategory.setOnClickListener(null);
    viewUpDownCategory = null;
  }
}
