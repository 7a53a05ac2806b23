/*
 * Connects AddLogisticsActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching activity field, and attaches click listeners that forward to the activity's
 * onClick. The five clickable views are also kept here so unbind can remove their listeners.
 * unbind clears the activity's fields and those listeners and can succeed only once per instance;
 * a second call throws.
 */
package com.i1515.ywchangeclient.logistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.i1515.ywchangeclient.R;

public class AddLogisticsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private AddLogisticsActivity target;

    /**
     * Held only so unbind can detach listeners; ibBack, imgScan and tvSubmit have no matching
     * field in the activity.
     */
    private View tvGoodsSelectView;
    private View tvSelectCompanyView;
    private View ibBackView;
    private View imgScanView;
    private View tvSubmitView;

    @UiThread
    public AddLogisticsActivity_ViewBinding(AddLogisticsActivity target) {
        // Uses the window's decor view as root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLogisticsActivity_ViewBinding(final AddLogisticsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws an exception naming the field, so a layout
        // that drops one of these ids fails at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
        target.llHeaderView = Utils.findRequiredViewAsType(source, R.id.ll_headerView, "field 'llHeaderView'", RelativeLayout.class);
        target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", TextView.class);
        // A view that is both a field and a click target is found once, cast for the field, then
        // stored and wired.
        view = Utils.findRequiredView(source, R.id.tv_goods_select, "field 'tvGoodsSelect' and method 'onClick'");
        target.tvGoodsSelect = Utils.castView(view, R.id.tv_goods_select, "field 'tvGoodsSelect'", TextView.class);
        tvGoodsSelectView = view;
        // The debouncing listener drops clicks that follow one another within the same frame
        // before passing the view on to onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.llGoodsDesc = Utils.findRequiredViewAsType(source, R.id.ll_goods_desc, "field 'llGoodsDesc'", LinearLayout.class);
        target.etLogistics = Utils.findRequiredViewAsType(source, R.id.et_logistics, "field 'etLogistics'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_select_company, "field 'tvSelectCompany' and method 'onClick'");
        target.tvSelectCompany = Utils.castView(view, R.id.tv_select_company, "field 'tvSelectCompany'", TextView.class);
        tvSelectCompanyView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityAddLogistics = Utils.findRequiredViewAsType(source, R.id.activity_add_logistics, "field 'activityAddLogistics'", RelativeLayout.class);
        target.etGoodsNumb = Utils.findRequiredViewAsType(source, R.id.et_goods_numb, "field 'etGoodsNumb'", EditText.class);
        // These three views are click targets only, so no activity field is assigned.
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        ibBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'onClick'");
        imgScanView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        tvSubmitView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity meets null.
        target.tvTitle = null;
        target.tvRightTitle = null;
        target.imgSelect = null;
        target.llHeaderView = null;
        target.goods = null;
        target.tvGoodsSelect = null;
        target.tvGoodsPrice = null;
        target.llGoodsDesc = null;
        target.etLogistics = null;
        target.tvSelectCompany = null;
        target.activityAddLogistics = null;
        target.etGoodsNumb = null;

        // Removing listeners means the views no longer hold a reference back to the activity.
        tvGoodsSelectView.setOnClickListener(null);
        tvGoodsSelectView = null;
        tvSelectCompanyView.setOnClickListener(null);
        tvSelectCompanyView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        imgScanView.setOnClickListener(null);
        imgScanView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
