// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig: the stand-in ShareAction needs no WeChat app id or
// secret, so none is kept. Only the members the app calls.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
