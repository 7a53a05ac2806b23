/*
 * Shows the result page after an order in the points-exchange flow, with the layout chosen by a
 * type string. newInstance stores the type in the arguments, and onCreate reads it back before
 * initView runs. initView binds the views, adjusts them in showResultState, and wires click
 * handlers that leave through finish, a new activity, or a back-stack pop. A type other than
 * "receipt" or "submit" leaves the layout as inflated. The handlers still work in that case, but
 * the integral-display click then does nothing.
 */
package com.i1515.ywchangeclient.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.view.RxView;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.launch.HomeActivity;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.ui.activity.IntegralShoppingActivity;
import com.i1515.ywchangeclient.utils.DateUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 兑换成功
 */
public class ConversionOrderSuccessFragment extends ChangeBaseFragment {

    /**
     * The same key string is used by newInstance and onCreate, and CreditsExchangeFragment uses it
     * too.
     */
    private static final String ARGUMENT_KEY = "IntegralDisplayFragment";
    /**
     * Expected to be "receipt" or "submit". It stays null when the fragment has no arguments.
     */
    private String type;
    /**
     * Holds the result of ButterKnife.bind from initView. It is released and nulled in
     * onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_conversion)
    TextView tvConversion;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_integral_display)
    TextView tvIntegralDisplay;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.wait_tv2)
    TextView waitTv2;
    @BindView(R.id.ll_receipt_success)
    LinearLayout llReceiptSuccess;
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.rl_root_include)
    RelativeLayout rlRootInclude;
    @BindView(R.id.tv_warning)
    TextView tvWarning;


    /**
     * The type goes in through putSerializable, which works because String is Serializable.
     * onCreate casts it back to String.
     */
    public static ConversionOrderSuccessFragment newInstance(String type) {
        ConversionOrderSuccessFragment fragment = new ConversionOrderSuccessFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversion_order_success;
    }


    /**
     * The type must be read here because showResultState and the click handlers depend on it
     * later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (String) getArguments().getSerializable(ARGUMENT_KEY);
        }
    }


    /**
     * Binding must come first, because each call after it uses the bound view fields.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        showResultState();
        initData();
        bindClickListeners();
    }

    /**
     * "receipt" hides the back button, warning, right title and included layout, and shows the
     * receipt-success block. "submit" sets the texts and stamps the current time through
     * DateUtils.formatTime. Comparing against the literal means a null type matches neither
     * branch.
     */
    private void showResultState() {
        if ("receipt".equals(type)) {//确认收货成功页面
            ibBack.setVisibility(View.GONE);
            tvWarning.setVisibility(View.GONE);
            tvTitle.setText("确认收货成功");
            tvRightTitle.setVisibility(View.GONE);
            rlRootInclude.setVisibility(View.GONE);
            llReceiptSuccess.setVisibility(View.VISIBLE);
        } else if ("submit".equals(type)) {//提交订单成功页面
            tvTitle.setText("提交成功");
            ibBack.setVisibility(View.GONE);
            tvRightTitle.setText("完成");
            tvRightTitle.setTextColor(Color.parseColor("#0076FF"));
            stateTv.setText("您已提交订单");
            timeTv.setText(DateUtils.formatTime(System.currentTimeMillis()));
            waitTv2.setText("等待发货");
        }
    }


    /**
     * Each click stream uses throttleFirst(2, SECONDS), so a tap acts and any further taps in the
     * next two seconds are dropped.
     */
    private void bindClickListeners() {
        //右上角-完成
        RxView.clicks(tvRightTitle).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                activity.finish();
            }
        });

        // For "receipt" this opens IntegralShoppingActivity and finishes the current activity. For
        // "submit" it pops the back stack down to the entry named after IntegralDisplayFragment;
        // flag 0 keeps that entry itself on the stack.
        RxView.clicks(tvIntegralDisplay).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if ("receipt".equals(type)) {
                    Intent intent = new Intent(activity, IntegralShoppingActivity.class);
                    startActivity(intent);
                    activity.finish();
                } else if ("submit".equals(type)) {
                   getActivity().getSupportFragmentManager().popBackStackImmediate(IntegralDisplayFragment.class.getSimpleName(), 0);
                }


            }
        });

        //去首页
        RxView.clicks(tvHome).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens HomeActivity with the extra "source" set to "release_new", then finishes
                // this activity.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("source", "release_new");
                startActivity(intent);
                activity.finish();


            }
        });
    }


    private void initData() {

    }


    /**
     * The null check and reset keep a second onDestroyView from reaching the unbinder's "Bindings
     * already cleared" exception.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
