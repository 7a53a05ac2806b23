/*
 * A version-update dialog. In onCreate it inflates the layout, sizes the root to three quarters of
 * the screen width and adds one TextView per message line. It gives the title and both buttons
 * fixed texts. Messages come only from the four-argument constructor. The cancel and ok listeners
 * are read in onCreate, so they must be set before the first show.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

import java.util.List;

public class VersionUpdateDialog extends Dialog {

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private int layoutId;

    private List<String> messages;

    private Context context;

    public VersionUpdateDialog(Context context) {
        // Uses the update_dialog layout and leaves messages null, so no lines are added.
        this(context, R.layout.update_dialog);
    }

    public VersionUpdateDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
    }

    public VersionUpdateDialog(Context context, int theme, int layoutId, List<String> messages) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.messages = messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);

        // Every constructor stores the context, and it must be an Activity for this cast.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout binLayout = (LinearLayout) findViewById(R.id.update_dialog_layout);
        // Example: a width of 1080 gives 1080/4 = 270, and 270*3 = 810 px.
        binLayout.setLayoutParams(new LinearLayout.LayoutParams((width/4*3),LinearLayout.LayoutParams.WRAP_CONTENT));
        binLayout.setGravity(Gravity.CENTER);

        LinearLayout textLayout = (LinearLayout) findViewById(R.id.ll_text);
        // Null or empty messages leave ll_text with only its layout content; otherwise lines are
        // appended in list order.
        if(messages != null && messages.size() > 0) {
            for(int i = 0 ; i < messages.size() ; i ++) {
                TextView textview = new TextView(context);
                textview.setText(messages.get(i));
                // Each line gets dark grey text and 20 px of left and right padding.
                textview.setTextColor(Color.parseColor("#333333"));
                textview.setPadding(20,0,20,0);
                textLayout.addView(textview);
            }
        }

        TextView titleText = (TextView) findViewById(R.id.update_dialog_title);
        // Fixed texts and sp sizes here override whatever the layout defines.
        titleText.setTextSize(18);
        titleText.setText("版本更新");

        TextView cancelText = (TextView)findViewById(R.id.update_dialog_cancel);
        cancelText.setText("退出");
        cancelText.setTextSize(15);
        // If no listener was set before show, a null listener is attached and the tap has no
        // handler here.
        cancelText.setOnClickListener(cancelListener);


        TextView okText = (TextView) findViewById(R.id.update_dialog_ok);
        okText.setTextSize(15);
        okText.setText("更新");
        okText.setOnClickListener(okListener);

    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
