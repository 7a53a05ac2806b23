// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: one instance per process, which release lets go of.
// Only the members the app calls.
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void release() {
        synchronized (UMShareAPI.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
