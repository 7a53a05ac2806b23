/*
 * Shows a non-cancelable explanation dialog whose layout resource and title come from the
 * three-argument constructor; onCreate needs both fields and the Activity context set there. The
 * content is sized to four fifths of the screen width, and the title decides which of two
 * explanation texts is visible. The OK text runs whatever listener was set before the first show,
 * and the dialog does not dismiss itself.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

public class UpdateDialog extends Dialog {

    private View.OnClickListener okListener;

    private String title;

    private int layoutRes;

    private Context context;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }


    public UpdateDialog(Context context, int layoutRes, String title) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutRes);
        // Width of the default display in pixels, used below to size the content.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//得到屏幕的宽
        LinearLayout updateContent = (LinearLayout) findViewById(R.id.update_dialog_layout);

        //定义widthandHeight变量，定义参数值为:宽度为：多分之几的屏幕,高度自适应
        LinearLayout.LayoutParams widthandHeight = new LinearLayout.LayoutParams(w / 5 * 4,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The division runs first in integer math: a 1080 px screen gives 1080 / 5 * 4 = 864, and
        // 1082 also gives 216 * 4 = 864.
        updateContent.setLayoutParams(widthandHeight);
        updateContent.setGravity(Gravity.CENTER);

        setCancelable(false);

        TextView dialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // With no unit given, the size is read as scaled pixels.
        dialogTitle.setTextSize(18);
        dialogTitle.setText(title);

        TextView addExplain = (TextView) findViewById(R.id.tv_add_explain);
        TextView authCodeExplain = (TextView) findViewById(R.id.tv_auth_code_explain);

        // Only the exact title 持卡人说明 shows the add explanation; any other title, including null,
        // shows the auth-code explanation instead.
        if (!TextUtils.isEmpty(title) && "持卡人说明".equals(title)) {
            addExplain.setVisibility(View.VISIBLE);
            authCodeExplain.setVisibility(View.GONE);
        } else {
            addExplain.setVisibility(View.GONE);
            authCodeExplain.setVisibility(View.VISIBLE);
        }


        TextView confirm = (TextView) findViewById(R.id.update_dialog_ok);

        // okListener is read only here, so it must be set before the first show; left null, the OK
        // text does nothing.
        confirm.setOnClickListener(okListener);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
}
