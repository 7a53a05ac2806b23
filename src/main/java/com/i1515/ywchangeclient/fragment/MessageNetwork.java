/*
 * Fetches the newest message of one type (page 0, one entry) from the message-list endpoint and
 * reports it back to the screen that asked. The fragment path parses the body into a NewsBean in
 * parseNetworkResponse and keeps it in a static field. In onResponse it passes the bean's content
 * to MessageFragment.showNewsSummary when the code is "0", and on failure it sends a network error
 * text to logMessage. The activity path only logs the raw body and calls
 * MessageActivity.onDataLoaded or onDataError with an empty string. The callbacks cast their
 * argument, so the fragment must be a MessageFragment and the activity a MessageActivity.
 */
package com.i1515.ywchangeclient.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.i1515.ywchangeclient.bean.NewsBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.JsonUtils;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.workorder.MessageActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MessageNetwork {
    /**
     * These are static and parseNetworkResponse stores into them. Type "7" writes
     * latestNotice and every other type writes latestNews, so overlapping requests of non-"7"
     * types share one field.
     */
    private static NewsBean latestNews, latestNotice;
    public static final String TAG = "MessageFragmentNet";

    /**
     * 加载Fragment的最新消息
     */
    public static void requestFragmentMessages(final Fragment fragment, final String type) {
        // With no user id no request is sent and no callback runs, so the fragment gets neither a
        // summary nor an error message.
        if (TextUtils.isEmpty(MyApplication.getInstance().userId))
            return;

        OkHttpUtils.post().url(ApiUrls.MESSAGE_LIST_URL)
                .addParams("parentId", MyApplication.getInstance().userId)
                .addParams("pageIndex", "0")
                .addParams("pageSize", "1")
                .addParams("type", type)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {

                // The response body is read once here, and the type decides which static field
                // receives the parsed bean.
                if ("7".equals(type)) {
                    latestNotice = JsonUtils.fromJsonOrNull(response.body().string(), NewsBean.class);
                    return latestNotice;
                } else {
                    latestNews = JsonUtils.fromJsonOrNull(response.body().string(), NewsBean.class);
                    return latestNews;
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ((MessageFragment) fragment).logMessage("网络错误，请稍后重试");
                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Object o, int i) {
                // Type "7" reads the notice back from the static field instead of from o, which
                // held the same bean when parseNetworkResponse returned.
                if ("7".equals(type)) {
                    if (latestNotice != null && "0".equals(latestNotice.getCode()))
                        ((MessageFragment) fragment).showNewsSummary(latestNotice.getContent(), type);
                } else {
                    NewsBean news = (NewsBean) o;
                    if (news != null && "0".equals(news.getCode()))
                        ((MessageFragment) fragment).showNewsSummary(news.getContent(), type);
                }
            }
        });
    }

    /**
     * 加载Activity的最新消息
     */
    public static void requestActivityMessages(final Activity activity, final String type) {
        // This path reads the user id from SpUtils under the key "userId" and sends the request
        // even when that value is empty.
        OkHttpUtils.post().url(ApiUrls.MESSAGE_LIST_URL)
                .addParams("parentId", SpUtils.getString(MyApplication.getInstance().context, "userId"))
                .addParams("pageIndex", "0")
                .addParams("pageSize", "1")
                .addParams("type", type)
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The body is consumed only for logging and null is returned, so onResponse gets
                // no data and reports success with an empty string whatever the server sent.
                LogUtils.logLongMessageWithTag(TAG, response.body().string());
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ((MessageActivity) activity).onDataError("");
                LogUtils.logLongMessageWithTag(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Object o, int i) {
                ((MessageActivity) activity).onDataLoaded("");
            }
        });
    }
}
