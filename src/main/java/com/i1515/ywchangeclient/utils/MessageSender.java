package com.i1515.ywchangeclient.utils;

import android.content.Context;

import com.i1515.ywchangeclient.launch.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 给别的用户发消息：经服务器的按别名推送接口（ApiUrls.SEND_TO_ALIAS，参数同 GoodsCompareWeb 的工单对接消息）。
 * 收件人（别名）为空时不发。结果只记日志。
 */
public class MessageSender {

    private static final String TAG = "MessageSender";

    private static void push(String alias, String title, String text, String extras, String type) {
        if (alias == null || alias.isEmpty()) {
            return;
        }
        OkHttpUtils.post().url(ApiUrls.SEND_TO_ALIAS)
                .addParams("type", type == null ? "" : type)
                .addParams("alias", alias)
                .addParams("notificationTitle", title == null ? "" : title)
                .addParams("msgTitle", text == null ? "" : text)
                .addParams("msgContent", text == null ? "" : text)
                .addParams("extrasparam", extras == null ? "" : extras)
                .headers(MyApplication.headers).build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "send failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.logLongMessageWithTag(TAG, response);
                    }
                });
    }

    /** 带通知标题的消息 */
    public static void sendMessage(String target, String text, Context context, String title, String type) {
        push(target, title, text, text, type);
    }

    /** 关于某条记录（商品、工单号 id）的消息 */
    public static void sendMessage(String target, String id, String text, String type) {
        push(target, text, text, id, type);
    }

    public static void send(String target, String id, String text, String type) {
        sendMessage(target, id, text, type);
    }

    public static void sendSystemMessage(String target, String id, String text, String type) {
        sendMessage(target, id, text, type);
    }

    public static void sendOrderMessage(String target, String id, String text, String type) {
        sendMessage(target, id, text, type);
    }

    public static void sendPush(String target, String id, String text, String type) {
        sendMessage(target, id, text, type);
    }
}
