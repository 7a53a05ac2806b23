/*
 * Builds a Umeng web-link share with title, description and optional thumbnail, then sends it to
 * WeChat through the single shared instance. The outcome is reported to the caller's
 * UMShareListener.
 */
package com.i1515.ywchangeclient.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享链接到微信："circle" 为朋友圈，其它为微信好友。
 */
public class ShareUtils {

    private static final ShareUtils instance = new ShareUtils();

    public static ShareUtils getInstance() {
        return instance;
    }

    public void share(String platform, Activity activity, String imageUrl, String linkUrl, String title,
                      String description, UMShareListener listener) {
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(title);
        web.setDescription(description);
        // A null or empty imageUrl shares the link without a thumbnail.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // Only the exact string "circle" picks WEIXIN_CIRCLE. Null or any other value, such as
        // "Circle", goes to WEIXIN.
        new ShareAction(activity)
                .setPlatform("circle".equals(platform) ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }
}
