/*
 * Shows a full-width, title-less payment-method dialog inflated from dialog_payment over a
 * transparent window background. The back image closes it, and the add-payment row runs whatever
 * click listener the caller supplied. onCreate inflates and sets the layout first, then initViews
 * finds the two views and bindListeners wires them, so the three steps must keep that order.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i1515.ywchangeclient.R;

/**
 * 支付 方式 弹出 框
 */
public class AddPaymentDialog extends Dialog implements View.OnClickListener {

    private ImageView backImage;
    private LinearLayout addPaymentLayout;
    /**
     * Must be an Activity, because onCreate casts it to get the layout inflater; any other Context
     * throws ClassCastException the first time the dialog is shown.
     */
    private Context context;

    public AddPaymentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AddPaymentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AddPaymentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Read only once, in bindListeners during onCreate; if it is still null then, the add-payment
     * row gets no click handler.
     */
    private View.OnClickListener addPaymentListener;
    View contentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口顶部提示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_payment, null);
        this.setContentView(contentView);
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        bindListeners();
    }



    private void initViews() {
        backImage = (ImageView) contentView.findViewById(R.id.img_back);
        addPaymentLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_payment);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        // onCreate runs when the dialog is first shown, so setAddPaymentListener has to be called
        // before show(); a listener set later never reaches the row.
        addPaymentLayout.setOnClickListener(addPaymentListener);
    }

    @Override
    public void onClick(View v) {
        // Only img_back is routed here; ll_add_payment is wired to the caller's listener instead.
        switch (v.getId()) {
            case R.id.img_back:
                // 关闭 dialog
                dismiss();
                break;
            default:
                break;
        }
    }


    public void setAddPaymentListener(View.OnClickListener listener) {
        this.addPaymentListener = listener;
    }

}
