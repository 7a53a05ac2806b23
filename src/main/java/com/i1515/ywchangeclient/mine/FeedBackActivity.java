/*
 * Lets the user type feedback and attach up to three pictures. Each picture is uploaded as soon as
 * it is picked, and the text is posted later together with the uploaded picture URLs. Picked paths
 * come back from the image selector in onActivityResult, and handleSelectResult merges them into
 * picList. uploadPicture then decodes each picture with Glide, and an ImageUploadTask posts it as
 * Base64 on a worker thread. In a batch, each finished upload starts the next index, so pictures
 * go up one at a time. picList and uploadedUrls are kept aligned by position, and on submit the
 * non-empty slots of uploadedUrls are joined with '|' and sent with the text.
 */
package com.i1515.ywchangeclient.mine;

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
import android.widget.Button;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.BitmapUtils;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.GlideImageLoader;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the text watcher for the feedback box and as the item click listener for the picture
 * grid.
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    private Context context;
    private final String tag = "FeedBackActivity";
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
    @BindView(R.id.ll_headerView)
    RelativeLayout llHeaderView;
    @BindView(R.id.et_idea)
    EditText etIdea;
    @BindView(R.id.activity_feed_back)
    RelativeLayout activityFeedBack;
    @BindView(R.id.but_commit)
    Button butCommit;
    private IsCommitSucceed commitResult;
    @BindView(R.id.gv_pic)
    GridView gvPic;
    private PicAdapter picAdapter;
    /**
     * Pictures shown in the grid, in display order. Each entry holds a local path used for
     * matching, an address used for display and upload (replaced by the server URL after a
     * successful upload), and the success and waiting flags that PicAdapter reads.
     */
    private List<PubGoodsData.PicPutBeen> picList = new ArrayList<>();
    @BindView(R.id.tv_number)
    TextView tvNumber;

    /**
     * Passed to the selector as its preselected list, so reopening it shows the current pictures
     * as already ticked. Each selector result replaces it completely, and tapping a picture away
     * removes that picture's path.
     */
    private ArrayList<String> localPicPaths=new ArrayList<>();//本地图片的原始路径

    private List<PubGoodsData.PicPutBeen> selectedPics=new ArrayList<>();//用来暂时存放已经被选中的图片的集合
    private PicBean uploadResult;//上传图片后得到的结果
    /**
     * Three slots match the selector's limit of three pictures. removePic shifts the slots in step
     * with picList, so slot i keeps belonging to picList entry i.
     */
    String[] uploadedUrls=new String[3];//用来存放服务器返回的图片的url，初始化一定要设置容量，因为后面是通过uploadedUrls[index]=实际返回的图片URL来存进去的
    private ArrayList<String> uploadedImages=new ArrayList<>();//经由uploadedUrls得到，不包含返回结果为空的那些项
    private boolean matched=false;//判断选中的图片是否存在与列表集合中
    /**
     * handleSelectResult adds this to selectedPics.size() to find the first new picture to upload.
     * At 0, that is the first entry after the pictures kept from the last selection.
     */
    private int baseIndex=0;//上传起始下标的偏移量，初始化为0
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context=this;
        initView();
        initAdapter();

    }

    /**
     * Item clicks on the grid come back to onItemClick, which either opens the picker or removes a
     * picture.
     */
    private void initAdapter() {
        picAdapter=new PicAdapter();
        gvPic.setAdapter(picAdapter);
        gvPic.setOnItemClickListener(this);
    }

    /**
     * The commit button ends up disabled here. onTextChanged enables it once the trimmed text is
     * non-empty.
     */
    private void initView() {
        tvTitle.setText("意见反馈");
        tvRightTitle.setVisibility(View.GONE);
        butCommit.setEnabled(true);
        etIdea.addTextChangedListener(this);
        butCommit.setEnabled(false);
    }

    private void addChildView(LinearLayout parent, View value) {
        parent.addView(value);
    }


    /**
     * Reached through the view binding for both the commit button and the back button, and
     * dispatched by view id.
     */
    @OnClick({R.id.but_commit, R.id.ib_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_commit:
                //提交按钮,提交意见反馈
                uploadedImages.clear();
                LogUtils.logLongMessageWithTag(tag,"上传成功后的图片集合"+uploadedImages.size());
                LogUtils.logLongMessageWithTag(tag,"上传成功后的图片"+uploadedImages);
                LogUtils.logLongMessageWithTag(tag,"上传成功后的图片数组"+Arrays.toString(uploadedUrls));
                LogUtils.logLongMessageWithTag(tag,"本地的图片"+localPicPaths);
                String content = etIdea.getText().toString().trim();
                //返回值不为空是才加入集合中
                for (int i=0;i<uploadedUrls.length;i++){
                    if (!TextUtils.isEmpty(uploadedUrls[i])){
                        uploadedImages.add(uploadedUrls[i]);
                    }
                }
                // Example: slots {"a", "", "b"} give uploadedImages [a, b] and imageUrl "a|b". If
                // no slot is filled, imageUrl stays empty, so feedback can be sent without any
                // pictures.
                String imageUrl="";//以 | 分隔的图片地址
                for (int i=0;i<uploadedImages.size();i++){
                    if (i!=uploadedImages.size()-1){
                        imageUrl+=uploadedImages.get(i)+"|";
                    }else{
                        imageUrl+=uploadedImages.get(i);
                    }
                }
                LogUtils.logLongMessageWithTag(tag,imageUrl);
                // If the text is empty after trimming, a toast is shown and no request is made;
                // pictures alone are not enough to submit.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, "请输入您的问题信息");
                } else {
                    submitFeedback(content,imageUrl);
                }
                break;
            case R.id.ib_back:
                //返回按钮
                this.finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While fewer than three pictures exist, the add cell sits at position picList.size(). A
        // tap there, or any tap on an empty grid, opens the picker instead of touching a picture.
        if (getPicCount()==0){
            checkPermissionAndPick();
        }else if (position == getPicCount()) {
            checkPermissionAndPick();
        }
        // With no pictures there is nothing to remove, so the tap ends after the picker has been
        // requested.
        if (picList.size()==0){
            return;
        }
        // A tap removes only a successfully uploaded picture. Failed or pending ones stay and are
        // retried through their failure layout. The later uploadedUrls slots shift down with the
        // list, so submission skips the removed picture.
        if(position<picList.size()&&picList.get(position).isSucceed()){
            // Dropping the matching path means the next selector launch no longer shows this
            // picture as preselected.
            for (int i=0;i<localPicPaths.size();i++){
                if(picList.get(position).getPicPath().equals(localPicPaths.get(i))){
                    localPicPaths.remove(i);
                }
            }
            // removePic runs before notifyDataSetChanged, so the grid redraws from the shortened
            // list with the shifted upload slots.
            removePic(position);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = etIdea.getText().toString().trim();
        tvNumber.setText(150 - content.length() + "字");
        if (!TextUtils.isEmpty(content)) {
            butCommit.setEnabled(true);
        } else {
            butCommit.setEnabled(false);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Sends the user id stored in preferences, the trimmed text and the '|'-joined image URLs,
     * along with the application's shared headers.
     */
    private void submitFeedback(String content,String imageUrl) {
        OkHttpUtils.post()
                .url(ApiUrls.FEEDBACK_URL)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("content", content)
                .addParams("imageUrl", imageUrl)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String responseJson = response.body().string();
                        // The parsed result is also stored in commitResult, which onResponse reads
                        // instead of its argument. Parsing runs before onResponse, so the field is
                        // already set when it is read.
                        commitResult = JsonUtils.fromJson(responseJson, IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("FeedBackActivity", "---------exception--------" + e.getMessage());
                        ToastUtils.show(FeedBackActivity.this.context, "网络错误，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Code "0" means the feedback was accepted, and the screen closes. Any
                        // other code keeps the screen open and shows the server's message.
                        if ("0".equals(commitResult.getCode())) {
                            ToastUtils.show(FeedBackActivity.this.context, "提交成功");
                            finish();
                        } else {
                            ToastUtils.show(context, commitResult.getMsg());
                        }
                    }
                });
    }


    /**
     * The picker offers the camera and saves pictures to external storage, so it needs both
     * permissions. If either is missing, both are requested under request code 1 and the picker is
     * not opened in this call.
     */
    public void checkPermissionAndPick() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openSelector(0);
        }
    }
    /**
     * The selection limit is 3 minus selectedImageNum, and the caller shown passes 0. Because
     * current pictures are preselected through localPicPaths, handleSelectResult treats the
     * returned list as the complete new selection, kept pictures included.
     */
    public void openSelector(int selectedImageNum) {
        ImageSelector.open(this,
                new ImageConfig.Builder(new GlideImageLoader())
                        .steepToolBarColor(Color.parseColor("#f9f9f9"))
                        .titleBgColor(Color.parseColor("#f9f9f9"))
                        .titleSubmitTextColor(Color.parseColor("#000000"))
                        .titleTextColor(Color.parseColor("#000000"))
                        .mutiSelect()
                        .mutiSelectMaxSize(3-selectedImageNum)               // max images can be selected
                        .showCamera()
                        .pathList(localPicPaths)               // default imagepaths
                        .filePath("/ImageSelector/Pictures") // image Custom Save Path
                        .build()
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector leaves the grid, the lists and any running uploads untouched.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case ImageSelector.IMAGE_REQUEST_CODE://图片选择器的请求码
                handleSelectResult(data);
                break;
        }
    }

    /**
     * 用来处理多图选择结果，选完后立马显示出上传的图片，并让一个一个图片的去上传
     * uploadPicture()是用来上传一个图片的，根据集合图片index来上传，同时进行了回调，回调成功后在回调函数中加了
     * 如果有回调的话就继续进入回调函数
     * 如果回调失败的话，uploadPicture对应的index是picList中的index，用来做回调的时候用来在进行回调
     */
    private void handleSelectResult(Intent data) {
        //先获取路径
        List<String> localImagePathList=data.getStringArrayListExtra("select_result");
        //打印路径集合
        for (String path:localImagePathList){
            LogUtils.logLongMessageWithTag("ImagePathList",path);
        }

        //上完一次后把之前的清空
        localPicPaths.clear();
        //把结果赋值过去
        localPicPaths.addAll(localImagePathList);
        //清空暂时存放已选图片的集合
        selectedPics.clear();
        // Collects the entries whose path is still in the new selection. These pictures keep their
        // upload state and are not uploaded again.
        for (int i=0;i<picList.size();i++){
            for (int j=0;j<localPicPaths.size();j++){
                if(picList.get(i).getPicPath().equals(localPicPaths.get(j))){
                    //选中集合（user-selected）中包含已经被选过的集合（checked）时
                    selectedPics.add(picList.get(i));
                }
            }
        }
        // Walks backwards, so removing an entry does not shift the indices still to be visited.
        // removePic also shifts uploadedUrls, keeping each kept picture's URL in the slot that
        // matches its new position.
        for (int i=picList.size()-1;i>=0;i--){
            if(!selectedPics.contains(picList.get(i))){
                removePic(i);
            }
        }
        //遍历新选中的图片列表，判断该图片是否存在与picList中
        //将已选过的和要显示图片全部放入picList
        for (int i=0;i<localPicPaths.size();i++){
            // Reset for each path. A path that matches no kept entry is appended as a new picture
            // after the kept ones.
            matched=false;
            for (int j=0;j<selectedPics.size();j++){
                if(localPicPaths.get(i).equals(selectedPics.get(j).getPicPath())){
                    matched=true;
                }
            }
            if(!matched){
                // New entries start flagged as waiting and not yet succeeded, so the grid shows a
                // pending overlay until their upload finishes.
                picList.add(new PubGoodsData.PicPutBeen(false,true,localPicPaths.get(i),true, localPicPaths.get(i),false));
            }
        }
        //设置第一项的type
        if(picList.size()>0){
            picList.get(0).setType(true);
        }
        picAdapter.notifyDataSetChanged();
        // Example: two kept pictures and one new one give picList size 3 and start index 2.
        // Passing uploadNext=true makes each finished upload start index+1, so new pictures go up
        // in order. If nothing new was picked, the size equals the start index and no upload
        // begins.
        if (picList.size()>selectedPics.size()+baseIndex){
            //一次性上传当前选中的图片
            uploadPicture(picList.get(selectedPics.size()+baseIndex).getPic(),selectedPics.size()+baseIndex,true);
        }

    }

    /**
     * 上传单个图片
     */
    public void uploadPicture(final String path, final int index, final boolean uploadNext) {
        LogUtils.logLongMessageWithTag("TAG","开始时请求的图片路径："+path);
        //先加载图片，得到Drawable后再转成Bitmap上传
        Glide.with(MyApplication.getInstance().context)
                .load(path)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        // Draws the decoded drawable onto a bitmap of its intrinsic size. The
                        // bitmap uses ARGB_8888 when the drawable is not opaque and RGB_565
                        // otherwise, which uses half the memory per pixel for opaque pictures.
                        Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        resource.draw(canvas);
                        //开启线程上传图片数据
                        ImageUploadTask task=new ImageUploadTask(path,bitmap,index,uploadNext);
                        // Compression, encoding and the request are started on a separate thread,
                        // so the Glide callback returns without waiting for them.
                        new Thread(task).start();
                    }
                });
    }

    /**
     * 图片上传线程
     */
    class ImageUploadTask implements Runnable {
        /**
         * Only logged; the request sends the bitmap's encoded data, not this path.
         */
        private String url;
        private Bitmap bitmap;
        /**
         * Position in both picList and uploadedUrls that this upload's result is written to.
         */
        private int index;
        /**
         * True for a batch started by handleSelectResult and false for a single retry from the
         * failure overlay.
         */
        private boolean uploadNext;

        public ImageUploadTask(String url, Bitmap bitmap, int index, boolean uploadNext) {
            this.url = url;
            this.bitmap = bitmap;
            this.index = index;
            this.uploadNext = uploadNext;
        }

        @Override
        public void run() {
            LogUtils.logLongMessageWithTag("TAG","快要联网时的图片路径："+url);
            // Compresses the bitmap through BitmapUtils with a limit of 256.0, then Base64-encodes
            // the result for the imgStr form field.
            String base64Image = Base64Utils.encode(BitmapUtils.compress(bitmap, 256.0));
            LogUtils.logLongMessageWithTag("TAG", "即将要上传的base64是：" + base64Image);
            OkHttpUtils.post()
                    .url(ApiUrls.UPLOAD_IMAGE_URL)
                    .addParams("imgStr", base64Image)
                    .build()
                    .execute(new Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String json=response.body().string();
                            // The parsed result is also kept in a field, but onResponse reads
                            // its response argument.
                            uploadResult = new com.google.gson.Gson().fromJson(json, PicBean.class);
                            return uploadResult;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                            LogUtils.logLongMessageWithTag("TAG", "网络错误");
                            // A failed request marks the picture as failed and no longer waiting,
                            // so the grid shows its failure overlay, which allows a retry.
                            picList.get(index).setIsSucceed(false);
                            picList.get(index).setIswaite(false);

                            // The flags are changed first and the adapter is refreshed on the main
                            // thread, so the redraw sees the new state.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.notifyDataSetChanged();
                                }
                            });
                            // A failure still moves the chain on, so one bad picture does not stop
                            // the rest of a batch.
                            if(uploadNext){
                                if(picList.size()>index+1){
                                    uploadPicture(picList.get(index+1).getPic(),index+1,true);
                                }
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            final PicBean uploadResult = (PicBean) response;
                            if ("0".equals(uploadResult.getCode())) {
                                LogUtils.logLongMessageWithTag("TAG", "联网上传的base64是：" + base64Image);
                                LogUtils.logLongMessageWithTag("TAG", "上传成功后，返回的是：" + uploadResult.getContent().getUrl());
                                picList.get(index).setIsSucceed(true);
                                picList.get(index).setIswaite(false);
                                // Replacing the display address with the server URL makes the grid
                                // load the uploaded copy. The same URL is written into the slot
                                // that submission reads.
                                picList.get(index).setPic(uploadResult.getContent().getUrl());
                                //用来存储返回结果
                                uploadedUrls[index]=uploadResult.getContent().getUrl();
                            } else {
                                LogUtils.logLongMessageWithTag("TAG", "上传失败" + uploadResult.getMsg());
                                picList.get(index).setIsSucceed(false);
                                picList.get(index).setIswaite(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.notifyDataSetChanged();
                                }
                            });
                            // Chains the same way as onError. A retry passes false, so it uploads
                            // only its own picture and starts no further uploads.
                            if(uploadNext){
                                if(picList.size()>index+1){
                                    uploadPicture(picList.get(index+1).getPic(),index+1,true);
                                }
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            LogUtils.logLongMessageWithTag("TAG", "上传的进度：" + progress);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            LogUtils.logLongMessageWithTag("TAG", "ReleaseActivity onBefore()");
                        }

                        @Override
                        public void onAfter(int id) {
                            LogUtils.logLongMessageWithTag("TAG", "ReleaseActivity onAfter()");
                        }
                    });
        }
    }
    /**
     * Keeps uploadedUrls aligned with picList: slots after the removed position move down by one,
     * and the last slot becomes empty. For example, {a, b, c} with position 0 becomes {b, c, ""}.
     */
    private void removePic(int position) {
        picList.remove(position);
        System.arraycopy(uploadedUrls, position + 1, uploadedUrls, position, uploadedUrls.length - position - 1);
        uploadedUrls[uploadedUrls.length - 1] = "";
    }
    private int getPicCount() {
        return picList == null ? 0 : picList.size();
    }
    /**
     * Shows one cell per picture plus a trailing add cell while fewer than three pictures exist.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Example: 0 pictures give 1 cell (add only), 2 pictures give 3 cells (two pictures
            // plus add), and 3 pictures give 3 cells with no add cell.
            if(picList.size()==0){
                return 1;
            }else if(picList.size()<=2){
                return picList.size()+1;
            }else{
                return picList.size();
            }
        }

        @Override
        public Object getItem(int i) {
            // With three pictures, positions map directly to entries. Otherwise position 0 returns
            // null and position i returns entry i-1.
            if (picList != null && picList.size() == 3) {
                return picList.get(i);
            }
            if (picList != null && i - 1 >= 0&&i<=picList.size()) {
                return picList.get(i - 1);
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            PicViewHolder holder;
            // Reuses the holder stored in the view's tag, so the child lookups run only once per
            // inflated cell.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_feed, null);
                holder = new PicViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }
            // Draws the add cell: a plus image with the failure overlay and close mark hidden.
            if(picList.size()==0){
                if (position == 0){
                    holder.picImage.setImageResource(R.mipmap.plus_bg);
                    holder.failureLayout.setVisibility(View.GONE);
                    holder.closeImage.setVisibility(View.GONE);
                }
            }else if(position==picList.size()){
                holder.picImage.setImageResource(R.mipmap.plus_bg);
                holder.failureLayout.setVisibility(View.GONE);
                holder.waitLayout.setVisibility(View.GONE);
                holder.closeImage.setVisibility(View.GONE);
            }else if(position<picList.size()){
                LogUtils.logLongMessageWithTag("TAG","即将要显示的图片的URL是："+picList.get(position).getPic());
                // Shows a placeholder while loading and an error image on failure. The address is
                // the local path until the upload succeeds, then the server URL.
                Glide.with(MyApplication.getInstance().context).load(picList.get(position).getPic()).apply(RequestOptions.placeholderOf(R.mipmap.loading)).apply(RequestOptions.errorOf(R.mipmap.load_failure))
                        .apply(RequestOptions.centerCropTransform()).into(holder.picImage);
                // A successful upload shows the close mark, meaning a tap removes the picture. A
                // failed or pending upload shows the retry overlay instead.
                if(picList.get(position).isSucceed()){
                    holder.failureLayout.setVisibility(View.GONE);
                    holder.closeImage.setVisibility(View.VISIBLE);
                }else{
                    holder.failureLayout.setVisibility(View.VISIBLE);
                    holder.closeImage.setVisibility(View.GONE);
                }
                // The waiting overlay covers the picture while its upload is pending.
                if(picList.get(position).iswaite()){
                    holder.waitLayout.setVisibility(View.VISIBLE);
                }else{
                    holder.waitLayout.setVisibility(View.GONE);
                }
            }
            final PicViewHolder captured=holder;
            // The listener is set on every bind, so a recycled cell always retries the position it
            // was last bound to.
            holder.failureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the waiting state immediately, before the upload callback updates the
                    // entry's flags and redraws.
                    captured.waitLayout.setVisibility(View.VISIBLE);
                    captured.failureLayout.setVisibility(View.GONE);
                    LogUtils.logLongMessageWithTag(tag,"重新上传图片");
                    //只重新上传这一张图片
                    uploadPicture(picList.get(position).getPic(),position,false);
                }
            });
            return convertView;
        }

        class PicViewHolder {
            private ImageView picImage;
            private LinearLayout failureLayout;
            private LinearLayout waitLayout;
            private ImageView closeImage;

            public PicViewHolder(View view) {
                picImage = (ImageView) view.findViewById(R.id.iv_pic_item_release);
                failureLayout= (LinearLayout) view.findViewById(R.id.ll_failure_to_add);
                waitLayout= (LinearLayout) view.findViewById(R.id.ll_wait);
                closeImage= (ImageView) view.findViewById(R.id.img_close);
            }
        }
    }
}
