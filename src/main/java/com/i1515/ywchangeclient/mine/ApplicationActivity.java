/*
 * Shows and edits the signed-in user's profile: it fetches the profile for the user id kept in
 * SpUtils, fills the views, and caches the returned fields in SpUtils and MyApplication. Changes
 * to gender, birthday, region and avatar all go through updateUserInfo, which on success calls
 * loadUserInfo again so the screen shows what the server now holds. The avatar path runs from a
 * camera capture or gallery pick, through a system crop activity that writes to a cache file, to a
 * Base64 upload whose returned URL is then saved as the profile image. Results from launched
 * activities and permission dialogs are routed by request code in onActivityResult and
 * handlePermissionResult. Each network callback stores its parsed bean in a field that its
 * onResponse then reads.
 */
package com.i1515.ywchangeclient.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.address.AddressListActivity;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.UserInfosBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.ChangePasswordActivity;
import com.i1515.ywchangeclient.round.RoundedImageView;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.DisplayUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ApplicationActivity extends BaseActivity {

    /**
     * Request codes shared by startActivityForResult and onActivityResult. The crop flow that
     * saves to a file uses the literal 2000 instead, and the city picker uses 10.
     */
    public static final int REQUEST_PICK_IMAGE = 0; // 请求标识：从相册选取一张图片
    public static final int REQUEST_CAMERA = 1; // 请求标识：直接从相机获取
    public static final int REQUEST_CROP = 2;//请求标识：裁剪图片
    /**
     * Used as the MIME type for the ACTION_GET_CONTENT picker that is launched after the storage
     * permission is granted.
     */
    public static final String MIME_IMAGE = "image/*"; // 所有图片类型的 ContentType
    public static final String TAG_NAME = "ApplicationActivity";

    /**
     * Holds the activity itself, assigned in onCreate, so anonymous callbacks can pass a Context
     * to SpUtils, ToastUtils and Intents.
     */
    private Context context;
    /**
     * Written by loadUserInfo's parseNetworkResponse and read by its onResponse, which ignores its
     * own response argument.
     */
    private UserInfosBean userInfo;
    /**
     * Simple class name, set in onCreate and used as the log tag for network logging.
     */
    private String className;
    private final int defaultCount = 1;

    @BindView(R.id.iv_geren_denglutouxiang)
    RoundedImageView ivGerenDenglutouxiang;
    @BindView(R.id.tv_geren_yonghuming)
    TextView tvGerenYonghuming;
    @BindView(R.id.tv_geren_shoujihao)
    TextView tvGerenShoujihao;
    @BindView(R.id.tv_geren_renzheng)
    TextView tvGerenRenzheng;
    @BindView(R.id.iv_geren_renzheng)
    RelativeLayout ivGerenRenzheng;
    @BindView(R.id.tv_geren_xingbie)
    TextView tvGerenXingbie;
    @BindView(R.id.tv_geren_shengri)
    TextView tvGerenShengri;
    @BindView(R.id.tv_geren_QQ)
    TextView tvGerenQQ;
    @BindView(R.id.tv_geren_city)
    TextView tvGerenCity;
    @BindView(R.id.iv_geren_shoujihao1)
    ImageView ivGerenShoujihao1;

    @BindView(R.id.rl_applymoney_zhaopian)
    RelativeLayout rlApplymoneyZhaopian;

    @BindView(R.id.rl_xingbie)
    RelativeLayout rlXingbie;
    @BindView(R.id.tv_xingbie_nan)
    TextView tvXingbieNan;
    @BindView(R.id.tv_xingbie_nv)
    TextView tvXingbieNv;
    /**
     * Loading overlay shown by loadUserInfo's onBefore and hidden in onAfter.
     */
    @BindView(R.id.ll_wait)
    LinearLayout llWait;

    /**
     * Parsed result of the last updateUserInfo call, read in that call's onResponse.
     */
    private IsCommitSucceed commitResult;
    /**
     * Parsed result of the last avatar upload; onResponse reads its code and URL from here.
     */
    private PicBean picResult;
    /**
     * Set on every pause and never cleared, so after the first pause each onResume reloads the
     * profile.
     */
    private boolean needRefresh;//是否需要刷新界面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        className = getClass().getSimpleName();
        // Binding must happen before loadUserInfo, because its callbacks touch the bound views
        // such as llWait.
        ButterKnife.bind(this);
        //请求用户信息网络请求
        LogUtils.logLongMessageWithTag(className, "用户的userid" + SpUtils.getString(context, "userId"));
        // The id comes from SpUtils. The success path writes the server's userId back under the
        // same key, so later calls use that value.
        loadUserInfo(SpUtils.getString(context, "userId"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On a return from another activity, onRestart and onResume both run. With needRefresh
        // already true, the profile is requested twice.
        loadUserInfo(SpUtils.getString(context, "userId"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            loadUserInfo(SpUtils.getString(context, "userId"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needRefresh = true;
    }

    /**
     * 请求用户信息网络请求
     * @param userId
     */
    private void loadUserInfo(String userId) {
        // Posts userId with the shared MyApplication headers. OkHttpUtils calls
        // parseNetworkResponse first, then onResponse with that result, with onBefore and onAfter
        // around the request.
        OkHttpUtils.post().url(ApiUrls.GET_USER_INFO).addParams("userId", userId).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                Gson parser = new Gson();
                // The body is parsed into the userInfo field rather than a local, because
                // onResponse reads the field.
                userInfo = parser.fromJson(response.body().string(), UserInfosBean.class);
                return userInfo;
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                llWait.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                llWait.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                ToastUtils.show(ApplicationActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Code "0" marks success. Any other code shows the server's message as a toast and
                // leaves the views and cache unchanged.
                if ("0".equals(userInfo.getCode())) {
                    UserInfosBean.ContentBean contentBean = userInfo.getContent();
                    // A successful code with no content returns early, so nothing is shown or
                    // cached.
                    if (contentBean == null) {
                        return;
                    }
                    showUserInfo(contentBean);
                    // Copies the profile into the MyApplication singleton and SpUtils. Other
                    // screens and later clicks here, such as the verification row, read those
                    // cached values rather than this response.
                    MyApplication.getInstance().userId = userInfo.getContent().getUserId();
                    MyApplication.getInstance().userLevel = userInfo.getContent().getLevel();
                    SpUtils.putBoolean(context, "isLogin", true);
                    SpUtils.putString(context, "isLogins", "1");
                    SpUtils.putString(context, "userLevel", userInfo.getContent().getLevel());
                    SpUtils.putString(context, "memberEndTime", userInfo.getContent().getMemberEndTime());
                    SpUtils.putString(context, "userId", userInfo.getContent().getUserId());
                    SpUtils.putString(context, "isAuthen", userInfo.getContent().getIsAuthen());
                    SpUtils.putString(context, "companyInfo", userInfo.getContent().getCompanyInfo());
                    SpUtils.putString(context, "headImage", userInfo.getContent().getImage());
                    SpUtils.putString(context, "realName", userInfo.getContent().getRealName());
                    SpUtils.putString(context, "idcard", userInfo.getContent().getIdcard());
                    SpUtils.putString(context, "userName", userInfo.getContent().getName());
                    SpUtils.putString(context, "mobile", userInfo.getContent().getLoginId());
                    SpUtils.putString(context, "parentId", userInfo.getContent().getParentId());
                    SpUtils.putString(context, "companyNumber", userInfo.getContent().getCompanyNumber());
                } else {
                    ToastUtils.show(context, userInfo.getMessage());
                }
            }
        });
    }

    /**
     * 展示用户信息
     */
    private void showUserInfo(UserInfosBean.ContentBean contentBean) {
        // Glide shows a placeholder while loading and a failure image if the URL can't be loaded.
        Glide.with(context).load(contentBean.getImage()).apply(RequestOptions.placeholderOf(R.mipmap.icon_default_minerva)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(ivGerenDenglutouxiang);
        tvGerenYonghuming.setText(contentBean.getName());
        tvGerenShoujihao.setText(contentBean.getLoginId());
        //是否认证(0：已认证  1：未认证)
        if ("1".equals(contentBean.getIsAuthen())) {
            tvGerenRenzheng.setText("马上认证");
            ivGerenRenzheng.setClickable(true);
        } else if ("0".equals(contentBean.getIsAuthen())) {
            tvGerenRenzheng.setText("已认证");
            ivGerenRenzheng.setClickable(false);
        }
        // Only "0" maps to male. "1", null or any other value shows female, which matches the
        // "0"/"1" codes sent from the gender panel.
        tvGerenXingbie.setText("0".equals(contentBean.getUserGender()) ? "男" : "女");
        if (!TextUtils.isEmpty(contentBean.getBirthday())) {
            // Blank birthday or QQ values leave whatever the view already showed, such as layout
            // text or an earlier load.
            tvGerenShengri.setText(contentBean.getBirthday());
        }

        if (!TextUtils.isEmpty(contentBean.getQq())) {
            tvGerenQQ.setText(contentBean.getQq());
        }

        // regionName is stored even when incomplete. The three region ids are set only when
        // province, city and district names are all non-empty, so before such a load the city
        // picker receives null ids.
        regionName = contentBean.getRegionName();
        if (!TextUtils.isEmpty(contentBean.getRegionName1()) && !TextUtils.isEmpty(contentBean.getRegionName2())
                && !TextUtils.isEmpty(regionName)) {
            // The label joins province, city and district names with no separator. For example,
            // names "A", "B" and "C" give "ABC".
            tvGerenCity.setText(contentBean.getRegionName1() + contentBean.getRegionName2() + regionName);
            regionDistrictId = contentBean.getRegionId();
            regionProvinceId = contentBean.getRegionId1();
            regionCityId = contentBean.getRegionId2();
        }
    }

    /**
     * Region ids of the last complete address, passed to CityActivity as its starting selection.
     */
    private String regionDistrictId;
    private String regionProvinceId;
    private String regionCityId;
    private String regionName;

    @OnClick({R.id.iv_setting_fanhui, R.id.iv_geren_touxiang, R.id.iv_geren_yonghuming,
            R.id.iv_geren_shoujihao, R.id.rl_address_management, R.id.iv_geren_renzheng,
            R.id.iv_geren_change_password, R.id.iv_geren_xingbie, R.id.iv_geren_shengri,
            R.id.iv_geren_qq, R.id.iv_select_city, R.id.btn_activity_quxiao,
            R.id.rl_applymoney_paizhao, R.id.rl_applymoney_xiangce, R.id.btn_xingbie_quxiao,
            R.id.rl_xingbie_nan, R.id.rl_xingbie_nv})
    void onClick(View view) {
        // Avatar and gender choices open in-page panels, rlApplymoneyZhaopian and rlXingbie,
        // instead of new screens. The buttons inside those panels are also handled here and hide
        // them.
        switch (view.getId()) {
            case R.id.iv_setting_fanhui:
                finish();
                break;
            case R.id.iv_geren_touxiang: // 更换头像
                rlApplymoneyZhaopian.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_geren_yonghuming: // 修改用户名
                startActivity(new Intent(context, SetUserNameActivity.class));
                break;
            case R.id.iv_geren_shoujihao: // 绑定手机号
                startActivity(new Intent(context, BindingPhoneActivity.class));
                break;
            case R.id.rl_address_management: // 地址管理
                startActivity(new Intent(context, AddressListActivity.class));
                break;
            case R.id.iv_geren_renzheng: // 认证
                // Decides from the isAuthen value cached in SpUtils by loadUserInfo, not from the
                // row's text. When the value is neither "0" nor "1", nothing opens.
                if ("0".equals(SpUtils.getString(this, "isAuthen"))) {
                    startActivity(new Intent(this, AuthSuccessActivity.class));
                } else if ("1".equals(SpUtils.getString(this, "isAuthen"))) {
                    startActivity(new Intent(this, AuthActivity.class));
                }

                break;
            case R.id.iv_geren_change_password: // 修改密码
                Bundle bundle = new Bundle();
                bundle.putString("username", SpUtils.getString(context, "userName"));
                Intent mIntent = new Intent(context, ChangePasswordActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.iv_geren_xingbie: // 选择性别
                rlXingbie.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_geren_shengri: // 选择生日
                showBirthdayPicker();
                break;

            case R.id.iv_geren_qq: // 设置QQ
                Intent intent = new Intent(context, SetQQActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_select_city: // 选择地址
                Intent cityIntent = new Intent(context, CityActivity.class);
                cityIntent.putExtra("regionDistrictId", regionDistrictId);
                cityIntent.putExtra("regionCityId", regionCityId);
                cityIntent.putExtra("regionProvinceId", regionProvinceId);
                cityIntent.putExtra("regionName", regionName);
                // Request code 10 is matched in onActivityResult only together with result code
                // 200.
                startActivityForResult(cityIntent, 10);
                break;
            case R.id.btn_activity_quxiao: // 取消按钮
                rlApplymoneyZhaopian.setVisibility(View.GONE);
                break;
            case R.id.rl_applymoney_paizhao: // 拍照
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //表示已经授权
                    tempFileName = "temp.jpg";
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), tempFileName)));
                    startActivityForResult(captureIntent, REQUEST_CAMERA);
                    // The photo panel is hidden only when the camera actually launches. When
                    // permission is missing, it stays open while the dialog runs, and
                    // handlePermissionResult hides it after a grant.
                    rlApplymoneyZhaopian.setVisibility(View.GONE);
                } else {
                    //权限申请
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;
            case R.id.rl_applymoney_xiangce: // 相册
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    // Launched with REQUEST_PICK_IMAGE. The returned URI is handed to cropPhoto in
                    // onActivityResult.
                    startActivityForResult(Intent.createChooser(pickIntent, null), REQUEST_PICK_IMAGE);
                    LogUtils.logLongMessageWithTag(TAG_NAME, "选择相册图片");
                    rlApplymoneyZhaopian.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_xingbie_quxiao:
                rlXingbie.setVisibility(View.GONE);
                break;
            case R.id.rl_xingbie_nan:
                // Sends only gender, with "0" for male and "1" for female. The other three
                // parameters are posted as empty strings, the form updateUserInfo uses for fields
                // left unchanged.
                updateUserInfo("", "0", "", "");
                rlXingbie.setVisibility(View.GONE);
                break;
            case R.id.rl_xingbie_nv:
                updateUserInfo("", "1", "", "");
                rlXingbie.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * File name of the camera output under external storage. It is set before each capture and
     * read when the camera result arrives.
     */
    private String tempFileName;
    /**
     * First the cache directory, then the full path of head.png after cropPhoto runs. The 2000
     * result branch decodes the cropped avatar from it.
     */
    private String headCachePath; // 头像的缓存地址
    private File headFile;

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        DatePicker picker = new DatePicker(this, 0);
        // Years run from 1900 to the current year. The month and day read above are not passed to
        // the picker.
        picker.setRange(1900, year);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picker's year, month and day strings with hyphens as given, and sends
                // them as the birthday with the other fields empty.
                updateUserInfo("", "", year + "-" + month + "-" + day, "");
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and REQUEST_CROP results are handled only with RESULT_OK. The checks further down
        // each test their own conditions.
        if (resultCode == RESULT_OK) {
            //判断是不是从相机返回来的
            if (requestCode == REQUEST_CAMERA) {
                // Rebuilds the capture path from tempFileName and starts the file-output crop,
                // whose result returns on request code 2000.
                cropPhoto(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" +
                        tempFileName)), 1);
            }
            // 头像裁剪完之后的回调
            if (REQUEST_CROP == requestCode && data != null) {
                // The REQUEST_CROP result, from cropPhotoForBitmap, carries the cropped bitmap
                // inline under the "data" extra instead of in a file.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = bundle.getParcelable("data");
                    // 将裁剪的图片转换成流保存
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    }
                    // 直接使用该bitmap上传服务器即可
                    uploadHeadImage(Base64Utils.bitmapToBase64(bitmap));
                }
            }
        }

        // The city screen returns result code 200 with cityName and regionDistrictId. The label is
        // updated at once, and only the district id is sent to the server.
        if (requestCode == 10 && resultCode == 200 && data != null) {
            String cityName = data.getStringExtra("cityName");
            tvGerenCity.setText(cityName);
            updateUserInfo("", "", "", data.getStringExtra("regionDistrictId"));
        }

        // This switch runs after the checks above for every result. The gallery case tests only
        // for non-null data, not for resultCode.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE: // 相册选择回调
                if (data != null) {
                    LogUtils.logLongMessageWithTag(TAG_NAME, "选择相册图片之后的回调");
                    // 使用图片的URI进行裁剪
                    cropPhoto(data.getData(), 1);
                }
                break;
            // 2000 is the request code cropPhoto starts the crop with. The crop writes into
            // head.png at headCachePath rather than returning a bitmap.
            case 2000:
                LogUtils.logLongMessageWithTag(TAG_NAME, "裁剪图片回调成功");
                // 缓存的头像路径不为空
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(headCachePath)) {
                    LogUtils.logLongMessageWithTag(TAG_NAME, "mHeadCachePath0000000=" + headCachePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(headCachePath);
                    // 裁剪取消时缓存文件为空，无法解码
                    if (bitmap != null) {
                        // 将裁剪的图片转换成流保存
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // The Base64 string is built from the decoded bitmap itself; the JPEG
                        // bytes written to out are not used by the upload.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                        // 直接使用该bitmap上传服务器即可
                        uploadHeadImage(Base64Utils.bitmapToBase64(bitmap));
                    }
                }
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void cropPhoto(Uri uri, int isAvatar) {
        // Sets up a square 1:1 crop with a 100 by 100 output written to a file. The result arrives
        // in onActivityResult under request code 2000.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 开启裁剪
        intent.putExtra("aspectX", 1);// 裁剪宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);// 裁剪输出大小
        intent.putExtra("outputY", 100);

        // Uses external storage when it is mounted. Otherwise the path stays relative, and File
        // resolves it against the process working directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            headCachePath = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + "hb"
                    + File.separator
                    + "headCache";
        } else {
            headCachePath = "hb" + File.separator + "headCache";
        }

        LogUtils.logLongMessageWithTag(TAG_NAME, "mHeadCachePath0=" + headCachePath);

        File file = new File(headCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // head.png is reused for every crop, so each new crop overwrites the previous cached
        // avatar.
        headFile = new File(file, "head.png");
        if (!headFile.exists()) {
            try {
                headFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // headCachePath now names the file rather than the directory, which is the form the 2000
        // result branch decodes.
        headCachePath = headFile.getAbsolutePath();

        LogUtils.logLongMessageWithTag(TAG_NAME, "mHeadCachePath1=" + headCachePath);

        intent.putExtra("output", Uri.parse("file://" + headFile.getAbsolutePath()));// 使用文件保存

        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 格式

        // With return-data false the crop result carries no bitmap extra, so the result handler
        // has to read the file at headCachePath.
        intent.putExtra("return-data", false);// 不使用Bitmap值传递，所以改为false
        startActivityForResult(intent, 2000);
    }

    /**
     * 上传头像网络请求
     *
     * @param image
     */
    private void uploadHeadImage(String image) {
        // Sends the Base64 image as imgStr. On a success code of "0", the returned URL is passed
        // to updateUserInfo as the new avatar and every other field is left empty.
        OkHttpUtils.post().url(ApiUrls.UPLOAD_IMAGE).addParams("imgStr", image).headers(MyApplication.headers).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                Gson parser = new Gson();
                // Stored in picResult because onResponse reads the field, not its response
                // argument.
                picResult = parser.fromJson(response.body().string(), PicBean.class);
                return picResult;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                ToastUtils.show(ApplicationActivity.this, "网络错误，请稍后重试");
            }

            @Override
            public void onResponse(Object response, int id) {
                if ("0".equals(picResult.getCode())) {
                    updateUserInfo(picResult.getContent().getUrl(), "", "", "");
                } else {
                    ToastUtils.show(context, "头像上传失败");
                }
            }
        });
    }

    /**
     * 修改用户信息网络请求
     */
    private void updateUserInfo(final String image, final String gender, final String birthday, final String regionId) {
        LogUtils.logLongMessageWithTag(className, "用户的userid" + SpUtils.getString(context, "userId"));
        LogUtils.logLongMessageWithTag(className, "image头像信息---" + image);
        // Every call posts all four fields, with empty strings for those not being changed. For
        // example, picking female sends image "", gender "1", birthday "" and regionId "".
        OkHttpUtils.post().url(ApiUrls.UPDATE_USER_INFO)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("image", image)
                .addParams("gender", gender)
                .addParams("birthday", birthday)
                .addParams("regionId", regionId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        Gson parser = new Gson();
                        commitResult = parser.fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(className, "---------exception--------" + e.getMessage());
                        ToastUtils.show(ApplicationActivity.this, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // On success a non-empty image URL is cached as headImage, and the whole
                        // profile is reloaded so every view reflects the server. A failure shows
                        // the server's msg.
                        if (commitResult.getCode().equals("0")) {
                            Log.e("TAG", "图片上传成功");
                            if (!TextUtils.isEmpty(image)) {
                                SpUtils.putString(context, "headImage", image);
                            }
                            loadUserInfo(SpUtils.getString(context, "userId"));
                        } else {
                            Log.e("TAG", "图片上传失败" + commitResult.getMsg());
                            ToastUtils.show(ApplicationActivity.this, "图片上传失败：" + commitResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 拍照剪裁图片
     */
    public void cropPhotoForBitmap(Uri uri) {
        // Same square crop as cropPhoto, but the output size is 100dp in pixels and the bitmap
        // comes back inline. Its result is read from the "data" extra in the REQUEST_CROP branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 开启裁剪
        intent.putExtra("aspectX", 1);// 裁剪宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", DisplayUtils.dpToPx(this, 100.0F));// 裁剪输出大小
        intent.putExtra("outputY", DisplayUtils.dpToPx(this, 100.0F));

        intent.putExtra("return-data", true);// 使用Bitmap值传递
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers are routed by the request codes used in onClick: 1 for the camera
        // together with storage, 2 for storage alone.
        handlePermissionResult(requestCode, grantResults);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // The length check covers an empty result array, which can come back when the dialog
            // is dismissed. Both grants are needed, in the order they were requested.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) { // 表示已经授权
                tempFileName = "temp.jpg";
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Repeats the capture setup from onClick, so the camera result reaches
                // onActivityResult with tempFileName already set.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), tempFileName)));
                startActivityForResult(captureIntent, REQUEST_CAMERA);
                rlApplymoneyZhaopian.setVisibility(View.GONE);
            } else { // 没有授权
                Toast.makeText(this, "请在应用管理中打开相机和存储访问权限！", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 表示已经授权
                // setAction replaces the capture action given to the constructor, so this launches
                // an ACTION_GET_CONTENT image picker. Its result comes back as REQUEST_PICK_IMAGE,
                // just like the chooser launched from onClick.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setType(MIME_IMAGE);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                rlApplymoneyZhaopian.setVisibility(View.GONE);
            } else { // 没有授权
                Toast.makeText(this, "请在应用管理中打开存储卡访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
