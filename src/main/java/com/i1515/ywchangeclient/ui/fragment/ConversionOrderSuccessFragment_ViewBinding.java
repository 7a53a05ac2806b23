/*
 * Binds the views of a ConversionOrderSuccessFragment layout to the fragment's fields, and clears
 * them in unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when the id is
 * missing or the view has another type. The fragment keeps this binder and calls unbind from
 * onDestroyView.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ConversionOrderSuccessFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. Once unbind sets this to null, any further unbind throws.
     */
    private ConversionOrderSuccessFragment target;

    /**
     * Runs on the UI thread against the fragment's root view. A lookup failure stops the
     * constructor, and the fields assigned before it keep their views.
     */
    @UiThread
    public ConversionOrderSuccessFragment_ViewBinding(ConversionOrderSuccessFragment target, View source) {
        this.target = target;

        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.tvConversion = Utils.findRequiredViewAsType(source, R.id.tv_conversion, "field 'tvConversion'", TextView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvIntegralDisplay = Utils.findRequiredViewAsType(source, R.id.tv_integral_display, "field 'tvIntegralDisplay'", TextView.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.waitTv2 = Utils.findRequiredViewAsType(source, R.id.wait_tv2, "field 'waitTv2'", TextView.class);
        // The view is cast to LinearLayout and rlRootInclude to RelativeLayout, so the layout
        // types must match these classes.
        target.llReceiptSuccess = Utils.findRequiredViewAsType(source, R.id.ll_receipt_success, "field 'llReceiptSuccess'", LinearLayout.class);
        target.imgSelect1 = Utils.findRequiredViewAsType(source, R.id.img_select1, "field 'imgSelect1'", ImageView.class);
        target.rlRootInclude = Utils.findRequiredViewAsType(source, R.id.rl_root_include, "field 'rlRootInclude'", RelativeLayout.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    }

    /**
     * Clears the target reference first, then nulls each field the constructor set. The two lists
     * must stay in step.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConversionOrderSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ibBack = null;
        target.tvTitle = null;
        target.tvRightTitle = null;
        target.imgSelect = null;
        target.tvConversion = null;
        target.tvHome = null;
        target.tvIntegralDisplay = null;
        target.stateTv = null;
        target.timeTv = null;
        target.waitTv2 = null;
        target.llReceiptSuccess = null;
        target.imgSelect1 = null;
        target.rlRootInclude = null;
        target.tvWarning = null;
    }
}
