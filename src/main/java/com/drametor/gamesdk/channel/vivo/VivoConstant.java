/*
 * Holds the Vivo channel's endpoint strings and request codes, and reads the Vivo app id from the
 * application's manifest meta-data.
 */
package com.drametor.gamesdk.channel.vivo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class VivoConstant {
    /**
     * 参数常量
     */
    private static final String VIVO_APP_ID_KEY = "ywxs_vivo_app_id";

    public static final String URL_VIVO_LOGIN = "I3kViBOzrjf5MZiP5PYwOw==";

    public static final String URL_CREATE_VIVO_ORDER = " G6EntLai+9CWEiqM6OVGxTl0VMDl66te1R2a/4+pAYA=";

    public static final int REQ_VIVO_LOGIN = 6014;

    public static final int REQ_CREATE_VIVO_ORDER = 6015;

    /**
     * Returns an empty Bundle, never null, when the package is not found or has no meta-data.
     */
    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    return appInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new Bundle();
    }

    public static String getVivoAppId(Context context) {
        // A null context gives an empty id.
        if(context == null) {
            return "";
        }
        Bundle bundle = getMetaData(context);
        if (bundle == null) {
            return "";
        }
        // Read as an int with default 0, so a missing key yields "0"; a stored 12345 yields
        // "12345".
        return bundle.getInt(VIVO_APP_ID_KEY, 0) + "";
    }

}
