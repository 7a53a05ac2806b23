// Stand-in for Umeng share's com.umeng.socialize.ShareAction, for the app's ShareUtils. A share goes to the WeChat
// app: when it is not installed, share() reports onStart then onError; when it is, the link is handed to it with an
// ACTION_SEND intent and onResult follows.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        boolean installed;
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException("WeChat is not installed"));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setPackage(WECHAT_PACKAGE);
        send.setType("text/plain");
        if (web != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.getUrl());
        }
        activity.startActivity(send);
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
