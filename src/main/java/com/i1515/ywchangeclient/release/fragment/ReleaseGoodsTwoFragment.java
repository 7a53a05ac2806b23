/*
 * Runs the second step of publishing a product: it collects either pictures or a recorded video, a
 * region, a map location and exchange needs, then combines them with the first step's field map
 * and sends everything through ReleaseGoodsApi. The first step's data arrives as a HashMap over
 * RxBus. It is stored in releaseData, and initView uses it to prefill the form when it is already
 * present. A picked batch of pictures or a recorded video starts uploading at once. Each upload
 * callback updates the shared picList or videoList, refreshes the grid adapter and, when asked,
 * starts the upload at the next index, so one chain walks the list in order. Picker screens report
 * back through onActivityResult, keyed by request code and result code. submitRelease checks the
 * collected state before publishing, and onReleaseSuccess opens the success screen and finishes
 * the host activity.
 */
package com.i1515.ywchangeclient.release.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.bean.ReleaseGoodsBean;
import com.i1515.ywchangeclient.bean.UploadVideoBean;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.map.AMapActivity;
import com.i1515.ywchangeclient.media.VideoViewBuffer;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.release.PublishClassNewActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsApi;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.release.ReleaseSuccessActivity;
import com.i1515.ywchangeclient.release.RequirementSetActivity;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.GlideImageLoader;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.RxBus;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.MediaChooseDialog;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import rx.Subscription;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own grid item click and long-click listener; setupGridView registers both on the
 * media grid.
 */
public class ReleaseGoodsTwoFragment extends ChangeBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Bundle key under which newInstance stores its single string argument.
     */
    private static final String firstFragmentKey = "first_fragment";
    /**
     * The region ids and areaName come from the release data or the city picker result, and
     * openCityPicker sends them back so the picker starts from the current choice; an empty areaId
     * blocks submission.
     */
    private String areaId = "";// 区id三级
    private String cityId = "";// 市id二级
    private String provinceId = "";// 省id
    private String areaName = "";// 区名
    private GoodsPicAdapter picAdapter;
    /**
     * Backs the grid in picture mode. A picture's index here equals its grid position and is the
     * position handed to the upload calls, so removing or inserting entries shifts which entry a
     * later callback updates.
     */
    private List<PubGoodsData.PicPutBeen> picList = new ArrayList<>();

    /**
     * MODE_PIC has no initializer, so it holds 0. mediaMode is 0 for pictures, 1 for video and 2
     * while nothing is chosen, and the adapter treats every value other than MODE_PIC the way it
     * treats video.
     */
    private static int MODE_PIC;
    private static int MODE_VIDEO = 1;
    private int mediaMode = 2;// 尚未选择图片或视频
    /**
     * Paths returned by the last image-selector result; openImageSelector clears it before
     * opening, so the selector starts with nothing preselected.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Existing picList entries whose local path was returned again by the selector;
     * handleSelectedImages uses it to skip duplicates.
     */
    private List<PubGoodsData.PicPutBeen> selectedPics = new ArrayList<>();
    /**
     * Counts successful uploads of both kinds and is only written to the log.
     */
    private int successCount = 0;
    /**
     * mainPicUrl and remotePicPathsJson are filled only on submitRelease's picture branch; on the
     * video branch they keep their previous values, which start as empty strings.
     */
    private String mainPicUrl = "";
    private String remotePicPathsJson = "";

    /**
     * Rebuilt from picList on every picture-branch submit, so clearing it elsewhere has no effect
     * on what is sent.
     */
    private ArrayList<String> remotePicUrls = new ArrayList<>();
    /**
     * Backs the grid in video mode, holding one entry per recorded or server-provided video.
     */
    private List<PubGoodsData.VideosUploadBean> videoList = new ArrayList<>();
    /**
     * Remote video URLs, added by applyReleaseData and by each successful video upload in
     * completion order. A non-empty list makes submitRelease skip every picture check.
     */
    private List<String> remoteVideoUrls = new ArrayList<>();

    /**
     * JSON array of the chosen exchange needs. openNeedsPicker empties it, so cancelling that
     * picker leaves submission blocked until a needs result arrives.
     */
    private String needsJson = "";
    private String videoUrlsJson = "";
    /**
     * The three demand ids feed the demandId extra of the success screen, preferring level 3, then
     * level 2, then the last need from the release data.
     */
    private String itemDemandId2 = "";
    private String itemDemandId3 = "";
    private String lastDemandId = "";
    @BindView(R.id.tv_needs_choose)
    TextView tvNeedsChoose;
    @BindView(R.id.tv_goods_want)
    TextView tvGoodsWant;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    /**
     * First-step field map delivered over RxBus; submitRelease sends nothing while it is null.
     */
    private HashMap releaseData;
    /**
     * Kept so onDestroy can end the bus subscription started in onCreate.
     */
    private Subscription busSubscription;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.gv_pic_up_release)
    GridView gvPicUpRelease;
    @BindView(R.id.tv_city_choose)
    TextView tvCityChoose;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_main_pic_windown_release)
    LinearLayout rlMainPicWindownRelease;
    @BindView(R.id.ib_back_popupwindow_release)
    ImageButton ibBackPopupwindowRelease;
    @BindView(R.id.tv_delete_popupwindow_release)
    TextView tvDeletePopupwindowRelease;
    @BindView(R.id.iv_big_pic_popupwindow)
    ImageView ivBigPicPopupwindow;
    @BindView(R.id.btn_set_main_popupwindow)
    Button btnSetMainPopupwindow;
    /**
     * Set in initView to the host activity; it is later cast to Activity for permission requests
     * and to ReleaseGoodsNewActivity on success.
     */
    private Context hostContext;
    private String location;
    /**
     * Coordinates are kept as strings. They start from the saved user coordinates and are replaced
     * by non-empty release data values or by the map picker result.
     */
    private String latitude;
    private String longitude;

    /**
     * The city and needs-class screens are matched on result codes 200 and 300, while the others
     * are matched on RESULT_OK; the image selector result is matched on the literal request code
     * 1002.
     */
    private static final int REQUEST_CITY = 100;
    private static final int REQUEST_NEEDS_GOODS = 200;
    private static final int REQUEST_NEEDS_CLASS = 300;
    private static final int REQUEST_LOCATION = 400;
    private static final int REQUEST_VIDEO_CAPTURE = 5;

    /**
     * Stores param1 in the arguments bundle under firstFragmentKey and returns the new fragment.
     */
    public static ReleaseGoodsTwoFragment newInstance(String param1) {
        ReleaseGoodsTwoFragment fragment = new ReleaseGoodsTwoFragment();
        Bundle args = new Bundle();
        args.putSerializable(firstFragmentKey, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_goods_two;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Subscribes before the view exists. The callback only stores the map, so a map arriving
        // after initView is used at submit time but never shown in the form.
        busSubscription = RxBus.getInstance().toObservable(HashMap.class).subscribe(new Action1<HashMap>() {
            @Override
            public void call(HashMap data) {
                ReleaseGoodsTwoFragment.this.releaseData = data;
            }
        });

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Views must be bound before any view field is used, and setupGridView must run before
        // applyReleaseData, because applyReleaseData calls picAdapter.notifyDataSetChanged.
        ButterKnife.bind(this, view);
        hostContext = getActivity();
        tvTitle.setText("发布产品");
        tvRightTitle.setText("取消");
        latitude = SpUtils.getString(hostContext, "userLatitude");
        longitude = SpUtils.getString(hostContext, "userLongitude");
        setupGridView();
        if (releaseData != null) {
            applyReleaseData(releaseData);
        }
        setupSubmitButton();
    }

    private void setupSubmitButton() {
        // throttleFirst lets the first click through and drops further clicks for the following 2
        // seconds, so a quick double tap calls submitRelease once.
        RxView.clicks(tvRelease)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitRelease();
                    }
                });
    }

    /**
     * Reads the first step's map by fixed keys and casts each value; a key holding another type
     * throws ClassCastException here.
     */
    private void applyReleaseData(HashMap data) {
        ArrayList<PubGoodsData.NeedBeen> needsList = (ArrayList<PubGoodsData.NeedBeen>) data.get("needsClassList");
        ArrayList<ReleaseGoodsBean.ContentBean.ImgListBean> imgsList = (ArrayList<ReleaseGoodsBean.ContentBean.ImgListBean>) data.get("imgList");
        ArrayList<ReleaseGoodsBean.ContentBean.VideoListBean> videoDataList = (ArrayList<ReleaseGoodsBean.ContentBean.VideoListBean>) data.get("videoList");
        areaId = (String) data.get("areaId");
        cityId = (String) data.get("cityId");
        provinceId = (String) data.get("provinceId");
        String provinceName = (String) data.get("provinceName");// 选择区域时用于展示
        String cityName = (String) data.get("cityName");
        areaName = (String) data.get("areaName");
        String demandNameList = (String) data.get("demandNameList");
        location = (String) data.get("location");
        // A missing or empty coordinate in the map keeps the saved user coordinate instead of
        // blanking it.
        String latitudeTemp = (String) data.get("latitude");
        if (!TextUtils.isEmpty(latitudeTemp))
            latitude = latitudeTemp;
        String longitudeTemp = (String) data.get("longitude");
        if (!TextUtils.isEmpty(longitudeTemp))
            longitude = longitudeTemp;
        if (!TextUtils.isEmpty(location))
            tvLocation.setText(location);

        // When both images and videos are present, the video block runs last, so mediaMode ends as
        // MODE_VIDEO.
        if (imgsList != null) {//第一部分：图片展示
            picList.clear();
            remotePicUrls.clear();
            for (int i = 0; i < imgsList.size(); i++) {
                // Each server image becomes a grid entry built from its URL, with the first
                // argument true when its isMain value is "0".
                picList.add(new PubGoodsData.PicPutBeen("0".equals(imgsList.get(i).getIsMain()), true, imgsList.get(i).getUrl(),
                        false, "", true));
            }
            LogUtils.logLongMessageWithTag("tag", "网络获取要显示的图片长度====" + picList.size());
            picAdapter.notifyDataSetChanged();
            mediaMode = MODE_PIC;// 图片模式
        }

        if (videoDataList != null && videoDataList.size() > 0) {
            videoList.clear();
            remoteVideoUrls.clear();
            for (int i = 0; i < videoDataList.size(); i++) {
                videoList.add(new PubGoodsData.VideosUploadBean(
                        true,
                        null,
                        "",
                        "",
                        true,
                        false,
                        videoDataList.get(i).getImgUrl(),
                        videoDataList.get(i).getUrl()
                ));
                // Server video URLs are treated as already uploaded, which is what lets
                // submitRelease take the video branch without a new upload.
                remoteVideoUrls.add(videoDataList.get(i).getUrl());
            }
            picAdapter.notifyDataSetChanged();// 第二部分：视频展示
            LogUtils.logLongMessageWithTag("tag", "从网络获取的视频长度" + remoteVideoUrls.size());
            mediaMode = MODE_VIDEO;
        }

        // The full list is serialized for submission, but only the last element's name is shown
        // and only its id is kept as the fallback demand id.
        if (needsList != null && needsList.size() > 0) {// 第三部分：需求展示
            needsJson = JsonUtils.createGson().toJson(needsList);
            lastDemandId = needsList.get(needsList.size() - 1).getDemandId();
            String demandName = needsList.get(needsList.size() - 1).getDemandName();
            LogUtils.logLongMessageWithTag("demandName=", demandName);
            tvNeedsChoose.setText(demandName);
            tvNeedsChoose.setTextColor(Color.parseColor("#333333"));
        }

        if (!TextUtils.isEmpty(areaName)) {// 第四部分：选择地区展示
            // Shows the three names joined with single spaces; a null name appears as the text
            // null.
            tvCityChoose.setText(provinceName + " " + cityName + " " + areaName);
            tvCityChoose.setTextColor(Color.parseColor("#333333"));
        }

        if (!TextUtils.isEmpty(demandNameList)) {// 第五部分：需要的商品展示
            tvGoodsWant.setText(demandNameList);
        }
    }

    private void setupGridView() {
        picAdapter = new GoodsPicAdapter();
        gvPicUpRelease.setAdapter(picAdapter);
        gvPicUpRelease.setOnItemClickListener(this);
        gvPicUpRelease.setOnItemLongClickListener(this);
    }

    @OnClick({R.id.ib_back, R.id.tv_right_title, R.id.tv_uploading, R.id.ll_cities, R.id.ll_needs, R.id.ll_goods_want, R.id.ll_location, R.id.tv_left_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                popFragment();
                break;
            case R.id.tv_right_title:
                ((ReleaseGoodsNewActivity) activity).showCancelDialog();
                break;
            case R.id.tv_uploading://图片或视频添加
                new MediaChooseDialog(getActivity(), mediaMode).show();
                break;
            case R.id.ll_cities:// 地区
                openCityPicker();
                break;
            case R.id.ll_needs:
                openNeedsPicker();
                break;
            case R.id.ll_goods_want:
                openRequirementPicker();
                break;
            case R.id.ll_location:
                Intent localityIntent = new Intent();
                localityIntent.setClass(hostContext, AMapActivity.class);
                // Sends the current coordinates so the map screen can open at them; the result
                // comes back as REQUEST_LOCATION.
                localityIntent.putExtra("latitude", latitude);
                localityIntent.putExtra("longitude", longitude);
                startActivityForResult(localityIntent, REQUEST_LOCATION);
                break;
        }
    }

    /**
     * The order of the checks decides which message the user sees first: pictures, then region,
     * location and needs. Each failed check shows a toast and returns without sending.
     */
    private void submitRelease() {
        if (remoteVideoUrls.size() <= 0) {//如果没有已上传的视频
            remotePicUrls.clear();
            // Counts every grid picture, uploaded or not, so with 2 pictures the user is stopped
            // here before any upload state is looked at.
            if (picList.size() <= 2) {
                ToastUtils.show(hostContext, "至少上传3张产品图片");
                return;
            }
            // The main picture must have finished uploading. Only non-main pictures that
            // finished uploading go into remotePicUrls. For example, 4 pictures made of 1 main, 1
            // failed and 2 uploaded give 2 URLs and pass the check below.
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).isType()) {
                    if (!picList.get(i).isSucceed()) {
                        ToastUtils.show(hostContext, "主图尚未上传成功");
                        return;
                    }
                    mainPicUrl = picList.get(i).getPic();
                    LogUtils.logLongMessageWithTag("tag", "上传的主图地址" + mainPicUrl);
                } else {
                    if (picList.get(i).isSucceed()) {
                        remotePicUrls.add(picList.get(i).getPic());
                    }
                }
            }
            // Counts only uploaded non-main pictures, so together with the main picture at least 3
            // uploaded pictures are needed.
            if (remotePicUrls.size() <= 1) {
                ToastUtils.show(hostContext, "至少上传3张产品图片");
                return;
            }
            remotePicPathsJson = JsonUtils.createGson().toJson(remotePicUrls);
            LogUtils.logLongMessageWithTag("tag", "remotePathList集合长度" + remotePicUrls.size());
        }
        // Video URLs are serialized even if a picture branch ran earlier; with no remote videos,
        // videoUrlsJson keeps its last value.
        if (remoteVideoUrls.size() > 0) {
            videoUrlsJson = JsonUtils.createGson().toJson(remoteVideoUrls);
        }

        if (TextUtils.isEmpty(areaId)) {
            ToastUtils.show(hostContext, "请选择所属地区");
            return;
        }
        // The location view still showing its placeholder text means no location was picked from
        // the map.
        if ("定位当前地点".equals(tvLocation.getText().toString().trim())) {
            ToastUtils.show(getActivity(), "请定位当前地点");
            return;
        }
        if (TextUtils.isEmpty(needsJson)) {
            ToastUtils.show(getActivity(), "请选择交换需求");
            return;
        }

        // With no first-step data, the method ends here with no toast.
        if (releaseData != null) {
            LogUtils.logLongMessageWithTag("itemCategoryId3", releaseData.get("itemCategoryId3") + "");
            submitRealRelease();
        }
    }

    private void submitRealRelease() {
        // The placeholder text of the wanted-goods view means nothing was entered, so an empty
        // string is sent instead.
        String rawWant = tvGoodsWant.getText().toString().trim();
        if ("输入想要换的商品".equals(rawWant)) {
            rawWant = "";
        }
        // Each map value is turned into a string by concatenation, so a missing key is sent as the
        // text null. The argument order must match publishGoods.
        ReleaseGoodsApi.getInstance()
                .publishGoods(ReleaseGoodsTwoFragment.this,
                        "" + SpUtils.getString(hostContext, "userId"),
                        "" + releaseData.get("itemId"),
                        "" + releaseData.get("name"),
                        "" + releaseData.get("mobileDesc"),
                        "" + releaseData.get("price"),
                        "" + releaseData.get("itemCategoryId1"),
                        "" + releaseData.get("itemCategoryId2"),
                        "" + releaseData.get("itemCategoryId3"),
                        "" + needsJson,
                        mainPicUrl,// 主图
                        remotePicPathsJson,// 远程的图片列表
                        videoUrlsJson,// 远程的视频列表
                        "" + releaseData.get("stock"),
                        "" + releaseData.get("minExchangeCount"),
                        "" + releaseData.get("unitId"),
                        "" + releaseData.get("shelfTime"),
                        "" + releaseData.get("productTime"),
                        provinceId,// provinceId
                        "" + cityId,// 市id二级
                        "" + areaId,// 区id三级
                        "" + rawWant,// 需要的商品
                        "" + releaseData.get("imgDescUrlList"),
                        "" + releaseData.get("newLevel"),
                        "" + releaseData.get("itemType"),
                        "" + latitude,
                        "" + longitude,
                        location);
    }

    private void openNeedsPicker() {
        // Clears the old needs before the picker opens, so the old selection counts as gone even
        // if the user backs out.
        needsJson = "";
        Intent needsIntent = new Intent();
        needsIntent.setClass(hostContext, PublishClassNewActivity.class);
        needsIntent.putExtra("source", "needs");
        startActivityForResult(needsIntent, REQUEST_NEEDS_CLASS);
    }

    private void openCityPicker() {
        Intent cityIntent = new Intent();
        cityIntent.setClass(hostContext, CityActivity.class);
        // Passes the current region so CityActivity can show it.
        cityIntent.putExtra("regionDistrictId", areaId);
        cityIntent.putExtra("regionCityId", cityId);
        cityIntent.putExtra("regionProvinceId", provinceId);
        cityIntent.putExtra("regionName", areaName);
        startActivityForResult(cityIntent, REQUEST_CITY);
    }

    private void openRequirementPicker() {
        Intent intent = new Intent();
        // The result is read back in onActivityResult as the needs_goods extra.
        intent.setClass(hostContext, RequirementSetActivity.class);
        startActivityForResult(intent, REQUEST_NEEDS_GOODS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block checks its own request and result code pair, so at most one branch acts on a
        // given result.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEEDS_GOODS) {
            if (data != null) {
                String want = data.getStringExtra("needs_goods");
                tvGoodsWant.setText(want);
            }
        }
        if (resultCode == 200 && requestCode == REQUEST_CITY) {// 地区
            if (data != null) {
                String city = data.getStringExtra("cityName");
                // Stores the new region ids, which submitRelease and openCityPicker then use; the
                // view shows only the returned city name.
                areaName = data.getStringExtra("areaName");
                areaId = data.getStringExtra("regionDistrictId");
                cityId = data.getStringExtra("cityId");
                provinceId = data.getStringExtra("provinceId");
                tvCityChoose.setText(city);
                tvCityChoose.setTextColor(getResources().getColor(R.color.text_color_333333));
            }
        }
        if (resultCode == 300 && requestCode == REQUEST_NEEDS_CLASS) {
            if (data != null) {// 需求
                String needsName = data.getStringExtra("tvNeedsChoose");
                if (!TextUtils.isEmpty(needsName)) {
                    tvNeedsChoose.setText(needsName);
                    tvNeedsChoose.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                // Keeps the two demand ids for onReleaseSuccess and replaces needsJson with the
                // returned list serialized as JSON.
                itemDemandId2 = data.getStringExtra("itemDemandId2");
                itemDemandId3 = data.getStringExtra("itemDemandId3");
                ArrayList<PubGoodsData.NeedBeen> needBeenList = data.getParcelableArrayListExtra("hasNeedsList");
                needsJson = JsonUtils.createGson().toJson(needBeenList);
                LogUtils.logLongMessageWithTag("tag", "" + needBeenList.size());
                LogUtils.logLongMessageWithTag("strNeedsList===", needsJson);
            }
        }
        // A non-null result switches the grid to picture mode after handleSelectedImages has
        // appended the new entries; a null result resets the mode to nothing chosen.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {// 添加图片
            if (data != null) {
                handleSelectedImages(data);
                mediaMode = MODE_PIC;
            } else {
                mediaMode = 2;
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {// 拍摄视频
            // mediaMode is set after handleVideoUri returns, so if handleVideoUri throws, the
            // catch leaves the mode unchanged.
            try {
                if (data != null) {
                    handleVideoUri(data.getData());
                    mediaMode = MODE_VIDEO;
                } else {
                    mediaMode = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATION) {
            if (data != null) {
                location = data.getStringExtra("location");
                // A missing coordinate extra defaults to 0.0 and is stored as the string "0.0".
                latitude = data.getDoubleExtra("latitude", 0.0) + "";
                longitude = data.getDoubleExtra("longitude", 0.0) + "";
                if (!TextUtils.isEmpty(location))
                    tvLocation.setText(location);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (mediaMode == MODE_PIC) {//图片部分
            // Tile position equal to the picture count is the add tile, e.g. with 3 pictures, tile
            // 3.
            if ((position != 0) && (getPicCount() == position)) {//图片添加
                checkImagePermissionAndPick();
            } else if (picList.size() != 0 && position < picList.size()) {//查看或删除图片
                // A picture that is still uploading or has failed opens nothing; its failure
                // overlay handles retries instead.
                if (picList.get(position).isSucceed()) {//当图片上传成功时才可删除或查看大图
                    rlMainPicWindownRelease.setVisibility(View.VISIBLE);
                    String pic = picList.get(position).getPic();
                    String picPath = picList.get(position).getPicPath();
                    LogUtils.logLongMessageWithTag("pic", "pic的图片地址======" + pic);
                    LogUtils.logLongMessageWithTag("picPath", "picPath图片地址=====" + picPath);
                    // Uses the remote URL when present and otherwise the local path.
                    Glide.with(hostContext)
                            .load(TextUtils.isEmpty(pic) ? picPath : pic)
                            .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                            .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                            .apply(RequestOptions.centerCropTransform())
                            .into(ivBigPicPopupwindow);
                    // The popup's button listeners are replaced on every tap, so each one acts on
                    // the position captured from the latest tap.
                    ibBackPopupwindowRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rlMainPicWindownRelease.setVisibility(View.GONE);
                        }
                    });

                    btnSetMainPopupwindow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//设为主图(设type为true)
                            // Clears the main flag on every picture before setting it on this one,
                            // keeping a single main picture.
                            for (int i = 0; i < picList.size(); i++) {
                                picList.get(i).setType(false);
                            }
                            picList.get(position).setType(true);
                            picAdapter.notifyDataSetChanged();
                            Toast.makeText(hostContext, "已设为主图", Toast.LENGTH_SHORT).show();
                        }
                    });
                    tvDeletePopupwindowRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Drops the deleted picture from the selector's remembered paths by
                            // comparing it with getPic.
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                if (picList.get(position).getPic().equals(selectedImagePaths.get(i))) {
                                    selectedImagePaths.remove(i);
                                }
                            }
                            picList.remove(position);
                            // Removing index 0 makes the picture that shifts into index 0 the main
                            // one.
                            if (position == 0 && picList.size() > 0) {
                                picList.get(0).setType(true);
                            }
                            picAdapter.notifyDataSetChanged();
                            rlMainPicWindownRelease.setVisibility(View.GONE);
                            if (picList.size() == 0) {
                                mediaMode = 2;// 图片全部删除后回到未选择状态
                            }

                        }
                    });
                }
                LogUtils.logLongMessageWithTag("TAG", "删除图片");

            } else {
                LogUtils.logLongMessageWithTag("TAG", "无图片");
            }

        } else if (mediaMode == MODE_VIDEO) {//录播视频
            if ((position != 0) && (getVideoCount() == position)) {
                // Camera and storage permissions are requested with code 1 when either is missing;
                // in that case this tap does not start recording.
                if (ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) hostContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    startrecord();
                }
            } else if (videoList.size() != 0 && position < videoList.size()) {
                // Only uploaded videos play; the viewer screen receives one URL, local path first.
                if (videoList.get(position).isSucceed()) {
                    Intent intent = new Intent(hostContext, VideoViewBuffer.class);
                    String vPath = videoList.get(position).getVideoPath();
                    String vPathRemote = videoList.get(position).getRemoteVideoPath();
                    LogUtils.logLongMessageWithTag("tag", "本地视频路径====" + vPath);
                    LogUtils.logLongMessageWithTag("tag", "远程视频路径====" + vPathRemote);
                    String vUrl = TextUtils.isEmpty(vPath) ? vPathRemote : vPath;//优先本地路径，其次远程路径
                    intent.putExtra("videoUrl", vUrl);
                    startActivity(intent);
                }
                LogUtils.logLongMessageWithTag("TAG", "播放本地视频");
            } else {
                LogUtils.logLongMessageWithTag("TAG", "无视频");
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Null-tolerant sizes used to locate the add tile in onItemClick.
     */
    private int getPicCount() {
        return picList == null ? 0 : picList.size();
    }

    private int getVideoCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Shows up to 9 media tiles plus one add tile, reading picList or videoList according to
     * mediaMode.
     */
    class GoodsPicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mediaMode == MODE_PIC) {
                // Below 9 items one extra tile is the add tile, e.g. 4 pictures give 5 tiles,
                // while 9 pictures give exactly 9 and no add tile.
                return picList.size() == 9 ? picList.size() : picList.size() + 1;
            } else {
                return videoList.size() == 9 ? videoList.size() : videoList.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            // Below 9 items this reads one index back, e.g. position 2 returns element 1 and
            // position 0 returns null; getView here reads the lists by position directly.
            if (mediaMode == MODE_PIC) {
                if (picList != null && picList.size() == 9) {
                    return picList.get(position);
                } else {
                    if (picList != null && position - 1 >= 0
                            && position <= picList.size()
                            && position != picList.size()) {
                        return picList.get(position - 1);
                    } else {
                        return null;
                    }
                }
            } else {
                if (videoList != null && videoList.size() == 9) {
                    return videoList.get(position);
                } else {
                    if (videoList != null && position - 1 >= 0
                            && position <= videoList.size()) {
                        return videoList.get(position - 1);
                    } else {
                        return null;
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses a recycled tile's holder from its tag, so every branch below must set each
            // overlay it depends on, because a recycled tile keeps its previous state.
            PicViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(hostContext, R.layout.item_pic_up_release, null);
                holder = new PicViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }
            if (mediaMode == MODE_PIC) {
                // With an empty list only the single add tile exists, at position 0.
                if (picList.size() == 0) {
                    if (position == 0) {
                        holder.picView.setImageResource(R.mipmap.default_pic);
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                    } else {
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                    }
                } else {
                    if (position == picList.size()) {//当前位为上传按钮时其他控件GONE
                        holder.picView.setImageResource(R.mipmap.default_pic);
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                        holder.waitView.setVisibility(View.GONE);
                    } else if (position < picList.size()) {//在图片数量之内时
                        LogUtils.logLongMessageWithTag("TAG", "即将要显示的图片的URL是：" + picList.get(position).getPic());
                        // Both branches load getPic, which holds the local path before upload and
                        // the returned URL after a successful one.
                        if ("".equals(picList.get(position).getPic())) {
                            Glide.with(hostContext)
                                    .load(picList.get(position).getPic())
                                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(holder.picView);
                        } else {
                            Glide.with(hostContext)
                                    .load(picList.get(position).getPic())
                                    .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                    .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                    .apply(RequestOptions.centerCropTransform())
                                    .into(holder.picView);
                        }
                        // The main flag, upload result and waiting state each drive one overlay.
                        if (picList.get(position).isType()) {//是否主图
                            holder.mainPicTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.mainPicTag.setVisibility(View.GONE);
                        }
                        if (picList.get(position).isSucceed()) {//成功隐藏失败提示，否则显示
                            holder.failView.setVisibility(View.GONE);
                        } else {
                            holder.failView.setVisibility(View.VISIBLE);
                        }
                        if (picList.get(position).iswaite()) {//等待时显示等待提示
                            holder.waitView.setVisibility(View.VISIBLE);
                        } else {
                            holder.waitView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Also used when mediaMode is 2, where the empty video list yields just the add
                // tile.
                if (videoList.size() == 0) {
                    if (position == 0) {
                        holder.picView.setImageResource(R.mipmap.default_pic);
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                    } else {
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                    }
                } else {

                    if (position == videoList.size()) {
                        holder.picView.setImageResource(R.mipmap.default_pic);
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                        holder.waitView.setVisibility(View.GONE);
                    } else if (position < videoList.size()) {
                        // Prefers the local cover (set for recorded videos) and falls back to the
                        // remote cover (set for server videos and after upload).
                        String localVideoCover = videoList.get(position).getPicVideo();// 视频的封面
                        String remoteVideoCover = videoList.get(position).getRemotePicVideo();
                        Glide.with(hostContext)
                                .load(TextUtils.isEmpty(localVideoCover) ? remoteVideoCover : localVideoCover)
                                .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                                .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                                .apply(RequestOptions.centerCropTransform())
                                .into(holder.picView);
                        if (videoList.get(position).isSucceed()) {
                            holder.failView.setVisibility(View.GONE);
                        } else {
                            holder.failView.setVisibility(View.VISIBLE);
                        }
                        if (videoList.get(position).isUploading()) {
                            holder.waitView.setVisibility(View.VISIBLE);
                        } else {
                            holder.waitView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.mainPicTag.setVisibility(View.GONE);
                        holder.failView.setVisibility(View.GONE);
                    }
                }
            }

            final PicViewHolder viewHolder = holder;
            // Retries only this tile, with needLoadNext false, so a retry never continues the
            // chain. The waiting overlay appears at once, before any callback.
            holder.failView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewHolder.waitView.setVisibility(View.VISIBLE);
                    viewHolder.failView.setVisibility(View.GONE);
                    if (mediaMode == MODE_PIC) {
                        LogUtils.logLongMessageWithTag("TAG", "重新上传图片");
                        ReleaseGoodsApi.getInstance()
                                .loadAndUploadImage(ReleaseGoodsTwoFragment.this, picList.get(position).getPic(), position, false);
                    } else {
                        LogUtils.logLongMessageWithTag("TAG", "重新上传视频");
                        ReleaseGoodsApi.getInstance().uploadVideo(ReleaseGoodsTwoFragment.this
                                , videoList.get(position).getVideoPath()
                                , videoList.get(position).getFile(), position, false);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the image, main tag, failure overlay and waiting overlay of one grid tile.
         */
        class PicViewHolder {
            private ImageView picView;
            private TextView mainPicTag;
            private LinearLayout failView;
            private LinearLayout waitView;//等待

            public PicViewHolder(View view) {
                picView = ((ImageView) view.findViewById(R.id.iv_pic_item_release));
                mainPicTag = (TextView) view.findViewById(R.id.tv_is_main_pic_release);
                failView = ((LinearLayout) view.findViewById(R.id.ll_failure_to_add));
                waitView = (LinearLayout) view.findViewById(R.id.ll_wait);
            }
        }
    }

    /**
     * 启动系统摄像录制视频
     */
    public void startrecord() {
        // Launches the system camera for video; the result returns as REQUEST_VIDEO_CAPTURE and is
        // handled by handleVideoUri.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);// 启动摄像
        // A quality extra of 0 asks the camera app for low quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);// 质量
        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
    }

    /**
     * Marks the video at position as failed and not uploading, then refreshes so its failure
     * overlay shows.
     */
    public void markVideoFailed(int position) {
        videoList.get(position).setSucceed(false);
        videoList.get(position).setUploading(false);
        picAdapter.notifyDataSetChanged();
    }

    public void onVideoUploaded(UploadVideoBean uploadVideoBean, int position, boolean needLoadNext) {
        // A code of "0" means success. The returned cover replaces the remote cover, and the video
        // URL is appended to remoteVideoUrls, which switches submission to the video branch.
        if ("0".equals(uploadVideoBean.getCode())) {
            successCount++;
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的ImgUrl是：" + uploadVideoBean.getImgUrl());
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的VideoUrl是：" + uploadVideoBean.getVideoUrl());
            videoList.get(position).setSucceed(true);
            videoList.get(position).setUploading(false);
            videoList.get(position).setRemotePicVideo(uploadVideoBean.getImgUrl());
            remoteVideoUrls.add(uploadVideoBean.getVideoUrl());
        } else {
            ToastUtils.show(getActivity(), uploadVideoBean.getMsg());
            videoList.get(position).setSucceed(false);
            videoList.get(position).setUploading(false);
        }
        picAdapter.notifyDataSetChanged();
        // With needLoadNext true, the next index uploads from its local path, so one chain covers
        // every video after position; e.g. at position 0 of 3, indexes 1 and 2 follow.
        if (needLoadNext && videoList.size() > position + 1) {
            ReleaseGoodsApi.getInstance()
                    .uploadVideo(ReleaseGoodsTwoFragment.this,
                            videoList.get(position + 1).getVideoPath(),
                            new File(videoList.get(position + 1).getVideoPath()),
                            position + 1, true);
        }
    }

    /**
     * Shows the network error and makes the release button clickable again.
     */
    public void onUploadNetworkError() {
        ToastUtils.show(hostContext, "网络错误,请稍后重试");
        tvRelease.setClickable(true);
    }

    /**
     * Re-enables the release button, notifies the account stored under parentId, then opens the
     * success screen and finishes the host activity.
     */
    public void onReleaseSuccess(String id) {
        tvRelease.setClickable(true);
        ToastUtils.show(hostContext, "产品发布成功");
        MessageSender.sendPush(SpUtils.getString(getActivity(), "parentId"), id, "您的客户发布了一个新的产品，请及时查看。", "1");
        MessageSender.sendMessage(SpUtils.getString(getActivity(), "parentId"), "您的客户发布了一个新的产品，请及时查看。", getActivity(), "商品信息", "0");
        Intent intent = new Intent(hostContext, ReleaseSuccessActivity.class);
        // Picks the most specific demand id available: level 3, else level 2, else the last need
        // from the release data.
        if (!TextUtils.isEmpty(itemDemandId3)) {
            intent.putExtra("demandId", itemDemandId3);
        } else if (!TextUtils.isEmpty(itemDemandId2)) {
            intent.putExtra("demandId", itemDemandId2);
        } else {
            intent.putExtra("demandId", lastDemandId);
        }
        hostContext.startActivity(intent);
        ((ReleaseGoodsNewActivity) hostContext).finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription before the fragment goes away, so later bus events are not
        // stored into a destroyed fragment.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void openImageSelector(int listLength) {
        // Clears the remembered paths so the selector opens with nothing preselected.
        selectedImagePaths.clear();
        // Allows only the remaining slots up to 9, e.g. 6 existing pictures allow 3 more; 9
        // existing pictures leave a maximum of 0.
        ImageConfig imgConfig = new ImageConfig.Builder(new GlideImageLoader())
                .steepToolBarColor(Color.parseColor("#f9f9f9"))
                .titleBgColor(Color.parseColor("#f9f9f9"))
                .titleSubmitTextColor(Color.parseColor("#000000"))
                .titleTextColor(Color.parseColor("#000000"))
                .mutiSelect()
                .mutiSelectMaxSize(9 - listLength)
                .showCamera()
                .pathList(selectedImagePaths)
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(ReleaseGoodsTwoFragment.this.activity, imgConfig);
    }

    private void handleSelectedImages(Intent data) {
        // Builds the grid from a selector result: it remembers the returned paths, skips any path
        // already in picList, appends the new ones in pending state, makes sure one picture is
        // main and starts one upload chain.
        List<String> pathList = data.getStringArrayListExtra("select_result");
        for (String s : pathList) {
            LogUtils.logLongMessageWithTag("ImagePathList", s);
        }
        selectedImagePaths.clear();
        selectedImagePaths.addAll(pathList);
        selectedPics.clear();
        // Collects existing pictures whose local path was returned again, which the loop below
        // uses to tell repeats from new paths.
        for (int i = 0; i < picList.size(); i++) {
            for (int j = 0; j < selectedImagePaths.size(); j++) {
                if (picList.get(i).getPicPath().equals(selectedImagePaths.get(j))) {
                    selectedPics.add(picList.get(i));
                }
            }
        }
        // Remembers where new entries begin, so only the newly appended pictures are uploaded.
        int firstNewIndex = picList.size();
        //准备对已选图片进行处理
        for (int j = 0; j < selectedImagePaths.size(); j++) {
            boolean isOlder = false;//初始值为没有重复图片
            for (int i = 0; i < selectedPics.size(); i++) {
                if (selectedImagePaths.get(j).equals(selectedPics.get(i).getPicPath())) {
                    isOlder = true;//此处表示重复图片
                }
            }
            if (!isOlder) {
                // New entries use the local path both as the uploadable picture value and as the
                // local path, and start in the waiting state.
                picList.add(new PubGoodsData.PicPutBeen(false, false, selectedImagePaths.get(j), true, selectedImagePaths.get(j), false));
            }
        }
        // Index 0 is flagged as the main picture only when no picture is main yet.
        boolean hasMain = false;
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).isType()) {
                hasMain = true;
            }
        }
        if (picList.size() > 0 && !hasMain) {
            picList.get(0).setType(true);
        }
        picAdapter.notifyDataSetChanged();
        // The upload chain starts at the first appended index and chains forward. For example,
        // 2 kept and 3 new start at index 2, and the upload callbacks then walk to 3 and 4.
        if (picList.size() > firstNewIndex) {
            ReleaseGoodsApi.getInstance()
                    .loadAndUploadImage(ReleaseGoodsTwoFragment.this,
                            picList.get(firstNewIndex).getPic(),
                            firstNewIndex, true);
        }
    }

    /**
     * When camera or storage permission is missing, this only requests both with code 1; otherwise
     * it opens the selector sized to the current picture count.
     */
    public void checkImagePermissionAndPick() {
        if (ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) hostContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openImageSelector(picList.size());
        }
    }

    /**
     * Same check as for pictures, but the request uses code 3 and success starts recording.
     */
    public void checkVideoPermissionAndRecord() {
        if (ContextCompat.checkSelfPermission(hostContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(hostContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) hostContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            startrecord();
        }
    }

    /**
     * Marks this picture failed and clears its waiting state. With needLoadNext true, the chain
     * still moves to the next index, so one failure does not stop the rest.
     */
    public void onPicUploadFailed(int position, boolean needLoadNext) {
        picList.get(position).setIsSucceed(false);
        picList.get(position).setIswaite(false);
        picAdapter.notifyDataSetChanged();
        // 继续上传下一张
        if (needLoadNext && picList.size() > position + 1) {
            ReleaseGoodsApi.getInstance()
                    .loadAndUploadImage(ReleaseGoodsTwoFragment.this, picList.get(position + 1).getPic(), position + 1, true);
        }
    }

    /**
     * On code "0", setPic swaps the local path for the returned URL, which submitRelease later
     * collects. Either result ends the waiting state, and with needLoadNext the next index
     * follows.
     */
    public void onPicUploaded(int position, boolean needLoadNext, PicBean picBean) {
        if ("0".equals(picBean.getCode())) {
            LogUtils.logLongMessageWithTag("TAG", "上传图片的顺序：" + successCount);
            successCount++;
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的是：" + picBean.getContent().getUrl());
            picList.get(position).setIsSucceed(true);
            picList.get(position).setIswaite(false);
            picList.get(position).setPic(picBean.getContent().getUrl());
        } else {
            LogUtils.logLongMessageWithTag("TAG", "上传失败" + picBean.getMsg());
            picList.get(position).setIsSucceed(false);
            picList.get(position).setIswaite(false);
        }
        picAdapter.notifyDataSetChanged();
        if (needLoadNext && picList.size() > position + 1) {
            ReleaseGoodsApi.getInstance()
                    .loadAndUploadImage(ReleaseGoodsTwoFragment.this, picList.get(position + 1).getPic(), position + 1, true);
        }
    }

    /**
     * Turns a camera result into a grid entry: it finds the file path and media id, builds a micro
     * thumbnail as the cover, rejects oversized files, appends the video and starts its upload.
     */
    private void handleVideoUri(Uri videoUri) {
        if (videoUri != null) {
            LogUtils.logLongMessageWithTag("Scheme", videoUri.getScheme());
            // Only content URIs are handled; a URI with another scheme adds nothing.
            if (videoUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                Cursor cursor = hostContext.getContentResolver().query(videoUri, null, null, null, null);
                if (cursor != null) {
                    try {
                    if (cursor.moveToNext()) {
                        // Reads the file path from the first row's DATA column;
                        // getColumnIndexOrThrow throws if the column is absent, and
                        // onActivityResult catches that.
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        LogUtils.logLongMessageWithTag("TAG", "视频的文件名字" + filePath);
                        File file = new File(filePath);
                        // The media id selects the system thumbnail, which Base64Utils turns into
                        // the string stored as the local cover.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(hostContext.getContentResolver(),
                                id,
                                MediaStore.Video.Thumbnails.MICRO_KIND,
                                null);
                        String picCode = Base64Utils.encodeBitmap(hostContext, bitmap);
                        // The limit is 1024 * 1024 * 5 = 5,242,880 bytes. The finally block below
                        // closes the cursor on this early return too.
                        if (file.length() > 1024 * 1024 * 5) {
                            ToastUtils.show(hostContext, "视频文件大于5MB，请分段拍摄上传");
                            return;
                        }
                        // The new entry starts in the uploading state with no remote cover or URL;
                        // those arrive in onVideoUploaded.
                        videoList.add(new PubGoodsData.VideosUploadBean(true, file, filePath, picCode, false, true, "", ""));
                        LogUtils.logLongMessageWithTag("tag", "视频的个数" + videoList.size());
                        picAdapter.notifyDataSetChanged();
                        // Uploads the just-appended last entry with needLoadNext true; since it is
                        // last, the chain stops after it.
                        ReleaseGoodsApi.getInstance()
                                .uploadVideo(ReleaseGoodsTwoFragment.this,
                                        videoList.get(videoList.size() - 1).getVideoPath(),
                                        file, videoList.size() - 1, true);
                    }
                    } finally {
                    cursor.close();
                    }
                }
            }
        }
    }
}
