// Stand-in for iFlytek analytics' com.iflytek.sunflower.config.SunflowerConfig: the settings the project's
// com.iflytek.sunflower.common.CrashHandler reads.
package com.iflytek.sunflower.config;

public class SunflowerConfig {

    /** Whether CrashHandler reports a crash to ErrorReporter. */
    public static boolean collectCrashes = true;
    /** The source written into each reported crash. */
    public static String errorSource = "app";
}
