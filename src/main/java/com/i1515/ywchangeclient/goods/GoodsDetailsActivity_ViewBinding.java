/*
 * Connects GoodsDetailsActivity to its layout. The constructor fills the activity's view fields
 * from the source view and gives twelve views a click listener that forwards to the activity's
 * single onClick method. Each clickable view is also held in a field of this object, because two
 * of them, ll_enter_store and ll_xuqiu, have no activity field, and unbind must reach all twelve
 * to detach their listeners. unbind clears the activity's fields first, then the listeners, and
 * may run only once.
 */
package com.i1515.ywchangeclient.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private GoodsDetailsActivity target;

  /**
   * Each of these keeps the exact view that received a listener, separate from the activity's
   * field, so unbind can still detach it after those fields are set to null.
   */
  private View imgSelectView;
  private View tvLinkmanView;
  private View llLookCompareView;
  private View tvChatView;
  private View tvCarView;
  private View tvConnectionView;
  private View imgButtonView;
  private View imgSelect1View;
  private View imgSelect2View;
  private View ibBackView;
  private View llEnterStoreView;
  private View llXuqiuView;

  @UiThread
  public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, and the quoted text names
    // the member in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onClick'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    imgSelectView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts after a click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener here calls the same onClick, which has to branch on the id of the view
        // passed in.
        target.onClick(view);
      }
    });
    // Plain field bindings like this one get no listener and are only nulled again in unbind.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.llParityRatio = Utils.findRequiredViewAsType(source, R.id.ll_parity_ratio, "field 'llParityRatio'", LinearLayout.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_linkman, "field 'tvLinkman' and method 'onClick'");
    target.tvLinkman = Utils.castView(view, R.id.tv_linkman, "field 'tvLinkman'", TextView.class);
    tvLinkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llGoodsCompare = Utils.findRequiredViewAsType(source, R.id.ll_goods_compare, "field 'llGoodsCompare'", LinearLayout.class);
    target.tvLookTitle = Utils.findRequiredViewAsType(source, R.id.tv_look_title, "field 'tvLookTitle'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_look_compare, "field 'llLookCompare' and method 'onClick'");
    // ll_look_compare must be a LinearLayout in the layout, or the cast throws with the quoted
    // field name.
    target.llLookCompare = Utils.castView(view, R.id.ll_look_compare, "field 'llLookCompare'", LinearLayout.class);
    llLookCompareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvStartAmountText = Utils.findRequiredViewAsType(source, R.id.tv_start_amount_text, "field 'tvStartAmountText'", TextView.class);
    target.tvStockAmountText = Utils.findRequiredViewAsType(source, R.id.tv_stock_amount_text, "field 'tvStockAmountText'", TextView.class);
    target.tvExpirationText = Utils.findRequiredViewAsType(source, R.id.tv_expiration_text, "field 'tvExpirationText'", TextView.class);
    target.tvProductionText = Utils.findRequiredViewAsType(source, R.id.tv_production_text, "field 'tvProductionText'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
    target.tvSoldOut = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tvSoldOut'", TextView.class);
    target.tvNoGoods = Utils.findRequiredViewAsType(source, R.id.tv_no_goods, "field 'tvNoGoods'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvCurrentPosition = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tvCurrentPosition'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // circleView and circleVip are bound as RoundedImageView, so the layout must use that class
    // for both ids.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", RoundedImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car, "field 'tvCar' and method 'onClick'");
    target.tvCar = Utils.castView(view, R.id.tv_car, "field 'tvCar'", TextView.class);
    tvCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connection, "field 'tvConnection' and method 'onClick'");
    target.tvConnection = Utils.castView(view, R.id.tv_connection, "field 'tvConnection'", TextView.class);
    tvConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.circleVip = Utils.findRequiredViewAsType(source, R.id.circle_vip, "field 'circleVip'", RoundedImageView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvNewOld = Utils.findRequiredViewAsType(source, R.id.tv_new_old, "field 'tvNewOld'", TextView.class);
    target.llDescPic = Utils.findRequiredViewAsType(source, R.id.ll_desc_pic, "field 'llDescPic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_button, "field 'imgButton' and method 'onClick'");
    target.imgButton = Utils.castView(view, R.id.img_button, "field 'imgButton'", ImageView.class);
    imgButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // img_select1 and img_select2 are views separate from img_select, each with its own field and
    // listener.
    view = Utils.findRequiredView(source, R.id.img_select1, "field 'imgSelect1' and method 'onClick'");
    target.imgSelect1 = Utils.castView(view, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
    imgSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select2, "field 'imgSelect2' and method 'onClick'");
    target.imgSelect2 = Utils.castView(view, R.id.img_select2, "field 'imgSelect2'", ImageView.class);
    imgSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // ib_back is cast to ImageButton rather than ImageView, so the layout must declare it with
    // that type.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'tvExpirationDate'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tv_production_date, "field 'tvProductionDate'", TextView.class);
    // No activity field receives ll_enter_store; llEnterStoreView is the only reference kept to
    // it, and it is used by unbind.
    view = Utils.findRequiredView(source, R.id.ll_enter_store, "method 'onClick'");
    llEnterStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // ll_xuqiu is bound the same way: it has a listener only, and its reference is kept only for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_xuqiu, "method 'onClick'");
    llXuqiuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailsActivity target = this.target;
    // A second call throws, because the first call nulls target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that, even if a later step throws, the binding is already marked
    // as cleared.
    this.target = null;

    // After this point any activity code that reads these fields gets null, so it must not touch
    // them once unbind has run.
    target.tvTitle = null;
    target.imgSelect = null;
    target.banner = null;
    target.tvName = null;
    target.tvPrice1 = null;
    target.flowlayout = null;
    target.llParityRatio = null;
    target.tvGoodsDesc = null;
    target.tvLinkman = null;
    target.llGoodsCompare = null;
    target.tvLookTitle = null;
    target.tvGoodsCount = null;
    target.llLookCompare = null;
    target.tvStartAmountText = null;
    target.tvStockAmountText = null;
    target.tvExpirationText = null;
    target.tvProductionText = null;
    target.sv = null;
    target.llBottom1 = null;
    target.tvSoldOut = null;
    target.tvNoGoods = null;
    target.tvArea = null;
    target.tvCurrentPosition = null;
    target.tvTotalCount = null;
    target.tvChat = null;
    target.circleView = null;
    target.tvStoreName = null;
    target.tvCar = null;
    target.tvConnection = null;
    target.circleVip = null;
    target.tvViews = null;
    target.tvCategory = null;
    target.tvNewOld = null;
    target.llDescPic = null;
    target.imgButton = null;
    target.imgSelect1 = null;
    target.imgSelect2 = null;
    target.rlTitle = null;
    target.ibBack = null;
    target.tvCollect = null;
    target.tvExpirationDate = null;
    target.tvProductionDate = null;

    // Removing the listeners stops the views from holding the anonymous listeners that capture
    // target; each per-view field is nulled right after.
    imgSelectView.setOnClickListener(null);
    imgSelectView = null;
    tvLinkmanView.setOnClickListener(null);
    tvLinkmanView = null;
    llLookCompareView.setOnClickListener(null);
    llLookCompareView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
    tvConnectionView.setOnClickListener(null);
    tvConnectionView = null;
    imgButtonView.setOnClickListener(null);
    imgButtonView = null;
    imgSelect1View.setOnClickListener(null);
    imgSelect1View = null;
    imgSelect2View.setOnClickListener(null);
    imgSelect2View = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llEnterStoreView.setOnClickListener(null);
    llEnterStoreView = null;
    llXuqiuView.setOnClickListener(null);
    llXuqiuView = null;
  }
}
