/*
 * Entry screen of the integrity certification flow. It reads isCertification and idcardStatus from
 * the launching intent, and initData turns the status into one of four button states. "1" shows a
 * disabled under-review button. "0" opens SinceTwoActivity and forwards idcardStatus. "3" opens
 * face detection. Any other value hides the button.
 */
package com.i1515.ywchangeclient.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;

public class SinceFristActivity extends BaseActivity {
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.bnt_start)
    Button bnt_start;
    /**
     * Both fields are replaced in onCreate by the intent extras before initData reads them.
     */
    private String isCertification = "";
    private String idcardStatus = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_since_first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The extras must be read before initData, because the button setup branches on
        // isCertification.
        isCertification = getIntent().getStringExtra("isCertification");
        idcardStatus = getIntent().getStringExtra("idcardStatus");
        initData();
    }

    private void initData() {
        tvTitle.setText("诚信认证");
        tvRightTitle.setVisibility(View.INVISIBLE);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SinceFristActivity.this.finish();
            }
        });
        if (isCertification.equals("1")) {//1 审核中 3 需进行人脸识别
            // The button is both made non-clickable and disabled, so taps are ignored while review
            // is pending.
            bnt_start.setClickable(false);
            bnt_start.setEnabled(false);
            bnt_start.setText("您的诚信认证已提交，正在审核中..");
            bnt_start.setBackgroundColor(this.getResources().getColor(R.color.yzm_no));
        } else if (isCertification.equals("0")) {
            bnt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SinceFristActivity.this, SinceTwoActivity.class);
                    // idcardStatus is only passed along to the next step; this screen does not
                    // read it otherwise.
                    intent.putExtra("idcardStatus",idcardStatus);
                    startActivity(intent);
                    // This screen finishes once the next one starts, so pressing back from the
                    // next screen does not return here.
                    finish();
                }
            });
        } else if (isCertification.equals("3")){
            try {
                // Unlike the "1" case, the button keeps its click listener and stays enabled; it
                // only gets the greyed background colour.
                bnt_start.setText("请您进行人脸识别");
                bnt_start.setBackgroundColor(this.getResources().getColor(R.color.yzm_no));
                bnt_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SinceFristActivity.this, FaceDetectExpActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            // For any status not handled above, the button is disabled and hidden, so the screen
            // offers no action.
            bnt_start.setClickable(false);
            bnt_start.setEnabled(false);
            bnt_start.setVisibility(View.INVISIBLE);
        }
    }
}
