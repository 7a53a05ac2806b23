package com.i1515.ywchangeclient.utils;

/**
 * Builds a new APK from the installed one and a bsdiff patch (bspatch). The work is done in native
 * code that ships as a library of the app; only UpdateManager.PatchTask calls it, and nothing starts
 * that task. Without the native library a call throws UnsatisfiedLinkError.
 */
public class PatchUtils {

    /**
     * @param oldApk path of the installed APK
     * @param newApk path the new APK is written to
     * @param patch  path of the patch file
     * @return 0 when the new APK was written
     */
    public static native int patch(String oldApk, String newApk, String patch);
}
