/*
 * A confirmation dialog built from a layout resource. The constructors only store the texts and
 * layout id. onCreate inflates the layout, sizes its root to four fifths of the screen width,
 * fills the title and button texts and attaches the listeners. Because onCreate reads the listener
 * fields, setCancelListener and setOkListener must be called before the dialog is first shown. The
 * context must be an Activity.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

/**
 * 确认对话框。
 */
public class ConfirmDialog extends Dialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private int layoutId;

    private String centerTitle;
    private String title;   //提示标题
    private String okText,cancelText;     //确认按钮文字，取消按钮文字

    private Context context;

    public ConfirmDialog(Context context) {
        // Passes no texts, so both buttons end up hidden by the empty-text checks in onCreate.
        this(context, R.layout.update_dialog, null, null, null);
    }

    public ConfirmDialog(Context context,int layoutId,String title,String cancelText, String okText) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public ConfirmDialog(Context context,int layoutId,String title,String cancelText, String okText,String centerTitle) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.centerTitle = centerTitle;
    }

    /**
     * Sets no texts, so title and buttons behave as in the default constructor.
     */
    protected ConfirmDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);

        // The Activity cast sits outside the try block, so a non-Activity context throws
        // ClassCastException here.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout binLayout = (LinearLayout) findViewById(R.id.update_dialog_layout);
        // Divides before multiplying. Example: a width of 1082 gives 1082/5 = 216, and 216*4 = 864
        // px.
        binLayout.setLayoutParams(new LinearLayout.LayoutParams((width/5*4),LinearLayout.LayoutParams.WRAP_CONTENT));
        binLayout.setGravity(Gravity.CENTER);


        // The dialog can be cancelled with back or an outside tap only when the ok text is exactly
        // "升级会员"; in every other case the user has to press a button.
        if ("升级会员".equals(okText)) {
            this.setCancelable(true);
        }else {
            this.setCancelable(false);
        }

        // If the layout lacks one of these view ids, the exception is printed and the remaining
        // views in this block are left unset, while the dialog still shows.
        try {
            // The center title view is made visible only when a center title is given.
            if (!TextUtils.isEmpty(centerTitle)) {
                TextView titleCenter = (TextView) findViewById(R.id.update_dialog_title_center);
                titleCenter.setText(centerTitle);
                titleCenter.setVisibility(View.VISIBLE);
            }

            TextView titleText = (TextView) findViewById(R.id.update_dialog_title);
            titleText.setText(title);

            TextView cancelText = (TextView)findViewById(R.id.update_dialog_cancel);
            cancelText.setText(this.cancelText);
            cancelText.setOnClickListener(cancelListener);
            // A null or empty cancel text removes the cancel button from the layout (GONE), and
            // the same check below applies to the ok button.
            if (TextUtils.isEmpty(this.cancelText)) {
                cancelText.setVisibility(View.GONE);
            }



            TextView okText = (TextView) findViewById(R.id.update_dialog_ok);
            okText.setText(this.okText);
            okText.setOnClickListener(okListener);

            if (TextUtils.isEmpty(this.okText)) {
                okText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
