// Stand-in for iFlytek analytics' com.iflytek.sunflower.task.CrashTask (it uploads crash reports to iFlytek's
// servers): execute appends the reported errors to files/sunflower/crash.log of the app, at once, since the process
// is about to end. Only the members the app calls.
package com.iflytek.sunflower.task;

import android.content.Context;

import com.iflytek.sunflower.ErrorReporter;
import com.iflytek.sunflower.entity.PlatformExcpError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

public class CrashTask {

    private final Context context;

    public CrashTask(Context context) {
        this.context = context;
    }

    public void execute() {
        List<PlatformExcpError> errors = ErrorReporter.takePending();
        if (context == null || errors.isEmpty()) {
            return;
        }
        File dir = new File(context.getFilesDir(), "sunflower");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(new File(dir, "crash.log"), true), "UTF-8");
            for (PlatformExcpError error : errors) {
                out.write(error.timestamp + " " + error.source + "\n" + error.content + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
