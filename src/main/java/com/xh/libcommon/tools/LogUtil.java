/*
 * Thin wrapper over android.util.Log with one shared tag: openLog writes at info level, d at debug
 * level and e at error level.
 */
package com.xh.libcommon.tools;

import android.util.Log;

/** Logs of the plug-in layer, tag "XH_". */
public class LogUtil {
    private static final String TAG = "XH_";

    public static void openLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
