/*
 * Shows an update prompt from a layout the caller supplies, on a transparent background. It
 * centers the content of the update_dialog_layout root and wires btn_get to the listener given
 * through setGetListener.
 */
package com.i1515.ywchangeclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.i1515.ywchangeclient.R;

/**
 * <p>
 * 版本更新对话框
 * <p>
 */
public class UpdateDialog2 extends Dialog {
    private Context context;
    /**
     * The layout must contain a LinearLayout with id update_dialog_layout; otherwise root is null
     * and onCreate throws.
     */
    private int layoutResId;
    private String title;
    private String downloadUrl;
    private String message;
    private View.OnClickListener closeListener, getListener;


    public UpdateDialog2(Context context) {
        super(context);
    }

    public UpdateDialog2(Context context, int layoutResId, String title, String downloadUrl, String message) {
        super(context);
        this.context = context;
        this.layoutResId = layoutResId;
        this.title =title;
        this.downloadUrl = downloadUrl;
        this.message = message;
    }

    protected UpdateDialog2(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        LinearLayout root = (LinearLayout) findViewById(R.id.update_dialog_layout);
        root.setGravity(Gravity.CENTER);

        // A btn_get that is missing or is not a Button causes an exception that is caught and
        // printed, so the dialog still shows.
        try {
            ((Button) findViewById(R.id.btn_get)).setOnClickListener(getListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setCloseListener(View.OnClickListener listener) {
         this.closeListener = listener;
    }

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown.
     */
    public void setGetListener(View.OnClickListener listener) {
        this.getListener = listener;
    }

}
