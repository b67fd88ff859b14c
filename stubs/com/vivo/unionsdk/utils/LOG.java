/* Stand-in for vivo union SDK internals (dynamic-shortcut loading); written from its callers, not the real library. */
package com.vivo.unionsdk.utils;

import android.util.Log;

public class LOG {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
