/*
 * Binds ExchangeActivity's layout views to the activity's fields and sends clicks from many of
 * them, plus two views that have no field, to the activity's single onViewClicked(View) handler.
 * The constructor looks up each id under a root view and throws as soon as one is missing or has
 * the wrong type. Each view that gets a listener is also kept in a field of this object, so
 * unbind() can detach the listener later. unbind() may run only once; afterwards the activity's
 * bound fields and these references are all null.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.NoScrollViewPager;

public class ExchangeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind() clears it, and unbind() treats null
   * here as proof that it already ran.
   */
  private ExchangeActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener after the activity's own field has
   * been nulled. Each View field below follows the same pattern.
   */
  private View imgSelectView7f090864;

  private View llAllView7f090778;

  private View rlPriceView7f090781;

  private View llShaixuanView7f090783;

  private View tvSelectAddressView7f090921;

  /**
   * The radio buttons are tracked here because each one's click is routed to the handler on its
   * own; the RadioGroup fields bound in the constructor get no listener and no entry here.
   */
  private View rbBeijingView7f09091b;

  private View rbShanghaiView7f09091d;

  private View rbYiwuView7f09091e;

  private View rbYichangView7f090920;

  private View rbChangchunView7f09091c;

  private View rbJiaxingView7f09091f;

  private View rbNormalView7f0908a6;

  private View rbVipView7f0908a8;

  private View rbAll1View7f09089e;

  private View rbNormal1View7f0908a7;

  private View rbVip1View7f0908a9;

  private View rbOld0View7f0908a1;

  private View rbOld1View7f0908a2;

  private View rbOld2View7f0908a3;

  private View rbOld3View7f0908a4;

  private View rbOld4View7f0908a5;

  private View rbOld5View7f09089f;

  private View btnEmptyScreenView7f0908aa;

  private View btnSureScreenView7f0908ab;

  private View tvAppView7f09075f;

  /**
   * The back and arrow-up views have no activity field, so these two references are the only way
   * unbind() can clear their listeners.
   */
  private View ibBackView7f09060a;

  private View imgArrowUpView7f090607;

  /**
   * Convenience form that binds straight to the activity, using the window's decor view as the
   * search root. Every id must already be in the activity's window, so call it only after
   * setContentView.
   */
  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Delegates to the two-argument constructor, which does all the lookups and listener setup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding path: resolves each id under source and assigns the typed view to the activity's
   * field. If a lookup or cast throws, the fields after it stay unassigned, and this object still
   * holds the target.
   */
  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    // Stored before any lookup, so the reference is already set if a later lookup throws.
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step. The quoted text only names
    // the field in the exception message when the id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // Shared holder for each clickable view. It is looked up untyped first so that one reference
    // can be cast for the field and also kept for the listener.
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onViewClicked'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    // Saved before the listener is attached, so unbind() can still reach this view after the
    // activity's field is nulled.
    imgSelectView7f090864 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a fast double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here forwards to the same onViewClicked and passes the clicked view. The
        // activity has to tell the sources apart from that view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views like these get a field but no listener, so unbind() only nulls them.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView7f090778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onViewClicked'");
    // The view is cast to LinearLayout. If the layout declares an incompatible type for this id,
    // castView throws instead of binding.
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", LinearLayout.class);
    rlPriceView7f090781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivShaixuan = Utils.findRequiredViewAsType(source, R.id.iv_shaixuan, "field 'ivShaixuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shaixuan, "field 'llShaixuan' and method 'onViewClicked'");
    target.llShaixuan = Utils.castView(view, R.id.ll_shaixuan, "field 'llShaixuan'", LinearLayout.class);
    llShaixuanView7f090783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idContent = Utils.findRequiredViewAsType(source, R.id.id_content, "field 'idContent'", FrameLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // tvSelectAddress is stored typed on the activity and untyped in this object; both references
    // point to the same view.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    tvSelectAddressView7f090921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ibSelectAddressScreen = Utils.findRequiredViewAsType(source, R.id.ib_select_address_screen, "field 'ibSelectAddressScreen'", ImageView.class);
    // Each hot-city radio button gets its own click listener, while the RadioGroup fields bound
    // nearby get none. A change of selection therefore reaches the activity only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rb_beijing, "field 'rbBeijing' and method 'onViewClicked'");
    target.rbBeijing = Utils.castView(view, R.id.rb_beijing, "field 'rbBeijing'", RadioButton.class);
    rbBeijingView7f09091b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_shanghai, "field 'rbShanghai' and method 'onViewClicked'");
    target.rbShanghai = Utils.castView(view, R.id.rb_shanghai, "field 'rbShanghai'", RadioButton.class);
    rbShanghaiView7f09091d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_yiwu, "field 'rbYiwu' and method 'onViewClicked'");
    target.rbYiwu = Utils.castView(view, R.id.rb_yiwu, "field 'rbYiwu'", RadioButton.class);
    rbYiwuView7f09091e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The order of these lookups does not change the result, because each one searches source on
    // its own. It only decides which missing id is reported first.
    target.rgHotCity = Utils.findRequiredViewAsType(source, R.id.rg_hot_city, "field 'rgHotCity'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_yichang, "field 'rbYichang' and method 'onViewClicked'");
    target.rbYichang = Utils.castView(view, R.id.rb_yichang, "field 'rbYichang'", RadioButton.class);
    rbYichangView7f090920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_changchun, "field 'rbChangchun' and method 'onViewClicked'");
    target.rbChangchun = Utils.castView(view, R.id.rb_changchun, "field 'rbChangchun'", RadioButton.class);
    rbChangchunView7f09091c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_jiaxing, "field 'rbJiaxing' and method 'onViewClicked'");
    target.rbJiaxing = Utils.castView(view, R.id.rb_jiaxing, "field 'rbJiaxing'", RadioButton.class);
    rbJiaxingView7f09091f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgHotCity1 = Utils.findRequiredViewAsType(source, R.id.rg_hot_city1, "field 'rgHotCity1'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_normal, "field 'rbNormal' and method 'onViewClicked'");
    target.rbNormal = Utils.castView(view, R.id.rb_normal, "field 'rbNormal'", RadioButton.class);
    rbNormalView7f0908a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vip, "field 'rbVip' and method 'onViewClicked'");
    target.rbVip = Utils.castView(view, R.id.rb_vip, "field 'rbVip'", RadioButton.class);
    rbVipView7f0908a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgShoptype = Utils.findRequiredViewAsType(source, R.id.rg_shoptype, "field 'rgShoptype'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_all1, "field 'rbAll1' and method 'onViewClicked'");
    target.rbAll1 = Utils.castView(view, R.id.rb_all1, "field 'rbAll1'", RadioButton.class);
    rbAll1View7f09089e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_normal1, "field 'rbNormal1' and method 'onViewClicked'");
    target.rbNormal1 = Utils.castView(view, R.id.rb_normal1, "field 'rbNormal1'", RadioButton.class);
    rbNormal1View7f0908a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_vip1, "field 'rbVip1' and method 'onViewClicked'");
    target.rbVip1 = Utils.castView(view, R.id.rb_vip1, "field 'rbVip1'", RadioButton.class);
    rbVip1View7f0908a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgShoptype1 = Utils.findRequiredViewAsType(source, R.id.rg_shoptype1, "field 'rgShoptype1'", RadioGroup.class);
    // The rbOld buttons are split by the rgNewOld lookup between rbOld2 and rbOld3. Each one is
    // still bound and given a listener the same way, so the handler sees every button on its own.
    view = Utils.findRequiredView(source, R.id.rb_old0, "field 'rbOld0' and method 'onViewClicked'");
    target.rbOld0 = Utils.castView(view, R.id.rb_old0, "field 'rbOld0'", RadioButton.class);
    rbOld0View7f0908a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_old1, "field 'rbOld1' and method 'onViewClicked'");
    target.rbOld1 = Utils.castView(view, R.id.rb_old1, "field 'rbOld1'", RadioButton.class);
    rbOld1View7f0908a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_old2, "field 'rbOld2' and method 'onViewClicked'");
    target.rbOld2 = Utils.castView(view, R.id.rb_old2, "field 'rbOld2'", RadioButton.class);
    rbOld2View7f0908a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgNewOld = Utils.findRequiredViewAsType(source, R.id.rg_new_old, "field 'rgNewOld'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_old3, "field 'rbOld3' and method 'onViewClicked'");
    target.rbOld3 = Utils.castView(view, R.id.rb_old3, "field 'rbOld3'", RadioButton.class);
    rbOld3View7f0908a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_old4, "field 'rbOld4' and method 'onViewClicked'");
    target.rbOld4 = Utils.castView(view, R.id.rb_old4, "field 'rbOld4'", RadioButton.class);
    rbOld4View7f0908a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_old5, "field 'rbOld5' and method 'onViewClicked'");
    target.rbOld5 = Utils.castView(view, R.id.rb_old5, "field 'rbOld5'", RadioButton.class);
    rbOld5View7f09089f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rgNewOld1 = Utils.findRequiredViewAsType(source, R.id.rg_new_old1, "field 'rgNewOld1'", RadioGroup.class);
    // The price inputs are only bound; nothing here reads or checks their text.
    target.etMinPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen, "field 'etMinPriceScreen'", EditText.class);
    target.etMaxPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen, "field 'etMaxPriceScreen'", EditText.class);
    // The empty and sure buttons use the one shared handler, like every other clickable view here.
    view = Utils.findRequiredView(source, R.id.btn_empty_screen, "field 'btnEmptyScreen' and method 'onViewClicked'");
    target.btnEmptyScreen = Utils.castView(view, R.id.btn_empty_screen, "field 'btnEmptyScreen'", Button.class);
    btnEmptyScreenView7f0908aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_screen, "field 'btnSureScreen' and method 'onViewClicked'");
    target.btnSureScreen = Utils.castView(view, R.id.btn_sure_screen, "field 'btnSureScreen'", Button.class);
    btnSureScreenView7f0908ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Cast to the project's NoScrollViewPager, so the layout must use a compatible class for this
    // id or binding throws.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.rlXuqiufenlei2 = Utils.findRequiredViewAsType(source, R.id.rl_xuqiufenlei_2, "field 'rlXuqiufenlei2'", RelativeLayout.class);
    target.llRightScreen = Utils.findRequiredViewAsType(source, R.id.ll_right_screen, "field 'llRightScreen'", RelativeLayout.class);
    // root is bound as a DrawerLayout; opening or closing its drawers is not done here.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", DrawerLayout.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.llDegree = Utils.findRequiredViewAsType(source, R.id.ll_degree, "field 'llDegree'", LinearLayout.class);
    // tvApp is the last view that has both a field and a listener; the two views after it get a
    // listener only.
    view = Utils.findRequiredView(source, R.id.tv_app, "field 'tvApp' and method 'onViewClicked'");
    target.tvApp = Utils.castView(view, R.id.tv_app, "field 'tvApp'", TextView.class);
    tvAppView7f09075f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No activity field exists for this view, so the description names only the method. The
    // untyped view is kept solely in ibBackView7f09060a.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView7f09060a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same as the back view: a listener only, with the reference kept just for unbind().
    view = Utils.findRequiredView(source, R.id.img_arrow_up, "method 'onViewClicked'");
    imgArrowUpView7f090607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    // target is the only marker of a live binding, so a second unbind() fails here before it
    // touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's fields lets the views be collected while the activity object stays
    // reachable. Code that reads these fields after unbind() sees null.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.tvAll = null;
    target.ivAll = null;
    target.llAll = null;
    target.tvPrice = null;
    target.ivPrice = null;
    target.rlPrice = null;
    target.ivShaixuan = null;
    target.llShaixuan = null;
    target.idContent = null;
    target.llMain = null;
    target.tvSelectAddress = null;
    target.ibSelectAddressScreen = null;
    target.rbBeijing = null;
    target.rbShanghai = null;
    target.rbYiwu = null;
    target.rgHotCity = null;
    target.rbYichang = null;
    target.rbChangchun = null;
    target.rbJiaxing = null;
    target.rgHotCity1 = null;
    target.rbNormal = null;
    target.rbVip = null;
    target.rgShoptype = null;
    target.rbAll1 = null;
    target.rbNormal1 = null;
    target.rbVip1 = null;
    target.rgShoptype1 = null;
    target.rbOld0 = null;
    target.rbOld1 = null;
    target.rbOld2 = null;
    target.rgNewOld = null;
    target.rbOld3 = null;
    target.rbOld4 = null;
    target.rbOld5 = null;
    target.rgNewOld1 = null;
    target.etMinPriceScreen = null;
    target.etMaxPriceScreen = null;
    target.btnEmptyScreen = null;
    target.btnSureScreen = null;
    target.llBottom = null;
    target.tablayout = null;
    target.viewpager = null;
    target.rlXuqiufenlei2 = null;
    target.llRightScreen = null;
    target.root = null;
    target.tvFilter = null;
    target.llDegree = null;
    target.tvApp = null;

    // Removing the listener detaches the anonymous listener, which holds the activity, from the
    // view; the stored reference is then cleared.
    imgSelectView7f090864.setOnClickListener(null);
    imgSelectView7f090864 = null;
    llAllView7f090778.setOnClickListener(null);
    llAllView7f090778 = null;
    rlPriceView7f090781.setOnClickListener(null);
    rlPriceView7f090781 = null;
    llShaixuanView7f090783.setOnClickListener(null);
    llShaixuanView7f090783 = null;
    tvSelectAddressView7f090921.setOnClickListener(null);
    tvSelectAddressView7f090921 = null;
    rbBeijingView7f09091b.setOnClickListener(null);
    rbBeijingView7f09091b = null;
    rbShanghaiView7f09091d.setOnClickListener(null);
    rbShanghaiView7f09091d = null;
    rbYiwuView7f09091e.setOnClickListener(null);
    rbYiwuView7f09091e = null;
    rbYichangView7f090920.setOnClickListener(null);
    rbYichangView7f090920 = null;
    rbChangchunView7f09091c.setOnClickListener(null);
    rbChangchunView7f09091c = null;
    rbJiaxingView7f09091f.setOnClickListener(null);
    rbJiaxingView7f09091f = null;
    rbNormalView7f0908a6.setOnClickListener(null);
    rbNormalView7f0908a6 = null;
    rbVipView7f0908a8.setOnClickListener(null);
    rbVipView7f0908a8 = null;
    rbAll1View7f09089e.setOnClickListener(null);
    rbAll1View7f09089e = null;
    rbNormal1View7f0908a7.setOnClickListener(null);
    rbNormal1View7f0908a7 = null;
    rbVip1View7f0908a9.setOnClickListener(null);
    rbVip1View7f0908a9 = null;
    rbOld0View7f0908a1.setOnClickListener(null);
    rbOld0View7f0908a1 = null;
    rbOld1View7f0908a2.setOnClickListener(null);
    rbOld1View7f0908a2 = null;
    rbOld2View7f0908a3.setOnClickListener(null);
    rbOld2View7f0908a3 = null;
    rbOld3View7f0908a4.setOnClickListener(null);
    rbOld3View7f0908a4 = null;
    rbOld4View7f0908a5.setOnClickListener(null);
    rbOld4View7f0908a5 = null;
    rbOld5View7f09089f.setOnClickListener(null);
    rbOld5View7f09089f = null;
    btnEmptyScreenView7f0908aa.setOnClickListener(null);
    btnEmptyScreenView7f0908aa = null;
    btnSureScreenView7f0908ab.setOnClickListener(null);
    btnSureScreenView7f0908ab = null;
    tvAppView7f09075f.setOnClickListener(null);
    tvAppView7f09075f = null;
    ibBackView7f09060a.setOnClickListener(null);
    ibBackView7f09060a = null;
    // The last listener is removed, and after this the binding holds no views and no target.
    imgArrowUpView7f090607.setOnClickListener(null);
    imgArrowUpView7f090607 = null;
  }
}
