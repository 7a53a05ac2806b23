package com.i1515.ywchangeclient.utils;

import com.i1515.ywchangeclient.launch.MyApplication;

/**
 * 登录状态（存储键 isLogin）
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        return MyApplication.context != null && SpUtils.getBoolean(MyApplication.context, "isLogin", false);
    }
}
