/*
 * Builds the on-screen instructions from the configured liveness actions and runs one detection
 * when the screen is created. A returned face string is posted, together with the stored userId,
 * to the verify endpoint. The reply either moves on to the next screen or shows the server's
 * message in resultText. Detection and upload happen only once per onCreate, and nothing in this
 * class starts another attempt.
 */
package com.i1515.ywchangeclient.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.google.gson.Gson;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.JudegBean;
import com.i1515.ywchangeclient.club.SinceSuccessActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 活体检测（人脸识别）: the last step of the credit certification, started with no extras. It shows
 * the liveness actions configured at start (FaceSDKManager's FaceConfig, set by WelcomeActivity).
 * A live face seen is sent to the server (FACE_VERIFY) and the certification's last screen,
 * SinceSuccessActivity, follows; with none the screen says so. Back closes it.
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
        // The action list comes from the SDK's shared config, so this screen shows whatever was
        // set there. An empty list leaves only the framing hint in the tip.
        List<LivenessTypeEnum> actions = FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList();
        StringBuilder tip = new StringBuilder("请将脸部置于取景框内");
        // Each action adds one line. For example, [Eye, Mouth] gives three lines: the framing
        // hint, 眨眨眼 and 张张嘴.
        for (LivenessTypeEnum action : actions) {
            tip.append("\n").append(actionTip(action));
        }
        tipText.setText(tip.toString());
        // This runs inside onCreate on the main thread. A null result counts as no face found, and
        // nothing is sent.
        String face = FaceSDKManager.detectLiveness();
        if (face == null) {
            resultText.setText("未检测到人脸，请稍后重试");
        } else {
            postFace(face);
        }
    }

    private void postFace(String face) {
        // userId is read from SpUtils at send time. The face string goes as the faceImg form
        // field, and MyApplication's shared headers are attached.
        OkHttpUtils.post().url(ApiUrls.FACE_VERIFY).addParams("userId", SpUtils.getString(this, "userId"))
                .addParams("faceImg", face).headers(MyApplication.headers).build().execute(new Callback<JudegBean>() {
            @Override
            public JudegBean parseNetworkResponse(Response response, int id) throws Exception {
                // OkHttpUtils calls this off the main thread. A body that Gson cannot parse throws
                // here, and the call then ends in onError instead of onResponse.
                return new Gson().fromJson(response.body().string(), JudegBean.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                resultText.setText("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(JudegBean result, int id) {
                // The code is compared as text. A null or missing code therefore counts as failure
                // and shows the server's msg.
                if ("0".equals(result.getCode())) {
                    startActivity(new Intent(FaceDetectExpActivity.this, SinceSuccessActivity.class));
                    // finish removes this screen from the back stack, so returning from
                    // SinceSuccessActivity does not land here or repeat detection.
                    finish();
                } else {
                    resultText.setText(result.getMsg());
                }
            }
        });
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
                // Any other action adds an empty line to the tip.
                return "";
        }
    }
}
