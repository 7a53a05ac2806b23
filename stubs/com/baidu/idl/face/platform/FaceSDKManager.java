// Stand-in for Baidu face-platform's com.baidu.idl.face.platform.FaceSDKManager (the face SDK is not served; it
// needs a camera, native libraries and a licence). initialize does nothing; the config is kept for whoever reads
// it. Nothing detects faces here. Only the members the app calls.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public synchronized FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public synchronized void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }
}
