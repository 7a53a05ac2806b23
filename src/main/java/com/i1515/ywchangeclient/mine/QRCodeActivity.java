/*
 * Shows the user's QR code, saves it to storage on a long press and shares it to two platforms. On
 * create the views are bound and initView posts the stored userId. The asynchronous response
 * carries an image URL, which is kept in qrCodeUrl, drawn with Glide and then armed with the
 * long-press save. Saving needs write-storage permission; if it is missing, the request goes out
 * with code 2 and onPermissionResult repeats the save once it is granted. Share taps ask
 * CollectManager for share content, shareQrCode sends it with the user's id appended, and
 * shareListener reports successful shares.
 */
package com.i1515.ywchangeclient.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.CommitSucceed;
import com.i1515.ywchangeclient.bean.ShareInfoBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.CollectManager;
import com.i1515.ywchangeclient.utils.ImageSaveTask;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ShareUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.img_quick_mark)
    ImageView imgQuickMark;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.img_select1)
    ImageView imgSelect1;
    @BindView(R.id.img_select2)
    ImageView imgSelect2;
    /**
     * Empty until the QR request succeeds with non-empty content; both save paths read it at the
     * moment of the press or permission result.
     */
    private String qrCodeUrl;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        tvTitle.setText("我的二维码");
        tvRightTitle.setVisibility(View.GONE);
        imgSelect.setVisibility(View.GONE);
        imgSelect1.setVisibility(View.VISIBLE);
        imgSelect2.setVisibility(View.VISIBLE);
        // The request finishes later on its callback, and that is where the image and its
        // long-press handler are set up.
        loadQrCode();
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The stored userId is shown as text under the code.
        tvAuth.setText(SpUtils.getString(this, "userId"));

        if (!TextUtils.isEmpty(qrCodeUrl)) {
            imgQuickMark.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without write-storage permission the press only raises the request with code
                    // 2 and returns false, leaving the press unconsumed; the save then resumes
                    // from onPermissionResult.
                    if (ContextCompat.checkSelfPermission(QRCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(QRCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return false;
                    }
                    saveImage(qrCodeUrl);
                    return true;
                }
            });
        }
    }

    /**
     * 本地存储的具体实现
     */
    private void saveImage(String url) {
        // ImageSaveTask runs as a Runnable on a plain thread, and its callback may arrive off the
        // main thread. So the success toast is posted back to the UI thread.
        ImageSaveTask task = new ImageSaveTask(this.getApplicationContext(), url, new ImageSaveTask.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(QRCodeActivity.this, "图片保存成功");
                    }
                });
            }

            // Load failure and the file-ready callback are empty, so a failed save shows no
            // message.
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onFileReady(File file) {
            }
        });
        // No handle to the thread is kept, so leaving the screen does not stop a save already
        // running.
        new Thread(task).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(requestCode, grantResults);
    }

    private void onPermissionResult(int requestCode, int[] grantResults) {
        // Code 2 is the one both long-press handlers request with; other codes are ignored here
        // after super has seen them.
        if (requestCode == 2) {
            // An empty grantResults, which the platform delivers when the request is interrupted,
            // is treated as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage(qrCodeUrl);
            } else {
                ToastUtils.show(QRCodeActivity.this, "请在应用管理中打开存储访问权限！");
            }
        }
    }

    private void loadQrCode() {
        // Posts the stored userId with the app-wide headers. parseNetworkResponse turns the body
        // into a CommitSucceed, and onResponse casts it back.
        OkHttpUtils.post().url(ApiUrls.QR_CODE).addParams("userId", SpUtils.getString(this, "userId"))
                .headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return parseCommitSucceed(response, id);
            }

            public CommitSucceed parseCommitSucceed(Response response, int id) throws Exception {
                // The body stream can be read only once, so it is parsed in this single place.
                return new Gson().fromJson(response.body().string(), CommitSucceed.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the image view keeps whatever it showed before.
                LogUtils.logLongMessageWithTag("TAG", e.getMessage());

            }

            @Override
            public void onResponse(Object response, int id) {
                handleQrCodeResult((CommitSucceed) response, id);
            }

            public void handleQrCodeResult(CommitSucceed commitSucceed, int id) {
                String code = commitSucceed.getCode();
                // Only code "0" counts as success, with the QR image URL in content. Any other
                // code leaves qrCodeUrl unset and no long-press handler attached.
                if ("0".equals(code)) {
                    qrCodeUrl = commitSucceed.getContent();
                    if (!TextUtils.isEmpty(qrCodeUrl)) {
                        try {
                            // Shows the loading placeholder until the image arrives and the
                            // failure image if Glide cannot load it. qrCodeUrl is already set even
                            // when the image fails, so a long press still tries to save from it.
                            Glide.with(QRCodeActivity.this).
                                    load(qrCodeUrl).
                                    apply(RequestOptions.placeholderOf(R.mipmap.loading)).
                                    apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(imgQuickMark);

                            // Armed only once a URL exists, with the same permission-then-save
                            // flow as the handler in initView.
                            imgQuickMark.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (ContextCompat.checkSelfPermission(QRCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(QRCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                        return false;
                                    }
                                    saveImage(qrCodeUrl);
                                    return true;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    // 分享监听
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.logLongMessageWithTag("tag", "成功了");
            // A successful share is reported to CollectManager with "1" and the userId, but only
            // when a non-empty userId is stored.
            if (!TextUtils.isEmpty(SpUtils.getString(QRCodeActivity.this, "userId"))) {
                CollectManager.getInstance().collect("1", SpUtils.getString(QRCodeActivity.this, "userId"), "");
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.logLongMessageWithTag("tag", "失败了" + t);
            // Failures get a toast; a cancelled share is only logged.
            ToastUtils.show(QRCodeActivity.this, "分享失败！");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.logLongMessageWithTag("tag", "取消了");

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources tied to this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * Both icons fetch share content the same way and differ only in the final index: 0 for
     * img_select1 and 1 for img_select2.
     */
    @OnClick({R.id.img_select1, R.id.img_select2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_select1:
                CollectManager.getInstance().requestShareInfo(this, "1", "", 0);
                break;
            case R.id.img_select2:
                CollectManager.getInstance().requestShareInfo(this, "1", "", 1);
                break;
        }
    }

    /**
     * Maps platform 0 to "circle" and 1 to "wx"; any other value sends nothing. The link gets the
     * user's id as a query parameter, so a linkUrl of /invite with userId 42 becomes
     * /invite?userId=42.
     */
    public void shareQrCode(ShareInfoBean.ContentBean contentBean, int platform) {
        if (platform == 0) {
            ShareUtils.getInstance().share("circle", this, "", contentBean.linkUrl + "?userId=" + SpUtils.getString(this, "userId"),
                    contentBean.shareTop, contentBean.description, shareListener);
        } else if (1 == platform) {
            ShareUtils.getInstance().share("wx", this, "", contentBean.linkUrl + "?userId=" + SpUtils.getString(this, "userId"),
                    contentBean.shareTop, contentBean.description, shareListener);
        }
    }
}
