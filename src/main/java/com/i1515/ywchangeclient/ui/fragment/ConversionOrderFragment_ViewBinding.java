/*
 * Binds the views of a ConversionOrderFragment layout to the fragment's fields, and later clears
 * them. The constructor looks up each view id in the given root view with ButterKnife's
 * Utils.findRequiredViewAsType. That call throws when the id is missing or the view has another
 * type, and its description string names the field in the error. unbind undoes the constructor and
 * works only once per binding.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.view.AmountView;

public class ConversionOrderFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by unbind, and that is how a second unbind call
     * is detected.
     */
    private ConversionOrderFragment target;

    /**
     * Call this on the UI thread with the root view of the fragment's layout. If a lookup throws,
     * the fields assigned before it stay set.
     */
    @UiThread
    public ConversionOrderFragment_ViewBinding(ConversionOrderFragment target, View source) {
        this.target = target;

        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.tvConversion = Utils.findRequiredViewAsType(source, R.id.tv_conversion, "field 'tvConversion'", TextView.class);
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
        target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
        target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
        // The view is cast to the project's AmountView type, so the layout must declare that class
        // for this id.
        target.avAddSub = Utils.findRequiredViewAsType(source, R.id.av_add_sub, "field 'avAddSub'", AmountView.class);
        target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_count, "field 'tvMyCount'", TextView.class);
        target.tvExchangeCount = Utils.findRequiredViewAsType(source, R.id.tv_exchange_count, "field 'tvExchangeCount'", TextView.class);
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
        target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
        target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
        target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
        target.tvReceiverAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info, "field 'tvReceiverAddressInfo'", TextView.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    }

    /**
     * The target is copied to a local and this.target is cleared before the fields are nulled.
     * After that the binding holds no reference to the fragment, and a repeated call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        ConversionOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment keeps no views
        // once unbound. A newly bound field must be added to both lists.
        target.ibBack = null;
        target.tvTitle = null;
        target.tvRightTitle = null;
        target.imgSelect = null;
        target.tvConversion = null;
        target.rlAddress = null;
        target.imgPicture = null;
        target.tvGoodName = null;
        target.tvGoodCount = null;
        target.avAddSub = null;
        target.tvMyCount = null;
        target.tvExchangeCount = null;
        target.tvReceiver = null;
        target.tvReceiverName = null;
        target.tvReceiverPhone = null;
        target.tvReceiverAddress = null;
        target.tvReceiverAddressInfo = null;
        target.imgArrow = null;
        target.tvNoAddress = null;
    }
}
