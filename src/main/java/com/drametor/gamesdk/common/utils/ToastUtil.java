/*
 * Shows a short toast from any thread: off the main thread it reposts the same call to the main
 * looper, where the call then takes the direct branch.
 */
package com.drametor.gamesdk.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast on the main looper (posted there when called from another thread).
     */
    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(context, msg));
        }
    }
}
