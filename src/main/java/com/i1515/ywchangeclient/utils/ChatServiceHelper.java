/*
 * Keeps one lazily created helper, built under a synchronized getter, that logs a user into the
 * Ntalker customer-service SDK and then opens a chat window with a fixed setting ID and the title
 * 客服接待.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;

import cn.xiaoneng.uiapi.Ntalker;

public class ChatServiceHelper{
    private static ChatServiceHelper instance;

    private ChatServiceHelper(){

    }
    public static synchronized ChatServiceHelper getInstance(){
        if (instance==null){
            instance=new ChatServiceHelper();
        }
        return instance;
    }
    public void loginXiaoneng(Context context, String userID, String userName){
        // The login result picks the path: 0 and 2 open the chat at once, 1 retries the login
        // once, and any other code opens nothing.
        int initXn=Ntalker.getBaseInstance().login(userID,userName,0);
        if (0==initXn){
            LogUtils.logLongMessageWithTag("TAG","小能客服登录成功");
            Ntalker.getBaseInstance().startChat(context,"YOUR_XIAONENG_SETTING_ID","客服接待",null);
        }else if (1==initXn){
            //登录失败，尝试重新登录
            int retryXn=Ntalker.getBaseInstance().login(userID,userName,0);
            // After the retry only 0 or 2 opens the chat; a second failure ends with no log and no
            // chat.
            if (0==retryXn||2==retryXn){
                Ntalker.getBaseInstance().startChat(context,"YOUR_XIAONENG_SETTING_ID","客服接待",null);
            }
        }else if (2==initXn){
            //已经登录过
            LogUtils.logLongMessageWithTag("TAG","小能客服重复登录");
            Ntalker.getBaseInstance().startChat(context,"YOUR_XIAONENG_SETTING_ID","客服接待",null);
        }
    }
}
