// Stand-in for iFlytek analytics' com.iflytek.sunflower.ErrorReporter (its reports go to iFlytek's servers): keeps
// the reported errors until CrashTask writes them out. Only the members the app calls, and the one CrashTask uses.
package com.iflytek.sunflower;

import com.iflytek.sunflower.entity.PlatformExcpError;

import java.util.ArrayList;
import java.util.List;

public class ErrorReporter {

    private static final List<PlatformExcpError> PENDING = new ArrayList<PlatformExcpError>();

    public static void report(PlatformExcpError error) {
        synchronized (PENDING) {
            PENDING.add(error);
        }
    }

    /** The errors reported since the last call, oldest first. */
    public static List<PlatformExcpError> takePending() {
        synchronized (PENDING) {
            List<PlatformExcpError> taken = new ArrayList<PlatformExcpError>(PENDING);
            PENDING.clear();
            return taken;
        }
    }
}
