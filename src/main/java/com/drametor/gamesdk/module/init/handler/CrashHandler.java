/*
 * Uncaught-exception handler that appends the stack trace to a log file in the app's files
 * directory and then passes the exception to the handler it replaced.
 */
package com.drametor.gamesdk.module.init.handler;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃抓取: 把堆栈追加到 filesDir/yw_crash.log, 再交给之前的处理器。下次 init 时由
 * DataLogModule.reportErrorLog 上传。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String LOG_FILE = "yw_crash.log";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mPrevious;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        mContext = context;
        mPrevious = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Append mode keeps earlier traces in the file, and try-with-resources flushes and closes
        // the writer before the handler delegates.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), LOG_FILE), true))) {
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Delegation happens after the write, so whatever the previous handler does afterwards
        // happens only once the trace is on disk; a failed write is only printed, and delegation
        // still happens.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, throwable);
        }
    }
}
