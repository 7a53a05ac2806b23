/*
 * Sends the network requests used when goods are published or edited: unit choices, picture and
 * video uploads, the goods form itself, one item's details for editing, and a page of the goods
 * list. Each public method builds an OkHttpUtils POST, turns the JSON body into a bean with Gson
 * in parseNetworkResponse, and passes the result on by checking which fragment or activity type
 * the caller is and calling that type's method. Picture upload runs in two stages: Glide loads the
 * image into a Bitmap, then an ImageUploadTask on a new thread compresses it, Base64-encodes it
 * and posts it. The goods form carries an MD5 sign built by buildSign from the name, price, stock
 * and a shared key. The index and flag arguments are never read here; they travel unchanged to the
 * fragment callbacks so the fragment can match each result to its slot.
 */
package com.i1515.ywchangeclient.release;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.i1515.ywchangeclient.bean.GoodsListBean;
import com.i1515.ywchangeclient.bean.PicBean;
import com.i1515.ywchangeclient.bean.ReleaseGoodBean;
import com.i1515.ywchangeclient.bean.ReleaseGoodsBean;
import com.i1515.ywchangeclient.bean.UnitBean;
import com.i1515.ywchangeclient.bean.UploadVideoBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsOneFragment;
import com.i1515.ywchangeclient.release.fragment.ReleaseGoodsTwoFragment;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.Base64Utils;
import com.i1515.ywchangeclient.utils.BitmapUtils;
import com.i1515.ywchangeclient.utils.CommonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SignUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布、编辑商品时网络请求的总类
 */

public class ReleaseGoodsApi {

    /**
     * The one shared instance, created on the first call to getInstance.
     */
    private static ReleaseGoodsApi instance = null;

    /**
     * Private, so callers can get an instance only through getInstance.
     */
    private ReleaseGoodsApi() {
    }

    public static ReleaseGoodsApi getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new ReleaseGoodsApi();
        }
        return instance;
    }

    /**
     * 请求商品的单位
     */
    public void requestUnits(final ChangeBaseFragment fragment) {
        // Sends the application headers with no form fields. Only a ReleaseGoodsOneFragment caller
        // gets a result; for any other fragment type the reply is parsed and then dropped.
        OkHttpUtils
                .post()
                .url(ApiUrls.UNIT_LIST)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<UnitBean>() {
                    @Override
                    public UnitBean parseNetworkResponse(Response response, int id) throws Exception {
                        // body().string() reads the whole body in one go, and Gson maps it onto
                        // UnitBean; a parse exception here is routed by the library to onError.
                        String str = response.body().string();
                        return new Gson().fromJson(str, UnitBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the fragment gets no callback and
                        // its unit picker simply never opens.
                        LogUtils.logLongMessageWithTag("TAG", e.getMessage());
                    }

                    @Override
                    public void onResponse(UnitBean bean, int id) {
                        // A code of "0" means success. Writing "0".equals puts the constant first,
                        // so a missing (null) code takes the else branch and does not throw.
                        if ("0".equals(bean.getCode())) {
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).showUnitPicker(bean.getContent());
                            }

                        } else {
                            LogUtils.logLongMessageWithTag("TAG", bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Set by each ImageUploadTask's parse step to the picture-upload response it last parsed, so
     * it holds the result of whichever upload finished most recently.
     */
    private PicBean picBean;

    /**
     * 请求要上传的图片，并在获取图片成功后触发上传
     *
     * @param imagePath 原图片的路径
     * @param index     顺序
     * @param flag      图片标识
     */
    public void loadAndUploadImage(final ChangeBaseFragment fragment, final String imagePath, final int index, final boolean flag) {

        LogUtils.logLongMessageWithTag("TAG", "开始时请求的图片路径：" + imagePath);

        try {
            // Glide needs the fragment's activity. If anything in this chain throws, the catch
            // below only prints the trace, and neither onResourceReady nor onLoadFailed runs for
            // this image.
            Glide.with(fragment.getActivity())
                    .load(imagePath).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            // Copies the decoded drawable into a new Bitmap of its intrinsic size.
                            // Non-opaque images get ARGB_8888 to keep alpha (4 bytes per pixel),
                            // and opaque ones get RGB_565 (2 bytes). For example, an opaque
                            // 1000x800 picture takes about 1.6 MB instead of 3.2 MB.
                            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                            Canvas canvas = new Canvas(bitmap);
                            // The bounds must be set before draw; a drawable without bounds draws
                            // into an empty rectangle and the bitmap would stay blank.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            // Drawing happens on the Glide callback thread; the compress, encode
                            // and upload work that follows is moved to its own thread.
                            drawable.draw(canvas);

                            //图片请求成功后，开线程进行上传
                            new Thread(new ImageUploadTask(fragment, imagePath, bitmap, index, flag)).start();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // A load failure is reported through the same onPicUploadFailed
                            // callback as a network failure, with the caller's index and flag, for
                            // both fragment types.
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).onPicUploadFailed(index, flag);
                            }
                            if (fragment instanceof ReleaseGoodsTwoFragment) {
                                ((ReleaseGoodsTwoFragment) fragment).onPicUploadFailed(index, flag);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One picture upload job. It keeps the already-drawn Bitmap together with the caller's
     * fragment, index and flag so the result can be reported back to the right slot.
     */
    class ImageUploadTask implements Runnable {
        private String imagePath;
        private Bitmap bitmap;
        private int index;
        private boolean flag;
        private ChangeBaseFragment fragment;

        /**
         * @param imagePath 图片路径
         * @param bitmap    明图（未对图片进行压缩或base64编码的Bitmap对象）
         * @param index     顺序
         * @param flag      图片标识
         */
        public ImageUploadTask(ChangeBaseFragment fragment, String imagePath, Bitmap bitmap, int index, boolean flag) {
            this.imagePath = imagePath;
            this.bitmap = bitmap;
            this.index = index;
            this.flag = flag;
            this.fragment = fragment;
        }

        /**
         * Runs on the thread started in onResourceReady. Compression and Base64 encoding of the
         * full bitmap are done here, and then the POST is queued.
         */
        @Override
        public void run() {
            LogUtils.logLongMessageWithTag("TAG", "快要联网时的图片路径：" + imagePath);

            //获取到bitmap后，压缩，然后base64编码
            String picBase64 = Base64Utils.encode(BitmapUtils.compress(bitmap, 256.0));
            // Logs the entire encoded string, which for a picture can run to hundreds of kilobytes
            // of log output.
            LogUtils.logLongMessageWithTag("TAG", "即将要上传的base64是：" + picBase64);

            // The picture is sent as the single form field imgStr. Unlike the other requests in
            // this class, no application headers are attached.
            OkHttpUtils
                    .post()
                    .url(ApiUrls.UPLOAD_IMAGE)
                    .addParams("imgStr", picBase64)
                    .build()
                    .execute(new Callback<PicBean>() {
                        @Override
                        public PicBean parseNetworkResponse(Response response, int id) throws Exception {
                            String str = response.body().string();
                            // The bean is returned to the callback and also stored in the shared
                            // picBean field.
                            picBean = new Gson().fromJson(str, PicBean.class);
                            return picBean;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                            LogUtils.logLongMessageWithTag("TAG", "网络错误");
                            // Both fragment types get the same failure call with index and flag,
                            // so they can mark that picture slot as failed.
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).onPicUploadFailed(index, flag);
                            }
                            if (fragment instanceof ReleaseGoodsTwoFragment) {
                                ((ReleaseGoodsTwoFragment) fragment).onPicUploadFailed(index, flag);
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

                        // The parsed bean is passed on without checking its code, so the fragment
                        // itself must tell a server-side rejection from a success.
                        @Override
                        public void onResponse(PicBean picBean, int id) {
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).onPicUploaded(index, flag, picBean);
                            }
                            if (fragment instanceof ReleaseGoodsTwoFragment) {
                                ((ReleaseGoodsTwoFragment) fragment).onPicUploaded(index, flag, picBean);
                            }
                        }
                    });
        }
    }

    /**
     * Uploads a video as the multipart part "file" under fileName, with the application headers.
     * Index and flag are passed back unchanged. On failure the two fragment types use different
     * method names: markVideoFailed for the second fragment and onVideoUploadFailed for the first.
     */
    public void uploadVideo(final ChangeBaseFragment fragment, String fileName, final File file, final int index, final boolean flag) {
        // File.length() returns 0 when the file does not exist, so a zero size here hints at a bad
        // path before the upload fails.
        LogUtils.logLongMessageWithTag("TAG", "上传视频文件的大小"
                + file.length());

        LogUtils.logLongMessageWithTag("视频上传", "开始了");

        OkHttpUtils
                .post()//
                .url(ApiUrls.server("https://img.upload.example/imgupload/barter/VideoUpload"))//
                .addFile("file", fileName, file)//
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<UploadVideoBean>() {
                    @Override
                    public UploadVideoBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return new Gson().fromJson(str, UploadVideoBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        LogUtils.logLongMessageWithTag("TAG", "网络错误");
                        if (fragment instanceof ReleaseGoodsTwoFragment) {
                            ((ReleaseGoodsTwoFragment) fragment).markVideoFailed(index);
                        }
                        if (fragment instanceof ReleaseGoodsOneFragment) {
                            ((ReleaseGoodsOneFragment) fragment).onVideoUploadFailed(index);
                        }
                    }

                    @Override
                    public void onResponse(UploadVideoBean bean, int id) {
                        // As with pictures, the response bean goes to the fragment without a code
                        // check.
                        if (fragment instanceof ReleaseGoodsTwoFragment) {
                            ((ReleaseGoodsTwoFragment) fragment).onVideoUploaded(bean, index, flag);
                        }
                        if (fragment instanceof ReleaseGoodsOneFragment) {
                            ((ReleaseGoodsOneFragment) fragment).onVideoUploaded(bean, index, flag);
                        }

                    }
                });
    }


    /**
     * 发布一个商品
     */
    public void publishGoods(final ChangeBaseFragment fragment, String userId, String goodsId, String name, String mobileDesc, String price, String itemCategoryId1, String itemCategoryId2, String itemCategoryId3, String demandList,
                             String mainImgUrl, String imgUrlList, String videoUrlList, String stock, String minExchangeCount, String unitId,
                             String shelfTime, String productTime, String provinceId, String cityId, String areaId, String cusDemandName, String imgDescUrlList, String newLevel, String itemType, String latitude, String longtitude, String location) {

        // The sign covers only name, price and stock, using the values exactly as passed. It is
        // computed before goodsId is defaulted, and goodsId is not part of it.
        String sign = buildSign(name, price, stock);

        // A null goodsId becomes an empty string, so the itemId field is still sent, empty.
        if (goodsId == null) {
            goodsId = "";
        }

        LogUtils.logLongMessageWithTag("latitude=", latitude);
        LogUtils.logLongMessageWithTag("longitude=", longtitude);
        LogUtils.logLongMessageWithTag("location=", location);

        // All fields go as form parameters plus the sign, and type is fixed to "0". The longtitude
        // argument is sent under the parameter name longitude.
        OkHttpUtils
                .post()
                .url(ApiUrls.RELEASE_GOODS)
                .addParams("userId", userId)
                .addParams("itemId", goodsId)
                .addParams("type", "0")
                .addParams("name", name)
                .addParams("mobileDesc", mobileDesc)
                .addParams("price", price)
                .addParams("itemCategoryId1", itemCategoryId1)
                .addParams("itemCategoryId2", itemCategoryId2)
                .addParams("itemCategoryId3", itemCategoryId3)
                .addParams("demandList", demandList)
                .addParams("mainImgUrl", mainImgUrl)
                .addParams("imgUrlList", imgUrlList)
                .addParams("videoUrlList", videoUrlList)
                .addParams("stock", stock)
                .addParams("minExchangeCount", minExchangeCount)
                .addParams("unitId", unitId)
                .addParams("shelfTime", shelfTime)
                .addParams("productTime", productTime)
                .addParams("provinceId", provinceId)
                .addParams("cityId", cityId)
                .addParams("areaId", areaId)
                .addParams("cusDemandName", cusDemandName)
                .addParams("imgDescUrlList", imgDescUrlList)
                .addParams("newLevel", newLevel)
                .addParams("itemType", itemType)
                .addParams("latitude", latitude)
                .addParams("longitude", longtitude)
                .addParams("location", location)
                .addParams("sign", sign)
                .headers(MyApplication.headers)//
                .build()//
                .execute(new Callback<ReleaseGoodBean>() {
                    @Override
                    public ReleaseGoodBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return new Gson().fromJson(str, ReleaseGoodBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error calls onUploadNetworkError on the second fragment and
                        // onPublishError on the first, and then logs the exception.
                        if (fragment instanceof ReleaseGoodsTwoFragment) {
                            ((ReleaseGoodsTwoFragment) fragment).onUploadNetworkError();
                        }
                        if (fragment instanceof ReleaseGoodsOneFragment) {
                            ((ReleaseGoodsOneFragment) fragment).onPublishError();

                        }
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ReleaseGoodBean bean, int id) {
                        // On code "0" the item id from the response content goes to the fragment's
                        // success callback; any other code shows the server's msg as a toast. A
                        // successful reply with no content object would throw here.
                        if ("0".equals(bean.getCode())) {
                            if (fragment instanceof ReleaseGoodsTwoFragment) {
                                ((ReleaseGoodsTwoFragment) fragment).onReleaseSuccess(bean.getContent().getItemId());
                            }
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).onPublishSuccess(bean.getContent().getItemId());
                            }
                        } else {
                            ToastUtils.show(fragment.getActivity(), bean.getMsg());

                        }
                    }
                });
    }

    /**
     * 请求商品详情
     */
    public void requestGoodsDetail(final ChangeBaseFragment fragment, String itemId) {
        // Loads one item's details so the first fragment can fill its form for editing, with
        // loading shown for the length of the request.
        OkHttpUtils.post()
                .url(ApiUrls.GOODS_DETAIL)
                .addParams("itemId", itemId)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback<ReleaseGoodsBean>() {
                    @Override
                    public ReleaseGoodsBean parseNetworkResponse(Response response, int id) throws Exception {
                        String str = response.body().string();
                        return new Gson().fromJson(str, ReleaseGoodsBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the loading indicator is still hidden by
                        // onAfter.
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ReleaseGoodsBean bean, int id) {
                        // Only ReleaseGoodsOneFragment receives the content; any other fragment
                        // type with code "0" gets nothing.
                        if ("0".equals(bean.getCode())) {
                            if (fragment instanceof ReleaseGoodsOneFragment) {
                                ((ReleaseGoodsOneFragment) fragment).setContent(bean.getContent());
                            }
                        } else {
                            ToastUtils.show(fragment.getActivity(), bean.getMsg());
                        }
                    }

                    // onBefore runs before the request is sent and onAfter after either onResponse
                    // or onError, so the loading indicator shown here is always paired with a
                    // hide.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        if (fragment instanceof ReleaseGoodsOneFragment) {
                            ((ReleaseGoodsOneFragment) fragment).showLoading();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (fragment instanceof ReleaseGoodsOneFragment) {
                            ((ReleaseGoodsOneFragment) fragment).hideLoading();
                        }
                    }
                });
    }

    /**
     * Loads one page of goods for a category. The page size is fixed at 10, the userId is read
     * from SpUtils under the key "userId", and no application headers are sent. Results go only to
     * a ReleaseSuccessActivity context.
     */
    public void loadGoodsList(final Context context, String pageIndex, String itemCategoryId) {
        OkHttpUtils.post()
                .url(ApiUrls.GOODS_LIST)
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize", "10")
                .addParams("itemCategoryId", itemCategoryId)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .build()
                .execute(new Callback<GoodsListBean>() {
                    @Override
                    public GoodsListBean parseNetworkResponse(Response response, int id) throws Exception {
                        String strResponse = response.body().string();
                        return new Gson().fromJson(strResponse, GoodsListBean.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag("TAG", "---------exception--------" + e.getMessage());
                        // Shows a toast for any caller, but only ReleaseSuccessActivity also stops
                        // its pull-to-refresh animation, so its spinner does not keep running
                        // after a failure.
                        ToastUtils.show(context, "网络错误，请稍后重试");
                        if (context instanceof ReleaseSuccessActivity) {
                            ((ReleaseSuccessActivity) context).stopRefreshAnimation();
                        }
                    }

                    @Override
                    public void onResponse(GoodsListBean goodsListResponse, int id) {
                        // The whole response, whatever its code, is handed to the activity to
                        // interpret.
                        if (context instanceof ReleaseSuccessActivity) {
                            ((ReleaseSuccessActivity) context).onGoodsListLoaded(goodsListResponse);
                        }
                    }
                });
    }

    /**
     * 客户端生成sign
     */
    private String buildSign(String name, String price, String stock) {

        // Builds "name=<name>&price=<price>&stock=<stock>&key=<signKey>" and hashes it. For
        // example, name "Pen", price "12" and stock "5" give "name=Pen&price=12&stock=5&key="
        // followed by the key. A null value is appended as the text "null", and any change in
        // field order or separators yields a different digest.
        StringBuilder builder = new StringBuilder();
        builder.append("name=")
                .append(name)
                .append("&")
                .append("price=")
                .append(price)
                .append("&")
                .append("stock=")
                .append(stock)
                .append("&")
                .append("key=")
                .append(CommonUtils.signKey);

        // md5Hex turns the assembled string into the hex digest that is sent as the sign
        // parameter.
        return SignUtils.md5Hex(builder.toString());
    }
}
