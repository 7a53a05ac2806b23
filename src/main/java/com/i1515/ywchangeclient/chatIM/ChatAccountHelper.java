/*
 * Signs the user into the Hyphenate chat client under a given id with a fixed password, and
 * creates the account when sign-in reports it is needed. login starts an asynchronous sign-in;
 * when its callback gets error 204 or 202 it calls register, which creates the account on a
 * background thread and then calls login again. A successful login loads all groups and
 * conversations into the client. Both methods return nothing, and failures only reach the log.
 */
package com.i1515.ywchangeclient.chatIM;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.i1515.ywchangeclient.utils.LogUtils;

public class ChatAccountHelper {
    /**
     * Log tag used only by register; login's callback logs under "main" instead.
     */
    public static final String TAG = "LoginEMClient";

    /**
     * Whether the chat client holds a logged-in account.
     */
    public static boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public static void register(final Context context, final String username) {
        // createAccount blocks and signals failure by throwing, so it runs on a new thread and the
        // caller returns before the account exists.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Must match the password literal in login, or a freshly created account could not
                // be signed into.
                String password = "111111";
                try {
                    //注册环信
                    EMClient.getInstance().createAccount(username, password);

                    //注册成功 直接登录
                    login(context, username);
                    // Written once login has been started, not finished; whether sign-in worked
                    // shows up later in login's callback logs.
                    LogUtils.logLongMessageWithTag(TAG, "环信注册成功");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    int code = e.getErrorCode();
                    String message = e.getMessage();
                    // Every branch only logs and none calls login, so after a failed creation the
                    // user stays signed out until login is called again.
                    switch (code) {
                        // 网络异常 2
                        case 2:
                            LogUtils.logLongMessageWithTag(TAG, "网络错误 code: " + code + ", message:" + message);
                            break;
                        // 用户已存在 203
                        case 203:
                            LogUtils.logLongMessageWithTag(TAG, "用户已存在 code: " + code + ", message:" + message);
                            break;
                        // 参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册 205
                        case 205:
                            LogUtils.logLongMessageWithTag(TAG, "参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册 code: " + code + ", message:" + message);
                            break;

                        // 服务器未知错误 303
                        case 303:
                            LogUtils.logLongMessageWithTag(TAG, "服务器未知错误 code: " + code + ", message:" + message);
                            break;
                        // 注册失败 208
                        case 208:
                            LogUtils.logLongMessageWithTag(TAG, "账户注册失败 code: " + code + ", message:" + message);
                            break;
                        default:
                            LogUtils.logLongMessageWithTag(TAG, "ml_sign_up_failed code: " + code + ", message:" + message);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns at once; the outcome arrives later through the EMCallBack, and the catch below
     * covers only exceptions thrown while starting the call.
     */
    public static void login(final Context context, final String userid) {

        try {
            EMClient.getInstance().login(userid, "111111", new EMCallBack() {
                @Override
                public void onSuccess() {
                    //登陆成功之后加载所有的群
                    EMClient.getInstance().groupManager().loadAllGroups();
                    //加载所有会话
                    EMClient.getInstance().chatManager().loadAllConversations();

                    LogUtils.logLongMessageWithTag("main", "登录聊天服务器成功！");
                }

                @Override
                public void onError(int i, final String s) {
                    LogUtils.logLongMessageWithTag("main", "登录聊天服务器失败！");
                    LogUtils.logLongMessageWithTag("main", "message！=" + s);
                    LogUtils.logLongMessageWithTag("main", "code！" + i);

                    //错误码为204或202时注册账号
                    if (204 == i || 202 == i) {
                        // register creates the account and then calls this method again, so the
                        // user ends up signed in without any further call from outside.
                        register(context, userid);
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
