/*
 * A confirmation dialog with an extra tv_update view. onCreate inflates the layout resource, sizes
 * the root to four fifths of the screen width, fills the title and button texts and attaches the
 * cancel, ok and update listeners. All three listeners are read only in onCreate, so their setters
 * must be called before the dialog is first shown. The context must be an Activity.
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
public class UpgradeConfirmDialog extends Dialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    private View.OnClickListener updateListener;
    private int layoutId;

    private String centerTitle;
    private String title;   //提示标题
    private String okText,cancelText;     //确认按钮文字，取消按钮文字

    private Context context;

    public UpgradeConfirmDialog(Context context) {
        // Uses the phone_dialog layout with no texts, so both text buttons are hidden by the empty
        // checks in onCreate.
        this(context, R.layout.phone_dialog, null, null, null);
    }

    public UpgradeConfirmDialog(Context context,int layoutId,String title,String cancelText, String okText) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    public UpgradeConfirmDialog(Context context,int layoutId,String title,String cancelText, String okText,String centerTitle) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
        this.centerTitle = centerTitle;
    }

    /**
     * Sets only the theme and layout, leaving every text null.
     */
    protected UpgradeConfirmDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);

        // The Activity cast is outside the try block, so a non-Activity context throws here.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout binLayout = (LinearLayout) findViewById(R.id.update_dialog_layout);
        // Divides before multiplying. Example: a width of 1080 gives 1080/5 = 216, and 216*4 = 864
        // px.
        binLayout.setLayoutParams(new LinearLayout.LayoutParams((width/5*4),LinearLayout.LayoutParams.WRAP_CONTENT));
        binLayout.setGravity(Gravity.CENTER);


        // Back and outside taps cancel the dialog only when the ok text is exactly "升级会员".
        if ("升级会员".equals(okText)) {
            this.setCancelable(true);
        }else {
            this.setCancelable(false);
        }

        // A missing view id throws inside this block and is printed. The views after the failing
        // lookup are not set up, but the dialog still shows. tv_update comes last, so a layout
        // without it loses nothing else.
        try {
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
            // A null or empty text removes its button (GONE); the same holds for the ok button
            // below.
            if (TextUtils.isEmpty(this.cancelText)) {
                cancelText.setVisibility(View.GONE);
            }



            TextView okText = (TextView) findViewById(R.id.update_dialog_ok);
            okText.setText(this.okText);
            okText.setOnClickListener(okListener);

            if (TextUtils.isEmpty(this.okText)) {
                okText.setVisibility(View.GONE);
            }

            // Only a listener is attached here, so tv_update keeps the text from the layout.
            TextView update = (TextView) findViewById(R.id.tv_update);
            update.setOnClickListener(updateListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Values set after onCreate has run do not reach the views.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }
}
