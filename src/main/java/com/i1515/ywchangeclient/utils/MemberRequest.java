/*
 * Sends the member-list query and hands the parsed result to the requesting fragment.
 * requestMembers posts the stored user id with the caller's paging, type, time and keyword values.
 * The callback turns the response body into a MemberBean with Gson, and onResponse passes its
 * content to MyMemberFragment when the code is "0", logging the message otherwise. Network errors
 * are only logged.
 */
package com.i1515.ywchangeclient.utils;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.model.netbean.MemberBean;
import com.i1515.ywchangeclient.ui.fragment.MyMemberFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 封装好的请求会员的方法
 */
public class MemberRequest {

    private MemberRequest() {

    }

    private static MemberRequest instance;

    /**
     * Creates the single instance on first call and returns that same one afterwards.
     */
    public static MemberRequest getInstance() {
        if (instance == null) {
            instance = new MemberRequest();
        }
        return instance;
    }

    public void requestMembers(final Fragment fragment, String pageIndex, String type, String timeTag, String keyWord) {
        LogUtils.logLongMessageWithTag("type===", type);
        // The page size is fixed at 10 rows, and the inviting user's id is read through SpUtils
        // under the key "userId" at call time.
        OkHttpUtils.post().url(ApiUrls.MEMBER_LIST_URL)
                .addParams("inviteUserId", SpUtils.getString(MyApplication.context, "userId"))
                .addParams("pageIndex", pageIndex)
                .addParams("pageSize","10")
                .addParams("type", type)
                .addParams("timeTag", timeTag)
                .addParams("keyWord", keyWord)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return parseMemberResponse(response, id);
                    }


                    // Reads the whole body as a string, which consumes it, and maps the JSON onto
                    // MemberBean; the returned object is what onResponse receives.
                    public MemberBean parseMemberResponse(Response response, int id) throws Exception {

                        String responseStr = response.body().string();
                        return new Gson().fromJson(responseStr, MemberBean.class);

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // When the exception has no message, logLongMessageWithTag returns without
                        // logging anything.
                        LogUtils.logLongMessageWithTag("tag", e.getMessage());

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleMemberResponse((MemberBean) response, id);

                    }

                    public void handleMemberResponse(MemberBean memberBean, int id) {
                        if ("0".equals(memberBean.getCode())) {
                            // Only MyMemberFragment receives the data; any other fragment gets
                            // nothing.
                            if (fragment instanceof MyMemberFragment) {
                                ((MyMemberFragment) fragment).showMemberData(memberBean.getContent());
                            }

                        } else {
                            LogUtils.logLongMessageWithTag("Tag", memberBean.getMsg());
                        }

                    }

                });

    }

}
