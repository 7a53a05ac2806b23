/*
 * Connects the views of a ReleaseGoodsOneFragment layout to that fragment, and later undoes the
 * connection. The constructor looks up each required view by resource id inside the given root
 * view. It stores a typed reference into a field of the fragment and attaches a debounced click
 * listener to each clickable view. Every listener forwards to the fragment's single onViewClicked
 * method. Views that carry a listener are also kept in fields of this object, because unbind needs
 * them to detach those listeners after it has nulled the fragment's own fields. Binding happens
 * once, in the constructor, and unbind may succeed only once after that.
 */
package com.i1515.ywchangeclient.release.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ReleaseGoodsOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is non-null from construction until unbind, which sets it to null and
   * uses that null to reject a second call.
   */
  private ReleaseGoodsOneFragment target;

  /**
   * Kept only so unbind can remove the click listener. The fragment's tvRightTitle field points to
   * the same view but is cleared first, so this reference is the one that survives long enough to
   * detach the listener.
   */
  private View rightTitleView;

  /**
   * Like rightTitleView, each of the View fields from here down holds a view that got a listener
   * in the constructor. Each is held until unbind clears that listener and then the reference.
   */
  private View personageView;

  private View enterpriseView;

  private View voiceView;

  private View uploadingView;

  private View citiesView;

  private View locationView;

  private View needsView;

  private View goodsWantView;

  private View backView;

  private View newOldView;

  private View classifyView;

  private View startAmountView;

  private View stockAmountView;

  private View expirationDateView;

  private View producedDateView;

  private View unitView;

  private View pricesView;

  /**
   * Views for ids et_0_input_release through et_9_input_release. Like the other listener fields,
   * they exist only so unbind can reach them again.
   */
  private View digitKey0View;

  private View digitKey1View;

  private View digitKey2View;

  private View digitKey3View;

  private View digitKey4View;

  private View digitKey5View;

  private View digitKey6View;

  private View digitKey7View;

  private View digitKey8View;

  private View digitKey9View;

  private View goneInputView;

  private View pointKeyView;

  private View backspaceKeyView;

  private View sureKeyView;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. If a required
   * id is absent from source, or is found with an incompatible type, the Butterknife lookup throws
   * an IllegalStateException whose message includes the quoted description. So a layout mismatch
   * fails here at construction instead of later as a null field.
   */
  @UiThread
  public ReleaseGoodsOneFragment_ViewBinding(final ReleaseGoodsOneFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs a listener, whether or not it also fills a
    // fragment field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A view needing both a field and a click handler is found untyped first, then cast for the
    // field, then kept as a plain View for the listener. The description names both uses, so a
    // failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tvRightTitle' and method 'onViewClicked'");
    target.tvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    rightTitleView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by an earlier click, so a fast double tap reaches onViewClicked once.
    // Every listener hands the clicked view to the same onViewClicked, which must tell the sources
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as tv_right_title. The field and the listener share one lookup, so the view is
    // resolved only once.
    view = Utils.findRequiredView(source, R.id.tv_personage, "field 'tvPersonage' and method 'onViewClicked'");
    target.tvPersonage = Utils.castView(view, R.id.tv_personage, "field 'tvPersonage'", TextView.class);
    personageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enterprise, "field 'tvEnterprise' and method 'onViewClicked'");
    target.tvEnterprise = Utils.castView(view, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    enterpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listener. For these, unbind only has to null the fragment
    // field.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.etVoiceText = Utils.findRequiredViewAsType(source, R.id.et_voice_text, "field 'etVoiceText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up id gv_pic_up_release_2, while ReleaseGoodsTwoFragment_ViewBinding fills a field of
    // the same name from gv_pic_up_release. The layout behind this fragment must contain the _2
    // id.
    target.gvPicUpRelease = Utils.findRequiredViewAsType(source, R.id.gv_pic_up_release_2, "field 'gvPicUpRelease'", GridView.class);
    target.tvTypeChoose = Utils.findRequiredViewAsType(source, R.id.tv_type_choose, "field 'tvTypeChoose'", TextView.class);
    target.tvStartExchangeText = Utils.findRequiredViewAsType(source, R.id.tv_start_exchange_text, "field 'tvStartExchangeText'", TextView.class);
    target.tvStockAmountText = Utils.findRequiredViewAsType(source, R.id.tv_stock_amount_text, "field 'tvStockAmountText'", TextView.class);
    target.tvExpirationChoose = Utils.findRequiredViewAsType(source, R.id.tv_expiration_choose, "field 'tvExpirationChoose'", TextView.class);
    target.tvProducedChoose = Utils.findRequiredViewAsType(source, R.id.tv_produced_choose, "field 'tvProducedChoose'", TextView.class);
    target.tvUnitChoose = Utils.findRequiredViewAsType(source, R.id.tv_unit_choose, "field 'tvUnitChoose'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    // The remaining plain bindings, down to tv_needs_choose, follow the same lookup-and-assign
    // form. Each type named here must match the view class in the layout, or construction throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.ibBackPopupwindowRelease = Utils.findRequiredViewAsType(source, R.id.ib_back_popupwindow_release, "field 'ibBackPopupwindowRelease'", ImageButton.class);
    target.tvDeletePopupwindowRelease = Utils.findRequiredViewAsType(source, R.id.tv_delete_popupwindow_release, "field 'tvDeletePopupwindowRelease'", TextView.class);
    target.ivBigPicPopupwindow = Utils.findRequiredViewAsType(source, R.id.iv_big_pic_popupwindow, "field 'ivBigPicPopupwindow'", ImageView.class);
    target.btnSetMainPopupwindow = Utils.findRequiredViewAsType(source, R.id.btn_set_main_popupwindow, "field 'btnSetMainPopupwindow'", Button.class);
    target.rlMainPicWindownRelease = Utils.findRequiredViewAsType(source, R.id.rl_main_pic_windown_release, "field 'rlMainPicWindownRelease'", LinearLayout.class);
    target.rlVoiceInput = Utils.findRequiredViewAsType(source, R.id.rl_voice_input, "field 'rlVoiceInput'", RelativeLayout.class);
    target.tvKeyTitle = Utils.findRequiredViewAsType(source, R.id.tv_key_title, "field 'tvKeyTitle'", TextView.class);
    target.etPriceInputRelease = Utils.findRequiredViewAsType(source, R.id.et_price_input_release, "field 'etPriceInputRelease'", TextView.class);
    target.rlKeyboardPrice = Utils.findRequiredViewAsType(source, R.id.rl_keyboard_price, "field 'rlKeyboardPrice'", RelativeLayout.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.tvNewOld = Utils.findRequiredViewAsType(source, R.id.tv_new_old, "field 'tvNewOld'", TextView.class);
    target.tvCityChoose = Utils.findRequiredViewAsType(source, R.id.tv_city_choose, "field 'tvCityChoose'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvGoodsWant = Utils.findRequiredViewAsType(source, R.id.tv_goods_want, "field 'tvGoodsWant'", TextView.class);
    target.tvNeedsChoose = Utils.findRequiredViewAsType(source, R.id.tv_needs_choose, "field 'tvNeedsChoose'", TextView.class);
    // From here to the end, views get a listener but no fragment field. The description therefore
    // names only the method, and the View reference lives only in this binding object.
    view = Utils.findRequiredView(source, R.id.tv_uploading, "method 'onViewClicked'");
    uploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each layout row from ll_cities to ll_prices below is bound this way. A click anywhere on the
    // row's view, not just its text child, reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_cities, "method 'onViewClicked'");
    citiesView = view;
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
    // ib_back is routed to the same onViewClicked as every other control. It gets no separate
    // handler.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_old, "method 'onViewClicked'");
    newOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_classify, "method 'onViewClicked'");
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_amount, "method 'onViewClicked'");
    startAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock_amount, "method 'onViewClicked'");
    stockAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expiration_date, "method 'onViewClicked'");
    expirationDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_produced_date, "method 'onViewClicked'");
    producedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unit, "method 'onViewClicked'");
    unitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_prices, "method 'onViewClicked'");
    pricesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The keys from et_0_input_release through btn_sure_keyboard are bound one by one in the same
    // way. All of their handling happens in onViewClicked, keyed on the view passed in.
    view = Utils.findRequiredView(source, R.id.et_0_input_release, "method 'onViewClicked'");
    digitKey0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_1_input_release, "method 'onViewClicked'");
    digitKey1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_2_input_release, "method 'onViewClicked'");
    digitKey2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_3_input_release, "method 'onViewClicked'");
    digitKey3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_4_input_release, "method 'onViewClicked'");
    digitKey4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_5_input_release, "method 'onViewClicked'");
    digitKey5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_6_input_release, "method 'onViewClicked'");
    digitKey6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_7_input_release, "method 'onViewClicked'");
    digitKey7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_8_input_release, "method 'onViewClicked'");
    digitKey8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_9_input_release, "method 'onViewClicked'");
    digitKey9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_gone_input_release, et_point_input_release, iv_backspace_keyboard and btn_sure_keyboard
    // follow the digit keys with the identical pattern. Their distinct behavior lives only in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_gone_input_release, "method 'onViewClicked'");
    goneInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_point_input_release, "method 'onViewClicked'");
    pointKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_backspace_keyboard, "method 'onViewClicked'");
    backspaceKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure_keyboard, "method 'onViewClicked'");
    sureKeyView = view;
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
    // Copied to a local before this.target is nulled, so the clearing below still reaches the
    // fragment while any later call sees null.
    ReleaseGoodsOneFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. The null target is the only record
    // that bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field set in the constructor. Fragment code that reads these after
    // unbind gets null, not a stale view.
    target.tvTitle = null;
    target.tvRightTitle = null;
    target.tvPersonage = null;
    target.tvEnterprise = null;
    target.etTitle = null;
    target.tvTag = null;
    target.etVoiceText = null;
    target.imgVoice = null;
    target.gvPicUpRelease = null;
    target.tvTypeChoose = null;
    target.tvStartExchangeText = null;
    target.tvStockAmountText = null;
    target.tvExpirationChoose = null;
    target.tvProducedChoose = null;
    target.tvUnitChoose = null;
    target.tvSetting = null;
    target.scrollView = null;
    target.tvRelease = null;
    target.ibBackPopupwindowRelease = null;
    target.tvDeletePopupwindowRelease = null;
    target.ivBigPicPopupwindow = null;
    target.btnSetMainPopupwindow = null;
    target.rlMainPicWindownRelease = null;
    target.rlVoiceInput = null;
    target.tvKeyTitle = null;
    target.etPriceInputRelease = null;
    target.rlKeyboardPrice = null;
    target.llWait = null;
    target.tvNewOld = null;
    target.tvCityChoose = null;
    target.tvLocation = null;
    target.tvGoodsWant = null;
    target.tvNeedsChoose = null;

    // Detaches each listener before dropping the reference. Otherwise a click on a view that is
    // still attached could call onViewClicked on a fragment whose view fields are already null.
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    personageView.setOnClickListener(null);
    personageView = null;
    enterpriseView.setOnClickListener(null);
    enterpriseView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    uploadingView.setOnClickListener(null);
    uploadingView = null;
    citiesView.setOnClickListener(null);
    citiesView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    needsView.setOnClickListener(null);
    needsView = null;
    goodsWantView.setOnClickListener(null);
    goodsWantView = null;
    backView.setOnClickListener(null);
    backView = null;
    newOldView.setOnClickListener(null);
    newOldView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
    startAmountView.setOnClickListener(null);
    startAmountView = null;
    stockAmountView.setOnClickListener(null);
    stockAmountView = null;
    expirationDateView.setOnClickListener(null);
    expirationDateView = null;
    producedDateView.setOnClickListener(null);
    producedDateView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    pricesView.setOnClickListener(null);
    pricesView = null;
    // The keypad listeners are removed the same way, ending with btn_sure_keyboard. After this,
    // none of the views bound in the constructor still calls into the fragment.
    digitKey0View.setOnClickListener(null);
    digitKey0View = null;
    digitKey1View.setOnClickListener(null);
    digitKey1View = null;
    digitKey2View.setOnClickListener(null);
    digitKey2View = null;
    digitKey3View.setOnClickListener(null);
    digitKey3View = null;
    digitKey4View.setOnClickListener(null);
    digitKey4View = null;
    digitKey5View.setOnClickListener(null);
    digitKey5View = null;
    digitKey6View.setOnClickListener(null);
    digitKey6View = null;
    digitKey7View.setOnClickListener(null);
    digitKey7View = null;
    digitKey8View.setOnClickListener(null);
    digitKey8View = null;
    digitKey9View.setOnClickListener(null);
    digitKey9View = null;
    goneInputView.setOnClickListener(null);
    goneInputView = null;
    pointKeyView.setOnClickListener(null);
    pointKeyView = null;
    backspaceKeyView.setOnClickListener(null);
    backspaceKeyView = null;
    sureKeyView.setOnClickListener(null);
    sureKeyView = null;
  }
}
