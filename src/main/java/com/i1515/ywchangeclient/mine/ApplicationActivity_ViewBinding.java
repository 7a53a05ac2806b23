/*
 * Looks up the views of an ApplicationActivity layout by resource ID, stores them into the
 * activity's fields, and routes clicks on seventeen views to the activity's single onClick(View)
 * handler. The constructor does every lookup at once and fails fast if a required ID is missing or
 * has the wrong type. Each view that receives a listener is also kept in a field of this object,
 * so unbind can detach its listener later. unbind may run only once; afterwards the activity's
 * bound fields and these references are all null.
 */
package com.i1515.ywchangeclient.mine;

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
import com.i1515.ywchangeclient.round.RoundedImageView;

/**
 * Implements Unbinder so the owner can release every binding made in the constructor with one
 * unbind call.
 */
public class ApplicationActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private ApplicationActivity target;

    /**
     * Kept only so unbind can clear its click listener; each View field below follows the same
     * pattern.
     */
    private View ivGerenRenzhengView;

    private View ivGerenTouxiangView;

    private View ivGerenYonghumingView;

    private View ivGerenShoujihaoView;

    private View rlApplymoneyPaizhaoView;

    private View rlApplymoneyXiangceView;

    private View btnActivityQuxiaoView;

    private View ivSettingFanhuiView;

    private View ivGerenXingbieView;

    private View ivGerenShengriView;

    private View ivGerenQqView;

    private View ivSelectCityView;

    private View rlXingbieNanView;

    private View rlXingbieNvView;

    private View btnXingbieQuxiaoView;

    private View rlAddressManagementView;

    private View ivGerenChangePasswordView;

    /**
     * Binds against the activity's window decor view, so lookups search the whole window; the
     * content view must already be set or the first required lookup throws.
     */
    @UiThread
    public ApplicationActivity_ViewBinding(ApplicationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view, searching only the subtree of source; a missing ID throws
     * partway through, leaving the fields bound before it set.
     */
    @UiThread
    public ApplicationActivity_ViewBinding(final ApplicationActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that gets a click listener, before it is copied to
        // its own field.
        View view;
        // findRequiredViewAsType throws if the ID is absent or the view is not a RoundedImageView;
        // the quoted text only names the field in that error message.
        target.ivGerenDenglutouxiang = Utils.findRequiredViewAsType(source, R.id.iv_geren_denglutouxiang, "field 'ivGerenDenglutouxiang'", RoundedImageView.class);
        target.tvGerenYonghuming = Utils.findRequiredViewAsType(source, R.id.tv_geren_yonghuming, "field 'tvGerenYonghuming'", TextView.class);
        target.tvGerenShoujihao = Utils.findRequiredViewAsType(source, R.id.tv_geren_shoujihao, "field 'tvGerenShoujihao'", TextView.class);
        target.tvGerenRenzheng = Utils.findRequiredViewAsType(source, R.id.tv_geren_renzheng, "field 'tvGerenRenzheng'", TextView.class);
        // This view is both a field and a click target, so it is found once with the generic
        // lookup and then cast, letting the field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.iv_geren_renzheng, "field 'ivGerenRenzheng' and method 'onClick'");
        target.ivGerenRenzheng = Utils.castView(view, R.id.iv_geren_renzheng, "field 'ivGerenRenzheng'", RelativeLayout.class);
        // Held here as well because unbind needs a reference to detach the listener even after the
        // activity field is cleared.
        ivGerenRenzhengView = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset has been posted back
        // to the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick, so that
                // method must tell sources apart by v.getId().
                target.onClick(v);
            }
        });
        target.tvGerenXingbie = Utils.findRequiredViewAsType(source, R.id.tv_geren_xingbie, "field 'tvGerenXingbie'", TextView.class);
        target.tvGerenShengri = Utils.findRequiredViewAsType(source, R.id.tv_geren_shengri, "field 'tvGerenShengri'", TextView.class);
        target.tvGerenQQ = Utils.findRequiredViewAsType(source, R.id.tv_geren_QQ, "field 'tvGerenQQ'", TextView.class);
        target.ivGerenShoujihao1 = Utils.findRequiredViewAsType(source, R.id.iv_geren_shoujihao1, "field 'ivGerenShoujihao1'", ImageView.class);
        target.rlApplymoneyZhaopian = Utils.findRequiredViewAsType(source, R.id.rl_applymoney_zhaopian, "field 'rlApplymoneyZhaopian'", RelativeLayout.class);
        target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
        target.tvGerenCity = Utils.findRequiredViewAsType(source, R.id.tv_geren_city, "field 'tvGerenCity'", TextView.class);
        target.tvXingbieNan = Utils.findRequiredViewAsType(source, R.id.tv_xingbie_nan, "field 'tvXingbieNan'", TextView.class);
        target.tvXingbieNv = Utils.findRequiredViewAsType(source, R.id.tv_xingbie_nv, "field 'tvXingbieNv'", TextView.class);
        target.rlXingbie = Utils.findRequiredViewAsType(source, R.id.rl_xingbie, "field 'rlXingbie'", RelativeLayout.class);
        // From here on, views are bound for clicks only: the activity gets no field for them, and
        // this object's field is the only reference kept.
        view = Utils.findRequiredView(source, R.id.iv_geren_touxiang, "method 'onClick'");
        ivGerenTouxiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_geren_yonghuming, "method 'onClick'");
        ivGerenYonghumingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_geren_shoujihao, "method 'onClick'");
        ivGerenShoujihaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_applymoney_paizhao, "method 'onClick'");
        rlApplymoneyPaizhaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_applymoney_xiangce, "method 'onClick'");
        rlApplymoneyXiangceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_activity_quxiao, "method 'onClick'");
        btnActivityQuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting_fanhui, "method 'onClick'");
        ivSettingFanhuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_geren_xingbie, "method 'onClick'");
        ivGerenXingbieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_geren_shengri, "method 'onClick'");
        ivGerenShengriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_geren_qq, "method 'onClick'");
        ivGerenQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_select_city, "method 'onClick'");
        ivSelectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xingbie_nan, "method 'onClick'");
        rlXingbieNanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xingbie_nv, "method 'onClick'");
        rlXingbieNvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_xingbie_quxiao, "method 'onClick'");
        btnXingbieQuxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address_management, "method 'onClick'");
        rlAddressManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last click binding; a new one needs a field, a block like this, and a matching pair of
        // lines in unbind.
        view = Utils.findRequiredView(source, R.id.iv_geren_change_password, "method 'onClick'");
        ivGerenChangePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * CallSuper means an override must call this method, or the bindings are never released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first while the activity's fields stay
        // reachable.
        ApplicationActivity target = this.target;
        // A second call throws instead of silently doing nothing, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, activity code that reads any bound field gets null, so it must not
        // touch these views once unbound.
        target.ivGerenDenglutouxiang = null;
        target.tvGerenYonghuming = null;
        target.tvGerenShoujihao = null;
        target.tvGerenRenzheng = null;
        target.ivGerenRenzheng = null;
        target.tvGerenXingbie = null;
        target.tvGerenShengri = null;
        target.tvGerenQQ = null;
        target.ivGerenShoujihao1 = null;
        target.rlApplymoneyZhaopian = null;
        target.llWait = null;
        target.tvGerenCity = null;
        target.tvXingbieNan = null;
        target.tvXingbieNv = null;
        target.rlXingbie = null;

        // Removing the listener drops the anonymous class's hidden reference to the activity, so a
        // view that outlives it does not keep it reachable; the field is then released.
        ivGerenRenzhengView.setOnClickListener(null);
        ivGerenRenzhengView = null;
        ivGerenTouxiangView.setOnClickListener(null);
        ivGerenTouxiangView = null;
        ivGerenYonghumingView.setOnClickListener(null);
        ivGerenYonghumingView = null;
        ivGerenShoujihaoView.setOnClickListener(null);
        ivGerenShoujihaoView = null;
        rlApplymoneyPaizhaoView.setOnClickListener(null);
        rlApplymoneyPaizhaoView = null;
        rlApplymoneyXiangceView.setOnClickListener(null);
        rlApplymoneyXiangceView = null;
        btnActivityQuxiaoView.setOnClickListener(null);
        btnActivityQuxiaoView = null;
        ivSettingFanhuiView.setOnClickListener(null);
        ivSettingFanhuiView = null;
        ivGerenXingbieView.setOnClickListener(null);
        ivGerenXingbieView = null;
        ivGerenShengriView.setOnClickListener(null);
        ivGerenShengriView = null;
        ivGerenQqView.setOnClickListener(null);
        ivGerenQqView = null;
        ivSelectCityView.setOnClickListener(null);
        ivSelectCityView = null;
        rlXingbieNanView.setOnClickListener(null);
        rlXingbieNanView = null;
        rlXingbieNvView.setOnClickListener(null);
        rlXingbieNvView = null;
        btnXingbieQuxiaoView.setOnClickListener(null);
        btnXingbieQuxiaoView = null;
        rlAddressManagementView.setOnClickListener(null);
        rlAddressManagementView = null;
        // These view fields are assumed non-null here, which holds because the constructor either
        // set all of them or threw.
        ivGerenChangePasswordView.setOnClickListener(null);
        ivGerenChangePasswordView = null;
    }
}
