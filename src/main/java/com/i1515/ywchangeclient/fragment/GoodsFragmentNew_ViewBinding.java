/*
 * Connects GoodsFragmentNew's view fields and click handling to the views in its inflated layout.
 * The constructor looks up each id in source and stores the typed views in the fragment's fields.
 * It also gives each clickable view a DebouncingOnClickListener that forwards to the fragment's
 * single onClick(View), so that method must tell the views apart from the view it receives. unbind
 * undoes both steps: it nulls the fragment's view fields and detaches every listener. unbind can
 * succeed only once per binding; a second call throws.
 */
package com.i1515.ywchangeclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickyNavLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.HorizontalListView;
import com.i1515.ywchangeclient.view.VerticalScrollView;

public class GoodsFragmentNew_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and cleared at the start of unbind. A null value afterwards is
   * how a repeated unbind is detected.
   */
  private GoodsFragmentNew target;

  /**
   * Every view that gets a click listener is also kept in one of these fields, 22 in total, so
   * unbind can detach the listener. Twelve of them have no matching field in the fragment, so
   * these fields are the only references to those views. Adding a clickable view means adding a
   * field here, a lookup with a listener in the constructor, and a matching pair of lines in
   * unbind.
   */
  private View llSearchView;

  private View imgButtonView;

  private View tvOkView;

  private View imgChoujiangView;

  private View tvGoodsAllView;

  private View imgArrowDownView;

  private View tvGoodsAllShadeView;

  private View imgArrowDownShadeView;

  private View tvOkShadeView;

  private View imgInstructionView;

  private View imgInviteView;

  private View imgAttestationView;

  private View tvHomeRunView;

  private View tvHomeBarterView;

  private View tvHomeAddView;

  private View tvHomeVipView;

  private View tvHomeCodeView;

  private View tvHomeAppView;

  private View tvHomeCallView;

  private View tvHomeBenefitView;

  private View imgTitleView;

  private View bannerImgTitleView;

  /**
   * This must run on the main thread after the fragment's layout is inflated, with source being
   * that layout's root. A missing id, or a view of the wrong class, makes the lookup or cast throw
   * an IllegalStateException whose message names the field. The layout and the fragment therefore
   * have to change together.
   */
  @UiThread
  public GoodsFragmentNew_ViewBinding(final GoodsFragmentNew target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It holds each view only until the view is stored
    // in its own field below.
    View view;
    // Views without a click handler are found and cast in one call. Views that also need a
    // listener are looked up with findRequiredView and castView separately, so the same View can
    // be kept for unbind.
    target.bgaScrollView = Utils.findRequiredViewAsType(source, R.id.bga_scrollView, "field 'bgaScrollView'", BGAStickyNavLayout.class);
    target.refershlayout = Utils.findRequiredViewAsType(source, R.id.refershlayout, "field 'refershlayout'", BGARefreshLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scroll_textView, "field 'scrollTextView'", VerticalScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // The description names both the field and onClick, so a failed lookup reports which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.banner_img_title, "field 'bannerImgTitle' and method 'onClick'");
    target.bannerImgTitle = Utils.castView(view, R.id.banner_img_title, "field 'bannerImgTitle'", ImageView.class);
    bannerImgTitleView = view;
    // DebouncingOnClickListener ignores further clicks on any view that uses it until a posted
    // re-enable runs. A quick double tap therefore reaches onClick only once, for example opening
    // one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title, "field 'imgTitle' and method 'onClick'");
    target.imgTitle = Utils.castView(view, R.id.img_title, "field 'imgTitle'", ImageView.class);
    imgTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are bound without a listener. Any behaviour on them, such as showing or hiding,
    // is up to the fragment.
    target.llHang = Utils.findRequiredViewAsType(source, R.id.ll_hang, "field 'llHang'", LinearLayout.class);
    target.llHangShade = Utils.findRequiredViewAsType(source, R.id.ll_hang_shade, "field 'llHangShade'", LinearLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_button, "field 'imgButton' and method 'onClick'");
    target.imgButton = Utils.castView(view, R.id.img_button, "field 'imgButton'", ImageView.class);
    imgButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llSearchTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'llSearchTitle'", RelativeLayout.class);
    target.llPrices = Utils.findRequiredViewAsType(source, R.id.ll_prices, "field 'llPrices'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_arrow_down, "field 'imgArrowDown' and method 'onClick'");
    target.imgArrowDown = Utils.castView(view, R.id.img_arrow_down, "field 'imgArrowDown'", ImageView.class);
    imgArrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price inputs only get fields here. Reading or validating their text is left to the
    // fragment, for example when tv_ok is clicked.
    target.etMinPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen, "field 'etMinPriceScreen'", EditText.class);
    target.etMaxPriceScreen = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen, "field 'etMaxPriceScreen'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_all, "field 'tvGoodsAll' and method 'onClick'");
    target.tvGoodsAll = Utils.castView(view, R.id.tv_goods_all, "field 'tvGoodsAll'", TextView.class);
    tvGoodsAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price filter's views (ll_prices, img_arrow_down, the min and max inputs, tv_ok,
    // tv_goods_all, hv_scrollview) each have a twin ending in _shade, bound the same way. Both
    // sets must exist in the layout, or binding fails.
    target.llPricesShade = Utils.findRequiredViewAsType(source, R.id.ll_prices_shade, "field 'llPricesShade'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_arrow_down_shade, "field 'imgArrowDownShade' and method 'onClick'");
    target.imgArrowDownShade = Utils.castView(view, R.id.img_arrow_down_shade, "field 'imgArrowDownShade'", ImageView.class);
    imgArrowDownShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etMinPriceScreenShade = Utils.findRequiredViewAsType(source, R.id.et_min_price_screen_shade, "field 'etMinPriceScreenShade'", EditText.class);
    target.etMaxPriceScreenShade = Utils.findRequiredViewAsType(source, R.id.et_max_price_screen_shade, "field 'etMaxPriceScreenShade'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok_shade, "field 'tvOkShade' and method 'onClick'");
    target.tvOkShade = Utils.castView(view, R.id.tv_ok_shade, "field 'tvOkShade'", TextView.class);
    tvOkShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_all_shade, "field 'tvGoodsAllShade' and method 'onClick'");
    target.tvGoodsAllShade = Utils.castView(view, R.id.tv_goods_all_shade, "field 'tvGoodsAllShade'", TextView.class);
    tvGoodsAllShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hvScrollview = Utils.findRequiredViewAsType(source, R.id.hv_scrollview, "field 'hvScrollview'", HorizontalListView.class);
    target.hvScrollviewShade = Utils.findRequiredViewAsType(source, R.id.hv_scrollview_shade, "field 'hvScrollviewShade'", HorizontalListView.class);
    // From here on, views get only a listener, with no fragment field. The description therefore
    // mentions only the method, and the view is kept only in this class's field for unbind.
    view = Utils.findRequiredView(source, R.id.img_choujiang, "method 'onClick'");
    imgChoujiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instruction, "method 'onClick'");
    imgInstructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_invite, "method 'onClick'");
    imgInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_attestation, "method 'onClick'");
    imgAttestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_run, "method 'onClick'");
    tvHomeRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_barter, "method 'onClick'");
    tvHomeBarterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_add, "method 'onClick'");
    tvHomeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_vip, "method 'onClick'");
    tvHomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_code, "method 'onClick'");
    tvHomeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_app, "method 'onClick'");
    tvHomeAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_call, "method 'onClick'");
    tvHomeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_benefit, "method 'onClick'");
    tvHomeBenefitView = view;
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
    GoodsFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so the check above stops every later call,
    // even if a step below throws. The local copy is what the remaining lines use.
    this.target = null;

    // Nulls all 28 view fields that the constructor set. The fragment then no longer holds
    // references into the old view tree. Code in the fragment that touches these fields after
    // unbind must check them for null first.
    target.bgaScrollView = null;
    target.refershlayout = null;
    target.myRecyclerView = null;
    target.scrollTextView = null;
    target.banner = null;
    target.bannerImgTitle = null;
    target.imgTitle = null;
    target.llHang = null;
    target.llHangShade = null;
    target.tvAlert = null;
    target.imgButton = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.llSearchTitle = null;
    target.llPrices = null;
    target.imgArrowDown = null;
    target.etMinPriceScreen = null;
    target.etMaxPriceScreen = null;
    target.tvOk = null;
    target.tvGoodsAll = null;
    target.llPricesShade = null;
    target.imgArrowDownShade = null;
    target.etMinPriceScreenShade = null;
    target.etMaxPriceScreenShade = null;
    target.tvOkShade = null;
    target.tvGoodsAllShade = null;
    target.hvScrollview = null;
    target.hvScrollviewShade = null;

    // Each anonymous listener captures target. Detaching it, and then dropping the stored view,
    // keeps the view tree and the fragment from holding each other. The list covers the same 22
    // views that got listeners in the constructor.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    imgButtonView.setOnClickListener(null);
    imgButtonView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    imgChoujiangView.setOnClickListener(null);
    imgChoujiangView = null;
    tvGoodsAllView.setOnClickListener(null);
    tvGoodsAllView = null;
    imgArrowDownView.setOnClickListener(null);
    imgArrowDownView = null;
    tvGoodsAllShadeView.setOnClickListener(null);
    tvGoodsAllShadeView = null;
    imgArrowDownShadeView.setOnClickListener(null);
    imgArrowDownShadeView = null;
    tvOkShadeView.setOnClickListener(null);
    tvOkShadeView = null;
    imgInstructionView.setOnClickListener(null);
    imgInstructionView = null;
    imgInviteView.setOnClickListener(null);
    imgInviteView = null;
    imgAttestationView.setOnClickListener(null);
    imgAttestationView = null;
    tvHomeRunView.setOnClickListener(null);
    tvHomeRunView = null;
    tvHomeBarterView.setOnClickListener(null);
    tvHomeBarterView = null;
    tvHomeAddView.setOnClickListener(null);
    tvHomeAddView = null;
    tvHomeVipView.setOnClickListener(null);
    tvHomeVipView = null;
    tvHomeCodeView.setOnClickListener(null);
    tvHomeCodeView = null;
    tvHomeAppView.setOnClickListener(null);
    tvHomeAppView = null;
    tvHomeCallView.setOnClickListener(null);
    tvHomeCallView = null;
    tvHomeBenefitView.setOnClickListener(null);
    tvHomeBenefitView = null;
    imgTitleView.setOnClickListener(null);
    imgTitleView = null;
    bannerImgTitleView.setOnClickListener(null);
    bannerImgTitleView = null;
  }
}
