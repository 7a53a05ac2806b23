/*
 * Wraps the complaint, refund and change-request HTTP calls behind one shared instance. Each
 * method posts form parameters through OkHttpUtils to an ApiUrls endpoint and turns the whole
 * response body into a bean with Gson in parseNetworkResponse. That bean then reaches onResponse.
 * A code of "0" counts as success, and the bean's content is routed to the calling screen, which
 * is found by instanceof checks on the Context, Fragment or Object passed in. Any other code shows
 * the server's msg as a toast, and failures that reach onError are only logged under TAG.
 */
package com.i1515.ywchangeclient.complain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.aid.bean.ChangeFirstBean;
import com.i1515.ywchangeclient.bean.ComplainDetailBean;
import com.i1515.ywchangeclient.bean.ComplainItemsBean;
import com.i1515.ywchangeclient.bean.ComplainReadyBean;
import com.i1515.ywchangeclient.bean.IsCommitSucceed;
import com.i1515.ywchangeclient.bean.RefundDetailBean;
import com.i1515.ywchangeclient.bean.RefundItemsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.order.AppealActivity;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class ComplainApi {
    public static final String TAG = "ComplainNet";
    /**
     * Held in a static field, so every caller of getInstance shares the same object and its bean
     * fields.
     */
    private static ComplainApi instance;
    private ComplainReadyBean readyBean;
    private IsCommitSucceed commitResult;
    private ComplainDetailBean detailBean;
    private ComplainItemsBean itemsBean;
    private ChangeFirstBean changeFirstBean;
    private RefundItemsBean refundItems;
    private RefundDetailBean refundDetail;

    private ComplainApi() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ComplainApi getInstance() {
        if (instance == null) {
            instance = new ComplainApi();
        }
        return instance;
    }

    /**
     * 申诉前检查更换暂存
     */
    public void checkComplainReady(final Context context, final String orderNo) {
        // Reads the user id from MyApplication rather than from SpUtils, unlike submitComplain and
        // replyComplain.
        OkHttpUtils.post()
                .url(ApiUrls.CHECK_COMPLAIN)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("orderNo", orderNo)
                .build()
                .execute(new Callback<ComplainReadyBean>() {
                    @Override
                    public ComplainReadyBean parseNetworkResponse(Response response, int id) throws Exception {
                        // onResponse reads its argument, the object returned here, rather than
                        // this field.
                        readyBean = new Gson().fromJson(response.body().string(), ComplainReadyBean.class);
                        return readyBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ComplainReadyBean response, int id) {
                        // ComplainActivity opens only after the server accepts the check, with the
                        // returned content under "bean" and the order number under "orderNo"; any
                        // refusal leaves the user on the current screen with the server's message.
                        if ("0".equals(response.getCode())) {
                            Intent intent = new Intent(context, ComplainActivity.class);
                            intent.putExtra("bean", response.getContent());
                            intent.putExtra("orderNo", orderNo);
                            context.startActivity(intent);
                        } else {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交申诉
     */
    public void submitComplain(final Context context, String orderNo, String type, String status, String content, String imageUrl, String remark) {
        // Form keys here are lower case (userid, orderno, imgurl), unlike the camel-case keys the
        // other requests send; all seven values go out as given.
        OkHttpUtils.post()
                .url(ApiUrls.SUBMIT_COMPLAIN)
                .addParams("userid", SpUtils.getString(context, "userId"))
                .addParams("orderno", orderNo)
                .addParams("type", type)
                .addParams("status", status)
                .addParams("content", content)
                .addParams("imgurl", imageUrl)
                .addParams("remark", remark)//备注
                .build()
                .execute(new Callback<IsCommitSucceed>() {
                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                        commitResult = new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                        return commitResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(IsCommitSucceed response, int id) {
                        if ("0".equals(response.getCode())) {
                            ToastUtils.showSuccessToast(context, "申诉成功");
                            // Only a ComplainActivity is closed after success; any other Context
                            // just sees the success toast.
                            if (context instanceof ComplainActivity) {
                                ((ComplainActivity) context).finish();
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 回复申诉：content 为回复内容，type 为处理结果（2、3），未填的一项传 ""
     */
    public void replyComplain(final Context context, String id, String content, String type) {
        OkHttpUtils.post()
                .url(ApiUrls.REPLY_COMPLAIN)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("id", id)
                .addParams("content", content)
                .addParams("type", type)
                .build()
                .execute(new Callback<IsCommitSucceed>() {
                    @Override
                    public IsCommitSucceed parseNetworkResponse(Response response, int id) throws Exception {
                        // Unlike the other calls, the parsed result is returned without being
                        // stored in a field.
                        return new Gson().fromJson(response.body().string(), IsCommitSucceed.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(IsCommitSucceed response, int id) {
                        if ("0".equals(response.getCode())) {
                            ToastUtils.showSuccessToast(context, "回复成功");
                            // Closes whatever Activity made the call once the reply is accepted,
                            // not only one particular screen.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载申诉详情页面
     */
    public void loadComplainDetail(final Context context, String id) {
        // Sends only the record id; no user id goes with this request.
        OkHttpUtils.post()
                .url(ApiUrls.COMPLAIN_DETAIL)
                .addParams("id", id)//申诉记录id
                .build()
                .execute(new Callback<ComplainDetailBean>() {
                    @Override
                    public ComplainDetailBean parseNetworkResponse(Response response, int id) throws Exception {
                        detailBean = new Gson().fromJson(response.body().string(), ComplainDetailBean.class);
                        return detailBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ComplainDetailBean response, int id) {
                        if ("0".equals(response.getCode())) {
                            // Two detail screens can ask for the same record and each has its own
                            // display method; any other Context gets nothing on success.
                            if (context instanceof ComplainDetailActivity) {
                                ((ComplainDetailActivity) context).showComplainDetail(response.getContent());
                            } else if (context instanceof ComplainDetailNewActivity) {
                                ((ComplainDetailNewActivity) context).showDetail(response.getContent());
                            }
                        } else {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载申诉列表分页数据
     */
    public void loadComplainItems(final Object receiver, int pageIndex) {
        // Pages hold a fixed 10 rows; pageIndex is sent as its decimal string, so page 3 goes out
        // as "3".
        OkHttpUtils.post()
                .url(ApiUrls.COMPLAIN_LIST)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize", "10")
                .build()
                .execute(new Callback<ComplainItemsBean>() {
                    @Override
                    public ComplainItemsBean parseNetworkResponse(Response response, int id) throws Exception {
                        itemsBean = new Gson().fromJson(response.body().string(), ComplainItemsBean.class);
                        return itemsBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onAfter(int id) {
                        if (receiver instanceof ComplainFragment) {
                            ((ComplainFragment) receiver).loadingMore = false;
                        }
                    }

                    @Override
                    public void onResponse(ComplainItemsBean response, int id) {
                        // A page asked for before a refresh reset the receiver's counter is dropped.
                        if (receiver instanceof ComplainFragment && pageIndex != ((ComplainFragment) receiver).pageIndex
                                || receiver instanceof AppealActivity && pageIndex != ((AppealActivity) receiver).pageIndex) {
                            return;
                        }
                        if ("0".equals(response.getCode())) {
                            // Data reaches a ComplainFragment or an AppealActivity; other callers receive
                            // nothing.
                            if (receiver instanceof ComplainFragment) {
                                ((ComplainFragment) receiver).showData(response.getContent());
                            } else if (receiver instanceof AppealActivity) {
                                ((AppealActivity) receiver).showContent(response.getContent());
                            }
                        } else {
                            // Uses the application context for the toast because the receiver need
                            // not be a Context.
                            ToastUtils.showToast(MyApplication.getInstance().context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 更换申请页面
     */
    public void loadChangeFirst(int pageIndex) {
        // Fetches one 10-row page of change requests for the current user and stores the parsed
        // result in changeFirstBean.
        OkHttpUtils.post()
                .url(ApiUrls.CHANGE_FIRST_LIST)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize", "10")
                .build()
                .execute(new Callback<ChangeFirstBean>() {
                    @Override
                    public ChangeFirstBean parseNetworkResponse(Response response, int id) throws Exception {
                        // 响应体只能读取一次
                        String body = response.body().string();
                        // The raw JSON is logged before Gson parses it, so a reply that fails to
                        // parse still appears in the log.
                        LogUtils.logLongMessageWithTag(TAG, body);
                        changeFirstBean = new Gson().fromJson(body, ChangeFirstBean.class);
                        return changeFirstBean;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ChangeFirstBean response, int id) {

                    }
                });
    }

    /**
     * 加载退款分页数据
     */
    public void loadRefundItems(final Fragment fragment, int pageIndex) {
        // Same paging as loadComplainItems. Rows reach only a RefundFragment, and that fragment
        // advances its own pageIndex after showing a page, so its next load-more asks for the
        // following page.
        OkHttpUtils.post()
                .url(ApiUrls.REFUND_LIST)
                .addParams("userId", MyApplication.getInstance().userId)
                .addParams("pageIndex", pageIndex + "")
                .addParams("pageSize", "10")
                .build()
                .execute(new Callback<RefundItemsBean>() {
                    @Override
                    public RefundItemsBean parseNetworkResponse(Response response, int id) throws Exception {
                        refundItems = new Gson().fromJson(response.body().string(), RefundItemsBean.class);
                        return refundItems;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(RefundItemsBean response, int id) {
                        // A page asked for before a refresh reset the fragment's counter is dropped.
                        if (fragment instanceof RefundFragment && pageIndex != ((RefundFragment) fragment).pageIndex) {
                            return;
                        }
                        if ("0".equals(response.getCode())) {
                            if (fragment instanceof RefundFragment) {
                                ((RefundFragment) fragment).showRefundItems(response.getContent());
                            }
                        } else {
                            ToastUtils.showToast(MyApplication.getInstance().context, response.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载退款详情页面
     */
    public void loadRefundDetail(final Context context, String id) {
        // Sends only the refund record id.
        OkHttpUtils.post()
                .url(ApiUrls.REFUND_DETAIL)
                .addParams("id", id)
                .build()
                .execute(new Callback<RefundDetailBean>() {
                    @Override
                    public RefundDetailBean parseNetworkResponse(Response response, int id) throws Exception {
                        refundDetail = new Gson().fromJson(response.body().string(), RefundDetailBean.class);
                        return refundDetail;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(RefundDetailBean response, int id) {
                        // On success the content goes to the refund view of a
                        // ComplainDetailActivity, so the Context passed in must be that screen.
                        if ("0".equals(response.getCode())) {
                            ((ComplainDetailActivity) context).showRefundDetail(response.getContent());
                        } else {
                            ToastUtils.showToast(context, response.getMsg());
                        }
                    }
                });
    }
}
