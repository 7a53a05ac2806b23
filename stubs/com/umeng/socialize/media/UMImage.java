// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: the picture of a share, by URL (for the app's
// missing ShareUtils; no caller in the tree yet).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
