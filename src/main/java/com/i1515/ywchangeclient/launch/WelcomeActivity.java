/*
 * Launch screen that waits 1.5 seconds, then picks one of three routes: the splash guide on first
 * launch, a 3-second clickable ad when ad data has arrived, or the home screen otherwise. A
 * TimerPresenter started in onCreate delivers ad data through the LaunchView callbacks, which fill
 * the status, title, flag, link and picture fields that the delayed callback reads later. The face
 * SDK is initialized and configured on the same start. onDestroy cancels the pending delay and the
 * countdown so that neither can navigate after the activity is gone.
 */
package com.i1515.ywchangeclient.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.face.Config;
import com.i1515.ywchangeclient.goods.GoodsDetailsActivity;
import com.i1515.ywchangeclient.login.RegisterAgreementWeb;
import com.i1515.ywchangeclient.model.netbean.StartPhotoBean;
import com.i1515.ywchangeclient.net.common.TimerPresenter;
import com.i1515.ywchangeclient.ui.view.LaunchView;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.view.CountdownTimer;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements LaunchView so the presenter built with this instance can report results to onSuccess
 * and showError.
 */
public class WelcomeActivity extends AppCompatActivity implements LaunchView {
    private Context context;

    /**
     * 启动页面 启动图片
     */
    private ImageView launchImage;
    /**
     * Doubles as the countdown label and the skip button.
     */
    private TextView timeText;
    /**
     * 跳转url
     */
    private String linkUrl;
    /**
     * 标题
     */
    private String title;
    /**
     * 1:打开网页 0:打开商品详情
     */
    private String itemFlag;
    /**
     * 广告启动图数据
     */
    private List<StartPhotoBean.SpBean.PicListBean> picList;
    /**
     * 广告启动页状态，0:显示广告图
     */
    private int status = 1;
    /**
     * 广告启动页请求
     */
    private TimerPresenter presenter = new TimerPresenter(this);
    /**
     * Handle for the 1.5-second delay, kept so onDestroy can cancel it.
     */
    private Subscription subscribe;
    /**
     * Created lazily by startCountdown and cleared in onDestroy, so at most one countdown runs per
     * activity.
     */
    private CountdownTimer skipTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        context = this;
        launchImage = (ImageView) findViewById(R.id.img_launch);
        timeText = (TextView) findViewById(R.id.tv_time);
        // Runs before the presenter request and the click bindings, and may finish the activity at
        // once.
        checkLaunchFlags();
        // Ad data arrives asynchronously in onSuccess; if it has not arrived when the 1.5-second
        // delay ends, status is still 1 and the home screen opens instead of the ad.
        presenter.startTimer("1");
        bindSkipClick();
        // Face SDK setup runs on every launch of this screen, whichever route is taken afterwards.
        initFaceSdk();
    }

    private void initFaceSdk() {
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
        configFaceSdk();
    }

    private void configFaceSdk() {
        // Reads the SDK's current configuration, overrides the liveness and face-quality settings,
        // and writes it back; the liveness types and random order come from static fields of
        // MyApplication.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(MyApplication.livenessTypes);
        config.setLivenessRandom(MyApplication.enabled);
        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40F);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        config.setOcclusionValue(0.5F);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        // The modified config takes effect only once it is passed back with setFaceConfig.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }



    /**
     * 跳转前先检查是否被带到前台
     */
    private void checkLaunchFlags() {
        Intent startIntent = getIntent();
        // 已被带到前台时直接关闭
        if ((startIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            startDelayedLaunch();
        }
    }

    /**
     * 设置Activity的延迟启动，实现每次登陆显示头图，相当于广告
     * 1.5秒钟跳转
     * */
    private void startDelayedLaunch() {
        // The result is delivered on the main thread because the callback starts activities and
        // touches views.
        subscribe = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The flag defaults to true, so a fresh install goes to SplashActivity;
                        // the flag is written false before finishing, so every later launch takes
                        // the other branch.
                        boolean isFirstEnter = SpUtils.getBoolean(context, "isFirst_enter",true);
                        //判断是否是第一次进入
                        Intent  mIntent = new Intent();
                        if(isFirstEnter){
                            mIntent.setClass(context, SplashActivity.class);
                            startActivity(mIntent);
                            SpUtils.putBoolean(context, "isFirst_enter", false);
                            finish();
                        }else {
                            // An ad is shown only when onSuccess has set status to 0 and supplied
                            // at least one picture.
                            if(status == 0 && picList != null && !picList.isEmpty()) {
                                try {
                                    String size = "";
                                    // The screen size is turned into a string so it can be
                                    // compared with each entry's size field; the first entry whose
                                    // size matches exactly supplies the image.
                                    size = DisplayUtils.getScreenSize(context) + "";
                                    String imageUrlForPicList = "";
                                    if(picList != null && picList.size() > 0){
                                        for(int i = 0; i < picList.size(); i++){
                                            if(size.equals(picList.get(i).size)){
                                                imageUrlForPicList = picList.get(i).imageUrl;
                                                break;
                                            }
                                        }
                                    }
                                    // With no match, the last entry is used; for example, with
                                    // three entries and no equal size, picList.get(2).imageUrl is
                                    // loaded.
                                    imageUrlForPicList = TextUtils.isEmpty(imageUrlForPicList) ? picList.get(picList.size() - 1).imageUrl : imageUrlForPicList;
                                    // The launcher image serves as both placeholder and error
                                    // image, so a failed download still shows a picture.
                                    Glide.with(WelcomeActivity.this.context).load(imageUrlForPicList )
                                            .apply(RequestOptions.placeholderOf(R.mipmap.launcher))
                                            .apply(RequestOptions.errorOf(R.mipmap.launcher))
                                            .into(WelcomeActivity.this.launchImage);
                                    timeText.setVisibility(View.VISIBLE);
                                    // The ad becomes tappable and the 3-second countdown starts
                                    // only after the image request has been issued.
                                    setupAdClick();
                                    startCountdown();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // 跳转到首页
                                goToHome();
                            }
                        }
                    }
                });
    }

    /**
     * 设置广告图片点击
     */
    private void setupAdClick() {
        // throttleFirst lets through one tap per 2 seconds, so repeated taps cannot open several
        // screens.
        RxView.clicks(launchImage).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Flag "1" opens linkUrl as a web page; flag "0" treats linkUrl as a goods item
                // id; any other flag, or an empty link, leaves the tap without effect.
                if(!TextUtils.isEmpty(itemFlag)){
                    if("1".equals(itemFlag) && !TextUtils.isEmpty(linkUrl)){
                        Intent intent = new Intent(context, RegisterAgreementWeb.class);
                        intent.putExtra("http", linkUrl);
                        intent.putExtra("title", title);
                        intent.putExtra("tag", "welcome");
                        startActivity(intent);
                        finish();
                    }else if("0".equals(itemFlag) && !TextUtils.isEmpty(linkUrl)){
                        Intent intent = new Intent(context, GoodsDetailsActivity.class);
                        intent.putExtra("itemId", linkUrl);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });
    }

    /**
     * 点击跳转按钮
     */
    private void bindSkipClick() {
        // Tapping the countdown label skips straight to home, and throttleFirst accepts at most
        // one tap per 3 seconds.
        RxView.clicks(timeText).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                goToHome();

            }
        });
    }

    //跳转到首页
    private void goToHome() {
        Intent mIntent = new Intent();
        mIntent.setClass(context, HomeActivity.class);
        mIntent.putExtra("source", "welcome");
        // Both branches open the same HomeActivity; only the userId stored on MyApplication
        // differs, taken from preferences when logged in and empty otherwise.
        if(SpUtils.getBoolean(context, "isLogin",false)){
            MyApplication.getInstance().userId = SpUtils.getString(context,"userId");
            startActivity(mIntent);
        }else{
            MyApplication.getInstance().userId = "";
            startActivity(mIntent);
        }
        finish();
    }

    /**
     * 取消订阅,避免内存泄露
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending delay from starting activities after the user has left.
        if(null != subscribe && !subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
        // Cancelling stops onFinish from calling goToHome on a destroyed activity.
        if (skipTimer != null){
            skipTimer.cancel();
            skipTimer = null;
        }
        presenter.onStart();
    }


    /**
     * 显示倒计时跳过按钮
     */
    private void startCountdown() {
        // The null check keeps repeated calls from creating a second countdown.
        if (skipTimer == null) {
            long total = 3000;
            long interval = 1000;
            skipTimer = new CountdownTimer(total, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (null != timeText) {
                        // Integer division truncates, so 2500 ms left shows as "2s跳过".
                        millisUntilFinished = millisUntilFinished / 1000;
                        timeText.setText(millisUntilFinished + "s跳过");
                    }
                }

                @Override
                public void onFinish() {
                    timeText.setText("0s跳过");
                    // When the countdown ends without a skip or ad tap, home opens automatically.
                    goToHome();
                }
            };
            skipTimer.start();
        }
    }


    @Override
    public void onSuccess(Object data) {
        LogUtils.logLongMessageWithTag("tag","success");
        // Only a StartPhotoBean updates the fields; any other type is logged as a success and
        // ignored.
        if(data instanceof StartPhotoBean){
            StartPhotoBean.SpBean sp = ((StartPhotoBean)data).sp;
            status = sp.status;
            title = sp.title;
            itemFlag = sp.isItem;
            linkUrl = sp.url;
            picList = sp.picList;
        }
    }

    @Override
    public void showError(String msg) {
        LogUtils.logLongMessageWithTag("tag", msg);
    }
}
