/*
 * Binds LogisticsDetailsActivity's annotated fields to views in a root view and attaches click
 * listeners for three clickable views. The constructor resolves each field by id and fails with an
 * exception naming the field if a view is missing or of the wrong type. Each of the three
 * listeners forwards to the target's onClick. unbind undoes this: it nulls every field, detaches
 * the listeners and clears the target, so a second call throws.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

/**
 * ButterKnife.bind(this) in the activity instantiates this class by its name.
 */
public class LogisticsDetailsActivity_ViewBinding implements Unbinder {
  private LogisticsDetailsActivity target;

  /**
   * This reference and the two below are kept only so unbind can remove their listeners.
   */
  private View viewIbBack;

  private View viewCompanyName;

  private View viewImgSelect;

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(LogisticsDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailsActivity_ViewBinding(final LogisticsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    // Looked up as a plain View first because the same view is both a bound field and a click
    // source; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onClick'");
    target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
    viewImgSelect = view;
    // The debouncing listener ignores clicks that arrive in rapid succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOddNumb = Utils.findRequiredViewAsType(source, R.id.tv_odd_numb, "field 'tvOddNumb'", TextView.class);
    target.numberValue = Utils.findRequiredViewAsType(source, R.id.number_value, "field 'numberValue'", TextView.class);
    target.tvExchangePrice = Utils.findRequiredViewAsType(source, R.id.tv_exchange_price, "field 'tvExchangePrice'", TextView.class);
    target.tvExchangePriceValue = Utils.findRequiredViewAsType(source, R.id.tv_exchange_price_value, "field 'tvExchangePriceValue'", TextView.class);
    target.tvDescNumber = Utils.findRequiredViewAsType(source, R.id.tv_desc_number, "field 'tvDescNumber'", TextView.class);
    target.tvDescNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_desc_number_value, "field 'tvDescNumberValue'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsNameValue = Utils.findRequiredViewAsType(source, R.id.goods_name_value, "field 'goodsNameValue'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvNote2 = Utils.findRequiredViewAsType(source, R.id.tv_note_2, "field 'tvNote2'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onClick'");
    target.tvCompanyName = Utils.castView(view, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    viewCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailsActivity target = this.target;
    // Clearing target first makes unbind single-use; any later call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRightTitle = null;
    target.imgSelect = null;
    target.tvOddNumb = null;
    target.numberValue = null;
    target.tvExchangePrice = null;
    target.tvExchangePriceValue = null;
    target.tvDescNumber = null;
    target.tvDescNumberValue = null;
    target.llDetail = null;
    target.ibBack = null;
    target.tvLeftTitle = null;
    target.llHeaderView = null;
    target.tvNumber = null;
    target.goodsName = null;
    target.goodsNameValue = null;
    target.tvNote = null;
    target.tvNote2 = null;
    target.tvRemark = null;
    target.tvCompanyName = null;
    target.tvNoData = null;
    target.pbLoading = null;

    // Removing listeners drops their references to the activity along with the field references.
    viewImgSelect.setOnClickListener(null);
    viewImgSelect = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
  }
}
