/*
 * Collects three ID-card photos (front, back, and the user holding the card), uploads each one as
 * Base64 to an image endpoint, and then submits the three returned URLs together with the front
 * image's Base64 to an ID-card endpoint. Tapping an image sets type to choose the slot and shows a
 * panel offering camera or gallery. onActivityResult hands the chosen Uri or file path to handler,
 * which compresses the image twice with Luban, Base64-encodes it and calls postDataToURL. A
 * successful upload stores the returned URL in the field for that type. The confirm button submits
 * through postDataToNet only once all three URL fields are non-empty, and a success code opens
 * FaceDetectExpActivity. type, imageDir and name are shared across these steps and saved across
 * recreation, while isHomeClick and isCofrim decide what onStop shows.
 */
package com.i1515.ywchangeclient.club;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.face.FaceDetectExpActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description:  身份认证，需上传身份证正面照片、背面照片以及手持身份证照片，
 * 身份证正面还需将图片base64一起提交
 * 必须三张图片全部上传到云端，才把三张图片地址提交到服务器
 */

public class SinceTwoActivity extends BaseActivity {
    public static final String TAG = "SinceTwoActivity";
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    /**
     * 身份证正面图片
     */
    @BindView(R.id.iv_card_front)
    ImageView iv_card_front;
    @BindView(R.id.iv_card_con)
    ImageView iv_card_con;
    @BindView(R.id.iv_card_son)
    ImageView iv_card_son;
    @BindView(R.id.bnt_confrim)
    Button bnt_confrim;
    /**
     * 拍照选择相册
     */
    @BindView(R.id.rl_applymoney_zhaopian)
    RelativeLayout rlApplymoneyZhaopian;

    private final int SING_CHOICE_DIALOG = 1;
    /**
     * 拍照的request code
     */
    public static final int TAKE_PHOTO = 1;
    /*** 调用相册的request code */
    public static final int PHOTO_ZOOM = 0;
    private File mHeadCacheFile;

    public static final int PHOTO_RESULT = 2;
    /**
     * type表示当前类型正反面还是手持，1 表示当前身份证正面标志，2 表示当前上传的身份证反面标志
     * 3.表示当前上传身份证手持照片
     */
    private int type = 0;
    /**
     * Hold the URLs the upload endpoint returns for the front, back and hand-held photos. Each
     * stays empty until its upload answers with code "0", and the confirm branch refuses to submit
     * while any of them is empty.
     */
    private String phont_front = "", photo_con = "", photo_son = "";
    /**
     * Set in postDataToNet's parseNetworkResponse and read in its onResponse; it is the same
     * object that callback receives as o.
     */
    private PicBean picBean;
    /**
     * Base64 of the front image, sent as idcardFront. It is set when a type 1 image finishes
     * compressing, or by compressImage, so it stays empty until one of those runs.
     */
    private String photobase = "";
    /**
     * The gallery and camera branches clear this just before leaving, so onStop, which runs while
     * the other app is in front, shows the loading dialog. onActivityResult sets it back to true.
     */
    private boolean isHomeClick = true;
    //表示当前点击了 确定按钮
    private boolean isCofrim = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_since_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Restoring these lets a camera result arrive after the activity was recreated: imageDir
        // locates temp.jpg, type picks the slot, and name is the directory Luban writes into.
        if (savedInstanceState != null) {
            imageDir = savedInstanceState.getString("imageDir");
            type = savedInstanceState.getInt("type");
            name = savedInstanceState.getString("name", "");
        }
        initData();
    }

    /**
     * The reason extra, when non-empty, is shown above the photos. A missing extra, or any
     * exception while reading it, leaves the label hidden.
     */
    private void initData() {
        tvTitle.setText("身份认证");
        try {
            String reason = getIntent().getStringExtra("reason");
            if (!TextUtils.isEmpty(reason)) {
                tv_reason.setVisibility(View.VISIBLE);
                tv_reason.setText(reason);
            } else
                tv_reason.setVisibility(View.GONE);
        } catch (Exception e) {
            tv_reason.setVisibility(View.GONE);
        }
        tvRightTitle.setVisibility(View.GONE);

    }

    @OnClick({R.id.ib_back, R.id.iv_card_front, R.id.iv_card_con, R.id.iv_card_son, R.id.rl_applymoney_xiangce, R.id
            .btn_activity_quxiao, R.id.bnt_confrim, R.id.rl_applymoney_paizhao})
    void onClick(View view) {
        // Each image view only records its slot in type and opens the source panel. The upload
        // that follows reads type, so a slot is always chosen before camera or gallery.
        switch (view.getId()) {
            case R.id.iv_card_front:
                type = 1;
                rlApplymoneyZhaopian.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_card_con:
                type = 2;
                rlApplymoneyZhaopian.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_card_son:
                type = 3;
                rlApplymoneyZhaopian.setVisibility(View.VISIBLE);
                break;
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_applymoney_xiangce:
                // Without storage permission, only the request (code 2) is made and this tap
                // starts no picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    isHomeClick = false;
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
                    startActivityForResult(Intent.createChooser(intent, null), PHOTO_ZOOM);
                    rlApplymoneyZhaopian.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_activity_quxiao://取消拍照...
                isHomeClick = true;
                // Cancelling clears type and re-arms isHomeClick, so a later stop shows no loading
                // dialog.
                rlApplymoneyZhaopian.setVisibility(View.GONE);
                type = 0;
                break;
            case R.id.bnt_confrim:
                //判断三张图片是否都上传成功，只有三张全部上传成功才能进行下一步操作
                if (TextUtils.isEmpty(phont_front)) {
                    ToastUtils.show(this, "身份证正面上传失败");
                    return;
                }

                if (TextUtils.isEmpty(photo_con)) {
                    ToastUtils.show(this, "身份证反面上传失败");
                    return;
                }

                if (TextUtils.isEmpty(photo_son)) {
                    ToastUtils.show(this, "手持身份证上传失败");
                    return;
                }
                // isCofrim only picks which argument onStop passes to showLoading, and that
                // matters only when isHomeClick is false.
                isCofrim = true;
                showLoading(2);
                postDataToNet();
                break;
            case R.id.rl_applymoney_paizhao:
                // Both camera and storage must be granted; otherwise both are requested together
                // with code 1 and no camera starts.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager
                        .PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    isHomeClick = false;
                    try {
                        // cropPicture runs first because it sets name, Luban's output directory.
                        // getOutputMediaFileUri then records imageDir, which the TAKE_PHOTO result
                        // reads.
                        cropPicture();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputMediaFileUri(this));
                        startActivityForResult(intent, TAKE_PHOTO);
                        rlApplymoneyZhaopian.setVisibility(View.GONE);
                    } catch (Exception e) {
                        // If anything here throws, the panel stays visible and isHomeClick stays
                        // false.
                        e.printStackTrace();
                    }
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;
        }
    }

    /**
     * Every capture targets the same temp.jpg in the external storage root, so each new photo
     * overwrites the previous one. The path is kept in imageDir because the result branch reads
     * the file from there, not from the result intent. Returns null when the directory can't be
     * created. On Android 7.0 and later, a file Uri can't be handed to another app, so a
     * FileProvider content Uri is built; its authority, package name plus ".fileProvider", must
     * match a provider declared in the manifest.
     */
    public Uri getOutputMediaFileUri(Context context) {
        File file = null;
        try {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                return null;
            }
            file = new File(mediaStorageDir.getPath() + File.separator + "temp.jpg");
            imageDir = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配安卓7.0
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() +
                    ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    private String imageDir;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private String name = "";

    //创建图片压缩目录
    public void cropPicture() {
        // When storage is mounted, a fixed /sdcard path is used. Otherwise the canonical external
        // storage path with the same suffix is used, and an exception there leaves name as it was.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            name = "/sdcard/com.yw.app/pictures/";
            File destDir = new File(name);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        } else {
            if (Environment.getExternalStorageDirectory() != null) {
                try {
                    name = Environment
                            .getExternalStorageDirectory()
                            .getCanonicalPath()
                            + "/com.yw.app/pictures/";
                    File destDir = new File(name);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks the file up in MediaStore by its DATA path and builds a content Uri from the matching
     * row id. If no row matches but the file exists, it inserts a row and returns the new Uri;
     * otherwise it returns null. The cursor is closed on both branches.
     */
    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
                {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null)
                cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result, so a later stop of the activity does not show the loading dialog.
        isHomeClick = true;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_ZOOM:
                    // The gallery is started with request code PHOTO_ZOOM, so its result lands
                    // here.
                    Uri uri = data.getData();
                    // Both results are posted to handler with zero delay, so the work runs on a
                    // later main-loop pass after onActivityResult returns. what 1 carries a Uri,
                    // what 2 a file path.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = uri;
                    handler.sendMessageDelayed(message, 0);
                    break;
                case TAKE_PHOTO: //拍照后，把照片的绝对路径交给handler压缩上传
                    Message message2 = new Message();
                    // The photo is read from imageDir because the camera wrote to the file passed
                    // as EXTRA_OUTPUT; after recreation, imageDir comes from the saved state.
                    File photo = new File(imageDir);
                    message2.what = 2;
                    message2.obj = photo.getAbsolutePath();
                    handler.sendMessageDelayed(message2, 0);
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled or failed pick clears the slot and dismisses the dialog that onStop may
            // have shown while the other app was open.
            type = 0;
            cancelDialog();
        }
    }

    /**
     * Created as a field with no Looper argument, so it runs on the thread that built the
     * activity. It turns a Uri or path into a file, compresses it and starts the upload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = "";
            if (msg.what == 1) {
                Uri uri = (Uri) msg.obj;
                path = CommonUtils.getFilePath(SinceTwoActivity.this, uri);
                if (path == null) {
                    cancelDialog();
                    ToastUtils.show(SinceTwoActivity.this, "图片处理失败，请重试...");
                    return;
                }
            } else if (msg.what == 2) {
                path = (String) msg.obj;
            }
            File file = new File(path);
            // 图片压缩两次后再上传
            Luban.with(SinceTwoActivity.this).load(file).ignoreBy(100).setTargetDir(name).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    Luban.with(SinceTwoActivity.this).load(file).ignoreBy(100).setTargetDir(name)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File filecomp) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(filecomp.getAbsolutePath());
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // 质量压缩为75，把压缩后的数据存放到stream中
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                                    // type is read after both passes finish. For type 1, the
                                    // Base64 is also kept in photobase for the final submission;
                                    // postDataToURL takes its own copy of type when it starts.
                                    if (type == 1) {
                                        //如果是身份证正面，需要把base64传给后台
                                        photobase = Base64Utils.bitmapToBase64(bitmap);
                                        postDataToURL(photobase);
                                    } else {
                                        postDataToURL(Base64Utils.bitmapToBase64(bitmap));
                                    }
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();// 释放内存
                                    }
                                    System.gc();// 通知系统回收
                                }

                                @Override
                                public void onError(Throwable e) {
                                    cancelDialog();
                                    ToastUtils.show(SinceTwoActivity.this, "图片处理失败，请重试...");
                                }
                            }).launch();
                }

                @Override
                public void onError(Throwable e) {
                    cancelDialog();
                    ToastUtils.show(SinceTwoActivity.this, "图片处理失败，请重试...");
                }
            }).launch();
        }
    };

    /**
     * Sends userId from SpUtils, the three slot URLs, photobase and the idcardStatus extra given
     * by the caller, with the shared MyApplication headers. Code "0" opens liveness detection and
     * finishes this screen; any other code shows the server's msg and leaves all fields so confirm
     * can be pressed again.
     */
    private void postDataToNet() {
        try {
            OkHttpUtils.post().url(ApiUrls.SUBMIT_ID_CARD).addParams("userId", SpUtils.getString(this, "userId"))
                    .addParams("idcardFrontUrl", phont_front).addParams("idcardBackUrl", photo_con).addParams
                            ("idcardHandUrl", photo_son).addParams("idcardFront", photobase).addParams
                            ("idcardStatus", getIntent().getStringExtra("idcardStatus")).headers(MyApplication
                            .headers).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    cancelDialog();
                    isCofrim = false;
                    picBean = new com.google.gson.Gson().fromJson(response.body().string(), PicBean.class);
                    return picBean;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure keeps all three URLs, so the user can confirm again
                    // without re-uploading.
                    cancelDialog();
                    ToastUtils.show(SinceTwoActivity.this, "网络错误，请稍后重试");
                    isCofrim = false;
                }

                @Override
                public void onResponse(Object o, int id) {

                    if ("0".equals(picBean.getCode())) {
                        Intent intent = new Intent(SinceTwoActivity.this, FaceDetectExpActivity.class);
                        //进入活体检测
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(SinceTwoActivity.this, picBean.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into an array sized by available() and returns Base64Utils.encode of
     * it. An IOException is printed, not thrown.
     */
    public static String imageToBase64(String path) {
        InputStream is = null;
        byte[] data = null;
        try {
            is = new FileInputStream(path);
            data = new byte[is.available()];
            is.read(data);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64编码
        return Base64Utils.encode(data);
    }

    /**
     * Returns null on any failure instead of throwing.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            // 读取uri所在的图片
            return MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a PNG at quality 100, then, while the output is over 100 KB, re-encodes as JPEG at
     * 100, 90, 80 and so on. KB is integer division, so the loop stops once the output is under
     * 103,424 bytes. For example, a 300 KB PNG is replaced by a JPEG at quality 100; if that is
     * 150 KB, the next pass uses 90. The final bytes are Base64-encoded into photobase and
     * returned.
     */
    private String compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        // 循环判断如果压缩后图片大于100KB，继续压缩
        while (baos.toByteArray().length / 1024 > 100) {
            // 重置baos即清空baos
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap compressedBitmap = BitmapFactory.decodeStream(isBm, null, null);
        photobase = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // 将压缩过的图片转换成字符串
        return photobase;
    }

    /**
     * 上传图片
     *
     * @param base64
     */
    private void postDataToURL(final String base64) {
        final int type = this.type;
        // The whole Base64 string goes in the form field imgStr, with the shared MyApplication
        // headers.
        OkHttpUtils.post().url(ApiUrls.UPLOAD_IMAGE).addParams("imgStr", base64).headers(MyApplication.headers).build().execute
                (new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return new com.google.gson.Gson().fromJson(response.body().string(), PicBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed upload leaves that slot's URL unchanged, so an earlier
                        // successful upload for the same slot still counts at confirm.
                        cancelDialog();
                        LogUtils.logLongMessageWithTag("pjw", "---------exception--------" + e.getMessage());
                        ToastUtils.show(SinceTwoActivity.this, "网络图片上传失败，请重试...");
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        cancelDialog();
                        PicBean picBean = (PicBean) o;
                        // The slot is chosen by type as it was when this upload started. If it was
                        // 0, the URL is dropped and no image view changes.
                        if ("0".equals(picBean.getCode())) {
                            // Glide shows the uploaded image from the returned URL, with the
                            // slot's default picture as a placeholder while it loads.
                            if (type == 1) {
                                phont_front = picBean.getContent().getUrl();
                                Glide.with(SinceTwoActivity.this).load((phont_front)).apply(RequestOptions.placeholderOf(R.mipmap.body_front)).into
                                        (iv_card_front);
                            } else if (type == 2) {
                                photo_con = picBean.getContent().getUrl();
                                Glide.with(SinceTwoActivity.this).load((photo_con)).apply(RequestOptions.placeholderOf(R.mipmap.body_con)).into(iv_card_con);
                            } else if (type == 3) {
                                photo_son = picBean.getContent().getUrl();
                                Glide.with(SinceTwoActivity.this).load((photo_son)).apply(RequestOptions.placeholderOf(R.mipmap.body_son)).into
                                        (iv_card_son);
                            }
                        } else {
                            ToastUtils.show(SinceTwoActivity.this, "身份证地址获取失败");
                        }
                    }
                });
    }

    /**
     * Built once by showLoading and then reused.
     */
    public Dialog mDialog;

    /**
     * 显示加载提示框
     */
    public void showLoading(final int type) {
        // Posted to the UI thread, so callers from other threads can use it. If the dialog already
        // exists, it is only shown again, so its label stays whatever the first call set: 0 gives
        // the uploading text, any other value the submitting text. The content is sized to the
        // full display.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.show();
                    return;
                }
                View view = LayoutInflater.from(SinceTwoActivity.this).inflate(R.layout.loading, null);
                WindowManager wm = getWindowManager();
                Display d = wm.getDefaultDisplay();
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(d.getWidth(), d
                        .getHeight());
                TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
                if (type == 0) {
                    tv_01.setText("身份证图片上传中，请稍等...");
                } else {
                    tv_01.setText("身份证图片提交中，请稍等...");
                }
                mDialog = new Dialog(SinceTwoActivity.this, R.style.MyDialog);
                // Touch and default cancelling are off; the key listener dismisses the dialog on
                // back instead and returns false, leaving the key unconsumed.
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setContentView(view, params);
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果点击的是回退键，就取消提示框
                            if (mDialog != null && mDialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        return false;
                    }
                });

                mDialog.show();
            }
        });

    }


    /**
     * 取消加载提示框
     */
    private void cancelDialog() {
        // Does nothing when no dialog has been built yet.
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("imageDir", imageDir);
        outState.putInt("type", type);
        outState.putString("name", name);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Returns when the activity stops for any other reason. Only after a gallery or camera
        // launch has cleared isHomeClick does it show the dialog: showLoading(2) during
        // submission, showLoading(1) otherwise.
        if (isHomeClick)
            return;
        if (isCofrim) {
            showLoading(2);
        } else {
            showLoading(1);
        }
    }
}
