/*
 * Runs the first page of publishing a goods item, or of editing one when an item id is passed in.
 * The page collects these fields: seller type, title, a description that can be typed or dictated,
 * condition, pictures or one kind of video media, price, stock and minimum exchange amount from an
 * in-page numeric keyboard, dates, unit, category, region, map location and exchange needs.
 * Chooser activities return through onActivityResult into fields and labels. Each new picture or
 * video is uploaded by ReleaseGoodsApi with this fragment as target, and public callbacks record
 * the result by list position and start the next upload. Submitting validates the fields and
 * labels in a fixed order, then passes everything to ReleaseGoodsApi.publishGoods. The public
 * callbacks onPublishSuccess and onPublishError handle what follows.
 */
package com.i1515.ywchangeclient.release.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.bean.ReleaseGoodsBean;
import com.i1515.ywchangeclient.bean.UnitBean;
import com.i1515.ywchangeclient.bean.UploadVideoBean;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.map.AMapActivity;
import com.i1515.ywchangeclient.media.VideoViewBuffer;
import com.i1515.ywchangeclient.mine.CityActivity;
import com.i1515.ywchangeclient.release.GlideImageLoader;
import com.i1515.ywchangeclient.release.PublishClassNewActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsNewActivity;
import com.i1515.ywchangeclient.release.ReleaseGoodsApi;
import com.i1515.ywchangeclient.release.ReleaseSuccessActivity;
import com.i1515.ywchangeclient.release.RequirementSetActivity;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.DecimalFormatUtils;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.SensitiveWordChecker;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.VoiceResultParser;
import com.i1515.ywchangeclient.view.MediaChooseDialog;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.sunflower.FlowerCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the title field's TextWatcher and the click and long-click listener of
 * the media grid, so those callbacks are methods of this class rather than separate objects.
 */
public class ReleaseGoodsOneFragment extends ChangeBaseFragment implements TextWatcher, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * The same request code starts the image picker in openImagePicker and is matched in
     * onActivityResult, so the two must stay equal.
     */
    private static int requestCodePickImage = 1001;
    /**
     * picMode and videoMode are the values mediaMode takes once pictures or a video have been
     * chosen; the adapter and onItemClick branch on them.
     */
    private static int picMode = 0;
    private static int videoMode = 1;
    /**
     * Holds the code returned by startListening for the most recent dictation.
     */
    int recognizeCode = 0;
    /**
     * Bundle key under which newInstance stores the item id and onCreate reads it back.
     */
    private static final String fragmentArgKey = "first_fragment";
    @BindView(R.id.tv_stock_amount_text)
    TextView tvStockAmountText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;
    @BindView(R.id.tv_key_title)
    TextView tvKeyTitle;
    @BindView(R.id.rl_keyboard_price)
    RelativeLayout rlKeyboardPrice;
    @BindView(R.id.et_price_input_release)
    TextView etPriceInputRelease;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.et_voice_text)
    EditText etVoiceText;
    @BindView(R.id.rl_voice_input)
    RelativeLayout rlVoiceInput;
    //加载图片或视频的GridView
    @BindView(R.id.gv_pic_up_release_2)
    GridView gvPicUpRelease;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_wait)
    LinearLayout llWait;
    @BindView(R.id.rl_main_pic_windown_release)
    LinearLayout rlMainPicWindownRelease;
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;
    @BindView(R.id.tv_personage)
    TextView tvPersonage;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.iv_big_pic_popupwindow)
    ImageView ivBigPicPopupwindow;
    @BindView(R.id.btn_set_main_popupwindow)
    Button btnSetMainPopupwindow;
    @BindView(R.id.tv_delete_popupwindow_release)
    TextView tvDeletePopupwindowRelease;
    @BindView(R.id.ib_back_popupwindow_release)
    ImageButton ibBackPopupwindowRelease;
    @BindView(R.id.tv_city_choose)
    TextView tvCityChoose;
    @BindView(R.id.tv_expiration_choose)
    TextView tvExpirationChoose;
    @BindView(R.id.tv_goods_want)
    TextView tvGoodsWant;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_needs_choose)
    TextView tvNeedsChoose;
    @BindView(R.id.tv_new_old)
    TextView tvNewOld;
    @BindView(R.id.tv_produced_choose)
    TextView tvProducedChoose;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_start_exchange_text)
    TextView tvStartExchangeText;
    @BindView(R.id.tv_type_choose)
    TextView tvTypeChoose;
    @BindView(R.id.tv_unit_choose)
    TextView tvUnitChoose;
    //其它组件
    private PicVideoAdapter picVideoAdapter;
    private static final int REQUEST_VIDEO = 5;
    /**
     * A non-empty itemId means an existing item is being edited: initView requests its details,
     * and the id is sent with the publish request.
     */
    private String itemId;
    /**
     * Set by confirmPriceInput to the formatted price once a price of at least 2 is confirmed.
     */
    private String price;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private Context context;
    /**
     * Sent as itemType when publishing; setContent sets it from the loaded item, and the two
     * seller labels change it.
     */
    private String sellerType = "1";//卖家类型-区分个人或企业
    /**
     * Holds "10" for brand new down to "6" for below 70 percent new; an empty value blocks
     * submission in validateAndSubmit.
     */
    private String newLevel = "";//新旧程度
    /**
     * Preferences file from which setRecognizerParams reads the dictation language, silence
     * timeouts and punctuation setting.
     */
    private SharedPreferences prefs;
    /**
     * Passed to the recognizer as its engine type on every setRecognizerParams call.
     */
    private String engineType = "cloud";
    //图片===============================================================================================
    private List<PubGoodsData.PicPutBeen> pics = new ArrayList<>();   //图片
    //视频================================================================================================
    private List<PubGoodsData.VideosUploadBean> videos = new ArrayList<>();     //视频
    /**
     * The city chooser's result is accepted only when it comes back with result code 200, not
     * RESULT_OK.
     */
    private static final int REQUEST_CITY_CHOOSE = 100;//城市选择requestCode
    /**
     * Cleared before each picker launch and handed to the picker as its preselection. After a
     * pick, it holds exactly the paths the picker returned.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Scratch list for handleSelectedImages: pictures already in pics whose local path is among
     * the newly returned paths.
     */
    private List<PubGoodsData.PicPutBeen> existingPics = new ArrayList<>();
    private boolean isUploading = false;
    /**
     * Counts successful picture and video uploads; it is only written to the log.
     */
    private int totalCount = 0;

    /**
     * 0 shows pictures, 1 shows a video, and 2 means nothing chosen yet. With 2, the adapter falls
     * into its video branch and shows one empty cell; deleting the last picture or a canceled pick
     * sets it back to 2.
     */
    private int mediaMode = 2;
    /**
     * Which field the numeric keyboard is editing: 0 price, 1 minimum exchange amount, 2 stock.
     * showPriceKeyboard sets it and confirmPriceInput switches on it.
     */
    private int keyboardMode = 0;

    //地区
    private String regionDistrictId;
    private String regionCityId;
    private String regionProvinceId;
    private String regionProvinceName;
    private String cityName;
    private String regionAreaName;
    private String demandNameList;
    /**
     * Location and coordinates are kept as strings. They are filled by setContent or by the map
     * picker, whose double results become text such as "0.0" when missing.
     */
    private String location;
    private String latitude;
    private String longitude;
    /**
     * Media lists of an item being edited; they go into the parameter map only when non-null.
     */
    private List<ReleaseGoodsBean.ContentBean.ImgListBean> imgList;
    private List<ReleaseGoodsBean.ContentBean.VideoListBean> videoList;
    /**
     * Gson JSON of the needs the user picked. Opening the needs chooser empties it, so leaving
     * that chooser without a result blocks publishing until needs are chosen again.
     */
    private String needsIds = "";
    /**
     * Deeper need-category ids returned by the needs chooser; onPublishSuccess prefers demandId3,
     * then demandId2, for the success page.
     */
    private String demandId2 = "";
    private String demandId3 = "";

    /**
     * Builds the fragment with the item id stored as a serializable argument; pass an empty or
     * null value to publish a new item.
     */
    public static ReleaseGoodsOneFragment newInstance(String fragValue) {
        ReleaseGoodsOneFragment fragment = new ReleaseGoodsOneFragment();
        Bundle args = new Bundle();
        args.putSerializable(fragmentArgKey, fragValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binding must come first, because every later line here touches the bound views.
        ButterKnife.bind(this, view);
        context = getContext();
        tvTitle.setText("发布商品");
        tvRightTitle.setText("取消");
        // The personal label starts selected to match the initial sellerType of "1".
        tvPersonage.setSelected(true);
        tvEnterprise.setSelected(false);
        // Registers this fragment as the title watcher, so onTextChanged keeps the character
        // counter in tvTag current.
        etTitle.addTextChangedListener(this);
        initPicGrid();
        // In edit mode the item details are requested now; setContent later fills the form with
        // them.
        if (!TextUtils.isEmpty(itemId))
            ReleaseGoodsApi.getInstance().requestGoodsDetail(this, itemId);
        // The publish button is wired through a throttled click stream instead of the OnClick
        // handler below.
        bindSubmitClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, itemId stays null and the page publishes a new item.
        if (getArguments() != null) {
            itemId = (String) getArguments().getSerializable(fragmentArgKey);
        }
        prefs = getActivity().getSharedPreferences("BARTER_APP", Activity.MODE_PRIVATE);

    }

    @Override
    public void onDestroy() {
        // Cancel stops any running dictation before destroy releases the recognizer; nulling it
        // keeps later code from using a released object.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_release_goods_one;
    }

    private static final int REQUEST_TYPE_CHOOSE = 300;
    private static final int REQUEST_NEEDS_CHOOSE = 301;
    private static final int REQUEST_LOCATION = 400;
    private static final int REQUEST_REQUIREMENT = 200;

    /**
     * One handler serves every bound click: seller type, pickers, choosers, voice input, media
     * upload, and every key of the in-page numeric keyboard.
     */
    @OnClick({R.id.tv_personage, R.id.tv_enterprise, R.id.ll_new_old
            , R.id.img_voice, R.id.tv_uploading, R.id.ll_stock_amount, R.id.ll_expiration_date, R.id.ll_produced_date
            , R.id.ll_unit, R.id.ll_classify, R.id.ll_prices, R.id.ll_cities, R.id.ll_needs, R.id.ll_goods_want, R.id.ll_location
            , R.id.ll_start_amount, R.id.et_1_input_release, R.id.et_2_input_release, R.id.et_3_input_release
            , R.id.et_4_input_release, R.id.et_5_input_release, R.id.et_6_input_release, R.id.et_7_input_release, R.id.et_8_input_release
            , R.id.et_9_input_release, R.id.et_0_input_release, R.id.et_point_input_release, R.id.iv_gone_input_release
            , R.id.iv_backspace_keyboard, R.id.btn_sure_keyboard, R.id.tv_right_title, R.id.ib_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personage:
                sellerType = "1";
                tvPersonage.setSelected(true);
                tvEnterprise.setSelected(false);
                break;
            case R.id.tv_enterprise:
                sellerType = "2";
                tvEnterprise.setSelected(true);
                tvPersonage.setSelected(false);
                break;
            case R.id.ll_new_old:
                showNewOldPicker();
                break;


            // Cancel and back both ask the host to show its cancel dialog; the cast means the host
            // must be a ReleaseGoodsNewActivity.
            case R.id.tv_right_title:
            case R.id.ib_back:
                ((ReleaseGoodsNewActivity) activity).showCancelDialog();

                break;
            case R.id.img_voice:
                startVoiceInput();
                break;
            case R.id.tv_uploading:
                // The dialog receives the current mediaMode; takePhoto and recordVideo are the
                // public entry points for taking pictures or recording.
                MediaChooseDialog dialog = new MediaChooseDialog(getActivity(), mediaMode);
                dialog.show();
                break;

            case R.id.ll_stock_amount:
                // The second argument becomes keyboardMode, which later tells confirmPriceInput
                // which field and rules apply.
                showPriceKeyboard("库存量：", 2, 2);
                break;
            case R.id.ll_start_amount:
                showPriceKeyboard("起换量：", 1, 2);
                break;
            case R.id.ll_expiration_date:
                showExpirationPicker();
                break;
            case R.id.ll_produced_date:
                showProducedPicker();
                break;
            case R.id.ll_unit:
                // The unit list comes from the server; showUnitPicker receives it and builds the
                // picker.
                ReleaseGoodsApi.getInstance().requestUnits(this);
                break;
            case R.id.ll_classify:
                openTypeChooser();
                break;
            case R.id.ll_prices:
                showPriceKeyboard("换物价￥", 0, 2);
                break;
            case R.id.ll_cities:
                openCityChooser();
                break;
            case R.id.ll_needs:
                openNeedsChooser();
                break;
            case R.id.ll_goods_want:
                openRequirementSet();
                break;
            case R.id.ll_location:
                // The map picker gets the current coordinates, which may still be null for a new
                // item.
                Intent intent = new Intent();
                intent.setClass(context, AMapActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivityForResult(intent, REQUEST_LOCATION);
                break;

            case R.id.et_1_input_release:
                // A lone leading "0" blocks every further digit, so values like "05" cannot be
                // typed; after "0" only the point key extends the entry, giving "0.5". The same
                // guard repeats for each digit key.
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {

                    // Each key press appends one token; updatePriceText then applies the length
                    // and decimal limits and rebuilds the displayed text.
                    list.add("1");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_2_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("2");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_3_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("3");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_4_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("4");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_5_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("5");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_6_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("6");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_7_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("7");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_8_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("8");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_9_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("9");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            // Zero is accepted as the first token but, like the other digits, not after a lone
            // zero, so "00" cannot form.
            case R.id.et_0_input_release:
                if (list.size() == 1 && list.get(0).equals("0")) {
                    ToastUtils.showToast(context, "请正常输入");
                } else {
                    list.add("0");
                    updatePriceText(list);
                }
                Log.e("priceInList:", list.toString());
                break;
            case R.id.et_point_input_release:
                // Only one point per value, and never as the first token. pointFlag stays false
                // until backspace removes the point or the tokens are cleared.
                if (list.size() != 0 && pointFlag) {
                    list.add(".");
                    updatePriceText(list);
                    pointFlag = false;
                }
                break;
            case R.id.iv_gone_input_release:
                // Closing the keyboard discards the entry: tokens, point permission and displayed
                // text are all reset.
                rlKeyboardPrice.setVisibility(View.GONE);
                list.clear();
                pointFlag = true;
                etPriceInputRelease.setText("");

                break;
            case R.id.iv_backspace_keyboard:
                // Backspace drops the last token and then rescans for a point, so the point key is
                // enabled again only when no point remains. For example, "1.5" minus "5" keeps the
                // point blocked, and a second backspace frees it.
                if (list.size() != 0) {
                    list.remove(list.size() - 1);
                    updatePriceText(list);

                    pointFlag = true;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(".")) {
                            pointFlag = false;
                        }
                    }

                }
                break;
            case R.id.btn_sure_keyboard:
                // Validation and storage of the typed value depend on keyboardMode.
                confirmPriceInput();

                break;

        }
    }

    /**
     * The category chooser is told it serves the "type" source; its result must come back with
     * result code 300.
     */
    private void openTypeChooser() {
        Intent intent = new Intent();
        intent.setClass(context, PublishClassNewActivity.class);
        intent.putExtra("source", "type");
        startActivityForResult(intent, REQUEST_TYPE_CHOOSE);
    }

    private void openNeedsChooser() {
        // Clearing needsIds here forces a completed needs choice before publishing.
        needsIds = "";
        Intent intent = new Intent();
        intent.setClass(context, PublishClassNewActivity.class);
        intent.putExtra("source", "needs");
        startActivityForResult(intent, REQUEST_NEEDS_CHOOSE);
    }

    //跳转到要的商品页面
    private void openRequirementSet() {
        Intent intent = new Intent();
        intent.setClass(context, RequirementSetActivity.class);
        startActivityForResult(intent, REQUEST_REQUIREMENT);
    }

    /**
     * The current region is passed in so the city chooser can open on it.
     */
    private void openCityChooser() {
        Intent intent = new Intent();
        intent.setClass(context, CityActivity.class);
        intent.putExtra("regionDistrictId", regionDistrictId);
        intent.putExtra("regionCityId", regionCityId);
        intent.putExtra("regionProvinceId", regionProvinceId);
        intent.putExtra("regionName", regionAreaName);
        startActivityForResult(intent, REQUEST_CITY_CHOOSE);
    }


    /**
     * Each field starts a fresh entry: tokens are cleared and a point is allowed again. The
     * display text itself was already emptied by the last confirm or close.
     */
    private void showPriceKeyboard(String title, int mode, int decimalCount) {
        tvKeyTitle.setText(title);
        rlKeyboardPrice.setVisibility(View.VISIBLE);
        keyboardMode = mode;
        list.clear();
        pointFlag = true;


    }

    /**
     * 初始化图片GridView控件
     */
    private void initPicGrid() {
        // The adapter reads pics, videos and mediaMode directly, so each change to them must be
        // followed by notifyDataSetChanged.
        picVideoAdapter = new PicVideoAdapter();
        gvPicUpRelease.setAdapter(picVideoAdapter);
        gvPicUpRelease.setOnItemClickListener(this);
        gvPicUpRelease.setOnItemLongClickListener(this);
    }

    private void startVoiceInput() {
        // A new recognizer is created on every voice tap; initListener shows a toast if its setup
        // code is not a success.
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
        // The soft keyboard is hidden before dictation starts, using the window token of the
        // focused view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
        // Dictation starts only when audio recording and storage are both granted at the time of
        // the tap. The storage permission is checked because the recording is written to external
        // storage. Otherwise both permissions are requested with code 2.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startRecognition();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }


    private SpeechRecognizer recognizer;//语音识别对象
    private String etVoiceTextBefore;

    //开启识别
    private void startRecognition() {
        // createRecognizer can leave this null; recognition is then abandoned with only a log
        // entry.
        if (recognizer == null) {
            LogUtils.logLongMessageWithTag("TAG", "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        // The description text before dictation is saved so the final result can be appended to it
        // rather than replace it.
        etVoiceTextBefore = etVoiceText.getText().toString().trim();
        mIatResults.clear();
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(context, "iat_recognize");
        // 设置参数
        setRecognizerParams();
        rlVoiceInput.setVisibility(View.VISIBLE);
        // Parameters must be set before listening starts, because setRecognizerParams clears all
        // earlier ones first.
        recognizeCode = recognizer.startListening(mRecognizerListener);

    }

    //语音监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            //开始说话
        }

        @Override
        public void onError(SpeechError error) {
            //出错
        }

        @Override
        public void onEndOfSpeech() {
            // At the end of speech the listening overlay shown by startRecognition is hidden
            // again.
            ToastUtils.showToast(context, "录音已结束");
            rlVoiceInput.setVisibility(View.GONE);

        }

        //最终返回结果
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            onRecognizeResult(results, isLast);
        }


        //听写过程的事件返回
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Only the size of each audio chunk is logged; the volume value is ignored.
            LogUtils.logLongMessageWithTag("TAG", "返回音频数据：" + data.length);
        }
    };

    /**
     * 参数设置
     */
    public void setRecognizerParams() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        String lag = prefs.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            recognizer.setParameter(SpeechConstant.ACCENT, lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter(SpeechConstant.VAD_BOS, prefs.getString("iat_vadbos_preference", "4000"));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter(SpeechConstant.VAD_EOS, prefs.getString("iat_vadeos_preference", "1000"));
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, prefs.getString("iat_punc_preference", "1"));
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The dictation audio is saved as a WAV file under external storage, which is why
        // startVoiceInput also checks write permission.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()
                + "/msc/iat.wav");
    }


    //（新旧程度选择器）
    private void showNewOldPicker() {
        // The order of these labels must match the index-to-level mapping in onNewOldSelected.
        String[] newOldNames = {"全新", "9成新", "8成新", "7成新", "7成新以下"};
        OptionPicker picker = new OptionPicker((Activity) context, newOldNames);
        picker.setOffset(3);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                onNewOldSelected(index, item);
            }
        });
        picker.show();

    }

    //新旧程度选项选中
    private void onNewOldSelected(int index, String item) {
        // Maps picker index to condition level: index 0 gives "10", and each later index drops by
        // one down to "6". For example, picking "8成新" at index 2 stores "8". setContent applies
        // the reverse mapping.
        tvNewOld.setText(item);
        tvNewOld.setTextColor(Color.parseColor("#333333"));

        switch (index) {
            case 0:
                newLevel = "10";
                break;
            case 1:
                newLevel = "9";
                break;
            case 2:
                newLevel = "8";
                break;
            case 3:
                newLevel = "7";
                break;
            case 4:
                newLevel = "6";
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The counter shows the trimmed title length, so "  ab " displays 2.
        tvTag.setText(String.format("%d", etTitle.getText().toString().trim().length()));


    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void onRecognizeResult(RecognizerResult results, boolean isLast) {
        // The readable text is parsed out of the result, and the sn field is read separately. If
        // the JSON cannot be parsed, sn stays null and the piece is stored under a null key.
        String text = VoiceResultParser.parse(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // All pieces are joined in insertion order. While dictation runs, the field shows only the
        // dictated text; the final piece then prepends the text saved before dictation. For
        // example, "A" before, then pieces "B" and "C", shows "BC" and finally "ABC".
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        etVoiceText.setText(resultBuffer.toString());
        // Keeps the cursor at the end of the growing text.
        etVoiceText.setSelection(etVoiceText.length());
        if (isLast) {
            etVoiceText.setText(etVoiceTextBefore + resultBuffer.toString());

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mediaMode == picMode) {
            //点击的是末尾的添加格
            if (position != 0 && picCount() == position) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker(position);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                //判断是否有已经添加的图片
                if (pics.size() == 0 || position >= pics.size()) {
                    LogUtils.logLongMessageWithTag("TAG", "无图片");
                } else {
                    // Only uploaded pictures open the preview. It shows the returned URL, or the
                    // local path when the URL is empty.
                    if(pics.get(position).isSucceed()){
                        rlMainPicWindownRelease.setVisibility(View.VISIBLE);
                        String pic =pics.get(position).getPic();
                        String picPath =pics.get(position).getPicPath();
                        LogUtils.logLongMessageWithTag("pic","pic的图片地址======" + pic);
                        LogUtils.logLongMessageWithTag("picPath","picPath图片地址=====" + picPath);
                        Glide.with(context).load( TextUtils.isEmpty(pic)?picPath:pic).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).apply(RequestOptions.centerCropTransform()).into(ivBigPicPopupwindow);
                        // The overlay's buttons are re-bound on every tap, so each handler acts on
                        // the position tapped last.
                        ibBackPopupwindowRelease.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rlMainPicWindownRelease.setVisibility(View.GONE);
                            }
                        });

                        btnSetMainPopupwindow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing every flag before setting one keeps a single main
                                // picture, which submitToServer uses as mainPicUrl.
                                for(int i=0;i<pics.size();i++){
                                    pics.get(i).setType(false);
                                }
                                pics.get(position).setType(true);
                                picVideoAdapter.notifyDataSetChanged();
                                Toast.makeText(context, "已设为主图", Toast.LENGTH_SHORT).show();

                            }
                        });
                        tvDeletePopupwindowRelease.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for(int i =0 ;i<imagePaths.size();i++){
                                    if(pics.get(position).getPic().equals(imagePaths.get(i))){
                                        imagePaths.remove(i);
                                    }
                                }

                                // When the first picture is deleted, the new first one becomes
                                // main. Removing the last picture sets mediaMode back to 2, so the
                                // grid returns to its empty state.
                                pics.remove(position);
                                if(position==0&&pics.size()>0){
                                    pics.get(0).setType(true);
                                }
                                picVideoAdapter.notifyDataSetChanged();
                                rlMainPicWindownRelease.setVisibility(View.GONE);
                                if(pics.size()==0){
                                    mediaMode = 2;

                                }
                            }
                        });
                    }
                    LogUtils.logLongMessageWithTag("TAG", "删除图片");
                }
            }
        } else if (mediaMode == videoMode) {
            //点击的是末尾的添加格
            if (position != 0 && videoCount() == position) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startrecord();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                //判断是否有已经添加的视频
                if (videos.size() == 0|| position >= videos.size()) {
                    LogUtils.logLongMessageWithTag("TAG", "无视频");
                } else {
              // Only uploaded videos play. Playback prefers the local file and falls back to the
              // remote URL, the reverse of the picture preview.
              if(videos.get(position).isSucceed()){
                  Intent intent =new Intent(context, VideoViewBuffer.class);
                  String videoPath = videos.get(position).getVideoPath();
                  String remoteVideoPath = videos.get(position).getRemoteVideoPath();
                  LogUtils.logLongMessageWithTag("tag","本地视频路径===="+videoPath);
                  LogUtils.logLongMessageWithTag("tag","远程视频路径===="+remoteVideoPath);
                  intent.putExtra("videoUrl", TextUtils.isEmpty(videoPath) ?remoteVideoPath  : videoPath);
                  startActivity(intent);
              }

                    LogUtils.logLongMessageWithTag("TAG", "播放本地视频");
                }
            }

        }
    }

    /**
     * Null-safe sizes used to find the add cell.
     */
    private int picCount() {
        return pics == null ? 0 : pics.size();
    }

    private int videoCount() {
        return videos == null ? 0 : videos.size();
    }


    /**
     * Opens the picker with the current picture count, so the picker limit becomes 9 minus the
     * pictures already present.
     */
    public void takePhoto() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker(pics.size());
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    /**
     * Same permission check as taking photos, but the request uses code 3.
     */
    public void recordVideo() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startrecord();
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        }
    }

    //录制视频(启动系统相机)
    public void startrecord() {
        // Starts the system video capture with EXTRA_VIDEO_QUALITY set to 0, the low-quality
        // setting; the result returns under REQUEST_VIDEO.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * A failure marks the item as failed and not waiting. When flag is set, the chain still moves
     * on to the next index, so one failed picture does not stop the rest.
     */
    public void onPicUploadFailed(int position, boolean flag) {
        pics.get(position).setIsSucceed(false);
        pics.get(position).setIswaite(false);
        picVideoAdapter.notifyDataSetChanged();
        if (flag&&pics.size()>position+1) {
            ReleaseGoodsApi.getInstance().loadAndUploadImage(ReleaseGoodsOneFragment.this, pics.get(position + 1).getPic(), position + 1, true);

        }
    }

    /**
     * Code "0" means success: the returned URL replaces the local path in pic, while picPath keeps
     * the local path for duplicate checks in handleSelectedImages.
     */
    public void onPicUploaded(int position, boolean flag, PicBean picBean) {
        if ("0".equals(picBean.getCode())) {
            LogUtils.logLongMessageWithTag("TAG", "上传图片的顺序：" + totalCount);
            totalCount++;
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的是：" + picBean.getContent().getUrl());

            pics.get(position).setIsSucceed(true);
            pics.get(position).setIswaite(false);
            pics.get(position).setPic(picBean.getContent().getUrl());
        } else {
            LogUtils.logLongMessageWithTag("TAG", "上传失败" + picBean.getMsg());
            pics.get(position).setIsSucceed(false);
            pics.get(position).setIswaite(false);
        }
        picVideoAdapter.notifyDataSetChanged();
        // With flag set, uploads run one after another: each result starts the upload of the next
        // picture until the end of the list.
        if (flag&&pics.size()>position+1) {
            ReleaseGoodsApi.getInstance().loadAndUploadImage(ReleaseGoodsOneFragment.this, pics.get(position + 1).getPic(), position + 1, true);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    /**
     * The full-page wait layer is shown and hidden from outside, around network calls.
     */
    public void showLoading() {
        llWait.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        llWait.setVisibility(View.GONE);
    }

    /**
     * Fills the form from a loaded item. Labels take the server values, and condition codes "6" to
     * "10" map back to their labels. The item's picture URLs replace the picture list and switch
     * the grid to picture mode. Region, location and category ids are copied into the fields used
     * when publishing.
     */
    public void setContent(ReleaseGoodsBean.ContentBean content) {
        String tempNewLevel = "";

        boolean isPersonage = "1".equals(content.getItemType());
        if (isPersonage) {
            sellerType = "1";
            tvPersonage.setSelected(true);
            tvEnterprise.setSelected(false);
        } else {
            sellerType = "2";
            tvEnterprise.setSelected(true);
            tvPersonage.setSelected(false);
        }

        etTitle.setText(content.getName());

        etVoiceText.setText(content.getMobileDesc());
        switch (content.getNewLevel()) {
            case "6":
                tempNewLevel = "7成新以下";
                break;
            case "7":
                tempNewLevel = "7成新";
                break;
            case "8":
                tempNewLevel = "8成新";
                break;
            case "9":
                tempNewLevel = "9成新";
                break;
            case "10":
                tempNewLevel = "全新";
                break;
        }
        newLevel = content.getNewLevel();
        tvNewOld.setText(tempNewLevel);
        imgList = content.getImgList();
        videoList = content.getVideoList();
        //加载图片
        List<ReleaseGoodsBean.ContentBean.ImgDescUrlListBean> imgDescUrlList = content.getImgDescUrlListBean();
        // Pictures are replaced only when the item has some; otherwise the current list and mode
        // stay.
        if (imgDescUrlList != null && imgDescUrlList.size() > 0) {
            pics.clear();
            remotePicUrls.clear();
            for (int i = 0; i < imgDescUrlList.size(); i++) {
                pics.add(new PubGoodsData.PicPutBeen(false, true, imgDescUrlList.get(i).getUrl(), false, "",true));
            }
            mediaMode = picMode;
            LogUtils.logLongMessageWithTag("tag", "网络获取要显示的图片长度====" + pics.size());

            picVideoAdapter.notifyDataSetChanged();
        }
        tvStartExchangeText.setText(content.getMinExchangeCount());//起换量
        tvStartExchangeText.setTextColor(Color.parseColor("#333333"));
        tvStockAmountText.setText(content.getStock());//库存
        tvStockAmountText.setTextColor(Color.parseColor("#333333"));
        tvExpirationChoose.setText(content.getShelfTime());//保质期
        tvExpirationChoose.setTextColor(Color.parseColor("#333333"));
        tvProducedChoose.setText(content.getProductTime());//生产日期
        tvProducedChoose.setTextColor(Color.parseColor("#333333"));
        this.unitId = content.getUnitId();//计量单位
        tvUnitChoose.setText(content.getUnitName());
        tvUnitChoose.setTextColor(Color.parseColor("#333333"));
        //判断是否选择买什么产品
        if (!TextUtils.isEmpty(content.getDemandId()) && !TextUtils.isEmpty(content.getDemandName())) {
            // The needs list is reset to the item's single demand when both its id and name are
            // present.
            needsList.clear();

            needsList.add(new PubGoodsData.NeedBeen(content.getDemandId(), content.getDemandName()));
        }

        //分类
        categoryId1 = content.getItemCategoryId1();
        categoryId2 = content.getItemCategoryId2();
        categoryId3 = content.getItemCategoryId3();
        String nameCategory = content.getCategoryName();//分类
        tvTypeChoose.setText(TextUtils.isEmpty(nameCategory) ? "请选择您所发布产品对应的分类" : nameCategory);
        tvTypeChoose.setTextColor(Color.parseColor("#333333"));
        // The price label always starts with "￥", because submit strips its first character to get
        // the number.
        tvSetting.setText(TextUtils.isEmpty(content.getPrice()) ? "￥0.00" : "￥" + content.getPrice());//换物价
        tvSetting.setTextColor(Color.parseColor("#333333"));
        //地区
        regionDistrictId = content.getAreaId();
        regionCityId = content.getCityId();
        regionProvinceId = content.getProvinceId();
        regionProvinceName = content.getProvinceName();

        cityName = content.getCityName();
        regionAreaName = content.getAreaName();
        demandNameList = content.getDemandNameList();


        location = content.getLocation();
        longitude = content.getLongitude();
        latitude = content.getLatitude();

    }

    /**
     * Unlike picture failures, a failed video does not start the next upload.
     */
    public void onVideoUploadFailed(int position) {
        videos.get(position).setSucceed(false);
        videos.get(position).setUploading(false);
        picVideoAdapter.notifyDataSetChanged();
    }

    /**
     * A successful upload stores the remote thumbnail for the grid and adds the video URL to
     * remoteVideoUrls. Any entry there makes submitToServer skip the picture rules. With flag set,
     * the next video uploads next.
     */
    public void onVideoUploaded(UploadVideoBean bean, int position, boolean flag) {
        if ("0".equals(bean.getCode())) {
            totalCount++;
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的ImgUrl是：" + bean.getImgUrl());
            LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的VideoUrl是：" + bean.getVideoUrl());
            videos.get(position).setSucceed(true);
            videos.get(position).setUploading(false);
            videos.get(position).setRemotePicVideo(bean.getImgUrl());
            remoteVideoUrls.add(bean.getVideoUrl());
        } else {
            ToastUtils.showToast(getActivity(), bean.getMsg());
            videos.get(position).setSucceed(false);
            videos.get(position).setUploading(false);

        }
        picVideoAdapter.notifyDataSetChanged();
        if (flag && videos.size() > position + 1) {
            ReleaseGoodsApi.getInstance().uploadVideo(ReleaseGoodsOneFragment.this, videos.get(position + 1).getVideoPath(), new File(videos.get(position + 1).getVideoPath()), position + 1, true);
        }
    }

    /**
     * 打开图片选择器，最多还可选 9 - position 张
     */
    public void openImagePicker(int position) {
        // position is the number of pictures already shown, so with 4 present the picker allows 5
        // more; total pictures stay at most 9.
        imagePaths.clear();
        com.lcw.library.imagepicker.ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .filterGif(true)
                .setSingleType(true)
                .setMaxCount(9 - position)
                .setImagePaths(imagePaths)
                .setImageLoader(new GlideImageLoader(getActivity()))
                .start(getActivity(), requestCodePickImage);
    }

    /**
     * 处理图片选择、录像及各选择页面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Several unrelated results arrive here, each recognized by its own pair of request and
        // result codes; the choosers use custom result codes instead of RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick switches to picture mode; a success without data falls back to the
        // empty state.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodePickImage) {
            if (data != null) {
                handleSelectedImages(data);
                mediaMode = picMode;
            } else {
                mediaMode = 2;
            }
        }
        // Exceptions while reading the recorded video are caught here, so a failure only prints a
        // stack trace.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VIDEO) {//当照录视频成功的操作
            try {
                if (data != null) {
                    Uri videoUri = data.getData();
                    handleVideoUri(videoUri);
                    mediaMode = videoMode;
                } else {
                    mediaMode = 2;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only non-empty extras overwrite the stored category ids, so an id not returned keeps its
        // earlier value.
        if (requestCode == REQUEST_TYPE_CHOOSE && resultCode == REQUEST_TYPE_CHOOSE) {
            if (data != null) {
                String category = data.getStringExtra("TypeChoose");
                if (!TextUtils.isEmpty(category)) {
                    tvTypeChoose.setText(category);

                    tvTypeChoose.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                if (!TextUtils.isEmpty(data.getStringExtra("itemCategoryId1"))) {
                    categoryId1 = data.getStringExtra("itemCategoryId1");

                }
                if (!TextUtils.isEmpty(data.getStringExtra("itemCategoryId2"))) {
                    categoryId2 = data.getStringExtra("itemCategoryId2");
                }
                if (!TextUtils.isEmpty(data.getStringExtra("itemCategoryId3"))) {
                    categoryId3 = data.getStringExtra("itemCategoryId3");
                }

                LogUtils.logLongMessageWithTag("tag", "" + data.getParcelableArrayListExtra("hasList").size());
            }
        }
        // The needs chooser also reports success with result code 300. needsIds becomes the Gson
        // JSON of the returned list, which is the value submitToServer checks.
        if (resultCode == REQUEST_TYPE_CHOOSE && requestCode == REQUEST_NEEDS_CHOOSE) {
            if (data != null) {
                String needs = data.getStringExtra("tvNeedsChoose");
                if (!TextUtils.isEmpty(needs)) {
                    tvNeedsChoose.setText(needs);
                    tvNeedsChoose.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                demandId2 = data.getStringExtra("itemDemandId2");
                demandId3 = data.getStringExtra("itemDemandId3");
                ArrayList<PubGoodsData.NeedBeen> needsList = data.getParcelableArrayListExtra("hasNeedsList");
                needsIds = JsonUtils.createGson().toJson(needsList);
                LogUtils.logLongMessageWithTag("tag", needsList.size() + "");
                LogUtils.logLongMessageWithTag("strNeedsList===", needsIds);

            }

        }
        // The city chooser returns names and ids for province, city and district; the label shows
        // the returned city name.
        if (resultCode == 200 && requestCode == REQUEST_CITY_CHOOSE) {
            if (data != null) {
                String cityName = data.getStringExtra("cityName");
                regionAreaName = data.getStringExtra("areaName");
                regionDistrictId = data.getStringExtra("regionDistrictId");
                regionCityId = data.getStringExtra("cityId");
                regionProvinceId = data.getStringExtra("provinceId");
                tvCityChoose.setText(cityName);
                tvCityChoose.setTextColor(getResources().getColor(R.color.text_color_333333));
            }
        }
        // Missing coordinates read as 0 and are stored as "0.0"; the label changes only when a
        // location name came back.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOCATION) {
            if (data != null) {
                location = data.getStringExtra("location");
                latitude = "" + data.getDoubleExtra("latitude", 0);
                longitude = "" + data.getDoubleExtra("longitude", 0);
                if (!TextUtils.isEmpty(location)) {
                    tvLocation.setText(location);
                }

            }
        }
        // The wanted-goods text is shown as returned; submitToServer reads it from the label.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_REQUIREMENT) {
            if (data != null) {
                String goodsWant = data.getStringExtra("needs_goods");
                tvGoodsWant.setText(goodsWant);


            }
        }

    }

    /**
     * Only content URIs are handled; any other scheme adds nothing. Exceptions here are caught in
     * onActivityResult, which then leaves mediaMode unchanged because the assignment comes after
     * this call.
     */
    private void handleVideoUri(Uri videoUri) {
        // A null URI adds nothing.
        if (videoUri == null) {
            return;
        }
        LogUtils.logLongMessageWithTag("Scheme", videoUri.getScheme());
        if (videoUri.getScheme().equals("content")) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(videoUri, null, null, null, null);
            if (cursor != null) {
                try {
                if (cursor.moveToNext()) {
                    // The first row supplies the file path and the id used to fetch a micro
                    // thumbnail, which is Base64-encoded for the grid. The cursor is closed in the
                    // finally block whatever happens.
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    LogUtils.logLongMessageWithTag("TAG", "视频的文件名字" + filePath);
                    File file = new File(filePath);
                    int videoID = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    Bitmap bitmapLocal = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoID, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    String thumbnailBase64 = Base64Utils.encodeBitmap(context, bitmapLocal);
                    // The limit is 1024 * 1024 * 5 = 5,242,880 bytes; a larger file is rejected
                    // with a toast and never added.
                    if (file.length() > 1024 * 1024 * 5) {
                        ToastUtils.showToast(context, "视频文件大于5MB，请分段拍摄上传");
                    } else {
                        videos.add(new PubGoodsData.VideosUploadBean(true, file, filePath, thumbnailBase64, false, true, "",""));
                       LogUtils.logLongMessageWithTag("tag","视频的个数"+videos.size());
                        picVideoAdapter.notifyDataSetChanged();
                        // The new video is always last, so its upload starts at index size - 1
                        // with chaining enabled.
                        ReleaseGoodsApi.getInstance().uploadVideo(ReleaseGoodsOneFragment.this, videos.get(videos.size() - 1).getVideoPath(), file, videos.size() - 1, true);
                    }

                }
                } finally {
                cursor.close();
                }
            }

        }

    }

    /**
     * 处理图片选择器返回的图片路径，把新选的图片加入列表并开始上传
     *
     * @param data 图片选择或拍照后页面返回的数据Intent
     */
    private void handleSelectedImages(Intent data) {
        // The picker returns the whole selection; only paths not already in pics are added, so
        // earlier pictures keep their upload state and URL.
        ArrayList<String> imagePathList = data.getStringArrayListExtra("selectItems");
        for (String path : imagePathList) {
            LogUtils.logLongMessageWithTag("ImagePathList", path);
        }
        imagePaths.clear();
        imagePaths.addAll(imagePathList);
        existingPics.clear();
        // 找出已在列表中的图片
        for (int i = 0; i < pics.size(); i++) {
            for (int j = 0; j < imagePaths.size(); j++) {
                if (pics.get(i).getPicPath().equals(imagePaths.get(j))) {
                    existingPics.add(pics.get(i));
                }
            }
        }
        // Records where new entries will begin, so uploading can start at the first of them.
        int firstNewIndex = pics.size();
        // 只加入列表中还没有的图片
        for (int i = 0; i < imagePaths.size(); i++) {
            boolean done = false;
            for (int j = 0; j < existingPics.size(); j++) {
                if (imagePaths.get(i).equals(existingPics.get(j).getPicPath())) {
                    done = true;
                }
            }
            // A new entry stores the same path as pic and picPath; pic is replaced by the remote
            // URL after a successful upload.
            if (!done)
                pics.add(new PubGoodsData.PicPutBeen(false, false, imagePaths.get(i), true, imagePaths.get(i),false));
        }
        /**
         * 还没有主图时，设置第一张图片为主图
         */
        boolean hasMain = false;
        // The first picture is made main only when no picture is flagged yet, so an existing
        // choice survives new picks.
        for (int i = 0; i < pics.size(); i++) {
            if (pics.get(i).isType()) {
                hasMain = true;
            }
        }
        if (pics.size() > 0 && !hasMain) {
            pics.get(0).setType(true);
        }
        /**
         * 更新适配器，重新绘制gridview
         */
        picVideoAdapter.notifyDataSetChanged();
        // 有新加入的图片时，从第一张新图片开始上传
        if (pics.size() > firstNewIndex) {
            // Uploading starts at the first appended index and chains forward. Three pictures all
            // selected again plus two new ones give five entries, and uploads run for indexes 3
            // and 4.
            ReleaseGoodsApi.getInstance().loadAndUploadImage(ReleaseGoodsOneFragment.this, pics.get(firstNewIndex).getPic(), firstNewIndex, true);
        }
    }

    //数字（金额）键盘
    private List<String> list = new ArrayList<>();
    //小数点
    private boolean pointFlag = true;
    /**
     * True while the expiry label shows "永久"; it preselects the radio button the next time the
     * expiry picker opens.
     */
    private boolean foreverFlag = false;
    /**
     * Sent as unitId; set by setContent or by picking from showUnitPicker.
     */
    private String unitId = "";//单位ID
    /**
     * Rebuilt on each submit, first with every uploaded picture and then, in submitToServer, with
     * every uploaded picture except the main one.
     */
    private ArrayList<String> remotePicUrls = new ArrayList<>();
    private String categoryId1 = "";
    private String categoryId2 = "";
    private String categoryId3 = "";

    private ArrayList<PubGoodsData.NeedBeen> needsList = new ArrayList<>();
    /**
     * Remote URLs of uploaded videos, in upload order.
     */
    private List<String> remoteVideoUrls = new ArrayList<>();
    /**
     * These three keep their last values between attempts; for example, with a video uploaded,
     * remotePicList is not rebuilt.
     */
    private String remoteVideoList = "";
    private String mainPicUrl = "";
    private String remotePicList = "";//传入服务器商品图片集合
    //更新价格的方法=====================================================
    public void updatePriceText(List<String> list) {
        String priceStr = "";
        List<String> listSub = new ArrayList<>();
        // A ninth token is kept only if it is the point. For example, typing 9 after "12345678"
        // drops the 9, while "12345678." is allowed.
        if (list.size() > 8 && !list.get(8).equals(".")) {
            list.remove(8);
        }
        //判断是否有点
        int pointIndex = list.indexOf(".");
        // pointIndex is greater than 0 whenever a point exists, because the point key needs a
        // non-empty list. Keeping pointIndex + 3 tokens leaves the point and two decimals, so
        // "12.345" (point at 2, six tokens) is cut to five tokens, "12.34".
        if (pointIndex > 0 && list.size() > pointIndex + 3) {
            for (int i = 0; i < pointIndex + 3; i++) {
                listSub.add(list.get(i));
            }
            list.clear();
            list.addAll(listSub);

        }
        // The tokens are joined with nothing between them, so ["1", ".", "5"] displays "1.5".
        for (String item : list) {
            priceStr = priceStr + item;
        }
        etPriceInputRelease.setText(priceStr);
    }

    /**
     * Checks the typed value for the field in keyboardMode and, when it passes, writes it to that
     * field's label and hides the keyboard. Every case clears the tokens and the display
     * afterwards; an early return skips this, so a rejected entry stays for correction.
     */
    private void confirmPriceInput() {
        String otherAmountText;
        String priceText;
        switch (keyboardMode) {
            case 0://设置换物价
                if (list.size() != 0 && !"0.00".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {

                    priceText = etPriceInputRelease.getText().toString().trim();
                    // The price floor is 2, so "1.99" is rejected and "2" is accepted.
                    if (Double.parseDouble(priceText) < 2) {
                        ToastUtils.showToast(context, "商品价格2元起");
                        return;
                    }
                    price = DecimalFormatUtils.formatTwoDecimals(priceText);
                    tvSetting.setText("￥" + price);
                    tvSetting.setTextColor(Color.parseColor("#333333"));

                    rlKeyboardPrice.setVisibility(View.GONE);

                } else if ("0.00".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {
                    ToastUtils.showToast(context, "价格必须大于0");
                } else {
                    ToastUtils.showToast(context, "请设置换物价");
                }
                list.clear();
                etPriceInputRelease.setText("");
                break;

            case 1:
                // The amount must be a positive whole number: "010" passes as 10, while "0" and
                // "1.5" fail.
                if (list.size() != 0 && !"0".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {
                    priceText = etPriceInputRelease.getText().toString().trim();
                    otherAmountText = tvStockAmountText.getText().toString().trim();
                    //判断是否为正整数
                    String positiveIntRegex = "^[0-9]*[1-9][0-9]*$";
                    Pattern intPattern = Pattern.compile(positiveIntRegex);
                    Matcher intMatcher = intPattern.matcher(priceText);
                    if (!intMatcher.find()) {
                        ToastUtils.showToast(context, "请正确输入起换量");
                        return;
                    }
                    // find() succeeds when the other label contains one or two digits anywhere, so
                    // a placeholder without digits skips the comparison. For example, with stock
                    // "50", a minimum exchange of "60" is rejected.
                    String digitRegex = "[0-9][0-9]{0,1}";
                    Pattern digitPattern = Pattern.compile(digitRegex);
                    Matcher digitMatcher = digitPattern.matcher(otherAmountText);
                    if (digitMatcher.find()) {
                        if (Integer.parseInt(priceText) > Integer.parseInt(otherAmountText)) {

                            ToastUtils.showToast(context, "起换量大于库存量，请重新输入");
                            return;
                        } else {
                            tvStartExchangeText.setText(priceText);
                            tvStartExchangeText.setTextColor(Color.parseColor("#333333"));

                        }
                    } else {
                        tvStartExchangeText.setText(priceText);
                        tvStartExchangeText.setTextColor(Color.parseColor("#333333"));
                    }
                    rlKeyboardPrice.setVisibility(View.GONE);

                } else if ("0".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {
                    ToastUtils.showToast(context, "起换量必须大于0");
                } else {
                    ToastUtils.showToast(context, "请设置起换量");
                }
                list.clear();
                etPriceInputRelease.setText("");
                break;
            case 2:
                // Stock uses the same whole-number rule and must not be below the minimum exchange
                // amount already shown. For example, minimum 10 and stock 5 is rejected.
                if (list.size() != 0 && !"0".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {
                    priceText = etPriceInputRelease.getText().toString().trim();
                    otherAmountText = tvStartExchangeText.getText().toString().trim();
                    //判断是否为正整数
                    String positiveIntRegex = "^[0-9]*[1-9][0-9]*$";
                    Pattern intPattern = Pattern.compile(positiveIntRegex);
                    Matcher intMatcher = intPattern.matcher(priceText);
                    if (!intMatcher.find()) {
                        ToastUtils.showToast(context, "请正确输入库存量");
                        return;
                    }
                    String digitRegex = "[0-9][0-9]{0,1}";
                    Pattern digitPattern = Pattern.compile(digitRegex);
                    Matcher digitMatcher = digitPattern.matcher(otherAmountText);
                    if (digitMatcher.find()) {
                        if (Integer.parseInt(priceText) < Integer.parseInt(otherAmountText)) {

                            ToastUtils.showToast(context, "库存量小于起换量，请重新输入");
                            return;
                        } else {
                            tvStockAmountText.setText(priceText);
                            tvStockAmountText.setTextColor(Color.parseColor("#333333"));


                        }
                    } else {
                        tvStockAmountText.setText(priceText);
                        tvStockAmountText.setTextColor(Color.parseColor("#333333"));
                    }
                    rlKeyboardPrice.setVisibility(View.GONE);
                } else if ("0".equals(DecimalFormatUtils.formatTwoDecimals(etPriceInputRelease.getText().toString()))) {
                    ToastUtils.showToast(context, "库存量必须大于0");
                } else {
                    ToastUtils.showToast(context, "请设置库存量");
                }
                list.clear();
                etPriceInputRelease.setText("");

        }
        // Every case that gets here has cleared the tokens: the next entry may take its point.
        pointFlag = true;

    }

    //保质期、生产日期、计量单位的选择器
    private void showExpirationPicker() {
        // Expiry dates run from today to January 1 a hundred years on. Picking a date clears the
        // permanent flag, and the footer radio button sets "永久" instead.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        final DatePicker picker = new DatePicker(getActivity(), 0);
        picker.setRangeStart(mYear, mMonth, mDay);
        int endYear = mYear + 100;
        picker.setRangeEnd(endYear, 1, 1);
        picker.setRange(mYear, endYear);
        picker.setSelectedItem(mYear, mMonth, mDay);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvExpirationChoose.setText(year + "-" + month + "-" + day);
                tvExpirationChoose.setTextColor(Color.parseColor("#333333"));
                foreverFlag = false;
            }
        });

        // The radio button reflects foreverFlag, so reopening the picker shows whether the expiry
        // was set to permanent.
        View foreverView = View.inflate(context, R.layout.expiration, null);
        RadioButton rbForever = (RadioButton) foreverView.findViewById(R.id.rb_null);
        if (foreverFlag) {
            rbForever.setChecked(true);
        } else {
            rbForever.setChecked(false);
        }

        rbForever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvExpirationChoose.setText("永久");
                tvExpirationChoose.setTextColor(Color.parseColor("#333333"));
                foreverFlag = true;
                picker.dismiss();
            }
        });

        picker.setFooterView(foreverView);
        picker.show();
    }

    /**
     * The final setRangeEnd and setRangeStart calls pass today's date and 1900-01-01, the bounds
     * for a production date.
     */
    private void showProducedPicker() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        final DatePicker picker = new DatePicker(getActivity(), 0);
        picker.setRangeStart(mYear, mMonth, mDay);
        picker.setRangeEnd(1900, 1, 1);
        picker.setRangeEnd(mYear, mMonth, mDay);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(mYear, mMonth, mDay);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvProducedChoose.setText(year + "-" + month + "-" + day);
                tvProducedChoose.setTextColor(Color.parseColor("#333333"));
            }
        });
        picker.show();
    }

    /**
     * Names are collected in list order, so the picked index maps straight back to the unit whose
     * id is stored. An empty list shows no picker.
     */
    public void showUnitPicker(final List<UnitBean.ContentBean> list) {
        if (list.size() > 0) {
            List<String> unitNames = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                unitNames.add(list.get(i).getName());
            }

            if (unitNames.size() > 0) {
                String[] unitNameArray = new String[unitNames.size()];
                unitNames.toArray(unitNameArray);
                OptionPicker picker = new OptionPicker(getActivity(), unitNameArray);
                picker.setOffset(3);
                picker.setSelectedIndex(1);
                picker.setTextSize(18);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvUnitChoose.setText(item);
                        tvUnitChoose.setTextColor(Color.parseColor("#333333"));

                        unitId = list.get(index).getUnitId();
                    }
                });
                picker.show();
            }

        }
    }

    //提交数据
    private void submit() {
        // Title and description are checked together for sensitive words; a hit scrolls to the top
        // and stops.
        String title = etTitle.getText().toString().trim();
        String voiceText = etVoiceText.getText().toString().trim();
        if (hasSpecialChars(title + voiceText)) {
            scrollView.fullScroll(View.FOCUS_UP);
            ToastUtils.showWarning(context, "商品名称或描述中含有特殊字符，请修改后上传");
            return;
        }
        String price = tvSetting.getText().toString().trim();
        // Dropping the first character strips the "￥" prefix, so "￥12.50" gives "12.50".
        price = price.substring(1);
        String type = tvTypeChoose.getText().toString().trim();
        // Uploaded pictures, main included, are serialized as JSON and sent as imgDescUrlList.
        remotePicUrls.clear();
        if (pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                if (pics.get(i).isSucceed()) {
                    remotePicUrls.add(pics.get(i).getPic());
                }
            }
        }
        validateAndSubmit(title, voiceText, JsonUtils.createGson().toJson(remotePicUrls), type, price);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. Several checks
     * compare labels with their placeholder texts, so a change to those texts must be matched
     * here.
     */
    private void validateAndSubmit(String title, String voiceText, String remotePathList, String type, String price) {
        //验证条件
        if (TextUtils.isEmpty(title)) {

            ToastUtils.showToast(context, "请输入产品名称");
            return;
        }
        if (TextUtils.isEmpty(newLevel)) {
            ToastUtils.showToast(context, "请选择新品或闲置");
            return;

        }

        if (TextUtils.isEmpty(voiceText)) {

            ToastUtils.showToast(context, "请输入产品描述信息");
            return;

        }

        if ("选择".equals(type)) {

            ToastUtils.showToast(context, "请选择产品分类");
            return;

        }
        if ("请输入商品库存的数量".equals(tvStockAmountText.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入商品库存的数量");
            return;

        }

        if ("0".equals(tvStockAmountText.getText().toString().trim())) {
            ToastUtils.showToast(context, "商品库存的数量不能为0");
            return;

        }
        if ("请选择保质期".equals(tvExpirationChoose.getText().toString().trim())) {

            ToastUtils.showToast(context, "请选择保质期");
            return;

        }

        if ("请选择生产日期".equals(tvProducedChoose.getText().toString().trim())) {

            ToastUtils.showToast(context, "请选择生产日期");
            return;

        }

        // The expiry and production labels must differ, which also rejects the same date chosen
        // for both.
        if (tvExpirationChoose.getText().toString().trim().equals(tvProducedChoose.getText().toString().trim())) {
            ToastUtils.showToast(context, "保质期与生产日期不能相同");
            return;

        }

        if ("请选择商品单位".equals(tvUnitChoose.getText().toString().trim())) {

            ToastUtils.showToast(context, "请选择商品单位");
            return;

        }

        if (TextUtils.isEmpty(price) || "0.00".equals(price)) {
            ToastUtils.showToast(context, "请输入产品价格");
            return;
        }

        // Some map values are read back by key in submitToServer, so key names there and here must
        // agree.
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemType", sellerType);
        params.put("name", title);
        params.put("mobileDesc", voiceText);
        params.put("price", price);
        params.put("newLevel", newLevel);
        //分类
        params.put("itemCategoryId1", categoryId1);
        params.put("itemCategoryId2", categoryId2);
        params.put("itemCategoryId3", categoryId3);
        params.put("stock", tvStockAmountText.getText().toString().trim());
        // When the minimum exchange label is not all digits, for example still its placeholder,
        // "1" is sent.
        params.put("minExchangeCount", tvStartExchangeText.getText().toString().trim().matches("[0-9]+") ? tvStartExchangeText.getText().toString().trim() : "1");
        params.put("unitId", unitId);
        params.put("shelfTime", tvExpirationChoose.getText().toString().trim());
        params.put("productTime", tvProducedChoose.getText().toString().trim());
        params.put("imgDescUrlList", remotePathList);
        params.put("itemId", itemId);
        //地区
        params.put("areaId", regionDistrictId);
        params.put("cityId", regionCityId);
        params.put("provinceId", regionProvinceId);
        params.put("provinceName", regionProvinceName);
        params.put("cityName", cityName);
        params.put("areaName", regionAreaName);
        params.put("demandNameList", demandNameList);
        params.put("needsClassList", needsList);//需求分类
        params.put("location", location);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        if (imgList != null) {
            params.put("imgList", imgList);
        }
        if (videoList != null) {
            params.put("videoList", videoList);

        }
        submitToServer(params);
    }

    /**
     * Sensitive-word check used by submit.
     */
    private boolean hasSpecialChars(String str) {
        return SensitiveWordChecker.containsSensitiveWord(str);
    }

    private void bindSubmitClick() {
        // throttleFirst passes the first tap and drops further taps for two seconds, so quick
        // repeated taps start only one submit.
        com.jakewharton.rxbinding.view.RxView.clicks(tvRelease)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submit();
                    }
                });
    }

    //去服务器发布商品
    private void submitToServer(HashMap<String, Object> publishData) {

        // Picture rules apply only when no video was uploaded. At least three pictures must exist,
        // the main one must be uploaded, and at least two other uploaded pictures must remain. For
        // example, three pictures with one non-main failure gives one extra URL and is rejected.
        if (remoteVideoUrls.size() <= 0) {
            remotePicUrls.clear();
            if (pics.size() <= 2) {
                ToastUtils.showToast(context, "至少上传3张产品图片");
                return;
            }

            for (int i = 0; i < pics.size(); i++) {
                // mainPicUrl comes from the flagged picture, which must have finished uploading.
                if (pics.get(i).isType()) {
                    if (!pics.get(i).isSucceed()) {
                        ToastUtils.showToast(context, "主图尚未上传成功");
                        return;
                    }
                    mainPicUrl = pics.get(i).getPic();
                    LogUtils.logLongMessageWithTag("tag", "上传的主图地址" + mainPicUrl);
                } else if (pics.get(i).isSucceed()) {
                    remotePicUrls.add(pics.get(i).getPic());
                }
            }
            if (remotePicUrls.size() <= 1) {

                ToastUtils.showToast(context, "至少上传3张产品图片");
                return;
            }
            remotePicList = JsonUtils.createGson().toJson(remotePicUrls);
            LogUtils.logLongMessageWithTag("tag", "remotePathList集合长度" + remotePicUrls.size());
        }
        // With videos uploaded, their URLs are sent as JSON and the picture rules above were
        // skipped.
        if (remoteVideoUrls.size() > 0) {
            remoteVideoList = JsonUtils.createGson().toJson(remoteVideoUrls);

        }
        if (TextUtils.isEmpty(regionDistrictId)) {
            ToastUtils.showToast(context, "请选择所属地区");
            return;
        }
        if ("定位当前地点".equals(tvLocation.getText().toString().trim())) {
            ToastUtils.showToast(getActivity(), "请定位当前地点");
            return;
        }
        if (TextUtils.isEmpty(needsIds)) {
            ToastUtils.showToast(getActivity(), "请选择交换需求");
            return;
        }
        if (publishData != null) {
            LogUtils.logLongMessageWithTag("itemCategoryId3", publishData.get("itemCategoryId3") + "");
            // The placeholder text of the wanted-goods label is sent as an empty string.
            String needs = tvGoodsWant.getText().toString().trim();
            if ("输入想要换的商品".equals(needs)) {
                needs = "";
            }
            // Values are read from the map and joined with "", so a null value reaches the request
            // as the text "null".
            ReleaseGoodsApi.getInstance().publishGoods(this, SpUtils.getString(context, "userId") + "", publishData.get("itemId") + "", publishData.get("name") + "", publishData.get("mobileDesc") + "", publishData.get("price") + "", publishData.get("itemCategoryId1") + "", publishData.get("itemCategoryId2") + "", publishData.get("itemCategoryId3") + "", // 需求分类
                    needsIds + "", mainPicUrl, remotePicList, remoteVideoList//图片集合
                    , publishData.get("stock") + "", publishData.get("minExchangeCount") + "", publishData.get("unitId") + "", publishData.get("shelfTime") + "", publishData.get("productTime") + "", regionProvinceId, regionCityId + "", regionDistrictId + "", needs + "", publishData.get("imgDescUrlList") + "", publishData.get("newLevel") + "", publishData.get("itemType") + "",latitude+"",longitude+"",location);
        }

    }

    /**
     * Shows a network error toast and makes the publish button clickable again.
     */
    public void onPublishError() {
        ToastUtils.showToast(context, "网络错误,请稍后重试");
        tvRelease.setClickable(true);

    }

    /**
     * Falls back to its previous value, at first empty, when no need id is available.
     */
    private String lastDemandId = "";

    /**
     * After publishing, two messages go to the stored parentId and the success page opens with a
     * demand id. The id comes from demandId3, then demandId2, then the last entry of needsList.
     * The host, which must be a ReleaseGoodsNewActivity, is then finished.
     */
    public void onPublishSuccess(String itemId) {

        tvRelease.setClickable(true);
        ToastUtils.showToast(context, "产品发布成功");
        MessageSender.sendMessage(SpUtils.getString(getActivity(), "parentId"), itemId, "您的客户发布了一个新的产品，请及时查看。", "1");
        MessageSender.sendMessage(SpUtils.getString(getActivity(), "parentId"), "您的客户发布了一个新的产品，请及时查看。", getActivity(), "商品信息", "0");
        Intent intent = new Intent(context, ReleaseSuccessActivity.class);
        if (!TextUtils.isEmpty(demandId3)) {
            intent.putExtra("demandId", demandId3);
        } else if (!TextUtils.isEmpty(demandId2)) {
            intent.putExtra("demandId", demandId2);
        } else {
            if (needsList != null && needsList.size() > 0) {
                lastDemandId = needsList.get(needsList.size() - 1).getDemandId();
            }
            intent.putExtra("demandId", lastDemandId);

        }

        context.startActivity(intent);
        ((ReleaseGoodsNewActivity) context).finish();
    }

    //图片与视频适配器
    class PicVideoAdapter extends BaseAdapter {

        /**
         * One extra add cell follows the items until there are nine: 4 pictures show 5 cells, 9
         * show 9.
         */
        @Override
        public int getCount() {
            if (mediaMode == picMode) {
                return pics.size() == 9 ? pics.size() : pics.size() + 1;
            } else {
                return videos.size() == 9 ? videos.size() : videos.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mediaMode == picMode) {
                if (pics != null && pics.size() == 9) {
                    return pics.get(position);
                } else if (pics != null && position - 1 >= 0 && position <= pics.size()) {
                    if (position == pics.size()) {
                        return null;
                    } else {
                        return pics.get(position - 1);
                    }
                } else {
                    return null;
                }
            } else {
                if (videos != null && videos.size() == 9) {
                    return videos.get(position);
                } else if (videos != null && position - 1 >= 0 && position <= videos.size()) {
                    return videos.get(position - 1);
                } else {
                    return null;
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cells are reused through a holder. The cell at index size is the add cell with the
         * default image; item cells show the main tag, a failure overlay when not uploaded and a
         * wait overlay while uploading.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemHolder tag;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_pic_up_release, null);
                tag = new ItemHolder(convertView);
                convertView.setTag(tag);
            } else {
                tag = (ItemHolder) convertView.getTag();
            }
            /**
             * 图片与视频不同功能逻辑
             */
            if (mediaMode == picMode) {
                //没有图片时显示加载默认图片
                if (pics.size() == 0) {
                    if (position == 0) {
                        tag.picImage.setImageResource(R.mipmap.default_pic);
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                    } else {
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                    }
                } else {

                    if (position == pics.size()) {
                        tag.picImage.setImageResource(R.mipmap.default_pic);
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                        tag.waitLayout.setVisibility(View.GONE);
                    } else if (position < pics.size()) {
                        LogUtils.logLongMessageWithTag("TAG", "即将要显示的图片的URL是：" + pics.get(position).getPic());
                        if ("".equals(pics.get(position).getPic())) {
                            Glide.with(context).load(pics.get(position).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).apply(RequestOptions.centerCropTransform()).into(tag.picImage);

                        } else {
                            Glide.with(context).load(pics.get(position).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).apply(RequestOptions.centerCropTransform()).into(tag.picImage);
                        }
                        if (pics.get(position).isType()) {
                            tag.mainTag.setVisibility(View.VISIBLE);
                        } else {
                            tag.mainTag.setVisibility(View.GONE);
                        }
                        if (pics.get(position).isSucceed()) {
                            tag.failureLayout.setVisibility(View.GONE);
                        } else {
                            tag.failureLayout.setVisibility(View.VISIBLE);
                        }
                        if (pics.get(position).iswaite()) {
                            tag.waitLayout.setVisibility(View.VISIBLE);
                        } else {
                            tag.waitLayout.setVisibility(View.GONE);
                        }
                    }

                }
            } else {
                //没有视频时显示加载默认图片
                if (videos.size() == 0) {
                    if (position == 0) {
                        tag.picImage.setImageResource(R.mipmap.default_pic);
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                    } else {
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                    }
                } else {

                    if (position == videos.size()) {
                        tag.picImage.setImageResource(R.mipmap.default_pic);
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                        tag.waitLayout.setVisibility(View.GONE);
                    } else if (position < videos.size()) {
                        // The local Base64 thumbnail is preferred, and the remote thumbnail URL is
                        // used when it is empty.
                        String picVideo = videos.get(position).getPicVideo();
                        String remotePicVideo = videos.get(position).getRemotePicVideo();
                        Glide.with(context).load(TextUtils.isEmpty(picVideo)?remotePicVideo:picVideo).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).apply(RequestOptions.centerCropTransform()).into(tag.picImage);

                        if (videos.get(position).isSucceed()) {
                            tag.failureLayout.setVisibility(View.GONE);
                        } else {
                            tag.failureLayout.setVisibility(View.VISIBLE);
                        }
                        if (videos.get(position).isUploading()) {
                            tag.waitLayout.setVisibility(View.VISIBLE);
                        } else {
                            tag.waitLayout.setVisibility(View.GONE);
                        }
                    } else {
                        tag.mainTag.setVisibility(View.GONE);
                        tag.failureLayout.setVisibility(View.GONE);
                    }


                }
            }

            //上传失败重新上传-视频与图片的内部控件单击事件
            final ItemHolder finalTag = tag;
            // Retrying shows the wait overlay and re-uploads only the item in this cell; flag
            // false means no chain to later items.
            finalTag.failureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    finalTag.waitLayout.setVisibility(View.VISIBLE);
                    finalTag.failureLayout.setVisibility(View.GONE);
                    if (mediaMode == picMode) {
                        LogUtils.logLongMessageWithTag("TAG", "重新上传图片");
                        ReleaseGoodsApi.getInstance().loadAndUploadImage(ReleaseGoodsOneFragment.this, pics.get(position).getPic(), position, false);
                    } else {
                        LogUtils.logLongMessageWithTag("TAG", "重新上传视频");
                        ReleaseGoodsApi.getInstance().uploadVideo(ReleaseGoodsOneFragment.this, videos.get(position).getVideoPath(), videos.get(position).getFile(), position, false);
                    }

                }
            });
            return convertView;
        }

        /**
         * Holds the cell's views so reused cells skip repeated lookups.
         */
        class ItemHolder {

            private ImageView picImage;//显示图片
            private TextView mainTag;//主图标记
            private LinearLayout failureLayout;//上传失败线性布局
            private LinearLayout waitLayout;//上传中正在加载线性布局

            public ItemHolder(View convertView) {
                picImage = (ImageView) convertView.findViewById(R.id.iv_pic_item_release);
                mainTag = (TextView) convertView.findViewById(R.id.tv_is_main_pic_release);
                failureLayout = (LinearLayout) convertView.findViewById(R.id.ll_failure_to_add);
                waitLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait);

            }
        }
    }


    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {
        // Reports the recognizer's setup result; any code other than success shows a toast with
        // that code.
        @Override
        public void onInit(int code) {
            LogUtils.logLongMessageWithTag("TAG", "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showToast(context, "初始化失败，错误码：" + code);
            }
        }
    };
}
