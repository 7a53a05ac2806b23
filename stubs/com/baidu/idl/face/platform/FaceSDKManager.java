// Stand-in for Baidu face-platform's com.baidu.idl.face.platform.FaceSDKManager (the face SDK is not served; it
// needs a camera, native libraries and a licence). initialize does nothing; the config is kept for whoever reads
// it. No camera here: a detection finds the face a test's own seeNext put before the lens (once), else none.
// Only the members the app calls.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    private static String nextFace;

    /** Puts a face before the lens for the next detection: the picture of it, JPEG in base64. */
    public static synchronized void seeNext(String faceImageBase64) {
        nextFace = faceImageBase64;
    }

    /** Runs the liveness actions of the FaceConfig: the picture of the live face seen, or null when none was. */
    public static synchronized String detectLiveness() {
        String face = nextFace;
        nextFace = null;
        return face;
    }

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
