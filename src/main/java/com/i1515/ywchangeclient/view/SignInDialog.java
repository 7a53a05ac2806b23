/*
 * Shows the result of a sign-in: the consecutive-day count, the points gained today and the points
 * offered for tomorrow. onCreate needs the six-argument constructor, because it casts the stored
 * context to Activity, inflates layoutId and switches on signDay. The one-argument constructor
 * leaves all three unset. The dialog cannot be cancelled, and in this class only the img_cancel
 * image closes it.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

public class SignInDialog extends Dialog {

    /**
     * A string code: the switch in onCreate maps "15" through "21" to days 1 through 7.
     */
    private String signDay;               //连续签到天数
    private String signCount,todayCount;  //积分 ,今日获取积分

    private int layoutId;
    private Context context;

    public SignInDialog(Context context) {
        super(context);
    }

    public SignInDialog(Context context, int theme,int layoutId, String signCount, String todayCount,String signDay) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.signCount = signCount;
        this.todayCount = todayCount;
        this.signDay = signDay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);

        // Requires an Activity context, otherwise ClassCastException.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout binLayout = (LinearLayout) findViewById(R.id.update_dialog_layout);
        // Root width is four fifths of the screen, e.g. 1080 gives 216*4 = 864 px.
        binLayout.setLayoutParams(new LinearLayout.LayoutParams((width/5*4),LinearLayout.LayoutParams.WRAP_CONTENT));
        binLayout.setGravity(Gravity.CENTER);

        this.setCancelable(false);         //设置对话框不可取消

        TextView tvDay = (TextView) findViewById(R.id.tv_sign_day);
        // A switch on a null String throws NullPointerException; any value outside "15" to "21"
        // leaves tv_sign_day with its layout text. Example: "17" sets "签到第  3天".
        switch (signDay) {
            case "15":
                setDayText(tvDay,"签到第  1天");
                break;
            case "16":
                setDayText(tvDay,"签到第  2天");
                break;
            case "17":
                setDayText(tvDay,"签到第  3天");
                break;
            case "18":
                setDayText(tvDay,"签到第  4天");
                break;
            case "19":
                setDayText(tvDay,"签到第  5天");
                break;
            case "20":
                setDayText(tvDay,"签到第  6天");
                break;
            case "21":
                setDayText(tvDay,"签到第  7天");
                break;
        }


        TextView tvSignCount = (TextView) findViewById(R.id.tv_sign_count);
        // The strings are joined by concatenation, so a null count shows as the text "null".
        tvSignCount.setText("明日签到，赠送" + signCount + "积分");
        TextView tvTodayCount = (TextView) findViewById(R.id.tv_today_count);
        tvTodayCount.setText("今日签到获得赠送" + todayCount + "积分");

        ImageView imgCancel = (ImageView) findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 设置连续签到天数文字大小
     */
    private void setDayText(TextView textView,String dayText) {
        textView.setText(dayText);
        // The two spaces place the single digit at index 5, so the span over 5 to 6 enlarges just
        // the digit to 120 px. For example, in "签到第  3天" it covers "3".
        Spannable WordtoSpan = new SpannableString(textView.getText());
        WordtoSpan.setSpan(new AbsoluteSizeSpan(120), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }

}
