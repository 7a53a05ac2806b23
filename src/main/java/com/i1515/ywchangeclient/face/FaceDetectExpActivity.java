package com.i1515.ywchangeclient.face;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

import java.util.List;

/**
 * 活体检测（人脸识别）: the last step of the credit certification, started with no extras. It shows
 * the liveness actions configured at start (FaceSDKManager's FaceConfig, set by WelcomeActivity).
 * The face SDK here detects nothing, so no face is ever found and the screen says so; back closes it.
 */
public class FaceDetectExpActivity extends BaseActivity {

    private ImageView backImage;
    private TextView tipText;
    private TextView resultText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backImage = (ImageView) findViewById(R.id.iv_back);
        tipText = (TextView) findViewById(R.id.tv_tip);
        resultText = (TextView) findViewById(R.id.tv_result);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<LivenessTypeEnum> actions = FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList();
        StringBuilder tip = new StringBuilder("请将脸部置于取景框内");
        for (LivenessTypeEnum action : actions) {
            tip.append("\n").append(actionTip(action));
        }
        tipText.setText(tip.toString());
        resultText.setText("未检测到人脸，请稍后重试");
    }

    private String actionTip(LivenessTypeEnum action) {
        switch (action) {
            case Eye:
                return "眨眨眼";
            case Mouth:
                return "张张嘴";
            case HeadUp:
                return "缓慢抬头";
            case HeadDown:
                return "缓慢低头";
            case HeadLeft:
                return "向左缓慢转头";
            case HeadRight:
                return "向右缓慢转头";
            default:
                return "";
        }
    }
}
