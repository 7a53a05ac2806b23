// Stand-in for Umeng share's com.umeng.socialize.media.UMImage: the picture of a share, by URL (the stand-in
// ShareAction sends no picture).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
