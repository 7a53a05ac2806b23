/*
 * Connects the fragment's view fields to the views in its inflated layout and later clears them.
 * ButterKnife.bind(this, view) in the fragment's initView builds this object, and the constructor
 * looks up each id in source and assigns the cast view to the matching field. unbind nulls the
 * same fields and the stored target.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class LogisticsDetailFragment_ViewBinding implements Unbinder {
  private LogisticsDetailFragment target;

  @UiThread
  public LogisticsDetailFragment_ViewBinding(LogisticsDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.goodsIv = Utils.findRequiredViewAsType(source, R.id.goods_iv, "field 'goodsIv'", ImageView.class);
    target.deliverstateTv = Utils.findRequiredViewAsType(source, R.id.deliverstate_tv, "field 'deliverstateTv'", TextView.class);
    target.deliveraddTv = Utils.findRequiredViewAsType(source, R.id.deliveradd_tv, "field 'deliveraddTv'", TextView.class);
    target.delivernoTv = Utils.findRequiredViewAsType(source, R.id.deliverno_tv, "field 'delivernoTv'", TextView.class);
    target.delivernameIv = Utils.findRequiredViewAsType(source, R.id.delivername_iv, "field 'delivernameIv'", ImageView.class);
    target.delivernameTv = Utils.findRequiredViewAsType(source, R.id.delivername_tv, "field 'delivernameTv'", TextView.class);
    target.phoneIv = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'phoneIv'", ImageView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.statusText = null;
    target.goodsIv = null;
    target.deliverstateTv = null;
    target.deliveraddTv = null;
    target.delivernoTv = null;
    target.delivernameIv = null;
    target.delivernameTv = null;
    target.phoneIv = null;
    target.llDetail = null;
    target.tvNoData = null;
  }
}
