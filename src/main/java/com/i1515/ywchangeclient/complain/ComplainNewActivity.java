/*
 * Lets the user describe a complaint about an order, attach up to nine pictures and submit both
 * through ComplainApi. Pictures come back from the image selector in onActivityResult and are
 * reconciled with picList: entries whose local path is still selected are kept, and new paths are
 * appended. Uploads then start at the first appended entry, and each upload, whether it succeeds
 * or fails, starts the next entry while hasNext is true. A successful upload writes its URL into
 * uploadedUrls at the entry's current index in picList, so the array and the list stay
 * index-aligned, and toComlpain joins the non-empty slots with '|'. PicGridAdapter draws picList
 * plus a trailing add tile, and item clicks either open the picker or remove an uploaded picture.
 */
package com.i1515.ywchangeclient.complain;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.BitmapUtils;
import com.i1515.ywchangeclient.utils.GlideImageLoader;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.view.HorizontalListView;
import com.yancy.imageselector.ImageSelector;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the text watcher for etCause and as the item click listener for gvPic, both registered
 * in onCreate.
 */
public class ComplainNewActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {


    /**
     * Assigned by ButterKnife.bind in onCreate; the generated binding looks each view up by id and
     * fails if one is missing.
     */
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.gv_pic)
    HorizontalListView gvPic;
    private PicGridAdapter picAdapter;

    /**
     * Read from the "orderNo" intent extra; when it is null or empty, submitting does nothing.
     */
    private String orderNo = "";
    /**
     * Rebuilt from uploadedUrls on every submit, so stale values never carry over.
     */
    private String imageUrlsParam = "";
    /**
     * Scratch flag for the inner matching loop in onActivityResult, reset for each selected path.
     */
    private boolean pathMatched = false;
    /**
     * Grid entries in display order; index i pairs with uploadedUrls[i]. Upload callbacks change
     * entries from network threads.
     */
    private List<PubGoodsData.PicPutBeen> picList = new ArrayList<>();
    /**
     * Last parsed upload response, overwritten by each upload's parseNetworkResponse.
     */
    private PicBean uploadResult = null;
    /**
     * One slot per picList index, nine in all; a null or empty slot means that picture has no
     * uploaded URL yet.
     */
    String[] uploadedUrls = new String[9];
    /**
     * Working list, rebuilt on each picker result: the existing entries whose local path is still
     * selected.
     */
    private List<PubGoodsData.PicPutBeen> matchedPics = new ArrayList<>();
    /**
     * Added to matchedPics.size() to pick the first entry to upload; nothing in this class changes
     * it from 0.
     */
    private int picOffset = 0;
    /**
     * Local paths currently chosen. They are passed to the picker so it preselects them, replaced
     * by each picker result and pruned when a picture is removed.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newcomplain;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are used below, otherwise etCause would still be null at
        // addTextChangedListener.
        ButterKnife.bind(this);

        etCause.addTextChangedListener(this);
        // May be null when the extra is absent; the TextUtils.isEmpty check in toComlpain covers
        // that.
        orderNo = getIntent().getStringExtra("orderNo");
        setupPicAdapter();

    }

    private void setupPicAdapter(){

        picAdapter = new PicGridAdapter();
        gvPic.setAdapter(picAdapter);
        gvPic.setOnItemClickListener(this);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_confrim)
    public void toComlpain() {
        // Slots are joined in order and empty ones skipped. For example, slots [null, "b", "c",
        // null, …] build "|b|c", and the leading bar is then cut to give "b|c".
        imageUrlsParam = "";
        if (!TextUtils.isEmpty(uploadedUrls[0])) {
            imageUrlsParam += uploadedUrls[0];
        }
        if (!TextUtils.isEmpty(uploadedUrls[1])) {
            imageUrlsParam += "|" + uploadedUrls[1];
        }
        if (!TextUtils.isEmpty(uploadedUrls[2])) {
            imageUrlsParam += "|" + uploadedUrls[2];
        }
        if (!TextUtils.isEmpty(uploadedUrls[3])) {
            imageUrlsParam += "|" + uploadedUrls[3];
        }
        if (!TextUtils.isEmpty(uploadedUrls[4])) {
            imageUrlsParam += "|" + uploadedUrls[4];
        }
        if (!TextUtils.isEmpty(uploadedUrls[5])) {
            imageUrlsParam += "|" + uploadedUrls[5];
        }
        if (!TextUtils.isEmpty(uploadedUrls[6])) {
            imageUrlsParam += "|" + uploadedUrls[6];
        }
        if (!TextUtils.isEmpty(uploadedUrls[7])) {
            imageUrlsParam += "|" + uploadedUrls[7];
        }
        if (!TextUtils.isEmpty(uploadedUrls[8])) {
            imageUrlsParam += "|" + uploadedUrls[8];
        }
        // A leading bar appears only when slot 0 is empty but a later slot is filled; because
        // empty slots are skipped, no doubled bars can occur.
        if (imageUrlsParam.startsWith("|")) {
            imageUrlsParam = imageUrlsParam.substring(1);
        }
        //图片路径拼接完毕
        String cause = etCause.getText().toString();
        // The description is checked untrimmed, so any text, even spaces, passes.
        if (TextUtils.isEmpty(cause)){
            ToastUtils.show(this, "请输入问题描述");
            return;
        }
        // With no order number, no request is made and no message is shown.
        if (!TextUtils.isEmpty(orderNo)){
            ComplainApi.getInstance().submitComplain(this, orderNo, "2", "0", cause, imageUrlsParam,"");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows 200 minus the trimmed length, for example "abc " gives 197.
        String inputText = etCause.getText().toString().trim();
        int remainder = 200 - inputText.length();
        tvNumber.setText(remainder + "字");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no pictures the only cell is the add tile, so any tap opens the picker. Otherwise
        // only the cell just past the last picture, the add tile, does.
        if (getPicCount() == 0) {
            checkPermissionAndPick();
        } else if (position == getPicCount()) {
            checkPermissionAndPick();
        }
        // Only pictures whose upload succeeded are removed on tap; pending and failed ones stay,
        // and failed ones are retried through the failure overlay set up in getView.
        if (picList.size() != 0 && position < picList.size()) {
            if (picList.get(position).isSucceed()) {//只有上传成功才能删除
                // Dropping the path from selectedPaths keeps the next picker session from
                // preselecting the removed picture.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (picList.get(position).getPicPath().equals(selectedPaths.get(i))) {
                        selectedPaths.remove(i);
                    }
                }
                picList.remove(position);
                picAdapter.notifyDataSetChanged();

                // Drops the stored URL at the removed position and moves later ones down one slot,
                // so the slots stay aligned with picList.
                System.arraycopy(uploadedUrls, position + 1, uploadedUrls, position, uploadedUrls.length - position - 1);
                // arraycopy leaves the old last value duplicated in slot 8. For example, removing
                // position 1 from [a,b,c,…,i] gives [a,c,…,i,i], so the last slot is blanked and
                // toComlpain skips it.
                uploadedUrls[uploadedUrls.length - 1] = "";
            }
        }
    }

    private int getPicCount() {
        return picList != null ? picList.size() : 0;
    }

    public void checkPermissionAndPick() {
        // If either permission is missing, both are requested with request code 1 and the picker
        // is not opened on this call.
        if (ContextCompat.checkSelfPermission(ComplainNewActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ComplainNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // A cap of 9 is right here because the current paths are preselected, so the picker
            // returns the whole new selection rather than an addition to it.
            openImageSelector(0);
        }
    }

    /**
     * selectedSize lowers the picker's nine-item multi-select cap; pathList preselects the current
     * paths.
     */
    public void openImageSelector(int selectedSize) {
        com.yancy.imageselector.ImageConfig imageConfig = new com.yancy.imageselector.ImageConfig.Builder(new GlideImageLoader())
                .steepToolBarColor(Color.parseColor("#f9f9f9"))
                .titleBgColor(Color.parseColor("#f9f9f9"))
                .titleSubmitTextColor(Color.parseColor("#000000"))
                .titleTextColor(Color.parseColor("#000000"))
                .mutiSelect()
                .mutiSelectMaxSize(9 - selectedSize)
                .showCamera()
                .pathList(selectedPaths)
                .filePath("/ImageSelector/Pictures")
                .build();

        // The result arrives in onActivityResult with ImageSelector.IMAGE_REQUEST_CODE.
        ImageSelector.open(this, imageConfig);
    }

    /**
     * Loads the picture with Glide, draws it into a Bitmap and hands it to ImageUploadTask on a
     * new thread. index is the picList position whose entry gets updated; with hasNext true, one
     * call uploads every later entry in turn.
     */
    public void uploadImage(final String path, final int index, final boolean hasNext) {

        LogUtils.logLongMessageWithTag("TAG", "开始时请求的图片路径：" + path);
        //将图片转换成bitmap后再上传
        MyApplication.getInstance();
        // The application context keeps the load from being tied to this activity's lifecycle.
        com.bumptech.glide.Glide.with(MyApplication.context).load(path).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Drawables that are not opaque get ARGB_8888 to keep alpha; opaque ones use
                // RGB_565, two bytes per pixel instead of four.
                Bitmap bitmap = Bitmap.createBitmap(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(),
                        resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // draw paints only inside the drawable's bounds, so they are set to the full
                // intrinsic size of the bitmap.
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                resource.draw(canvas);
                // Compression, Base64 encoding and the request run off the main thread.
                new Thread(new ImageUploadTask(path, bitmap, index, hasNext)).start();
            }
        });
    }

    /**
     * Sends one bitmap, compressed and Base64-encoded, as the "imgStr" form field, then updates
     * the entry captured at construction and may start the next upload.
     */
    class ImageUploadTask implements Runnable {

        private String path;
        private Bitmap bitmap;
        private int index;
        private boolean hasNext;
        /**
         * Held by reference; the callbacks find its current index with indexOf, because removals
         * or a new selection can shift it after the upload begins.
         */
        private PubGoodsData.PicPutBeen pic;

        public ImageUploadTask(String path, final Bitmap bitmap, final int index, final boolean hasNext) {
            this.path = path;
            this.bitmap = bitmap;
            this.index = index;
            this.pic = picList.get(index);
            this.hasNext = hasNext;
        }

        @Override
        public void run() {
            //在这里将bitmap压缩
            Bitmap zipedBitmap = BitmapUtils.compress(bitmap, 256.0);
            //将bitmap转化为base64格式字符串
            String bitmapStr = Base64Utils.encode(zipedBitmap);
            //上传图片
            OkHttpUtils.post()
                    .url(ApiUrls.UPLOAD_IMAGE_URL)
                    .addParams("imgStr", bitmapStr)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Parsed into the shared field; onResponse reads the returned object.
                            uploadResult = new com.google.gson.Gson().fromJson(response.body().string(), PicBean.class);
                            // The returned object is what onResponse receives.
                            return uploadResult;
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            LogUtils.logLongMessageWithTag("TAG", "上传的进度：" + progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Both flags false make getView show the failure overlay for this
                            // entry.
                            pic.setIsSucceed(false);
                            pic.setIswaite(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.notifyDataSetChanged();
                                }
                            });
                            //如果上传失败并且还有下一张图片，就去发起下一张图片的请求
                            if (hasNext){
                                // The next index comes from the entry's current position. If the
                                // entry was removed, indexOf gives -1, so next is 0 and the next >
                                // 0 check ends the chain.
                                int next = picList.indexOf(pic) + 1;
                                if (next > 0 && picList.size() > next){
                                    uploadImage(picList.get(next).getPic(), next, true);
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
                        public void onResponse(Object response, int id) {
                            PicBean uploadResult = (PicBean) response;
                            // A code of "0" counts as success; any other code marks the entry
                            // failed.
                            if ("0".equals(uploadResult.getCode())) {
                                pic.setIsSucceed(true);
                                pic.setIswaite(false);
                                // The entry's display source becomes the remote URL, so getView
                                // now loads the URL; picPath is left alone, so matching against
                                // selectedPaths still works.
                                pic.setPic(uploadResult.getContent().getUrl());
                                // The URL is stored only if the entry is still in picList; a
                                // removed entry gives -1 and nothing is stored.
                                int current = picList.indexOf(pic);
                                if (current >= 0) {
                                    uploadedUrls[current] = uploadResult.getContent().getUrl();
                                }
                            } else {
                                pic.setIsSucceed(false);
                                pic.setIswaite(false);
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    picAdapter.notifyDataSetChanged();
                                }
                            });
                            //上传完一张图片后，判断一下是否需要自动上传下一张图片
                            if (hasNext){
                                // Same chaining as in onError, so one failure does not stop later
                                // uploads.
                                int next = picList.indexOf(pic) + 1;
                                if (next > 0 && picList.size() > next){
                                    uploadImage(picList.get(next).getPic(), next, true);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker leaves pictures, URLs and selection unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ImageSelector.IMAGE_REQUEST_CODE) {
            // Because the current paths were preselected, this list is the complete new selection.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            for (String path : pathList) {
                LogUtils.logLongMessageWithTag("ImagePathList", path);
            }
            selectedPaths.clear();
            selectedPaths.addAll(pathList);

            // Collects existing entries whose local path is still selected, so they are neither
            // added again nor re-uploaded. Pictures dropped in the picker are removed from picList
            // here, together with their slots in uploadedUrls.
            matchedPics.clear();
            //将此次选中的图片与之前的图片直接进行比对，两相同的不必再上传一次了
            for (int j = 0; j < picList.size(); j++) {
                for (int i = 0; i < selectedPaths.size(); i++) {
                    if (picList.get(j).getPicPath().equals(selectedPaths.get(i))) {
                        matchedPics.add(picList.get(j));
                    }
                }
            }

            // Each kept entry's URL moves to that entry's new, compacted index. For example,
            // picList [A,B,C] with B deselected gives matched [A,C] and slots [urlA, urlC, null,
            // …].
            String[] keptUrls = new String[uploadedUrls.length];
            for (int i = 0; i < matchedPics.size(); i++) {
                // indexOf must search the old picList, which is why this runs before picList is
                // cleared.
                keptUrls[i] = uploadedUrls[picList.indexOf(matchedPics.get(i))];
            }
            uploadedUrls = keptUrls;
            picList.clear();
            picList.addAll(matchedPics);
            //将新选中的图片添加到picList中
            for (int k = 0; k < selectedPaths.size(); k++) {
                pathMatched = false;
                for (int t = 0; t < matchedPics.size(); t++) {
                    if (selectedPaths.get(k).equals(matchedPics.get(t).getPicPath())) {
                        pathMatched = true;
                    }
                }
                if (!pathMatched) {
                    // New entries go after the kept ones, with the selected path passed in both
                    // string arguments.
                    picList.add(new PubGoodsData.PicPutBeen(false, true, selectedPaths.get(k), true, selectedPaths.get(k), false));
                }
            }

            //一进来就要对此图片上传，上传完毕自动调用下一张图片的上传
            if (picList.size() > 0) {
                picList.get(0).setType(true);
            }
            //刷新adapter
            picAdapter.notifyDataSetChanged();
            //从第一张新选中的图片开始上传
            if (picList.size() > picOffset + matchedPics.size()) {
                uploadImage(picList.get(picOffset + matchedPics.size()).getPic(), picOffset + matchedPics.size(), true);
            }

        }
    }

    /**
     * Shows picList and then an add tile while there are fewer than nine pictures: 0 pictures give
     * 1 cell, 4 give 5, and 9 give 9 with no add tile.
     */
    class PicGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (picList.size() == 0) {
                return 1;
            } else {
                if (picList.size() < 9) {
                    return picList.size() + 1;
                } else {
                    return picList.size();
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PicViewHolder holder;

            // Recycled cells reuse their holder from the view tag, so every visibility a cell
            // depends on is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);
                holder = new PicViewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (PicViewHolder) convertView.getTag();

            }

            //绑定数据
            if (picList.size() == 0) {
                if (position == 0) {
                    holder.ivPic.setImageResource(R.mipmap.plus_bg);
                    holder.llFailure.setVisibility(View.GONE);
                    holder.ivClose.setVisibility(View.GONE);
                }
            } else if (position == picList.size()) {
                holder.ivPic.setImageResource(R.mipmap.plus_bg);
                holder.llFailure.setVisibility(View.GONE);
                holder.llWait.setVisibility(View.GONE);
                holder.ivClose.setVisibility(View.GONE);
            } else if (position < picList.size()) {

                LogUtils.logLongMessageWithTag("TAG", "即将要显示的图片的URL是：" + picList.get(position).getPic());
                MyApplication.getInstance();
                // Loads getPic, which is the local path before upload and the remote URL after
                // success.
                com.bumptech.glide.Glide.with(MyApplication.context).load(picList.get(position).getPic())
                        .apply(RequestOptions.placeholderOf(R.mipmap.loading))
                        .apply(RequestOptions.errorOf(R.mipmap.load_failure))
                        .apply(RequestOptions.centerCropTransform())
                        .into(holder.ivPic);

                // The close icon shows only after a successful upload, which matches the only case
                // where a tap removes the picture.
                if (picList.get(position).isSucceed()) {
                    holder.llFailure.setVisibility(View.GONE);
                    holder.ivClose.setVisibility(View.VISIBLE);
                } else {
                    holder.llFailure.setVisibility(View.VISIBLE);
                    holder.ivClose.setVisibility(View.GONE);
                }
                if (picList.get(position).iswaite()) {
                    holder.llWait.setVisibility(View.VISIBLE);
                } else {
                    holder.llWait.setVisibility(View.GONE);
                }
            }

            // Every cell gets this listener, but only a failed picture shows the overlay. The
            // retry passes hasNext false, so it uploads just this picture.
            holder.llFailure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.llWait.setVisibility(View.VISIBLE);
                    holder.llFailure.setVisibility(View.GONE);
                    uploadImage(picList.get(position).getPic(), position, false);
                }
            });

            return convertView;
        }

        /**
         * Caches the four child lookups so recycled cells skip findViewById.
         */
        class PicViewHolder {
            private ImageView ivPic;
            private LinearLayout llFailure;
            private LinearLayout llWait;
            private ImageView ivClose;

            public PicViewHolder(View itemView) {
                ivPic = (ImageView) itemView.findViewById(R.id.iv_pic_item_release);
                llFailure = (LinearLayout) itemView.findViewById(R.id.ll_failure_to_add);
                llWait = (LinearLayout) itemView.findViewById(R.id.ll_wait);
                ivClose = (ImageView) itemView.findViewById(R.id.img_close);
            }

        }
    }


}
