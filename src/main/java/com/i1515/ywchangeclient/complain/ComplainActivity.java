/*
 * Shows a complaint form for one order, filled from an order number and a serialized bean that
 * arrive in the starting intent. The bean supplies the complaint types shown as tags, the
 * applicant's details and the order details. Up to three pictures are picked through an image
 * selector, shown in a grid and uploaded one after another: Glide loads each into a bitmap, and a
 * new thread scales it, Base64-encodes it and posts it. The returned URL goes into the picture's
 * list entry and into the matching slot of imageUrls. picList and imageUrls must stay
 * index-aligned, so every removal or reselection shifts or rebuilds both together, and submitting
 * joins the filled slots with "|".
 */
package com.i1515.ywchangeclient.complain;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.ComplainReadyBean;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.BitmapUtils;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.DateUtils;
import com.i1515.ywchangeclient.utils.GlideImageLoader;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.yancy.imageselector.ImageSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own text watcher for the description box and its own item-click listener for
 * the picture grid; onCreate registers both.
 */
public class ComplainActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    public static final String TAG = "ComplainActivity";

    //申诉类型标签流布局
    @BindView(R.id.tfl_complain_type)
    TagFlowLayout tflComplainType;

    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_name)
    TextView tvTimeName;

    //申请人信息
    @BindView(R.id.tv_linkman)
    TextView tvLinkman;
    @BindView(R.id.tv_linkman_name)
    TextView tvLinkmanName;
    @BindView(R.id.tv_hone)
    TextView tvHone;
    @BindView(R.id.tv_hone_name)
    TextView tvHoneName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_title)
    TextView tvRightTitle;

    @BindView(R.id.gv_pic)
    GridView gvPic;
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_select_total)
    TextView tvSelectTotal;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    /**
     * Replaced with a new adapter on every initTypeTags call, so the tags always mirror the latest
     * list passed in.
     */
    private TagAdapter typeTagAdapter;
    private Context context;
    /**
     * Read from the intent extra and may be null; submitComplain does nothing when it is empty.
     */
    private String orderNo;

    /**
     * Scratch flag for onActivityResult, reset for each selected path and set when that path
     * already belongs to a kept entry.
     */
    private boolean found = false;
    /**
     * Added to the index where automatic uploads start after a selection; it is private and never
     * written here, so uploads start right after the kept pictures.
     */
    private int picOffset = 0;
    private PicAdapter picAdapter;
    /**
     * One entry per picture in grid order; upload callbacks find their entry again by identity,
     * and selector paths are matched against getPicPath.
     */
    private List<PubGoodsData.PicPutBeen> picList = new ArrayList<>();
    /**
     * Paths handed to the selector as its preselection, replaced by each selector result and
     * shrunk when a picture is removed.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Rebuilt on each selector result: the old entries whose paths are still selected, in their
     * old order.
     */
    private List<PubGoodsData.PicPutBeen> existingPics = new ArrayList<>();
    private PicBean uploadResult;
    /**
     * Three slots aligned with picList: slot i holds the uploaded URL of entry i, and null or
     * empty slots are skipped on submit.
     */
    String[] imageUrls = new String[3];
    List<ComplainReadyBean.ContentBean.TypeListBean> typeList = new ArrayList<>();
    /**
     * Empty until a type tag is tapped; submitComplain refuses to send while it is empty.
     */
    private String complainTypeId = "";
    private String joinedImageUrls = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ButterKnife.bind(this);

        // initViews dereferences the bound views, so it must run after ButterKnife.bind.
        initViews();
        initPicGrid();
    }

    private void initViews() {
        tvTitle.setText("申诉");
        tvRightTitle.setText("关闭");
        etCause.addTextChangedListener(this);

        Intent intent = getIntent();
        this.orderNo = intent.getStringExtra("orderNo");

        // A missing extra gives null, which bindComplainInfo ignores, leaving the fields blank.
        bindComplainInfo((ComplainReadyBean.ContentBean) intent.getSerializableExtra("bean"));
    }

    private void initPicGrid() {
        picAdapter = new PicAdapter();
        gvPic.setAdapter(picAdapter);
        gvPic.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String cause = etCause.getText().toString().trim();
        // The counter counts down from 150 over the trimmed text, e.g. "  abc " gives 147字.
        int number = 150 - cause.length();
        tvNumber.setText(number + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An empty grid or a tap on the trailing add cell opens the picker, going through the
        // permission check first.
        if (getPicCount() == 0) {
            requestPermissionsAndPick();
        } else if (position == getPicCount()) {
            requestPermissionsAndPick();
        }

        // The rest handles removal: with no pictures there is nothing to remove.
        if(picList.size() == 0){
            return;
        }else{
            // Only a successfully uploaded picture at a real index is removed. The add cell
            // (position equal to the size) and failed or waiting entries return here; the failure
            // overlay has its own retry listener.
            if(position < picList.size() && picList.get(position).isSucceed()){
                // The path is dropped from the preselection; otherwise the next selector result
                // would still list it and onActivityResult would add the picture back.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if(picList.get(position).getPicPath().equals(selectedPaths.get(i))){
                        selectedPaths.remove(i);
                    }
                }
            }else{
                return;
            }
        }
        picList.remove(position);
        picAdapter.notifyDataSetChanged();
        // The slots after the removed picture move up with the list, so the removed picture is
        // left out of the next submit and each slot stays at its picture's position.
        System.arraycopy(imageUrls, position + 1, imageUrls, position, imageUrls.length - position - 1);
        // E.g. slots ["u1","u2","u3"] with position 0 become ["u2","u3",""].
        imageUrls[imageUrls.length - 1] = "";
    }

    private int getPicCount() {
        return picList == null ? 0 : picList.size();
    }

    public void openImageSelector(int maxSelect) {
        // Called with 0, this allows up to three picks. Because pathList preselects the current
        // paths, the result is the whole new selection, which is why onActivityResult replaces
        // rather than appends.
        int selectCount = 3 - maxSelect;
        // 配置并打开图片选择器
        ImageSelector.open(ComplainActivity.this, new com.yancy.imageselector.ImageConfig.Builder(new GlideImageLoader())
                .steepToolBarColor(Color.parseColor("#f9f9f9"))
                .titleBgColor(Color.parseColor("#f9f9f9"))
                .titleSubmitTextColor(Color.parseColor("#000000"))
                .titleTextColor(Color.parseColor("#000000"))
                .mutiSelect()
                .mutiSelectMaxSize(selectCount)
                .showCamera()
                .pathList(selectedPaths)
                .filePath("/ImageSelector/Pictures")
                .build());
    }

    public void requestPermissionsAndPick() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions under request code 1 if either is missing; the picker is
            // not opened on this tap.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openImageSelector(0);
        }
    }

    public void uploadImage(final String picUrl, final int position, final boolean uploadOthers) {
        LogUtils.logLongMessageWithTag("TAG", "开始时请求的图片路径：" + picUrl);
        // The entry is captured now so the callbacks can find it again after the list shifts or is
        // rebuilt.
        final PubGoodsData.PicPutBeen entry = picList.get(position);
        MyApplication.getInstance();
        com.bumptech.glide.Glide.with(MyApplication.context).load(picUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is redrawn into a bitmap of its intrinsic size, using ARGB_8888
                // when it has transparency and RGB_565 when opaque. An opaque 800x600 picture thus
                // takes 2 bytes per pixel, 960,000 bytes.
                Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                resource.draw(canvas);

                // Scaling, encoding and starting the request happen on a new thread created for
                // each picture.
                ImageUploadTask task = new ImageUploadTask(picUrl, bitmap, position, uploadOthers);
                task.entry = entry;
                new Thread(task).start();
            }
        });
    }

    @OnClick({R.id.ib_back, R.id.tv_exchange, R.id.tv_right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and the right-hand close title both just finish the screen; nothing entered is
            // kept.
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right_title:
                finish();
                break;
            case R.id.tv_exchange:      //提交
                submitComplain();
                break;
        }
    }

    private void submitComplain() {
        // Reset on each submit so repeated taps don't append the same URLs twice.
        joinedImageUrls = "";
        if(!TextUtils.isEmpty(imageUrls[0])){
            joinedImageUrls += imageUrls[0];
        }
        if(!TextUtils.isEmpty(imageUrls[1])){
            // A separator goes only between filled slots, e.g. ["u1","","u3"] gives "u1|u3" and
            // ["","u2",""] gives "u2".
            joinedImageUrls+= (joinedImageUrls.isEmpty() ? "" : "|")+imageUrls[1];
        }
        if(!TextUtils.isEmpty(imageUrls[2])){
            joinedImageUrls += (joinedImageUrls.isEmpty() ? "" : "|")+imageUrls[2];
        }
        String complainCause = etCause.getText().toString().trim();
        // The type is checked before the description; pictures are optional, so an empty joined
        // string is sent as is.
        if(TextUtils.isEmpty(complainTypeId)){
            ToastUtils.showToast(context,"请选择申诉类型");
            return;
        }
        if(TextUtils.isEmpty(complainCause)){
            ToastUtils.showToast(context,"请输入问题描述");
            return;
        }

        // With no order number the tap does nothing and shows no message.
        if(!TextUtils.isEmpty(orderNo)){
            ComplainApi.getInstance().submitComplain(context,orderNo,complainTypeId
                    ,"0",complainCause,joinedImageUrls,"");
        }
    }

    public void setTypeList(List<ComplainReadyBean.ContentBean.TypeListBean> data){
        typeList = data;
        // typeList is only assigned here; the tags are rebuilt from the same data.
        initTypeTags(data);
    }

    public void bindComplainInfo(ComplainReadyBean.ContentBean content){
        // A null bean leaves the screen as inflated; a non-null one must carry user info and order
        // info, which are dereferenced without checks.
        if(content != null){
            initTypeTags(content.getTypeList());
            ComplainReadyBean.ContentBean.UserInfoBean userInfo = content.getUserInfo();
            tvLinkmanName.setText(userInfo.getName());
            tvHoneName.setText(userInfo.getMobile());
            tvAddressName.setText(userInfo.getAdress());

            tvOrderName.setText(content.getOrderInfo().getOrderNo());
            String orderCreateTime = content.getOrderInfo().getOrderCreateTime();
            if (!TextUtils.isEmpty(orderCreateTime)){
                // The creation time must be all digits, since Long.parseLong throws
                // NumberFormatException on anything else; an empty value leaves the time blank.
                tvTimeName.setText(DateUtils.formatDate(Long.parseLong(orderCreateTime)));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled selector returns another result code and leaves the pictures unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ImageSelector.IMAGE_REQUEST_CODE) {
                // 用户选择的图片数据
                List<String> paths = data.getStringArrayListExtra("select_result");
                for (String path : paths) {
                    LogUtils.logLongMessageWithTag("ImagePathList", path);
                }
                // The selector's result is the complete new selection, so it replaces the old one.
                selectedPaths.clear();
                selectedPaths.addAll(paths);
                existingPics.clear();
                // Entries whose local path is still selected are kept in picList order, so their
                // upload state and URLs survive. Matching uses getPicPath, which a successful
                // upload leaves unchanged.
                for (int i = 0; i < picList.size(); i++) {
                    for (int j = 0; j < selectedPaths.size(); j++) {
                        if (picList.get(i).getPicPath().equals(selectedPaths.get(j))) {
                            existingPics.add(picList.get(i));
                        }
                    }
                }
                // Slots are remapped to the kept entries. E.g. A and B uploaded as u1 and u2, then
                // B and D selected: existingPics is [B], imageUrls becomes [u2,null,null] and
                // picList becomes [B,D].
                String[] keptUrls = new String[imageUrls.length];
                for (int i = 0; i < existingPics.size(); i++) {
                    keptUrls[i] = imageUrls[picList.indexOf(existingPics.get(i))];
                }
                imageUrls = keptUrls;
                picList.clear();
                picList.addAll(existingPics);
                // Selected paths that match no kept entry are appended as new entries after the
                // kept ones.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    found = false;
                    for (int j = 0; j < existingPics.size(); j++) {
                        if (selectedPaths.get(i).equals(existingPics.get(j).getPicPath())) {
                            found = true;
                        }
                    }
                    if (!found) {
                        picList.add(new PubGoodsData.PicPutBeen(false, true, selectedPaths.get(i), true, selectedPaths.get(i), false));
                    }
                }

                // Only the first entry gets the type flag set.
                if (picList.size() > 0) {
                    picList.get(0).setType(true);
                }
                picAdapter.notifyDataSetChanged();
                // The upload chain starts at the first new entry, index 1 in the example above; if
                // nothing new was picked, no upload starts.
                if (picList.size() > existingPics.size() + picOffset) {
                    uploadImage(picList.get(existingPics.size() + picOffset).getPic(),
                            existingPics.size() + picOffset, true);
                }
            }
        }
    }

    /**
     * 流式布局  申诉类型
     */
    private void initTypeTags(final List<ComplainReadyBean.ContentBean.TypeListBean> typeListData) {
        //初始化标签adapter
        typeTagAdapter = new TagAdapter<ComplainReadyBean.ContentBean.TypeListBean>(typeListData) {
            @Override
            public View getView(FlowLayout parent, int position, ComplainReadyBean.ContentBean.TypeListBean typeBean) {
                // Each tag is a TextView inflated from item_compare_one showing the type's name.
                TextView tv = (TextView) View.inflate(context, R.layout.item_compare_one, null);
                tv.setText(typeBean.getName());
                return tv;
            }
        };
        tflComplainType.setAdapter(typeTagAdapter);

        //标签点击事件监听
        tflComplainType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tap stores that tag's type id, and a later tap on any tag overwrites it;
                // the listener returns false.
                complainTypeId = typeListData.get(position).getId();
                return false;
            }
        });
    }

    /**
     * Feeds the grid: pictures in picList order, plus a trailing add cell while fewer than three
     * are shown.
     */
    class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // 0 pictures give 1 cell, 1 gives 2, 2 give 3, and 3 give 3 with no add cell.
            if (picList.size() == 0) {
                return 1;
            } else if (picList.size() <= 2) {
                return picList.size() + 1;
            } else {
                return picList.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // With fewer than three pictures, position p maps to entry p-1 and position 0 gives
            // null; with exactly three, position maps straight to the entry.
            if (picList == null || picList.size() != 3) {
                if ( picList == null || (position - 1) < 0 || position > picList.size()) {
                    return null;
                } else {
                    return picList.get(position - 1);
                }
            } else {
                return picList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PicViewHolder viewHolder;
            // Recycled cells reuse the holder stored in their tag instead of searching the views
            // again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_feed, null);
                viewHolder = new PicViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PicViewHolder) convertView.getTag();
            }

            // 一张默认图片也没有的情况下
            if (picList.size() == 0) {
                if (position == 0) {
                    viewHolder.picImage.setImageResource(R.mipmap.plus_bg);
                    viewHolder.failureLayout.setVisibility(View.GONE);
                    viewHolder.closeImage.setVisibility(View.GONE);
                }
            } else {
                // 最后一格显示添加按钮
                if (position == picList.size()) {
                    viewHolder.picImage.setImageResource(R.mipmap.plus_bg);
                    viewHolder.failureLayout.setVisibility(View.GONE);
                    viewHolder.waitLayout.setVisibility(View.GONE);
                    viewHolder.closeImage.setVisibility(View.GONE);
                } else if (position < picList.size()) {
                    // 把用网络获取的图片显示出来
                    LogUtils.logLongMessageWithTag("TAG", "即将要显示的图片的URL是：" + picList.get(position).getPic());
                    MyApplication.getInstance();
                    // getPic is the local path before upload and the returned URL after a success,
                    // so the same call shows either.
                    com.bumptech.glide.Glide.with(MyApplication.context).load(picList.get(position).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure)).apply(RequestOptions.centerCropTransform()).into(viewHolder.picImage);
                    // A success shows the close icon; a failure shows the retry overlay instead.
                    if (picList.get(position).isSucceed()) {
                        viewHolder.failureLayout.setVisibility(View.GONE);
                        viewHolder.closeImage.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.failureLayout.setVisibility(View.VISIBLE);
                        viewHolder.closeImage.setVisibility(View.GONE);
                    }
                    if (picList.get(position).iswaite()) {
                        viewHolder.waitLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.waitLayout.setVisibility(View.GONE);
                    }
                }
            }
            final PicViewHolder finalViewHolder = viewHolder;
            // Recycled cells get a new listener on every call, bound to the current position.
            viewHolder.failureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalViewHolder.waitLayout.setVisibility(View.VISIBLE);
                    finalViewHolder.failureLayout.setVisibility(View.GONE);
                    LogUtils.logLongMessageWithTag("ComplainActivity", "重新上传图片");
                    // Passing false retries only this picture without continuing to the next.
                    uploadImage(picList.get(position).getPic(), position, false);
                }

            });
            return convertView;
        }

        class PicViewHolder {
            private ImageView picImage;
            private LinearLayout failureLayout;
            private LinearLayout waitLayout;
            private ImageView closeImage;

            public PicViewHolder(View convertView) {
                picImage = (ImageView) convertView.findViewById(R.id.iv_pic_item_release);
                failureLayout = (LinearLayout) convertView.findViewById(R.id.ll_failure_to_add);
                waitLayout = (LinearLayout) convertView.findViewById(R.id.ll_wait);
                closeImage = (ImageView) convertView.findViewById(R.id.img_close);
            }
        }
    }

    /**
     * Uploads one picture; after each response or error it may start the next picture, so with
     * uploadOthers the pictures go up strictly one at a time.
     */
    class ImageUploadTask implements Runnable {
        private Bitmap bitmap;
        private int position;
        private boolean uploadOthers;
        private String picUrl;
        private PubGoodsData.PicPutBeen entry;

        public ImageUploadTask(String picUrl, Bitmap bitmap, int position, boolean uploadOthers) {
            this.picUrl = picUrl;
            this.bitmap = bitmap;
            this.position = position;
            this.uploadOthers = uploadOthers;
        }

        @Override
        public void run() {
            // The bitmap is scaled with 256.0, and the result is Base64-encoded and posted as the
            // form field imgStr.
            Bitmap resizedBitmap = BitmapUtils.scaleBitmap(bitmap, 256.0);
            final String sourceImageBase64 = Base64Utils.bitmapToBase64(resizedBitmap);

            OkHttpUtils.post().url(ApiUrls.UPLOAD_IMAGE).addParams("imgStr", sourceImageBase64).build().execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The parsed result is stored in a field shared by every upload task.
                    // onResponse reads its own argument rather than the field.
                    uploadResult = new com.google.gson.Gson().fromJson(response.body().string(), PicBean.class);
                    return uploadResult;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The index is looked up again by identity because removals or a new selection
                    // may have moved the entry. A removed entry ends the handling here, so the
                    // chain stops as well.
                    position = picList.indexOf(entry);
                    if (position < 0) return;
                    picList.get(position).setIsSucceed(false);
                    picList.get(position).setIswaite(false);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.notifyDataSetChanged();
                        }
                    });

                    // A failure still continues the chain, so one bad picture does not block the
                    // later ones.
                    if (uploadOthers) {
                        if (picList.size() > position + 1) {
                            uploadImage(picList.get(position + 1).getPic(), position + 1, true);
                        }
                    }
                }

                @Override
                public void onResponse(Object response, int id) {
                    // This local variable shadows the shared field, so each callback uses its own
                    // response.
                    PicBean uploadResult = (PicBean) response;
                    position = picList.indexOf(entry);
                    if (position < 0) return;
                    // Code "0" marks success. The entry and imageUrls get the same URL at the
                    // entry's current index, which keeps the slots aligned for submitComplain.
                    if ("0".equals(uploadResult.getCode())) {
                        picList.get(position).setIsSucceed(true);
                        picList.get(position).setIswaite(false);
                        picList.get(position).setPic(uploadResult.getContent().getUrl());
                        imageUrls[position] = uploadResult.getContent().getUrl();
                    } else {
                        picList.get(position).setIsSucceed(false);
                        picList.get(position).setIswaite(false);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.notifyDataSetChanged();
                        }
                    });

                    // E.g. three new pictures: index 0 starts index 1, which starts index 2; after
                    // index 2 the size 3 is not greater than 3, so the chain ends.
                    if (uploadOthers) {
                        if (picList.size() > position + 1) {
                            uploadImage(picList.get(position + 1).getPic(), position + 1, true);
                        }
                    }
                }

                @Override
                public void onBefore(Request request, int id) {
                    LogUtils.logLongMessageWithTag("TAG", "ReleaseActivity onBefore()");
                }

                @Override
                public void onAfter(int id) {
                    LogUtils.logLongMessageWithTag("TAG", "ReleaseActivity onAfter()");
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    LogUtils.logLongMessageWithTag("TAG", "上传的进度：" + progress);
                }
            });
        }
    }

}
