/*
 * Connects ConfrimActivity's view fields and click handlers to a layout. The constructor looks up
 * each view by id and casts it into the matching field. It hooks btn_confrim, iv_back and
 * rl_address to toSubmit, back and toSelectAddress through DebouncingOnClickListener. unbind
 * reverses all of this by nulling every field and detaching the three listeners, and it may
 * succeed only once per binding.
 */
package com.i1515.ywchangeclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class ConfrimActivity_ViewBinding implements Unbinder {
    private ConfrimActivity target;

    /**
     * The three clickable views are kept here only so unbind can remove their listeners.
     */
    private View confrimButtonView;
    private View backView;
    private View addressView;

    /**
     * Uses the activity window's decor view as the search root, so the content view must already
     * be set; ConfrimActivity.onCreate calls setContentView before binding.
     */
    @UiThread
    public ConfrimActivity_ViewBinding(ConfrimActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfrimActivity_ViewBinding(final ConfrimActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist and the view to have the given type. The quoted
        // text names the field in the error raised when either condition fails.
        target.ll_changeIn = Utils.findRequiredViewAsType(source, R.id.ll_changeIn,
                "field 'll_changeIn'", LinearLayout.class);
        target.rl_view = Utils.findRequiredViewAsType(source, R.id.rl_view,
                "field 'rl_view'", RelativeLayout.class);
        target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address,
                "field 'tvNoAddress'", TextView.class);
        target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver,
                "field 'tvReceiver'", TextView.class);
        target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name,
                "field 'tvReceiverName'", TextView.class);
        target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone,
                "field 'tvReceiverPhone'", TextView.class);
        target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address,
                "field 'tvReceiverAddress'", TextView.class);
        target.tvReceiverAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info,
                "field 'tvReceiverAddressInfo'", TextView.class);
        target.tv_exchange_in_total = Utils.findRequiredViewAsType(source, R.id.tv_exchange_in_total,
                "field 'tv_exchange_in_total'", TextView.class);
        target.tv_price_subs = Utils.findRequiredViewAsType(source, R.id.tv_price_subs,
                "field 'tv_price_subs'", TextView.class);
        target.tv_price_score = Utils.findRequiredViewAsType(source, R.id.tv_price_score,
                "field 'tv_price_score'", TextView.class);
        target.tv_price_money = Utils.findRequiredViewAsType(source, R.id.tv_price_money,
                "field 'tv_price_money'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_money_bt = Utils.findRequiredViewAsType(source, R.id.tv_money_bt,
                "field 'tv_money_bt'", TextView.class);
        target.tv_sug = Utils.findRequiredViewAsType(source, R.id.tv_sug, "field 'tv_sug'", TextView.class);
        target.tv_count_bt = Utils.findRequiredViewAsType(source, R.id.tv_count_bt,
                "field 'tv_count_bt'", TextView.class);
        View view;
        // btn_confrim is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_confrim, "field 'btn_confrim' and method 'toSubmit'");
        target.btn_confrim = Utils.castView(view, R.id
                .btn_confrim, "field 'btn_confrim'", Button.class);
        confrimButtonView = view;
        // The debouncing listener ignores further clicks until the current one has been processed,
        // then forwards to toSubmit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSubmit();
            }
        });
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", LinearLayout.class);
        // iv_back and rl_address have no fields; they are looked up only to attach back and
        // toSelectAddress.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'toSelectAddress'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSelectAddress();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared first, so a second unbind reaches the null check and
        // throws IllegalStateException.
        ConfrimActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_changeIn = null;
        target.rl_view = null;
        target.tvNoAddress = null;
        target.tvReceiver = null;
        target.tvReceiverName = null;
        target.tvReceiverPhone = null;
        target.tvReceiverAddress = null;
        target.tvReceiverAddressInfo = null;
        target.tv_exchange_in_total = null;
        target.tv_price_subs = null;
        target.tv_price_score = null;
        target.tv_price_money = null;
        target.tv_count = null;
        target.tv_money_bt = null;
        target.tv_sug = null;
        target.tv_count_bt = null;
        target.btn_confrim = null;
        target.tv_score = null;
        target.ll_wait = null;

        // Listeners are removed before the view references are dropped, so these views no longer
        // call into the activity.
        confrimButtonView.setOnClickListener(null);
        confrimButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
