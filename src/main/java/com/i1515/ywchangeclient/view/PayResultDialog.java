/*
 * Shows a payment result with a title, a content text and one OK button, all inflated from a
 * layout resource in onCreate. Only the five-argument constructor sets title and content; the
 * others leave them null, which TextView shows as empty. The OK listener must be set before the
 * dialog is first shown.
 */
package com.i1515.ywchangeclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

public class PayResultDialog extends Dialog {

    private View.OnClickListener okListener;

    private int layoutId;

    private String title,content;

    public PayResultDialog(Context context) {
        this(context, R.layout.weixin_pay_result_dialog);
    }

    public PayResultDialog(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public PayResultDialog(Context context, int theme, int layoutId, String title, String content) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);

        TextView titleText = (TextView) findViewById(R.id.weixin_pay_result_title);
        titleText.setText(title);
        // The sizes are in sp and override the layout: 24 for the title, 16 for the content and
        // the button.
        titleText.setTextSize(24);

        TextView contentText = (TextView) findViewById(R.id.weixin_pay_result_content);
        contentText.setText(content);
        contentText.setTextSize(16);

        TextView okText = (TextView) findViewById(R.id.weixin_pay_result_ok);
        okText.setTextSize(16);
        // The dialog does not dismiss itself on this tap; closing it is left to okListener.
        okText.setOnClickListener(okListener);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
