/*
 * Reports uncaught exceptions: install creates a handler, which records the previous default
 * handler and replaces it. When a thread dies, uncaughtException can turn the stack trace into a
 * PlatformExcpError for ErrorReporter. It then runs a CrashTask and hands the exception on to the
 * previous handler.
 */
package com.iflytek.sunflower.common;

import android.content.Context;

import com.iflytek.sunflower.ErrorReporter;
import com.iflytek.sunflower.config.SunflowerConfig;
import com.iflytek.sunflower.entity.PlatformExcpError;
import com.iflytek.sunflower.task.CrashTask;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Static, and install builds the handler only while this is null, so a later call with another
     * context changes nothing.
     */
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        // 避免重复注册
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            // The application context is kept so the handler does not hold an activity for the
            // life of the process.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 格式化平台错误信息
     */
    private String stackTraceToString(Throwable throwable) {
        // Returns null for a null throwable or when writing the trace fails; otherwise it returns
        // the full text that printStackTrace prints, including causes.
        if (throwable == null)
            return null;

        String mess;
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            pw.close();
            mess = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            mess = null;
        }
        return mess;
    }

    /**
     * 安装异常捕获器
     */
    public static void install(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
    }

    /***
     * 收集平台错误信息并组装成平台Error,再交给默认的异常处理器
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (SunflowerConfig.collectCrashes) {
            String errorinfo = stackTraceToString(e);
            PlatformExcpError error = new PlatformExcpError();
            error.source = SunflowerConfig.errorSource;
            error.content = TextUtil.convert(errorinfo);
            error.timestamp = System.currentTimeMillis();
            ErrorReporter.report(error);
        }

        // Runs whether or not crash collection is enabled.
        new CrashTask(context).execute();

        // Delegating last lets the previous handler's crash handling go ahead after reporting;
        // with no previous handler the method simply returns.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
