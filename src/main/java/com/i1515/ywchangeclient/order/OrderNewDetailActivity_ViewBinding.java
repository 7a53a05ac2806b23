/*
 * Connects OrderNewDetailActivity's @BindView fields and back handler to the views in its window.
 * The constructors look up each view by id, cast it to the field's type and assign it to the
 * activity. unbind later sets every field back to null and detaches the back listener. The
 * one-argument constructor searches from the window's decor view, so the activity's content must
 * already be set when binding runs.
 */
package com.i1515.ywchangeclient.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class OrderNewDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private OrderNewDetailActivity target;

    /**
     * Kept so unbind can remove the click listener it set on the back button.
     */
    private View backView;

    @UiThread
    public OrderNewDetailActivity_ViewBinding(OrderNewDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderNewDetailActivity_ViewBinding(OrderNewDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is not in the layout or the
        // view has another type, so layout and fields must agree.
        target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_logistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rl_logistics'", RelativeLayout.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        target.tv_logtis_time = Utils.findRequiredViewAsType(source, R.id.tv_logtis_time, "field 'tv_logtis_time'", TextView.class);
        // view_10 is declared as a plain View, so it is looked up without a cast.
        target.view_10 = Utils.findRequiredView(source, R.id.view_10, "field 'view_10'");
        target.ll_changeIn = Utils.findRequiredViewAsType(source, R.id.ll_changeIn, "field 'll_changeIn'", LinearLayout.class);
        target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
        target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
        target.tv_price_score = Utils.findRequiredViewAsType(source, R.id.tv_price_score, "field 'tv_price_score'", TextView.class);
        target.tv_price_money = Utils.findRequiredViewAsType(source, R.id.tv_price_money, "field 'tv_price_money'", TextView.class);
        target.tv_orderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'tv_orderNo'", TextView.class);
        target.tv_orderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tv_orderTime'", TextView.class);
        target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
        target.tv_receiver_address_info = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address_info, "field 'tv_receiver_address_info'", TextView.class);
        target.tv_receiver_phone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tv_receiver_phone'", TextView.class);
        target.tv_sub_order = Utils.findRequiredViewAsType(source, R.id.tv_sub_order, "field 'tv_sub_order'", TextView.class);
        target.tv_delete_order = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tv_delete_order'", TextView.class);
        target.tv_pay_order = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tv_pay_order'", TextView.class);
        target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
        target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap calls back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
           @Override
           public void doClick(View p0) {
             target.back();
           }
         });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderNewDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_state = null;
        target.tv_state = null;
        target.tv_time = null;

        target.rl_logistics = null;
        target.tv_info = null;
        target.tv_logtis_time = null;
        target.view_10 = null;

        target.ll_changeIn = null;
        target.tv_total_num = null;
        target.tv_order_total = null;
        target.tv_price_score = null;
        target.tv_price_money = null;
        target.tv_orderNo = null;
        target.tv_orderTime = null;
        target.tv_receiver_name = null;
        target.tv_receiver_address_info = null;
        target.tv_receiver_phone = null;
        target.tv_sub_order = null;
        target.tv_delete_order = null;
        target.tv_pay_order = null;
        target.ll_state = null;
        target.rl_address = null;

        // Removing the listener drops the anonymous listener, which had captured the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
