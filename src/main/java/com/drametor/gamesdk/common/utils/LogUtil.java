/*
 * Writes debug and error lines to Logcat, under TAG or a given tag.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * SDK log lines; tag "YW_" unless one is given.
 */
public class LogUtil {

    private static final String TAG = "YW_";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static boolean isOpenLog() {
        return true;
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * msg is a String.format pattern only when args are given.
     */
    public static void dTag(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void eTag(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // Without args the text goes out untouched, so a literal '%' cannot break it; dTag(t,
        // "a%s", "b") logs "ab".
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
