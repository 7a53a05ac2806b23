// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: keeps the WeChat app id and secret shares use.
// Only the members the app calls.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
