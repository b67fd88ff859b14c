/*
 * Shows a toast from any thread by posting to the main looper; it uses the Application context, so
 * no Activity is needed.
 */
package com.xh.libcommon.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xh.libcommon.global.AppGlobals;

public class ToastUitl {

    /** Shows a short toast on the main looper. */
    public static void showShort(final String msg) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}
