/*
 * Loads the plug-in's settings from the host app's manifest meta-data into static fields.
 * loadConfig must run before the getters are used, or they return their empty defaults. Calling it
 * again rereads all four values.
 */
package com.xh.libcommon.tools;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xh.libcommon.global.AppGlobals;

/** The plug-in's settings, from the host app's meta-data (ywxs_xh_*). */
public class ChannelConfig {
    private static String sGid = "";
    private static String sGameKey = "";
    private static String sPid = "";
    private static String sApiUrl = "";

    public static void loadConfig() {
        Application app = AppGlobals.getApplication();
        // If the package cannot be found, the error is logged and the previous values stay in
        // place.
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            sGid = get(meta, "ywxs_xh_gid");
            sGameKey = get(meta, "ywxs_xh_game_key");
            sPid = get(meta, "ywxs_xh_pid");
            sApiUrl = get(meta, "ywxs_xh_api_url");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e.toString());
        }
    }

    /** Numeric-looking values arrive as numbers, so they are turned into text; missing → "". */
    private static String get(Bundle meta, String key) {
        // A manifest without meta-data gives a null bundle, so every key then reads as empty. A
        // numeric gid such as 12345 arrives as an Integer and is returned as "12345".
        Object value = meta == null ? null : meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getXhGid() {
        return sGid;
    }

    public static String getXhGameKey() {
        return sGameKey;
    }

    public static String getXhPid() {
        return sPid;
    }

    /** Plug-in server base URL; "" when not configured. */
    public static String getXhApiUrl() {
        return sApiUrl;
    }
}
